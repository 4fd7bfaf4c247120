/* Stands in for RongCloud's IM SDK: the JSON bytes the stand-in's message classes encode to. */
package io.rong.message;

import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public final class JsonCodec {
    private JsonCodec() {
    }

    public static JSONObject parse(byte[] data) {
        try {
            return new JSONObject(new String(data == null ? new byte[0] : data, StandardCharsets.UTF_8));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    public static byte[] bytes(JSONObject json) {
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    public static JSONObject put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value instanceof Uri ? value.toString() : value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return json;
    }

    public static String string(JSONObject json, String key) {
        return json.isNull(key) ? null : json.optString(key);
    }

    static Uri uri(JSONObject json, String key) {
        String value = string(json, key);
        return value == null ? null : Uri.parse(value);
    }
}
