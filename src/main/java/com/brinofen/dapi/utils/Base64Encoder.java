/*
 * Passes input bytes to android.util.Base64 and returns the encoded String.
 */
package com.brinofen.dapi.utils;

/**
 * Base64（标准字母表，不换行），二维码内容和签名都用它。
 */
public class Base64Encoder {

    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }
}
