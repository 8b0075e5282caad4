/*
 * Builds the static about screen: a title made of the app name and version, a fixed subtitle, and
 * a contact line whose taps start an email through InfoEmailClickListener.
 */
package com.norteza.fragment;

import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norteza.R;
import com.thunder.util.AppUtils;

public class InfoFragment extends Fragment {

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.fragment_info, null);

    TextView tvTitle = (TextView) v.findViewById(R.id.infoTitleTV);
    TextView tvEmail = (TextView) v.findViewById(R.id.infoEmailTV);
    TextView tvSubTitle = (TextView) v.findViewById(R.id.infoSubTitleTV);

    // If the package's version name cannot be looked up, the title falls back to the app name
    // alone instead of the name, a hyphen and the version.
    try {
      tvTitle.setText(getString(R.string.app_name) + " - " + AppUtils.getVersionName(getActivity()));
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
      tvTitle.setText(getString(R.string.app_name));
    }
    tvSubTitle.setText("© 2015 - Jane Doe");

    tvEmail.setText(getString(R.string.info_contact));
    tvEmail.setOnClickListener(new InfoEmailClickListener(this));

    return v;
  }
}
