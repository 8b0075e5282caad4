package com.thunder.state;

/**
 * Stand-in for the utility library's rating callbacks (com.thunder.state), which no registry
 * serves: StateManager reports each outcome of its rate dialog here.
 */
public interface AppState {

  void onRatingShow();

  void onRatingOk();

  void onRatingCancel();

  void onRatingLater();

  void onRatingNo();
}
