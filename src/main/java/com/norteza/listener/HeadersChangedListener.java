package com.norteza.listener;

import com.norteza.activity.HeaderMap;

/**
 * Implemented by the activity hosting HeadersFragment. HeadersFragment's onAttach throws
 * otherwise.
 */
public interface HeadersChangedListener {

  /**
   * It is called after modifying the headers list.
   *
   * @param map contains the current headers.
   */
  void onHeadersChanged(HeaderMap map);
}
