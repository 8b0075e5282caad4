package com.norteza.listener;

/**
 * Implemented by the activity hosting BodyFragment. BodyFragment's onAttach throws otherwise.
 */
public interface BodyChangedListener {

  /**
   * Receives the updated text of the Body input field.
   *
   * @param body the body text.
   */
  void onBodyChanged(String body);
}
