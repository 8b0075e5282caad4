/*
 * Sends a GET or POST HTTP request built from a typed URL, a method spinner, a body string and a
 * header map, then prints the response headers followed by the body. The activity implements the
 * body and header change listeners and keeps the latest values in fields. Those fields are saved
 * and restored together with the URL, the output and the selected method. performRequest splits
 * the URL into a Retrofit endpoint and a relative path, adds the headers through an interceptor
 * and reads the response as plain text with its own converter. Afterwards it clears the headers or
 * the body when preferences ask for that.
 */
package com.norteza.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.norteza.R;
import com.norteza.adapter.HeaderAdapter;
import com.norteza.fragment.BodyFragment;
import com.norteza.fragment.HeadersFragment;
import com.norteza.listener.BodyChangedListener;
import com.norteza.listener.HeadersChangedListener;
import com.norteza.network.RestService;
import com.norteza.util.AnalyticsEvent;
import com.norteza.util.EventLogger;
import com.norteza.util.LongClickCopyListener;
import com.norteza.util.ToolbarHelper;
import com.norteza.util.UrlKey;
import com.thunder.util.AppUtils;
import com.thunder.network.NetworkRequests;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Header;
import retrofit.client.Response;
import retrofit.converter.ConversionException;
import retrofit.converter.Converter;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;
import retrofit.mime.TypedString;

public class RestActivity extends GenericActivity implements BodyChangedListener, HeadersChangedListener {    

