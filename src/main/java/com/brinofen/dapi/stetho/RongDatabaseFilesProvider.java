package com.brinofen.dapi.stetho;

import android.content.Context;

import com.facebook.stetho.inspector.database.DatabaseFilesProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's SQLite database files (the per-user store of SealUserInfoManager among them), for
 * Stetho's database inspector and the "rongdb" dump plugin.
 */
public class RongDatabaseFilesProvider implements DatabaseFilesProvider {

    private final Context mContext;

    public RongDatabaseFilesProvider(Context context) {
        mContext = context;
    }

    @Override
    public List<File> getDatabaseFiles() {
        List<File> files = new ArrayList<>();
        // databaseList also names SQLite's rollback-journal, WAL and shared-memory sidecar files.
        for (String name : mContext.databaseList()) {
            // The sidecars are not databases by themselves, so only the main files are listed.
            if (!name.endsWith("-journal") && !name.endsWith("-wal") && !name.endsWith("-shm")) {
                files.add(mContext.getDatabasePath(name));
            }
        }
        return files;
    }
}
