/*
 * Reacts to the rating prompt's outcomes reported through AppState. Every callback logs its
 * matching AnalyticsEvent without parameters, and the OK and No outcomes also show a long feedback
 * toast using the stored context.
 */
package com.norteza.util;

import android.content.Context;
import android.widget.Toast;

import com.norteza.R;
import com.thunder.state.AppState;

public class RatingCallbacks implements AppState {

  private Context context;

  /**
   * The context is kept so the toasts can load their strings and be shown.
   */
  public RatingCallbacks(Context context) {
    this.context = context;
  }
  
  @Override
  public void onRatingShow() {
    // tracking
    EventLogger.logEvent(AnalyticsEvent.ON_RATING_SHOW, null);
  }

  @Override
  public void onRatingOk() {
    // tracking
    EventLogger.logEvent(AnalyticsEvent.ON_RATING_OK, null);
    // feedback
    Toast.makeText(context, context.getString(R.string.rating_ok_message), Toast.LENGTH_LONG).show();
  }

  @Override
  public void onRatingCancel() {
    // tracking
    EventLogger.logEvent(AnalyticsEvent.ON_RATING_CANCEL, null);
  }

  @Override
  public void onRatingLater() {
    // tracking
    EventLogger.logEvent(AnalyticsEvent.ON_RATING_LATER, null);
  }

  @Override
  public void onRatingNo() {
    // tracking
    EventLogger.logEvent(AnalyticsEvent.ON_RATING_NO, null);
    // feedback
    Toast.makeText(context, context.getString(R.string.rating_no_message), Toast.LENGTH_LONG).show();
  }
}
