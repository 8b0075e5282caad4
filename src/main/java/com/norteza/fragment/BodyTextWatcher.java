/*
 * Only afterTextChanged acts, sending the field's whole text rather than the changed range; the
 * other two callbacks are empty.
 */
package com.norteza.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Hands each change of the body field to the fragment's listener.
 */
class BodyTextWatcher implements TextWatcher {

  final BodyFragment fragment;

  BodyTextWatcher(BodyFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  @Override
  public void afterTextChanged(Editable s) {
    // toString gives an immutable snapshot, so the listener never holds the live Editable.
    fragment.listener.onBodyChanged(s.toString());
  }
}
