// Part of the backend stand-in (stubs/server): one parsed request: query, form-urlencoded or
// multipart/form-data fields, uploaded files and the acting user (header "uid").
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsExchange;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** What a handler reads: {@link #param}, {@link #file}, {@link #uid} / {@link #user()}, and the {@link Store}. */
public final class Request {

    public final String method;
    /** The path without its leading slash, e.g. "api/user/login". */
    public final String path;
    /** Header "uid" (the acting user), "" when absent. */
    public final String uid;
    public final Store store;
    /** Whether it came over the stub's https:// side ({@link Tls}). */
    private final boolean secure;
    private final Map<String, List<String>> params = new LinkedHashMap<>();
    private final Map<String, Store.Upload> files = new LinkedHashMap<>();

    Request(HttpExchange ex, String path, byte[] body, Store store) throws UnsupportedEncodingException {
        this.method = ex.getRequestMethod();
        this.path = path;
        this.store = store;
        this.secure = ex instanceof HttpsExchange;
        String u = ex.getRequestHeaders().getFirst("uid");
        this.uid = u == null ? "" : u.trim();
        parseUrlEncoded(ex.getRequestURI().getRawQuery());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type;
        if (type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"));
        } else if (body.length > 0) {
            parseUrlEncoded(new String(body, StandardCharsets.UTF_8));
        }
    }

    /** The first value of a field (query, form or multipart), or null. */
    public String param(String name) {
        List<String> values = params.get(name);
        return values == null ? null : values.get(0);
    }

    /** The first value of a field, or {@code def} when it is absent or empty. */
    public String param(String name, String def) {
        String v = param(name);
        return v == null || v.isEmpty() ? def : v;
    }

    /** Every value of a repeated field ("id=1&id=2"). */
    public List<String> params(String name) {
        List<String> values = params.get(name);
        return values == null ? Collections.<String>emptyList() : values;
    }

    /** An uploaded file part by its field name, or null. */
    public Store.Upload file(String name) {
        return files.get(name);
    }

    /** The acting user (header uid), or null when there is none or it is unknown. */
    public Store.User user() {
        return store.user(uid);
    }

    private void add(String name, String value) {
        List<String> values = params.get(name);
        if (values == null) {
            params.put(name, values = new ArrayList<>());
        }
        values.add(value);
    }

    private void parseUrlEncoded(String text) throws UnsupportedEncodingException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            add(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private void parseMultipart(byte[] body, String boundary) {
        // ISO-8859-1 maps each byte to one char, so indexes in the text are indexes in the bytes.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        int at = text.indexOf(delimiter);
        while (at >= 0) {
            int start = at + delimiter.length();
            if (text.startsWith("--", start)) {
                break;
            }
            int headersEnd = text.indexOf("\r\n\r\n", start);
            int next = text.indexOf("\r\n" + delimiter, headersEnd);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String headers = text.substring(start, headersEnd);
            String name = header(headers, "name");
            String filename = header(headers, "filename");
            byte[] content = new byte[next - headersEnd - 4];
            System.arraycopy(body, headersEnd + 4, content, 0, content.length);
            if (filename != null) {
                String ct = headers.replaceAll("(?is).*content-type:\\s*([^\\r\\n]+).*", "$1");
                Store.Upload upload = new Store.Upload(new String(filename.getBytes(StandardCharsets.ISO_8859_1),
                        StandardCharsets.UTF_8), ct.equals(headers) ? "application/octet-stream" : ct.trim(), content);
                upload.secure = secure;
                files.put(name, upload);
            } else if (name != null) {
                add(name, new String(content, StandardCharsets.UTF_8));
            }
            at = next + 2;
        }
    }

    private static String header(String headers, String attribute) {
        java.util.regex.Matcher m = java.util.regex.Pattern
                .compile("[;\\s]" + attribute + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }
}
