package com.splunk.mint;

/**
 * Stand-in for the Splunk MINT log levels; only the level the app uses.
 */
public enum MintLogLevel {
  Info
}
