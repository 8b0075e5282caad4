/*
 * Alternates checking the condition with draining the Robolectric main looper, so results posted
 * from worker threads get delivered on the test thread.
 */
package com.norteza;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/**
 * Runs the main looper until a condition holds, for work that finishes on other threads.
 */
public final class Await {

  public static void until(BooleanSupplier condition) {
    // Thirty seconds; past it the test fails instead of hanging.
    long deadline = System.currentTimeMillis() + 30000;
    while (!condition.getAsBoolean()) {
      if (System.currentTimeMillis() > deadline) {
        throw new AssertionError("Timed out waiting");
      }
      shadowOf(Looper.getMainLooper()).idle();
      try {
        Thread.sleep(10);
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
    }
  }
}
