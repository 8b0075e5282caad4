/*
 * Applies only to tests that register it as a shadow, where it replaces navigateUpTo for every
 * Activity.
 */
package com.norteza;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;

/**
 * Robolectric's Activity.navigateUpTo does nothing; this one does what the platform does for a
 * parent in the same task: starts it with CLEAR_TOP and finishes the current screen.
 */
@Implements(Activity.class)
public class ShadowNavigateUp extends ShadowActivity {

  @RealObject
  private Activity activity;

  @Implementation
  protected boolean navigateUpTo(Intent upIntent) {
    // addFlags returns the same intent, so the recorded started intent carries CLEAR_TOP.
    activity.startActivity(upIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    activity.finish();
    // True reports that up navigation was carried out.
    return true;
  }
}
