package com.brinofen.dapi.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Opens the app's preferences (file "baseapp", the one SharedPreferencesUtil uses) once at start.
 */
public class SharedPreferencesContext {

    private static SharedPreferences sSharedPreferences;

    public static void init(Context context) {
        // The application context keeps this static reference from holding an activity alive.
        sSharedPreferences = context.getApplicationContext().getSharedPreferences("baseapp", Context.MODE_PRIVATE);
    }
}
