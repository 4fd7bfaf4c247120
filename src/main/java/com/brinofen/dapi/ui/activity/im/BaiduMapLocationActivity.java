package com.brinofen.dapi.ui.activity.im;

import io.rong.imkit.plugin.location.AMapLocationActivity;

/**
 * The location picker used outside China (SealAppContext.isLocationCN false). No map SDK is here,
 * so it is the kit's picker: it returns the extras "lat", "lng" (double), "poi" and "thumb".
 */
public class BaiduMapLocationActivity extends AMapLocationActivity {
}
