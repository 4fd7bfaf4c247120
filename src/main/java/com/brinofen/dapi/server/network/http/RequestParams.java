package com.brinofen.dapi.server.network.http;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Parameters of one request: text fields (sent as a query or form body) and files (which make the
 * request multipart).
 */
public class RequestParams {

    private final List<String[]> textParams = new ArrayList<>();
    private final Map<String, File> fileParams = new LinkedHashMap<>();

    public RequestParams() {
    }

    /** Sets the field, replacing an earlier value under the same key. */
    public void put(String key, String value) {
        if (key == null) {
            return;
        }
        for (Iterator<String[]> it = textParams.iterator(); it.hasNext(); ) {
            if (it.next()[0].equals(key)) {
                it.remove();
            }
        }
        add(key, value);
    }

    /** Adds the field, keeping earlier values under the same key. */
    public void add(String key, String value) {
        if (key != null && value != null) {
            textParams.add(new String[]{key, value});
        }
    }

    public void put(String key, File file) throws FileNotFoundException {
        if (file == null || !file.exists()) {
            throw new FileNotFoundException(file == null ? key : file.getPath());
        }
        fileParams.put(key, file);
    }

    public List<String[]> getTextParams() {
        return textParams;
    }

    public Map<String, File> getFileParams() {
        return fileParams;
    }

    public boolean hasFiles() {
        return !fileParams.isEmpty();
    }

    /**
     * The text fields as "k1=v1&k2=v2" in the order they were set.
     *
     * @param encode true to URL-encode (UTF-8) keys and values
     */
    public String getParamString(boolean encode) {
        StringBuilder sb = new StringBuilder();
        for (String[] p : textParams) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(encode ? encode(p[0]) : p[0]).append('=').append(encode ? encode(p[1]) : p[1]);
        }
        return sb.toString();
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }

    @Override
    public String toString() {
        return getParamString(false) + (fileParams.isEmpty() ? "" : " files=" + fileParams.keySet());
    }
}
