/*
 * Sends an analytics event to Mint at Info level under the event's label, attaching params only
 * when a map is given; null sends the bare event.
 */
package com.norteza.util;

import com.splunk.mint.Mint;
import com.splunk.mint.MintLogLevel;

import java.util.Map;

public class EventLogger {

  public static void logEvent(AnalyticsEvent event, Map<String, Object> params) {
    if (params != null) {
      Mint.logEvent(event.getLabel(), MintLogLevel.Info, params);
    } else {
      Mint.logEvent(event.getLabel(), MintLogLevel.Info);
    }
  }
}
