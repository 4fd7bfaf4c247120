/*
 * Receives the outcome of a picture scan: either a ZXing Result or a failure.
 */
package com.brinofen.dapi.zxing.decode;

import com.google.zxing.Result;

/**
 * 图片二维码识别结果回调。
 */
public interface DecodeImgCallback {

    void onImageDecodeSuccess(Result result);

    void onImageDecodeFailed();
}
