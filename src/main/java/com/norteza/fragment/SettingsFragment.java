/*
 * Shows the app's settings screen, built from a preference XML resource when the fragment is
 * created.
 */
package com.norteza.fragment;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.norteza.R;

public class SettingsFragment extends PreferenceFragment {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    addPreferencesFromResource(R.layout.fragment_settings);
  }
}
