/*
 * Wraps one private SharedPreferences file chosen by name and reads or writes string values by
 * key.
 */
package com.drabevo.frtravel.app.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesHelper {

	private SharedPreferences preferences;

	public PreferencesHelper(Context context, String name) {
		preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	// null when the key was never set.
	public String getValue(String key) {
		return preferences.getString(key, null);
	}

	public void setValue(String key, String value) {
		// commit writes synchronously and blocks until the value is stored.
		preferences.edit().putString(key, value).commit();
	}
}
