package com.splunk.mint;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the Splunk MINT crash and analytics service, which no registry serves: it logs the
 * session start and each event with android.util.Log and sends nothing.
 */
public class Mint {

  private static final String TAG = "Mint";

  public static void initAndStartSession(Context context, String apiKey) {
    Log.i(TAG, "Session started for " + context.getPackageName());
  }

  public static void logEvent(String eventName, MintLogLevel level) {
    Log.i(TAG, level + " " + eventName);
  }

  public static void logEvent(String eventName, MintLogLevel level, Map<String, Object> data) {
    Log.i(TAG, level + " " + eventName + " " + data);
  }
}
