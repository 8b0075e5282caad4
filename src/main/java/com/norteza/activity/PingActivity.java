/*
 * Runs a ping using the input field, button and result view inherited from
 * NetworkAbstractRequestActivity. onCreate relabels them, and performRequest logs the address,
 * reads the ping count from preferences and hands both to NetworkRequests.ping. Its ResultCallback
 * posts every view change through activity.runOnUiThread, because views may only be changed on the
 * UI thread.
 */
package com.norteza.activity;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;

import com.norteza.R;
import com.norteza.util.AnalyticsEvent;
import com.norteza.util.EventLogger;
import com.norteza.util.ToolbarHelper;
import com.norteza.util.UrlKey;
import com.thunder.network.NetworkRequests;
import com.thunder.network.ResultCallback;

import java.util.HashMap;
import java.util.Map;

public class PingActivity extends NetworkAbstractRequestActivity {
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        inputField.setHint(getString(R.string.insertAddressWithoutProtocol));
        requestButton.setText(getString(R.string.pingButton));    
        // While the text is shorter than the view it sits against the bottom edge, so newly
        // appended lines build up from there.
        resultView.setGravity(Gravity.BOTTOM);
        ToolbarHelper.setupToolbar(this);
    }

    @Override
    public void performRequest() {
        Map<String, Object> details = new HashMap<>();
        // The address is logged exactly as typed, before the ping runs and without any check.
        details.put(UrlKey.URL_PING.getKey(), inputField.getText().toString());
        EventLogger.logEvent(AnalyticsEvent.PING_ACTIVITY, details);
    	
        // The count is stored as a string preference, with a string resource as its default. A
        // stored value that is not a whole number makes parseInt throw NumberFormatException
        // before any ping starts.
        int pingTimes = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(this).getString(getString(R.string.pref_ping), 
                                         getString(R.string.pref_ping_default)));
        NetworkRequests.ping(inputField.getText().toString(), pingTimes, new ResultCallback() {

            @Override
            public void onResult(final String text) {
                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // Results are appended, so each reply adds to what is already shown rather
                        // than replacing it.
                        resultView.append(text);            
                    }
                });
            }

            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // An error replaces all output shown so far with the ping error message
                        // and turns the button back on.
                        resultView.setText(getResources().getString(R.string.pingError));
                        requestButton.setEnabled(true);
                    }
                });                   
            }

            @Override
            public void onComplete() {
                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // On completion the collected output stays as it is, and only the button
                        // is turned back on.
                        requestButton.setEnabled(true);
                    }
                });   
            }
        });
    }
}