    private EditText urlInput;
    private Spinner methodSpinner;
    TextView outputView;
    Button bodyButton;
    Button headersButton;
    Button sendButton;
    ProgressBar progressBar;
    /**
     * The text sent as the POST body. It starts empty and can be reset after each send by a
     * preference.
     */
    private String body;
    /**
     * These headers are added to each request by the interceptor. The same map is passed to the
     * header adapter and to the headers fragment.
     */
    HeaderMap headers;
    /**
     * The adapter is created on first need and then reused, so it stays bound to the map it was
     * built with.
     */
    private HeaderAdapter headersAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rest);
        urlInput = (EditText) findViewById(R.id.restUrlET);
        methodSpinner = (Spinner) findViewById(R.id.requestTypeSP);
        bodyButton = (Button) findViewById(R.id.bodyBT);
        outputView = (TextView) findViewById(R.id.outputTV);
        headers = new HeaderMap();
        headersButton = (Button) findViewById(R.id.headersBT);
        // The label is a format string filled with the header count, which is 0 at this point.
        headersButton.setText(String.format(getString(R.string.headerButton), headers.size()));
        progressBar = (ProgressBar) findViewById(R.id.wheelPB);
        sendButton = (Button) findViewById(R.id.restBT);
        methodSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Only the spinner item at position 1 shows the body button; every other position
                // hides it.
                if (pos == 1) {
                    bodyButton.setVisibility(View.VISIBLE);
                }
                else {
                    bodyButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });
        methodSpinner.setSelection(0);
        
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, 
                                       getResources().getStringArray(R.array.requestTypes));
        methodSpinner.setAdapter(adapter);
        // The body starts empty, so a POST sent without editing it carries an empty string.
        body = "";    
        outputView.setOnLongClickListener(new LongClickCopyListener(this, outputView));
        ToolbarHelper.setupToolbar(this);
    }
    
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // Restoring runs after onCreate, so each key found here overwrites the default set there,
        // and a missing key leaves that default in place.
        if (savedInstanceState.containsKey("url")) {
            urlInput.setText(savedInstanceState.getString("url"));
        }
        if (savedInstanceState.containsKey("output")) {
            outputView.setText(savedInstanceState.getString("output"));
        }
        if (savedInstanceState.containsKey("method")) {
            methodSpinner.setSelection(savedInstanceState.getInt("method"));
        }
        if (savedInstanceState.containsKey("body")) {
            body = savedInstanceState.getString("body");
        }
        if (savedInstanceState.containsKey("headers_fragment")) {
            // The saved map replaces the field, so the button label is recounted from it. A parcel
            // gives it back as a plain HashMap, so its entries are copied into a new HeaderMap.
            headers = new HeaderMap();
            headers.putAll((Map<String, String>) savedInstanceState.getSerializable("headers_fragment"));
            headersButton.setText(String.format(getString(R.string.headerButton), headers.size()));
        }
    }
    
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // The keys written here must match the ones onRestoreInstanceState reads back.
        savedInstanceState.putString("url", urlInput.getText().toString());
        savedInstanceState.putString("output", outputView.getText().toString());
        savedInstanceState.putInt("method", methodSpinner.getSelectedItemPosition());
        savedInstanceState.putString("body", body);
        // HeaderMap is a HashMap and therefore Serializable, which lets the whole map go into the
        // bundle.
        savedInstanceState.putSerializable("headers_fragment", headers);
    }
    
    public void showBodyFragment(View v) {
        // The two root views are fields declared outside this class. They are looked up on first
        // use and kept for later calls.
        if (fragmentRootView == null) {
            fragmentRootView = findViewById(R.id.fragmentRootRL);
        }
        if (parentRootView == null) {
            parentRootView = findViewById(R.id.parentRootLL);            
        }
        
        // The main layout is hidden while the fragment container is shown. Adding the fragment to
        // the back stack lets Back remove it again.
        fragmentRootView.setVisibility(View.VISIBLE);
        parentRootView.setVisibility(View.GONE);
        
        // The fragment receives the current body text as its starting value.
        getFragmentManager().beginTransaction()
            .add(R.id.fragmentRootRL, BodyFragment.newInstance(body))
            .addToBackStack(null)
            .commit();
    }
    
    public void showHeadersFragment(View v) {
        if (fragmentRootView == null) {
            fragmentRootView = findViewById(R.id.fragmentRootRL);
        }
        if (parentRootView == null) {
            parentRootView = findViewById(R.id.parentRootLL);            
        }
        
        fragmentRootView.setVisibility(View.VISIBLE);
        parentRootView.setVisibility(View.GONE);
        
        if (headersAdapter == null) {
            // The adapter is built over the current headers map the first time the screen opens
            // and is reused on later openings.
            headersAdapter = new HeaderAdapter(this, headers);
        }
        getFragmentManager().beginTransaction()
            .add(R.id.fragmentRootRL, HeadersFragment.newInstance(headers, headersAdapter))
            .addToBackStack(null)
            .commit();
    }
    
    public void performRequest(View v) {
        // With no network only a toast is shown, and an empty URL gets the bad-input toast further
        // down. Neither case sends anything.
        if (!NetworkRequests.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.noConnection), Toast.LENGTH_SHORT).show();
        }
        else if (!urlInput.getText().toString().isEmpty()) {
            // The progress bar stays visible and sending stays disabled until the success or
            // failure callback reverses both.
            progressBar.setVisibility(View.VISIBLE);
            sendButton.setEnabled(false);
            AppUtils.hideKeyboard(this);
            
            String url = urlInput.getText().toString();
            outputView.setText("");

            Map<String, Object> details = new HashMap<>();
            details.put(UrlKey.URL_REST.getKey(), url);
            EventLogger.logEvent(AnalyticsEvent.REST_ACTIVITY, details);
            
            // Split the URL at the third slash into endpoint and path
            int i = -1;
            int slashCount = 0;
            while (i < url.length() - 1) {
                i++;
                if (url.charAt(i) == '/') {
                    slashCount++;
                }
                if (slashCount == 3) {
                    break;
                }
            }
            if (slashCount != 3) {
                i++;
            }
            String baseUrl = url.substring(0, i);
            if (slashCount != 3) {
                i--;
            }
            
            RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(baseUrl)
                .setRequestInterceptor(new RequestInterceptor(){

                    @Override
                    public void intercept(RequestFacade facade) {
                        // The interceptor reads the headers field itself, so it sends whatever map
                        // that field holds when Retrofit invokes it.
                        for (String key: headers.keySet()) {
                            facade.addHeader(key, headers.get(key));
                        }
                    }})
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .setConverter(new Converter(){

                    @Override
                    public Object fromBody(TypedInput typedInput, Type type) throws ConversionException {
                        // An IOException is handed on, so the request ends in failure.
                        try {
                            return readStream(typedInput.in());
                        } catch (IOException e) {
                            e.printStackTrace();
                            throw new ConversionException(e);
                        } 
                    }

                    @Override
                    public TypedOutput toBody(Object o) {
                        return null;
                    }
                    
                    public String readStream(InputStream in) throws IOException {
                        // The stream is decoded with the platform default charset. readLine drops
                        // each line terminator and the loop appends the system separator instead,
                        // so \r\n endings come out as that separator, and non-empty text always
                        // ends with one.
                        BufferedReader reader = new BufferedReader(new InputStreamReader(in));
     
                        StringBuilder builder = new StringBuilder();
                        String line;
                        final String newLineString = System.getProperty("line.separator");
     
                        while ((line = reader.readLine()) != null) {            
                            builder.append(line);
                            builder.append(newLineString);
                        }
     
                        return builder.toString();
                    }
                })
                 .build();
            
            RestService restService = restAdapter.create(RestService.class);
            // The path starts after the third slash and is empty when the URL has no third slash.
            String extendedUrl = url.substring(i + 1, url.length());
            Callback<String> callback = new Callback<String>() {

                @Override
                public void success(String body, Response response) {
                    showResponse(body, response);
                }
                                
                public void showResponse(String body, Response response) {
                    progressBar.setVisibility(View.GONE);
                    // Each header line ends in a newline and one more is added here, so a blank
                    // line separates the headers from the body.
                    outputView.setText(formatHeaders(response) + "\n" + body);
                    sendButton.setEnabled(true);
                }

                @Override
                public void failure(RetrofitError error) {
                    progressBar.setVisibility(View.GONE);
                    // On failure the error message is shown in a toast and logged. The output view
                    // stays empty because it was cleared before sending.
                    Toast.makeText(RestActivity.this, getString(R.string.error) + ": " + error.getMessage(), Toast.LENGTH_SHORT).show();   
                    Log.e("RestActivity", error.getMessage());
                    sendButton.setEnabled(true);
                }
            };
            // Only the exact labels GET and POST send a request. The labels come from the
            // requestTypes array.
            if (methodSpinner.getSelectedItem().toString().equals("GET")) {
                restService.performGet(extendedUrl, callback);
            }
            else if (methodSpinner.getSelectedItem().toString().equals("POST")) {
                restService.performPost(extendedUrl, new TypedString(body), callback);
            }
            // These resets run right after the call is made, not when the response arrives.
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
            if (settings.getBoolean(getString(R.string.pref_rest_header), getResources().getBoolean(R.bool.pref_rest_header_default))) {
                headers.clear();
                // The adapter is built here if the headers screen was never opened, so
                // notifyDataSetChanged has an object to call.
                if (headersAdapter == null) {
                    headersAdapter = new HeaderAdapter(this, headers);
                }
                headersAdapter.notifyDataSetChanged();
                // Passing the same cleared map updates the button label to a count of 0.
                onHeadersChanged(headers);
            }
            if (settings.getBoolean(getString(R.string.pref_rest_body), getResources().getBoolean(R.bool.pref_rest_body_default))) {
                body = "";
            }
        }
        else {
            Toast.makeText(this, getString(R.string.badInput), Toast.LENGTH_SHORT).show();
        }
    }
    
    private String formatHeaders(Response response) {
        StringBuilder outputHeaders = new StringBuilder();
        for (Header header: response.getHeaders()) {
            
            // Each header becomes its name, a space, its value and a newline, for example
            // Content-Type text/html.
            outputHeaders.append(header.getName() + " " + header.getValue() + "\n");
        }
        return outputHeaders.toString();
    }
    
    @Override
    public void onHeadersChanged(final HeaderMap headers) {
        // The passed map replaces the field, so later requests and saves use this map.
        this.headers = headers;
        // The label is set through runOnUiThread, so this method can be called from any thread.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                headersButton.setText(String.format(getString(R.string.headerButton), headers.size()));
            }
        });
    }

    @Override
    public void refreshOnBackStack() {
        // Headers deleted in the list are counted again when the headers screen is left.
        onHeadersChanged(headers);
    }

    @Override
    public void onBodyChanged(String body) {
        // The value is only stored here. It is read when the next POST is built and when state is
        // saved.
        this.body = body;
    }
    
    @Override
    public TextView getOutputView() {
        return outputView;
    }
}
