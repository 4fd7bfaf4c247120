/*
 * Adds a dumpapp command that prints one line per file RongDatabaseFilesProvider returns, giving
 * its absolute path and size.
 */
package com.brinofen.dapi.stetho;

import android.content.Context;

import com.facebook.stetho.dumpapp.DumpException;
import com.facebook.stetho.dumpapp.DumperContext;
import com.facebook.stetho.dumpapp.DumperPlugin;

import java.io.File;
import java.io.PrintStream;

/**
 * dumpapp plugin "rongdb": lists the app's database files with their sizes.
 */
public class RongDbFilesDumperPlugin implements DumperPlugin {

    private final RongDatabaseFilesProvider mFilesProvider;

    public RongDbFilesDumperPlugin(Context context, RongDatabaseFilesProvider filesProvider) {
        mFilesProvider = filesProvider;
    }

    @Override
    public String getName() {
        // The command name typed after dumpapp to run dump.
        return "rongdb";
    }

    @Override
    public void dump(DumperContext dumpContext) throws DumpException {
        PrintStream out = dumpContext.getStdout();
        for (File file : mFilesProvider.getDatabaseFiles()) {
            // File.length gives 0 for a file that does not exist, so a listed but removed file
            // shows as 0 bytes.
            out.println(file.getAbsolutePath() + "  " + file.length() + " bytes");
        }
    }
}
