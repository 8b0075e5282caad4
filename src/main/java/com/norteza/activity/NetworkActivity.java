/*
 * Menu of network tools: five cards for ping, REST client, DNS lookup, whois and traceroute, each
 * opening its own activity. Every card is bound through CardUtils.bindCard with the same colour
 * and icon, a title and description from string resources, and a listener that forwards to one
 * handler method. Each handler logs an analytics event without parameters, starts the tool's
 * activity and replaces the default transition with a fade.
 */
package com.norteza.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Toast;

import com.norteza.R;
import com.norteza.util.AnalyticsEvent;
import com.norteza.util.CardUtils;
import com.norteza.util.EventLogger;
import com.norteza.util.ToolbarHelper;

public class NetworkActivity extends GenericActivity {
    private static String TAG = "NetworkActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_network);

        // The anonymous listener only forwards to onPingClick, so any change to what a tap does
        // belongs in that method; the same pattern holds for every card below.
        CardUtils.bindCard((CardView) findViewById(R.id.pingLL),
                R.color.network_bg,
                R.drawable.ic_public_white_48dp,
                getString(R.string.ping_title),
                getString(R.string.ping_desc),
                new View.OnClickListener() {
                    public void onClick(View v) {
                        onPingClick(v);
                    }
                }, true);

        CardUtils.bindCard((CardView) findViewById(R.id.restClientLL),
                R.color.network_bg,
                R.drawable.ic_public_white_48dp,
                getString(R.string.rest_title),
                getString(R.string.rest_desc),
                new View.OnClickListener() {
                    public void onClick(View v) {
                        onRestClientClick(v);
                    }
                }, true);

        // Its handler opens NsLookupActivity, which sends the entered address to
        // NetworkRequests.nsLookup.
        CardUtils.bindCard((CardView) findViewById(R.id.nsLookupLL),
                R.color.network_bg,
                R.drawable.ic_public_white_48dp,
                getString(R.string.nslookup_title),
                getString(R.string.nslookup_desc),
                new View.OnClickListener() {
                    public void onClick(View v) {
                        onNsLookupClick(v);
                    }
                }, true);
        CardUtils.bindCard((CardView) findViewById(R.id.whoisLL),
                R.color.network_bg,
                R.drawable.ic_public_white_48dp,
                getString(R.string.whois_title),
                getString(R.string.whois_desc),
                new View.OnClickListener() {
                    public void onClick(View v) {
                        onWhoisClick(v);
                    }
                }, true);
        // Traceroute opens through onTracerouteClick, the only handler that shows a toast before
        // starting its activity.
        CardUtils.bindCard((CardView) findViewById(R.id.tracerouteLL),
                R.color.network_bg,
                R.drawable.ic_public_white_48dp,
                getString(R.string.traceroute_title),
                getString(R.string.traceroute_desc),
                new View.OnClickListener() {
                    public void onClick(View v) {
                        onTracerouteClick(v);
                    }
                }, true);

        ToolbarHelper.setupToolbar(this);
    }

    /**
     * The handlers are public and take a View, which matches the signature of a click handler;
     * here they are only called from the card listeners.
     */
    public void onPingClick(View view) {
        EventLogger.logEvent(AnalyticsEvent.PING_ACTIVITY, null);
        startActivity(new Intent(this, PingActivity.class));
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    public void onRestClientClick(View view) {
        EventLogger.logEvent(AnalyticsEvent.REST_ACTIVITY, null);
        startActivity(new Intent(this, RestActivity.class));
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    public void onWhoisClick(View view) {
        EventLogger.logEvent(AnalyticsEvent.WHOIS_ACTIVITY, null);
        startActivity(new Intent(this, WhoisActivity.class));
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    public void onNsLookupClick(View view) {
        EventLogger.logEvent(AnalyticsEvent.NSLOOKUP_ACTIVITY, null);
        startActivity(new Intent(this, NsLookupActivity.class));
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    public void onTracerouteClick(View view) {
        // The warning is shown as a long toast and the activity starts at once, without asking the
        // user to confirm.
        Toast.makeText(this, getString(R.string.traceroute_warning), Toast.LENGTH_LONG).show();
        EventLogger.logEvent(AnalyticsEvent.TRACEROUTE_ACTIVITY, null);
        startActivity(new Intent(this, TracerouteActivity.class));
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

}
