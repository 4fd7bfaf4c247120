package com.brinofen.dapi;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // App joins the build with the start
public class SharedPrefsTest {

    /** The live part writes the balance that the app's side reads: both use one prefs file. */
    @Test
    public void liveAndAppShareOnePrefsFile() {
        Context ctx = RuntimeEnvironment.getApplication();
        com.lorvalia.boboshow.util.SharedPreferencesUtil.getInstant().setStrPreference(ctx, "MONERY", "12");
        assertEquals("12", com.brinofen.dapi.utils.SharedPreferencesUtil.getInstant()
                .getStrPreferenceByParamName(ctx, "MONERY"));
    }
}
