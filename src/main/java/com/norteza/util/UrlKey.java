/*
 * Pairs each tool that takes a URL with a fixed string key, which getKey returns.
 */
package com.norteza.util;

public enum UrlKey {

  URL_PING("urlPing"),
  URL_REST("urlRest"),
  URL_WHOIS("urlWhois"),
  URL_NSLOOKUP("urlNsLookup"),
  URL_TRACEROUTE("urlTraceroute");

  private String key;

  private UrlKey(String key) {
    this.key = key;
  }

  public String getKey() {
    return key;
  }
}
