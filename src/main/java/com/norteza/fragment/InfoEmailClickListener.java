/*
 * When the info screen's contact text is tapped, starts an email through AppUtils to the fixed
 * contact address with a fixed subject.
 */
package com.norteza.fragment;

import android.view.View;

import com.thunder.util.AppUtils;

class InfoEmailClickListener implements View.OnClickListener {

  final InfoFragment fragment;

  InfoEmailClickListener(InfoFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    AppUtils.sendEmail(fragment.getActivity(), "info@devtools.example", "DevelopmentTools - Info", null);
  }
}
