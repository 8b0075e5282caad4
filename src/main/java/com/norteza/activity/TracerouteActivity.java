/*
 * Runs a traceroute to the address typed in the inherited input field and shows each line of
 * output as it arrives. performRequest logs the address and then calls NetworkRequests.traceroute
 * with a ResultCallback. Each of its three methods posts its view changes through
 * activity.runOnUiThread.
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
import java.util.Map;

public class TracerouteActivity extends NetworkAbstractRequestActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // The hint asks for an address without a protocol, because the raw field text is what gets
        // traced.
        inputField.setHint(getString(R.string.insertAddressWithoutProtocol));
        requestButton.setText(getString(R.string.tracerouteButton));  
        ToolbarHelper.setupToolbar(this);
    }

    @Override
    public void performRequest() {
        Map<String, Object> details = new HashMap<>();
        // The address is logged as typed, before the traceroute starts.
        details.put(UrlKey.URL_TRACEROUTE.getKey(), inputField.getText().toString());
        EventLogger.logEvent(AnalyticsEvent.TRACEROUTE_ACTIVITY, details);
    	
    	// The text is passed on unchanged; no trimming or validation happens here.
    	NetworkRequests.traceroute(inputField.getText().toString(), new ResultCallback() {
            
            @Override
            public void onResult(final String text) {
                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // Each result is appended, so the hops build up in order in the result
                        // view.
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
                        // An error replaces all hops shown so far with the traceroute error
                        // message and turns the button back on.
                        resultView.setText(getResources().getString(R.string.tracerouteError));
                        requestButton.setEnabled(true);
                    }
                });                
            }
            
            @Override
            public void onComplete() {
                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // Completion leaves the collected hops in place and only turns the button
                        // back on.
                        requestButton.setEnabled(true);
                    }
                });                  
            }
        });
    }
}
