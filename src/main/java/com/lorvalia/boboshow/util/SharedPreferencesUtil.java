package com.lorvalia.boboshow.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

/**
 * 首选项管理类
 */
public class SharedPreferencesUtil {

	/**
	 * 存储对象
	 */
	private SharedPreferences sharedPreferences;

	/**
	 * 首选项名称
	 */
	private String fileName = "baseapp";

	/**
	 * Lazily created, single instance shared by all callers; the null check and assignment are not
	 * synchronized, so two threads racing on first use may each build one.
	 */
	private static SharedPreferencesUtil preferProcesser = null;

	/**
	 * Returns the shared instance; the instance keeps no Context, so each call below must pass
	 * one.
	 */
	public static SharedPreferencesUtil getInstant() {
		if (preferProcesser == null) {
			preferProcesser = new SharedPreferencesUtil();
		}

		return preferProcesser;
	}

	/**
	 * 设置字串SharedPreferences
	 * 
	 * @param context
	 * @param paramName
	 * @param value
	 * @return
	 */
	public boolean setStrPreference(final Context context,
			final String paramName, final String value) {
		// Every method reopens the file by name and overwrites this field, so the field only holds
		// whichever file was touched last and is never read between calls.
		this.sharedPreferences = context.getSharedPreferences(fileName,
				Context.MODE_PRIVATE);
		Editor editor = this.sharedPreferences.edit();
		editor.putString(paramName, value);
		// commit() writes synchronously on the calling thread and returns false if the write to
		// storage fails; callers on the main thread pay for disk I/O.
		return editor.commit();
	}

