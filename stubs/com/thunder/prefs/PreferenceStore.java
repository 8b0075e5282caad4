package com.thunder.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the utility library's preference store (com.thunder.prefs), which no registry
 * serves: a named SharedPreferences file.
 */
public class PreferenceStore {

  private SharedPreferences preferences;

  public PreferenceStore(Context context, String name, int mode) {
    preferences = context.getSharedPreferences(name, mode);
  }

  public boolean getBoolean(String key, boolean defaultValue) {
    return preferences.getBoolean(key, defaultValue);
  }

  public void putBoolean(String key, boolean value) {
    preferences.edit().putBoolean(key, value).apply();
  }
}
