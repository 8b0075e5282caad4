/*
 * Names the events sent to analytics: one per tool screen and one per rating-dialog outcome. Each
 * carries the label string that EventLogger passes on as the event name.
 */
package com.norteza.util;

public enum AnalyticsEvent {

  PING_ACTIVITY("PingActivity"),
  INFO_ACTIVITY("InfoActivity"),
  REST_ACTIVITY("RestActivity"),
  NETWORK_ACTIVITY("NetworkActivity"),
  WHOIS_ACTIVITY("WhoisActivity"),
  NSLOOKUP_ACTIVITY("NsLookupActivity"),
  TRACEROUTE_ACTIVITY("TracerouteActivity"),

  ON_RATING_SHOW("onRatingShow"),
  ON_RATING_OK("onRatingOk"),
  ON_RATING_CANCEL("onRatingCancel"),
  ON_RATING_LATER("onRatingLater"),
  ON_RATING_NO("onRatingNo");

  private String label;

  private AnalyticsEvent(String label) {
    this.label = label;
  }

  public String getLabel() {
    return label;
  }
}
