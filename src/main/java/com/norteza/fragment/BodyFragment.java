/*
 * Shows an editable request body kept in the fragment's arguments, along with a one-time hint
 * toast. Create it through newInstance so that getBody finds the text under its key. onAttach runs
 * before onCreateView and requires the host activity to be a BodyChangedListener, which it keeps
 * in listener. Edits in bodyView go to a BodyTextWatcher that is handed this fragment.
 */
package com.norteza.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.norteza.R;
import com.norteza.listener.BodyChangedListener;
import com.thunder.prefs.PreferenceStore;

public class BodyFragment extends Fragment {

  BodyChangedListener listener;

  TextView bodyView;

  public static BodyFragment newInstance(String body) {
    BodyFragment f = new BodyFragment();

    Bundle args = new Bundle();
    args.putSerializable("BodyKey", body);
    f.setArguments(args);

    return f;
  }

  public String getBody() {
    return getArguments().getString("BodyKey");
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.body_fragment, null);

    bodyView = (TextView) v.findViewById(R.id.bodyValueET);
    bodyView.setText(getBody());

    PreferenceStore store = new PreferenceStore(getActivity(), "DevTools", Context.MODE_PRIVATE);
    // The flag is read as true when absent, so the hint appears on the first view and is then
    // stored as false, and later views skip it.
    boolean hintBody = store.getBoolean("hintBodyNotShown", true);
    if (hintBody) {
      Toast.makeText(getActivity(), getString(R.string.body_hint_toast), Toast.LENGTH_LONG).show();
      store.putBoolean("hintBodyNotShown", false);
    }

    bodyView.addTextChangedListener(new BodyTextWatcher(this));

    return v;
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    try {
      listener = (BodyChangedListener) activity;
    } catch (ClassCastException e) {
      throw new ClassCastException(activity.toString()
                                   + " must implement BodyChangedListener");
    }
  }
}
