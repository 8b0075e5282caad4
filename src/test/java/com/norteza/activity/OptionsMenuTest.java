/*
 * Covers the toolbar menu on two screens: the main screen's info fragment with its email intent
 * and two-step Back, and a tool screen's share and up items.
 */
package com.norteza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.norteza.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OptionsMenuTest {

  @Test
  public void infoShowsNameVersionAndContactAndBackLeavesItBeforeTheScreen() {
    MainActivity activity = Robolectric.setupActivity(MainActivity.class);
    // Share is hidden on the main screen and shown on a tool screen.
    assertFalse(shareItemVisible(activity));

    shadowOf(activity).clickMenuItem(R.id.info);
    activity.getFragmentManager().executePendingTransactions();
    // Showing the info fragment hides the main content root.
    assertEquals(View.GONE, activity.findViewById(R.id.parentRootLL).getVisibility());
    assertEquals("DevTools - 1.0", NetworkToolsTest.text(activity, R.id.infoTitleTV));
    activity.findViewById(R.id.infoEmailTV).performClick();
    Intent email = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_SENDTO, email.getAction());
    assertEquals("mailto:info@devtools.example", email.getDataString());
    assertEquals("DevelopmentTools - Info", email.getStringExtra(Intent.EXTRA_SUBJECT));

    // The first Back only removes the fragment: the main root returns, the fragment root hides and
    // is empty, and the activity stays; the second Back finishes it.
    activity.onBackPressed();
    activity.getFragmentManager().executePendingTransactions();
    assertEquals(View.VISIBLE, activity.findViewById(R.id.parentRootLL).getVisibility());
    assertEquals(View.GONE, activity.findViewById(R.id.fragmentRootRL).getVisibility());
    assertEquals(null, activity.getFragmentManager().findFragmentById(R.id.fragmentRootRL));
    assertFalse(activity.isFinishing());
    activity.onBackPressed();
    assertTrue(activity.isFinishing());
  }

  @Test
  public void shareSendsTheToolOutputAndUpGoesToTheParent() {
    PingActivity activity = Robolectric.setupActivity(PingActivity.class);
    assertTrue(shareItemVisible(activity));
    ((TextView) activity.findViewById(R.id.resultTV)).setText("64 bytes from 127.0.0.1");

    // The result text was set directly instead of running a ping, since share sends this view's
    // text.
    shadowOf(activity).clickMenuItem(R.id.share);
    Intent chooser = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    // The chooser wraps the real share intent in EXTRA_INTENT.
    Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals("64 bytes from 127.0.0.1", share.getStringExtra(Intent.EXTRA_TEXT));

    shadowOf(activity).clickMenuItem(android.R.id.home);
    // Up must start NetworkActivity as the parent and finish this screen.
    assertEquals(NetworkActivity.class.getName(),
        shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    assertTrue(activity.isFinishing());
  }

  private static boolean shareItemVisible(GenericActivity activity) {
    // The menu is read from the Toolbar view, which holds the inflated items.
    return ((Toolbar) activity.findViewById(R.id.tool_bar_lollipop)).getMenu().findItem(R.id.share).isVisible();
  }
}
