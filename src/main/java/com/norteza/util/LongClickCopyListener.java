/*
 * Copies text to the clipboard on a long press: either a fixed string given at construction or,
 * when none was given, the text the TextView shows at the moment of the press.
 */
package com.norteza.util;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.thunder.util.AppUtils;

public class LongClickCopyListener implements View.OnLongClickListener {

  private Context context;

  private TextView textView;

  private String text;

  public LongClickCopyListener(Context context, TextView textView) {
    this.context = context;
    this.textView = textView;
  }

  public LongClickCopyListener(Context context, String text) {
    this.context = context;
    this.text = text;
  }

  @Override
  public boolean onLongClick(View v) {
    if (text != null) {
      AppUtils.copyToClipboard(context, text);
    } else {
      AppUtils.copyToClipboard(context, textView.getText().toString());
    }
    // Returning true marks the long click as handled.
    return true;
  }
}
