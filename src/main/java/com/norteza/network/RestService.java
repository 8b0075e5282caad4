/*
 * Both calls return void and take a Callback, so Retrofit runs them asynchronously and delivers
 * the body as a String.
 */
package com.norteza.network;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.mime.TypedString;

/**
 * The REST client's requests. The path is sent as typed, query string included, so it is not
 * encoded.
 */
public interface RestService {

  @GET("/{path}")
  void performGet(@Path(value = "path", encode = false) String path, Callback<String> callback);

  /**
   * With no header annotations, any request headers come from outside this interface.
   */
  @POST("/{path}")
  void performPost(@Path(value = "path", encode = false) String path, @Body TypedString body,
                   Callback<String> callback);
}
