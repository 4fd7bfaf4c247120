/*
 * Holds a single image Uri that is fixed at construction.
 */
package com.brinofen.dapi.utils;

import android.net.Uri;

/**
 * 一张图片资源的地址。
 */
public class Resource {

    private Uri uri;

    public Resource(Uri uri) {
        this.uri = uri;
    }
}
