/*
 * Base for network tool screens with one input field, one button and a scrolling result view. A
 * button click clears the result, checks for a connection and for non-empty input, disables the
 * button, hides the keyboard and calls the subclass's performRequest; the subclass must re-enable
 * the button when its request ends. Input and result text are saved and restored when the activity
 * is recreated.
 */
package com.norteza.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.norteza.R;
import com.norteza.util.LongClickCopyListener;
import com.norteza.util.ToolbarHelper;
import com.thunder.util.AppUtils;
import com.thunder.network.NetworkRequests;

public abstract class NetworkAbstractRequestActivity extends GenericActivity implements View.OnClickListener {
    protected EditText inputField;
    protected TextView resultView;
    protected Button requestButton;
    /**
     * Kept so request callbacks in subclasses can post UI updates with runOnUiThread.
     */
    protected Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_network_abstract_request);
        inputField = (EditText) findViewById(R.id.inputET);
        resultView = (TextView) findViewById(R.id.resultTV);
        requestButton = (Button) findViewById(R.id.performRequestBT);

        activity = this;
        requestButton.setOnClickListener(this);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // getOutputView returns resultView, which is assigned above; moving this line earlier
        // would hand the listener null.
        resultView.setOnLongClickListener(new LongClickCopyListener(this, getOutputView()));
        resultView.setMovementMethod(new ScrollingMovementMethod());
        ToolbarHelper.setupToolbar(this);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // Each key is checked separately, so a bundle missing one of them leaves that view
        // unchanged.
        if (savedInstanceState.containsKey("input_key")) {
            inputField.setText(savedInstanceState.getString("input_key"));
        }
        if (savedInstanceState.containsKey("output_key")) {
            resultView.setText(savedInstanceState.getString("output_key"));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        savedInstanceState.putString("input_key", inputField.getText().toString());
        savedInstanceState.putString("output_key", resultView.getText().toString());
    }

    @Override
    public void onClick(View v) {
        // Cleared before the checks, so a rejected click also blanks the previous result.
        resultView.setText("");

        if (!NetworkRequests.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.noConnection), Toast.LENGTH_SHORT).show();
        } else if (inputField.getText().toString().isEmpty()) {
            Toast.makeText(this, getString(R.string.badInput), Toast.LENGTH_SHORT).show();
        } else if (v.getId() == R.id.performRequestBT) {
            // Disabled to block repeat requests while one is running.
            requestButton.setEnabled(false);
            AppUtils.hideKeyboard(this);
            performRequest();
        }
    }

    @Override
    public TextView getOutputView() {
        return resultView;
    }

    public abstract void performRequest();
}
