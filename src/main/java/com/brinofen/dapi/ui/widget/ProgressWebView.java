/*
 * Subclasses DWebView without adding behaviour; both constructors pass straight to the superclass,
 * and the two-argument one lets a layout file inflate it.
 */
package com.brinofen.dapi.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import wendu.dsbridge.DWebView;

/**
 * 网页页面用的 WebView（DSBridge 的 DWebView：setJavascriptInterface、callHandler）；加载进度由页面自己的
 * ProgressBar 经 WebChromeClient 显示。
 */
public class ProgressWebView extends DWebView {

    public ProgressWebView(Context context) {
        super(context);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
