/*
 * Computes an HMAC-SHA256 of the input string using a key fixed in the code and returns the MAC as
 * Base64. Any failure prints "Error" and returns an empty string.
 */
package com.brinofen.dapi.utils;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class SpringH {
    public static String HMACSHA256(String data) {
        String result = "";
        try {
            //获取HmacSHA256算法实例
            Mac shaMac = Mac.getInstance("HmacSHA256");
            //获取秘密的key对象
            SecretKeySpec signingKey = new SecretKeySpec("YOUR_HMAC_KEY".getBytes(), "HmacSHA256");
            //用给定key初始化Mac对象
            shaMac.init(signingKey);
            //完成Mac操作
            byte[] rawHmac = shaMac.doFinal(data.getBytes());
            //再进行base64编码
            result = Base64Encoder.encode(rawHmac);
        } catch (Exception e) {
            System.out.println("Error");
        }
        return result;
    }
}
