/*
 * Looks up whois data for a typed address in two stages. WhoisClient.lookup is tried first. When
 * that request fails or returns no raw text, fallbackLookup asks NetworkRequests.whois instead.
 * The first stage renders the raw record as HTML, while the fallback shows plain text. Every view
 * change is posted with runOnUiThread, and the request button is turned back on after a shown
 * result, an error or completion.
 */
package com.norteza.activity;

import android.os.Bundle;
import android.text.Html;

import com.norteza.R;
import com.norteza.network.WhoisClient;
import com.norteza.network.WhoisData;
import com.norteza.util.AnalyticsEvent;
import com.norteza.util.EventLogger;
import com.norteza.util.ToolbarHelper;
import com.norteza.util.UrlKey;
import com.thunder.network.NetworkRequests;
import com.thunder.network.ResultCallback;

import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class WhoisActivity extends NetworkAbstractRequestActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        inputField.setHint(getString(R.string.insertAddressWithoutProtocol));
        requestButton.setText(getString(R.string.whoisButton));                
        ToolbarHelper.setupToolbar(this);
    }

    @Override
    public void performRequest() {
        Map<String, Object> details = new HashMap<>();
        // The address is logged as typed, before either lookup runs.
        details.put(UrlKey.URL_WHOIS.getKey(), inputField.getText().toString());
        EventLogger.logEvent(AnalyticsEvent.WHOIS_ACTIVITY, details);
        
        // On success the data goes to handleData. On failure the stack trace is printed and the
        // second source is tried.
        WhoisClient.lookup(inputField.getText().toString(), new Callback<WhoisData>() {

            @Override
            public void success(WhoisData whoisData, Response response) {
                handleData(whoisData, response);
            }

            @Override
            public void failure(RetrofitError error) {
                error.printStackTrace();
                fallbackLookup();
            }
            
            public void handleData(final WhoisData whoisData, Response response) {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        String data = whoisData.getRaw();
                        // A null raw field counts as no data, so the fallback runs instead of
                        // showing anything, and the button stays off until it finishes.
                        if (data != null) {
                            // Newlines become <br> because Html.fromHtml treats plain line breaks
                            // as whitespace. Any tags already in the text are rendered as HTML
                            // too.
                            resultView.setText(Html.fromHtml(data.replaceAll("\n", "<br>")));
                            requestButton.setEnabled(true);
                        }
                        else {
                            fallbackLookup();
                        }
                    }
                });
            }
        });
    }
    
    // Used when the whois service gives no data or fails
    final void fallbackLookup() {
        // The address is read from the input field again at this point, so the query uses whatever
        // the field holds when the fallback starts.
        NetworkRequests.whois(inputField.getText().toString(), new ResultCallback() {
            
            @Override
            public void onResult(final String text) {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // Each result replaces the shown text rather than appending to it, so only
                        // the latest text stays visible.
                        resultView.setText(text);            
                    }
                });                   
            }
            
            @Override
            public void onError(Exception e) {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // Unlike the first stage, errors here are not printed; the view shows the
                        // whois error message.
                        resultView.setText(getResources().getString(R.string.whoisError));    
                        requestButton.setEnabled(true);                
                    }
                });                  
            }
            
            @Override
            public void onComplete() {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // Completion keeps the last shown text and only turns the button back on.
                        requestButton.setEnabled(true);
                    }
                });                 
            }
        });        
    }
}