	/**
	 * 设置字串SharedPreferences
	 * 
	 * @param context
	 * @param fileName
	 * @param paramName
	 * @param value
	 * @return
	 */
	public boolean setStrPreference(final Context context,
			final String fileName, final String paramName, final String value) {
		// This parameter shadows the default field, so the value lands in the named file, not in
		// the default one.
		sharedPreferences = context.getSharedPreferences(fileName,
				Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.putString(paramName, value);
		return editor.commit();
	}

	/**
	 * 设置boolean SharedPreferences
	 * 
	 * @param context
	 * @param paramName
	 * @param value
	 * @return
	 */
	public boolean setBoolPreference(final Context context,
			final String paramName, final boolean value) {
		sharedPreferences = context.getSharedPreferences(fileName,
				Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.putBoolean(paramName, value);
		return editor.commit();
	}

	/**
	 * 设置boolean SharedPreferences
	 * 
	 * @param context
	 * @param fileName
	 * @param paramName
	 * @param value
	 * @return
	 */
	public boolean setBoolPreference(final Context context,
			final String fileName, final String paramName, final boolean value) {
		sharedPreferences = context.getSharedPreferences(fileName,
				Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.putBoolean(paramName, value);
		return editor.commit();
	}

	/**
	 * 设置long SharedPreferences
	 * 
	 * @param context
	 * @param paramName
	 * @param value
	 * @return
	 */
	public boolean setLongPreference(final Context context,
			final String paramName, final long value) {
		sharedPreferences = context.getSharedPreferences(fileName,
				Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.putLong(paramName, value);
		return editor.commit();
	}

	/**
	 * 设置long SharedPreferences
	 * 
	 * @param context
	 * @param fileName
	 * @param paramName
	 * @param value
	 * @return
	 */
	public boolean setLongPreference(final Context context,
			final String fileName, final String paramName, final long value) {
		sharedPreferences = context.getSharedPreferences(fileName,
				Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.putLong(paramName, value);
		return editor.commit();
	}

	/**
	 * 设置Int SharedPreferences
	 * 
	 * @param context
	 * @param paramName
	 * @param value
	 * @return
	 */
	public boolean setIntPreference(final Context context,
			final String paramName, final int value) {
		sharedPreferences = context.getSharedPreferences(fileName,
				Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.putInt(paramName, value);
		return editor.commit();
	}

	/**
	 * 设置Int SharedPreferences
	 * 
	 * @param context
	 * @param fileName
	 * @param paramName
	 * @param value
	 * @return
	 */
	public boolean setIntPreference(final Context context,
			final String fileName, final String paramName, final int value) {
		sharedPreferences = context.getSharedPreferences(fileName,
				Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.putInt(paramName, value);
		return editor.commit();
	}

	/**
	 * 读取string SharedPreferences
	 * 
	 * @param context
	 * @param paramName
	 * @return
	 */
	public String getStrPreferenceByParamName(final Context context,
			final String paramName) {
		sharedPreferences = context.getSharedPreferences(fileName,
				Context.MODE_PRIVATE);
		// A missing key reads back as the empty string, so an absent value and a stored "" cannot
		// be told apart.
		return sharedPreferences.getString(paramName, "");
	}

	/**
	 * 读取string SharedPreferences
	 * 
	 * @param context
	 * @param fileName
	 * @param paramName
	 * @return
	 */
	public String getStrPreferenceByParamName(final Context context,
			final String fileName, final String paramName) {
		sharedPreferences = context.getSharedPreferences(fileName,
				Context.MODE_PRIVATE);
		return sharedPreferences.getString(paramName, "");
	}

	/**
	 * 读取boolean SharedPreferences
	 * 
	 * @param context
	 * @param paramName
	 * @param isTrue
	 *            默认值
	 * @return
	 */
	public boolean getBoolPreferenceByParamName(final Context context,
			final String paramName, final boolean isTrue) {
		sharedPreferences = context.getSharedPreferences(fileName,
				Context.MODE_PRIVATE);
		// The caller's default is returned only when the key is absent; a key stored with another
		// type makes getBoolean throw ClassCastException.
		return sharedPreferences.getBoolean(paramName, isTrue);
	}

	/**
	 * 读取boolean SharedPreferences
	 * 
	 * @param context
	 * @param fileName
	 * @param paramName
	 * @param isTrue
	 *            默认值
	 * @return
	 */
	public boolean getBoolPreferenceByParamName(final Context context,
			final String fileName, final String paramName, final boolean isTrue) {
		sharedPreferences = context.getSharedPreferences(fileName,
				Context.MODE_PRIVATE);
		return sharedPreferences.getBoolean(paramName, isTrue);
	}

	/**
	 * 读取boolean SharedPreferences，默认值false
	 * 
	 * @param context
	 * @param paramName
	 * @return
	 */
	public boolean getBoolPreferenceByParamName(final Context context,
			final String paramName) {
		sharedPreferences = context.getSharedPreferences(fileName,
				Context.MODE_PRIVATE);
		// Absent key reads as false, the same as a stored false.
		return sharedPreferences.getBoolean(paramName, false);
	}

	/**
	 * 读取boolean SharedPreferences，默认值false
	 * 
	 * @param context
	 * @param fileName
	 * @param paramName
	 * @return
	 */
	public boolean getBoolPreferenceByParamName(final Context context,
			final String fileName, final String paramName) {
		sharedPreferences = context.getSharedPreferences(fileName,
				Context.MODE_PRIVATE);
		return sharedPreferences.getBoolean(paramName, false);
	}

	/**
	 * 读取long SharedPreferences
	 * 
	 * @param context
	 * @param paramName
	 * @return
	 */
	public Long getLongPreferenceByParamName(final Context context,
			final String paramName) {
		sharedPreferences = context.getSharedPreferences(fileName,
				Context.MODE_PRIVATE);
		// Absent key yields -1, so a stored -1 looks like no value; the long result is boxed into
		// Long.
		return sharedPreferences.getLong(paramName, -1);
	}

	/**
	 * 读取long SharedPreferences
	 * 
	 * @param context
	 * @param fileName
	 * @param paramName
	 * @return
	 */
	public Long getLongPreferenceByParamName(final Context context,
			final String fileName, final String paramName) {
		sharedPreferences = context.getSharedPreferences(fileName,
				Context.MODE_PRIVATE);
		return sharedPreferences.getLong(paramName, -1);
	}

	/**
	 * 读取Int SharedPreferences
	 * 
	 * @param context
	 * @param paramName
	 * @return
	 */
	public int getIntPreferenceByParamName(final Context context,
			final String paramName) {
		sharedPreferences = context.getSharedPreferences(fileName,
				Context.MODE_PRIVATE);
		// -1 doubles as the absent marker, so callers cannot store -1 and tell it from a missing
		// key.
		return sharedPreferences.getInt(paramName, -1);
	}

	/**
	 * 读取Int SharedPreferences
	 * 
	 * @param context
	 * @param fileName
	 * @param paramName
	 * @return
	 */
	public int getIntPreferenceByParamName(final Context context,
			final String fileName, final String paramName) {
		sharedPreferences = context.getSharedPreferences(fileName,
				Context.MODE_PRIVATE);
		return sharedPreferences.getInt(paramName, -1);
	}

	/**
	 * 读取Float SharedPreferences
	 * 
	 * @param context
	 * @param paramName
	 * @return
	 */
	public float getFloatPreferenceByParamName(final Context context,
			final String paramName) {
		sharedPreferences = context.getSharedPreferences(fileName,
				Context.MODE_PRIVATE);
		// Absent key yields -1.0f.
		return sharedPreferences.getFloat(paramName, -1);
	}

	/**
	 * 读取Float SharedPreferences
	 * 
	 * @param context
	 * @param fileName
	 * @param paramName
	 * @return
	 */
	private float getFloatPreferenceByParamName(final Context context,
			final String fileName, final String paramName) {
		// Private and not called by any code here.
		sharedPreferences = context.getSharedPreferences(fileName,
				Context.MODE_PRIVATE);
		return sharedPreferences.getFloat(paramName, -1);
	}

	/**
	 * 设置Float SharedPreferences
	 * 
	 * @param context
	 * @param paramName
	 * @param value
	 * @return
	 */
	public boolean setFloatPreference(final Context context,
			final String paramName, final float value) {
		sharedPreferences = context.getSharedPreferences(fileName,
				Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.putFloat(paramName, value);
		return editor.commit();
	}

	/**
	 * 设置Float SharedPreferences
	 * 
	 * @param context
	 * @param fileName
	 * @param paramName
	 * @param value
	 * @return
	 */
	private boolean setFloatPreference(final Context context,
			final String fileName, final String paramName, final float value) {
		// Private and not called by any code here.
		sharedPreferences = context.getSharedPreferences(fileName,
				Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.putFloat(paramName, value);
		return editor.commit();
	}

	/**
	 * 删除某一属性
	 * 
	 * @param context
	 * @param key
	 * @return
	 */
	public boolean removeSharedPreferenceByKey(final Context context,
			final String key) {
		// Only removes from the default file; there is no overload taking a file name. Removing an
		// absent key still commits and returns true on a successful write.
		sharedPreferences = context.getSharedPreferences(fileName,
				Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.remove(key);
		return editor.commit();
	}

}
