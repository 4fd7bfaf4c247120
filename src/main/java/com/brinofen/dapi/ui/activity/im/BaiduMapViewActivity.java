package com.brinofen.dapi.ui.activity.im;

import io.rong.imkit.plugin.location.AMapPreviewActivity;

/**
 * Shows a location outside China (extra "location", a LocationMessage). No map SDK is here, so it
 * is the kit's preview: the place and its coordinates.
 */
public class BaiduMapViewActivity extends AMapPreviewActivity {
}
