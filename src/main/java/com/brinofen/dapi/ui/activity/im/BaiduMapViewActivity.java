package com.brinofen.dapi.ui.activity.im;

import io.rong.imkit.plugin.location.AMapPreviewActivity;

/**
 * Shows a location message (extra "location") where the Baidu map is used (SealAppContext.isLocationCN
 * false): the same screen as IMKit's AMapPreviewActivity.
 */
public class BaiduMapViewActivity extends AMapPreviewActivity {
}
