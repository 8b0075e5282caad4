/*
 * Opens InfoActivity from the main screen's device card and checks that its four asynchronous
 * tasks fill their cards and infoText, that a refresh rebuilds infoText without duplicating rows,
 * and the long-press copy, the share text and the first-visit hint toast.
 */
package com.norteza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.widget.TextView;

import com.norteza.Await;
import com.norteza.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class InfoActivityTest {

  @Test
  public void fillsFourCardsReloadsOnSwipeCopiesAndShares() throws Exception {
    InfoActivity activity = startFromMain();
    final SwipeRefreshLayout swipe = (SwipeRefreshLayout) activity.findViewById(R.id.swipeContainerSRL);
    // Each card is filled by its own background task, so the test waits until all four
    // descriptions are non-empty.
    Await.until(() -> !description(activity.deviceCard).isEmpty() && !description(activity.screenCard).isEmpty()
        && !description(activity.idsCard).isEmpty() && !description(activity.networkCard).isEmpty());
    assertTrue(ShadowToast.showedToast(activity.getString(R.string.hint_activity_info)));
    assertCard(activity.deviceCard, "Device", "API version: 35");
    assertCard(activity.screenCard, "Screen and memory", "Screen size: ");
    assertCard(activity.idsCard, "IDs", "Android ID: ");
    assertCard(activity.networkCard, "Network", "Connection: ");

    // The last task reaches the barrier right after binding its card.
    Thread.sleep(200);
    shadowOf(Looper.getMainLooper()).idle();
    // A swipe calls the refresh listener while the spinner shows; the barrier stops it.
    swipe.setRefreshing(true);
    // The refresh listener sits in a private field, so reflection reaches it to simulate a swipe
    // without touch events.
    Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
    listener.setAccessible(true);
    ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    Await.until(() -> !swipe.isRefreshing());
    String text = InfoActivity.infoText;
    // First and last index match only if the label appears once, so the refresh replaced infoText
    // instead of appending to it.
    assertEquals(text.indexOf("API version"), text.lastIndexOf("API version"));
    assertTrue(text.contains("Serial number:") && text.contains("Available memory:") && text.contains("Android ID:")
        && text.contains("IP addresses:"));

    activity.idsCard.performLongClick();
    ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
    assertEquals(description(activity.idsCard), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

    shadowOf(activity).clickMenuItem(R.id.share);
    Intent chooser = shadowOf(activity).getNextStartedActivity();
    // The chooser wraps the real share intent in EXTRA_INTENT, and its text must be the full
    // infoText.
    Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(text, share.getStringExtra(Intent.EXTRA_TEXT));

    // Clears recorded toasts so only the second launch's toasts are examined; the hint must not
    // repeat.
    ShadowToast.reset();
    startFromMain();
    assertFalse(ShadowToast.showedToast(activity.getString(R.string.hint_activity_info)));
  }

  private static InfoActivity startFromMain() {
    MainActivity main = Robolectric.setupActivity(MainActivity.class);
    main.findViewById(R.id.deviceInfoCardLL).performClick();
    // Starts InfoActivity with the very intent the card launched, as a real tap would.
    return Robolectric.buildActivity(InfoActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
  }

  private static String description(CardView card) {
    return ((TextView) card.findViewById(R.id.cardDescTV)).getText().toString();
  }

  private static void assertCard(CardView card, String title, String row) {
    assertEquals(title, ((TextView) card.findViewById(R.id.cardTitleTV)).getText().toString());
    assertTrue(description(card), description(card).contains(row));
    // The card's text must also be part of the static infoText that sharing sends.
    assertTrue(InfoActivity.infoText.contains(description(card)));
  }
}
