/*
 * Home screen with two cards that open the device info screen and the network tools screen,
 * logging an analytics event before each one. onCreate starts crash reporting on a background
 * thread, shows the app version in portrait only, binds both cards and sets up the toolbar without
 * an up arrow. onResume binds a rating-related AppState to StateManager and syncs it each time the
 * screen comes back.
 */
package com.norteza.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import com.norteza.R;
import com.norteza.util.AnalyticsEvent;
import com.norteza.util.CardUtils;
import com.norteza.util.EventLogger;
import com.norteza.util.RatingCallbacks;
import com.norteza.util.ToolbarHelper;
import com.splunk.mint.Mint;
import com.thunder.util.AppUtils;
import com.thunder.state.AppState;
import com.thunder.state.StateManager;

public class MainActivity extends GenericActivity {
    private CardView deviceInfoCard;
    private CardView networkCard;
    private AppState appState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Started on its own thread so onCreate goes on to set the layout without waiting for the
        // session to start.
        new Thread(new Runnable() {
            public void run() {
                Mint.initAndStartSession(MainActivity.this, "YOUR_MINT_APP_KEY");
            }
        }).start();

        setContentView(R.layout.activity_main);
        TextView appVersionTV = (TextView) findViewById(R.id.appVersionTV);
        TextView appInfoTV = (TextView) findViewById(R.id.appInfoTV);
        // In portrait the version name is appended to the existing text, and if the package lookup
        // fails both texts are hidden. In landscape both are hidden.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (appVersionTV != null) {
                try {
                    appVersionTV.append(" " + AppUtils.getVersionName(this));
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    appVersionTV.setVisibility(View.GONE);
                    appInfoTV.setVisibility(View.GONE);
                }
            }
        } else {
            appVersionTV.setVisibility(View.GONE);
            appInfoTV.setVisibility(View.GONE);
        }

        // Both cards use the same background colour and differ only in icon, texts and the handler
        // their listener calls.
        deviceInfoCard = (CardView) findViewById(R.id.deviceInfoCardLL);
        CardUtils.bindCard(deviceInfoCard,
                R.color.network_bg,
                R.drawable.ic_android_white_48dp,
                getString(R.string.device_info_title),
                getString(R.string.device_info_text),
                new View.OnClickListener() {
                    public void onClick(View v) {
                        onDeviceInfoClick(v);
                    }
                }, true);

        networkCard = (CardView) findViewById(R.id.networkCardLL);
        CardUtils.bindCard(networkCard,
                R.color.network_bg,
                R.drawable.ic_public_white_48dp,
                getString(R.string.network_title),
                getString(R.string.network_desc),
                new View.OnClickListener() {
                    public void onClick(View v) {
                        onNetworkClick(v);
                    }
                }, true);

        // Created here and again in onResume if it is null, so StateManager.bind always receives a
        // non-null state.
        appState = new RatingCallbacks(this);
        ToolbarHelper.setupToolbar(this);
        // Turned off after setupToolbar so this top-level screen shows no up arrow, whatever the
        // helper set.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (appState == null) {
            appState = new RatingCallbacks(this);
        }
        // Runs on every resume, including the first one after onCreate.
        StateManager.bind(this, appState).sync();
    }

    /**
     * Both click handlers log their event with no parameters, then open the next screen with a
     * fade transition.
     */
    public void onDeviceInfoClick(View view) {
        EventLogger.logEvent(AnalyticsEvent.INFO_ACTIVITY, null);
        startActivity(new Intent(this, InfoActivity.class));
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    public void onNetworkClick(View view) {
        EventLogger.logEvent(AnalyticsEvent.NETWORK_ACTIVITY, null);
        startActivity(new Intent(this, NetworkActivity.class));
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

}
