package com.thunder.network;

/**
 * Stand-in for the utility library's request callback (com.thunder.network), which no registry
 * serves. Called on the request's own thread: onResult for each piece of output, then either
 * onComplete or onError.
 */
public interface ResultCallback {

  void onResult(String result);

  void onError(Exception e);

  void onComplete();
}
