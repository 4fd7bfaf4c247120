package com.brinofen.dapi.ui.activity.im;

import io.rong.imkit.plugin.location.AMapLocationActivity;

/**
 * Picks a location where the Baidu map is used (SealAppContext.isLocationCN false) and returns
 * "lat", "lng", "poi" and "thumb": the same screen as IMKit's AMapLocationActivity.
 */
public class BaiduMapLocationActivity extends AMapLocationActivity {
}
