/*
 * Hands Stetho's SQLite driver the app's own files provider, so the inspector lists the databases
 * that provider returns; everything beyond that is the base driver's behaviour.
 */
package com.brinofen.dapi.stetho;

import android.content.Context;

import com.facebook.stetho.inspector.database.DatabaseConnectionProvider;
import com.facebook.stetho.inspector.database.SqliteDatabaseDriver;

/**
 * Stetho database driver over the files that RongDatabaseFilesProvider lists.
 */
public class RongDatabaseDriver extends SqliteDatabaseDriver {

    public RongDatabaseDriver(Context context, RongDatabaseFilesProvider filesProvider,
                              DatabaseConnectionProvider connectionProvider) {
        super(context, filesProvider, connectionProvider);
    }
}
