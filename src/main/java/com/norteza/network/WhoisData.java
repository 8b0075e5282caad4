/*
 * raw stays null unless JSON conversion sets it, and getRaw returns it unchanged.
 */
package com.norteza.network;

/**
 * A record as the JSON whois service returns it; only its raw text is read.
 */
public class WhoisData {

  private String raw;

  public String getRaw() {
    return raw;
  }
}
