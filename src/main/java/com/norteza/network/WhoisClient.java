/*
 * Each lookup builds a new adapter and service and calls GET /whois/{query} asynchronously,
 * answering through the caller's callback.
 */
package com.norteza.network;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.http.GET;
import retrofit.http.Path;

/**
 * Client of the JSON whois service at the address in the system property whois.api, read on each
 * lookup.
 */
public class WhoisClient {

  interface WhoisService {
    @GET("/whois/{query}")
    void lookup(@Path("query") String query, Callback<WhoisData> callback);
  }

  public static void lookup(String query, Callback<WhoisData> callback) {
    // The endpoint falls back to a local default only when the property is unset.
    new RestAdapter.Builder()
        .setEndpoint(System.getProperty("whois.api", "http://localhost:8043"))
        .build()
        .create(WhoisService.class)
        .lookup(query, callback);
  }
}
