/*
 * Adds one header from the entry row when the add icon is tapped: the spinner gives the header
 * name and the text field its value, while the fragment supplies the map, listener and adapter
 * that get updated.
 */
package com.norteza.fragment;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.norteza.R;

class HeadersAddClickListener implements View.OnClickListener {

  final HeadersFragment fragment;

  final TextView textView;

  final Spinner spinner;

  HeadersAddClickListener(HeadersFragment fragment, TextView textView, Spinner spinner) {
    this.fragment = fragment;
    this.textView = textView;
    this.spinner = spinner;
  }

  @Override
  public void onClick(View view) {
    CharSequence value = textView.getText();
    // An empty value adds nothing and only shows a warning toast.
    if (value.length() > 0) {
      fragment.getHeaders().put(spinner.getSelectedItem().toString(), textView.getText().toString());
      textView.setText("");
      // The host is told about the changed map before the list is asked to redraw.
      fragment.listener.onHeadersChanged(fragment.getHeaders());
      fragment.getAdapter().notifyDataSetChanged();
    } else {
      Toast.makeText(fragment.getActivity(), fragment.getString(R.string.bad_input_warn), Toast.LENGTH_LONG).show();
    }
  }
}
