/*
 * Edits a list of request headers. newInstance puts a HeaderMap and a HeaderAdapter into the
 * arguments, and getHeaders and getAdapter read them back from there on every call. onCreateView
 * binds the adapter to the list and wires the add icon to a HeadersAddClickListener, which changes
 * the map, calls listener and refreshes the adapter. onAttach must have succeeded before any tap,
 * since that click handler reads listener directly.
 */
package com.norteza.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.norteza.R;
import com.norteza.activity.HeaderMap;
import com.norteza.adapter.HeaderAdapter;
import com.norteza.listener.HeadersChangedListener;
import com.thunder.prefs.PreferenceStore;

public class HeadersFragment extends Fragment {

  HeadersChangedListener listener;

  public static HeadersFragment newInstance(HeaderMap map, HeaderAdapter headerAdapter) {
    HeadersFragment f = new HeadersFragment();

    Bundle args = new Bundle();
    // Both objects go in through putSerializable, so the HeaderMap and HeaderAdapter types have to
    // be Serializable for this to compile.
    args.putSerializable("headersKey", map);
    args.putSerializable("adapterKey", headerAdapter);
    f.setArguments(args);

    return f;
  }

  public HeaderMap getHeaders() {
    return (HeaderMap) getArguments().getSerializable("headersKey");
  }

  public HeaderAdapter getAdapter() {
    return (HeaderAdapter) getArguments().getSerializable("adapterKey");
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.headers_fragment, null);

    ListView lvHeaders = (ListView) v.findViewById(R.id.headersLV);
    lvHeaders.setAdapter(getAdapter());

    Spinner headerSpin = (Spinner) v.findViewById(R.id.headerSP);
    final TextView value = (TextView) v.findViewById(R.id.headerValueET);
    ImageView iv = (ImageView) v.findViewById(R.id.addHeaderIV);
    iv.setOnClickListener(new HeadersAddClickListener(this, value, headerSpin));

    PreferenceStore store = new PreferenceStore(getActivity(), "DevTools", Context.MODE_PRIVATE);
    // This is the same one-time hint as on the body screen, under its own flag: it is shown while
    // the stored value is true or absent, then set to false.
    boolean hintHeaders = store.getBoolean("hintHeadersNotShown", true);
    if (hintHeaders) {
      Toast.makeText(getActivity(), getString(R.string.headers_hint_toast), Toast.LENGTH_LONG).show();
      store.putBoolean("hintHeadersNotShown", false);
    }

    return v;
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    try {
      // A host that is not a HeadersChangedListener fails here with a message naming the activity.
      listener = (HeadersChangedListener) activity;
    } catch (ClassCastException e) {
      throw new ClassCastException(activity.toString()
                                   + " must implement HeadersChangedListener");
    }
  }
}
