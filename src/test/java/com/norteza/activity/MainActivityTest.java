/*
 * Covers the main screen's header, the cards that open their screens, and the rating prompt, whose
 * launch count grows with each pause and resume of one controller.
 */
package com.norteza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.TextView;

import com.norteza.R;
import com.thunder.state.StateManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

  @Test
  public void showsVersionAndCardsThatOpenTheirScreensWithTheFade() {
    MainActivity activity = Robolectric.setupActivity(MainActivity.class);

    // Masking the display options isolates the up flag, which must be off here.
    assertEquals(0, activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
    assertEquals("Version 1.0", ((TextView) activity.findViewById(R.id.appVersionTV)).getText().toString());
    assertCardOpens(activity, R.id.deviceInfoCardLL, "Device info", InfoActivity.class);
    assertCardOpens(activity, R.id.networkCardLL, "Network tools", NetworkActivity.class);
  }

  /**
   * Package-private so NetworkToolsTest can check its cards too; any GenericActivity with the
   * shared card title and description views works.
   */
  static void assertCardOpens(GenericActivity activity, int cardId, String title, Class<?> screen) {
    View card = activity.findViewById(cardId);
    assertEquals(title, ((TextView) card.findViewById(R.id.cardTitleTV)).getText().toString());
    assertFalse(((TextView) card.findViewById(R.id.cardDescTV)).getText().toString().isEmpty());
    card.performClick();
    // getNextStartedActivity removes the intent it returns, so each call sees only the one this
    // click started.
    Intent started = shadowOf(activity).getNextStartedActivity();
    assertEquals(screen.getName(), started.getComponent().getClassName());
    assertEquals(R.anim.fade_in, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
  }

  @Test
  public void ratingPromptComesBackAfterLaterAndStopsAfterNo() {
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    // setup counted the first launch
    AlertDialog later = resumeUntilPrompt(controller, StateManager.LAUNCHES_BEFORE_PROMPT - 1);
    // With LAUNCHES_BEFORE_PROMPT as N, setup is launch one, so N-1 more resumes reach the first
    // prompt; after Later the next prompt takes N full resumes.
    click(later, DialogInterface.BUTTON_NEUTRAL);

    AlertDialog no = resumeUntilPrompt(controller, StateManager.LAUNCHES_BEFORE_PROMPT);
    // A new dialog object shows the prompt came back, not the old one left open.
    assertNotSame(later, no);
    click(no, DialogInterface.BUTTON_NEGATIVE);
    assertEquals(controller.get().getString(R.string.rating_no_message), ShadowToast.getTextOfLatestToast());

    // After No, N more resumes must add no dialog: the latest stays the dismissed one.
    for (int i = 0; i < StateManager.LAUNCHES_BEFORE_PROMPT; i++) {
      controller.pause().resume();
    }
    assertSame(no, ShadowAlertDialog.getLatestAlertDialog());
  }

  @Test
  public void ratingOkOpensTheStorePageAndThanks() {
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    click(resumeUntilPrompt(controller, StateManager.LAUNCHES_BEFORE_PROMPT - 1), DialogInterface.BUTTON_POSITIVE);

    Intent store = shadowOf(controller.get()).getNextStartedActivity();
    assertEquals("market://details?id=com.norteza", store.getDataString());
    assertEquals(controller.get().getString(R.string.rating_ok_message), ShadowToast.getTextOfLatestToast());
  }

  /**
   * Idling runs the button's posted handling, so the dismissal and any toast happen before the
   * asserts.
   */
  private static void click(AlertDialog dialog, int button) {
    dialog.getButton(button).performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  /**
   * Resumes the screen until a new rate dialog shows, and checks that it took the given resumes.
   */
  private static AlertDialog resumeUntilPrompt(ActivityController<MainActivity> controller, int resumes) {
    AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
    for (int i = 0; i < resumes; i++) {
      // Checked before every resume, so after resumes-1 resumes no new dialog may exist; with
      // resumes 3, the checks cover 0, 1 and 2 resumes.
      assertSame(before, ShadowAlertDialog.getLatestAlertDialog());
      controller.pause().resume();
    }
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertNotSame(before, dialog);
    assertTrue(dialog.isShowing());
    return dialog;
  }
}
