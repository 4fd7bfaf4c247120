// Stand-in for afinal's AjaxParams (net.tsz.afinal.http): the form fields and files of a request.
package net.tsz.afinal.http;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.LinkedHashMap;
import java.util.Map;

/** Form fields and file parts, in the order they were put; a name put again replaces its value. */
public class AjaxParams {
    private final Map<String, String> fields = new LinkedHashMap<>();
    private final Map<String, File> files = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (key != null && value != null) {
            fields.put(key, value);
        }
    }

    /** Adds a file part; the file must exist and be readable. */
    public void put(String key, File file) throws FileNotFoundException {
        if (file == null || !file.isFile() || !file.canRead()) {
            throw new FileNotFoundException(String.valueOf(file));
        }
        files.put(key, file);
    }

    /** The text fields (read by FinalHttp). */
    public Map<String, String> getFields() {
        return fields;
    }

    /** The file parts (read by FinalHttp). */
    public Map<String, File> getFiles() {
        return files;
    }
}
