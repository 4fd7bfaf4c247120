/* Stands in for RongCloud's IM SDK: file helpers. */
package io.rong.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {
    /** Copies src to destDirPath/fileName (making the folder); the copy, or null when it failed. */
    public static File copyFile(File src, String destDirPath, String fileName) {
        File dir = new File(destDirPath);
        if (src == null || !src.isFile() || (!dir.isDirectory() && !dir.mkdirs())) {
            return null;
        }
        File dest = new File(dir, fileName);
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return dest;
        } catch (IOException e) {
            return null;
        }
    }
}
