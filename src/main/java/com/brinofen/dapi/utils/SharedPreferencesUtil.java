/*
 * Wraps Android SharedPreferences for string, boolean, long, int and float values through one
 * lazily created instance. Each type has a pair of methods: the short form uses the default file
 * "baseapp", and the long form takes a file name. Every call fetches that file's preferences in
 * private mode and stores them in the shared field, so the field only reflects the last file used.
 * Writes call commit, which writes synchronously and returns the result. Reads fall back to "" for
 * strings, -1 for numbers, and false or the caller's default for booleans.
 */
package com.brinofen.dapi.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil {

	/**
	 * This is the file used by every overload without a fileName argument and by
	 * removeSharedPreferenceByKey.
	 */
	private String fileName = "baseapp";
	/**
	 * Each call overwrites this field before using it, so no value carries between calls.
	 */
	private SharedPreferences sharedPreferences;
	private static SharedPreferencesUtil preferProcesser;

	/**
	 * The instance is created on the first call and returned on every later call.
	 */
	public static SharedPreferencesUtil getInstant() {
		if (preferProcesser == null) {
			preferProcesser = new SharedPreferencesUtil();
		}
		return preferProcesser;
	}

	public boolean setStrPreference(Context context, String key, String value) {
		return setStrPreference(context, fileName, key, value);
	}

	public boolean setStrPreference(Context context, String fileName, String key, String value) {
		sharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		SharedPreferences.Editor sharedata = sharedPreferences.edit();
		sharedata.putString(key, value);
		// commit returns true only if the new value was written to persistent storage.
		return sharedata.commit();
	}

	public boolean setBoolPreference(Context context, String key, boolean value) {
		return setBoolPreference(context, fileName, key, value);
	}


	public boolean setBoolPreference(Context context, String fileName, String key, boolean value) {
		sharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		SharedPreferences.Editor sharedata = sharedPreferences.edit();
		sharedata.putBoolean(key, value);
		return sharedata.commit();
	}

	public boolean setLongPreference(Context context, String key, long value) {
		return setLongPreference(context, fileName, key, value);
	}

	public boolean setLongPreference(Context context, String fileName, String key, long value) {
		sharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		SharedPreferences.Editor sharedata = sharedPreferences.edit();
		sharedata.putLong(key, value);
		return sharedata.commit();
	}

	public boolean setIntPreference(Context context, String key, int value) {
		return setIntPreference(context, fileName, key, value);
	}

	public boolean setIntPreference(Context context, String fileName, String key, int value) {
		sharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		SharedPreferences.Editor sharedata = sharedPreferences.edit();
		sharedata.putInt(key, value);
		return sharedata.commit();
	}

	public String getStrPreferenceByParamName(Context context, String keyname) {
		return getStrPreferenceByParamName(context, fileName, keyname);
	}

	public String getStrPreferenceByParamName(Context context, String fileName, String keyname) {
		sharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		// A missing key returns "", so an absent value looks the same as a stored empty string.
		return sharedPreferences.getString(keyname, "");
	}

	public boolean getBoolPreferenceByParamName(Context context, String keyname, boolean defaultName) {
		return getBoolPreferenceByParamName(context, fileName, keyname, defaultName);
	}


	public boolean getBoolPreferenceByParamName(Context context, String fileName, String keyname, boolean defaultName) {
		sharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		return sharedPreferences.getBoolean(keyname, defaultName);
	}

	public boolean getBoolPreferenceByParamName(Context context, String keyname) {
		return getBoolPreferenceByParamName(context, fileName, keyname);
	}

	public boolean getBoolPreferenceByParamName(Context context, String fileName, String keyname) {
		sharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		// A missing key reads as false.
		return sharedPreferences.getBoolean(keyname, false);
	}

	public Long getLongPreferenceByParamName(Context context, String keyname) {
		return getLongPreferenceByParamName(context, fileName, keyname);
	}


	/**
	 * The value is boxed to Long. A missing key gives -1, which looks the same as a stored -1.
	 */
	public Long getLongPreferenceByParamName(Context context, String fileName, String keyname) {
		sharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		return sharedPreferences.getLong(keyname, -1);
	}

	public int getIntPreferenceByParamName(Context context, String keyname) {
		return getIntPreferenceByParamName(context, fileName, keyname);
	}

	public int getIntPreferenceByParamName(Context context, String fileName, String keyname) {
		sharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		// A missing key gives -1.
		return sharedPreferences.getInt(keyname, -1);
	}

	public float getFloatPreferenceByParamName(Context context, String keyname) {
		return getFloatPreferenceByParamName(context, fileName, keyname);
	}

	/**
	 * This is private, so floats can only be read from the default file.
	 */
	private float getFloatPreferenceByParamName(Context context, String fileName, String keyname) {
		sharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		return sharedPreferences.getFloat(keyname, -1);
	}

	public boolean setFloatPreference(Context context, String key, float value) {
		return setFloatPreference(context, fileName, key, value);
	}

	/**
	 * This is private, so floats can only be written to the default file.
	 */
	private boolean setFloatPreference(Context context, String fileName, String key, float value) {
		sharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		SharedPreferences.Editor sharedata = sharedPreferences.edit();
		sharedata.putFloat(key, value);
		return sharedata.commit();
	}

	/**
	 * This only touches the default file. Removing a key that is absent still commits and normally
	 * returns true.
	 */
	public boolean removeSharedPreferenceByKey(Context context, String key) {
		sharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		SharedPreferences.Editor sharedata = sharedPreferences.edit();
		sharedata.remove(key);
		return sharedata.commit();
	}

}
