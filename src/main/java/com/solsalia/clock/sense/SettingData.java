/*
 * Keeps four string settings in a process-wide singleton, mirroring the "config" SharedPreferences
 * file in a HashMap. Reads come only from the map. Writes go to the map and, once preferences
 * exist, to disk as well.
 */
package com.solsalia.clock.sense;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.HashMap;

public class SettingData {

	public static final String CLOCK_LAYOUT = "clock_layout";
	public static final String BACK_ALPHA = "back_alpha";
	public static final String SELECT_CLOCK="select_clock";
	public static final String SHOW_DETAIL="show_detail";
	private static final String TAG = "SettingData";
	/**
	 * Built at class load. If G.PUBLIC_CONTEXT is still null then, preferences stay null and
	 * getInstance retries loadConfig on each call until a context is set.
	 */
	private static SettingData sd = new SettingData();

	private HashMap<String, String> map = new HashMap<String, String>();

	private SharedPreferences preferences = null;

	private SettingData() {
		loadConfig();
	}

	public static SettingData getInstance() {
		if (sd.preferences == null) {
			sd.loadConfig();
		}
		return sd;
	}

	private void loadConfig() {
		map.clear();
		if (G.PUBLIC_CONTEXT != null) {
			preferences = G.PUBLIC_CONTEXT.getSharedPreferences("config",
					Context.MODE_PRIVATE);
		}
		if (preferences != null) {
			map.put(CLOCK_LAYOUT, preferences.getString(
					CLOCK_LAYOUT,null));
			map.put(BACK_ALPHA, preferences.getString(
					BACK_ALPHA, null));
			map.put(SELECT_CLOCK, preferences.getString(
					SELECT_CLOCK, null));
			map.put(SHOW_DETAIL, preferences.getString(
					SHOW_DETAIL, null));
		} else {
			Log.w(TAG, "public context is null.");
		}
	}

	public void setValue(String key, String value) {
		// Without preferences, the value lives only in the map and is lost when the process ends.
		map.put(key, value);
		if (preferences != null) {
			preferences.edit().putString(key, value).commit();
		}
	}

	public String getValue(String key) {
		return map.get(key);
	}

	public int getInt(String key) {
		// -1 is passed as the default, so callers test for explicit values such as 0.
		return Utils.parseInt(getValue(key), -1);
	}

}
