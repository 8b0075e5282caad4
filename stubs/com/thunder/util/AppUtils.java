package com.thunder.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Stand-in for the utility library's app helpers (com.thunder.util), which no registry serves:
 * the members the app calls, done with the platform's own intents and services.
 */
public class AppUtils {

  /**
   * Offers the text to the apps that take plain text, through the system chooser.
   */
  public static void share(Activity activity, String text) {
    Intent intent = new Intent(Intent.ACTION_SEND);
    intent.setType("text/plain");
    intent.putExtra(Intent.EXTRA_TEXT, text);
    activity.startActivity(Intent.createChooser(intent, null));
  }

  /**
   * Opens an email draft to the address with the subject; a null text leaves the body empty.
   */
  public static void sendEmail(Activity activity, String address, String subject, String text) {
    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address));
    intent.putExtra(Intent.EXTRA_SUBJECT, subject);
    if (text != null) {
      intent.putExtra(Intent.EXTRA_TEXT, text);
    }
    activity.startActivity(intent);
  }

  public static void copyToClipboard(Context context, String text) {
    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
  }

  public static String getVersionName(Context context) throws PackageManager.NameNotFoundException {
    return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
  }

  /**
   * Hides the soft keyboard of the focused view, if any view has the focus.
   */
  public static void hideKeyboard(Activity activity) {
    View view = activity.getCurrentFocus();
    if (view != null) {
      InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
      manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
  }
}
