/*
 * DNS lookup screen built on NetworkAbstractRequestActivity. It sets the hint and button text, and
 * performRequest logs the entered address as an analytics parameter before passing it to
 * NetworkRequests.nsLookup. Each callback posts its view update through activity.runOnUiThread, so
 * the views are touched only on the UI thread.
 */
package com.norteza.activity;

import android.os.Bundle;

import com.norteza.R;
import com.norteza.util.AnalyticsEvent;
import com.norteza.util.EventLogger;
import com.norteza.util.ToolbarHelper;
import com.norteza.util.UrlKey;
import com.thunder.network.NetworkRequests;
import com.thunder.network.ResultCallback;

import java.util.HashMap;

public class NsLookupActivity extends NetworkAbstractRequestActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inputField.setHint(getString(R.string.insertAddressWithoutProtocol));
        requestButton.setText(getString(R.string.ns_lookup_title));
        ToolbarHelper.setupToolbar(this);
    }

    @Override
    public void performRequest() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put(UrlKey.URL_NSLOOKUP.getKey(), inputField.getText().toString());
        EventLogger.logEvent(AnalyticsEvent.NSLOOKUP_ACTIVITY, params);
        NetworkRequests.nsLookup(inputField.getText().toString(), new ResultCallback() {
            @Override
            public void onResult(final String result) {
                // Results are appended, so several onResult calls build up the output; the base
                // click handler cleared the view beforehand.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        resultView.append(result);
                    }
                });
            }

            // On failure the output is replaced by a fixed message, and the button is re-enabled
            // here as well as in onComplete.
            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        resultView.setText(NsLookupActivity.this.getResources().getString(R.string.nslookup_error));
                        requestButton.setEnabled(true);
                    }
                });
            }

            // Re-enables the button that the base onClick disabled.
            @Override
            public void onComplete() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        requestButton.setEnabled(true);
                    }
                });

            }
        });
    }
}
