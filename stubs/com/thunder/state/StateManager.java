package com.thunder.state;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Stand-in for the utility library's rating prompt (com.thunder.state), which no registry serves.
 * Each sync counts a launch in preferences; from LAUNCHES_BEFORE_PROMPT on it shows a rate dialog.
 * OK opens the store page; OK and No stop the asking; Later, or cancelling the dialog, starts the
 * count again.
 */
public class StateManager implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {

  public static final int LAUNCHES_BEFORE_PROMPT = 5;

  private static final String LAUNCHES = "launches";

  private static final String ANSWERED = "answered";

  private Activity activity;

  private AppState appState;

  private SharedPreferences preferences;

  private StateManager(Activity activity, AppState appState) {
    this.activity = activity;
    this.appState = appState;
    preferences = activity.getSharedPreferences("com.thunder.state", Context.MODE_PRIVATE);
  }

  public static StateManager bind(Activity activity, AppState appState) {
    return new StateManager(activity, appState);
  }

  public void sync() {
    if (preferences.getBoolean(ANSWERED, false)) {
      return;
    }
    int launches = preferences.getInt(LAUNCHES, 0) + 1;
    preferences.edit().putInt(LAUNCHES, launches).apply();
    if (launches >= LAUNCHES_BEFORE_PROMPT) {
      new AlertDialog.Builder(activity)
          .setTitle("Rate this app")
          .setMessage("If you enjoy using this app, please take a moment to rate it.")
          .setPositiveButton("OK", this)
          .setNeutralButton("Later", this)
          .setNegativeButton("No", this)
          .setOnCancelListener(this)
          .show();
      appState.onRatingShow();
    }
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    if (which == DialogInterface.BUTTON_POSITIVE) {
      preferences.edit().putBoolean(ANSWERED, true).apply();
      activity.startActivity(new Intent(Intent.ACTION_VIEW,
          Uri.parse("market://details?id=" + activity.getPackageName())));
      appState.onRatingOk();
    } else if (which == DialogInterface.BUTTON_NEGATIVE) {
      preferences.edit().putBoolean(ANSWERED, true).apply();
      appState.onRatingNo();
    } else {
      preferences.edit().putInt(LAUNCHES, 0).apply();
      appState.onRatingLater();
    }
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    preferences.edit().putInt(LAUNCHES, 0).apply();
    appState.onRatingCancel();
  }
}
