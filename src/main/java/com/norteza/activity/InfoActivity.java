/*
 * Shows device, screen and memory, id and network information on four cards, and reloads them on a
 * pull-to-refresh gesture. loadInfo clears the shared static infoText and starts four tasks, each
 * given this activity and one CyclicBarrier of four parties; the barrier action stops the refresh
 * spinner. getOutputView wraps infoText in a new TextView so the base class can share it.
 */
package com.norteza.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.widget.TextView;
import android.widget.Toast;

import com.norteza.R;
import com.norteza.task.DeviceInfoTask;
import com.norteza.task.IdsInfoTask;
import com.norteza.task.NetworkInfoTask;
import com.norteza.task.ScreenAndMemoryInfoTask;
import com.norteza.util.ToolbarHelper;
import com.thunder.prefs.PreferenceStore;

import java.util.concurrent.CyclicBarrier;

/**
 * infoText is static, shared by all instances; the cards are each instance's own.
 */
public class InfoActivity extends GenericActivity {
    /**
     * Static, so its text outlives a single activity instance; loadInfo resets it to empty before
     * each load.
     */
    public static String infoText = "";
    public CardView screenCard;
    public CardView deviceCard;
    public CardView idsCard;
    public CardView networkCard;
    SwipeRefreshLayout swipeContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);

        swipeContainer = (SwipeRefreshLayout) findViewById(R.id.swipeContainerSRL);
        // A pull gesture starts a full reload through the same path as the first load in onCreate.
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadInfo();
            }
        });

        swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        screenCard = (CardView) findViewById(R.id.screenAndMemoryInfoLL);
        deviceCard = (CardView) findViewById(R.id.deviceInfoLL);
        idsCard = (CardView) findViewById(R.id.idsInfoLL);
        networkCard = (CardView) findViewById(R.id.networkInfoLL);

        ToolbarHelper.setupToolbar(this);
        loadInfo();

        PreferenceStore preferenceStore = new PreferenceStore(this, "DevTools", Context.MODE_PRIVATE);
        // The flag defaults to true, so the hint toast shows on first creation; once false is
        // stored, later creations skip it.
        if (preferenceStore.getBoolean("hintActivityInfoNotShown", true)) {
            Toast.makeText(this, getString(R.string.hint_activity_info), Toast.LENGTH_LONG).show();
            preferenceStore.putBoolean("hintActivityInfoNotShown", false);
        }
    }

    final void loadInfo() {
        infoText = "";
        // Four parties, one per task started below; the action runs only after the fourth await on
        // this barrier, on the thread that made that await, which is why the spinner change is
        // posted to the UI thread. Each reload builds a new barrier.
        CyclicBarrier barrier = new CyclicBarrier(4, new Runnable() {
            @Override
            public void run() {
                // Called once all four tasks have reached the barrier
                runOnUiThread(new Runnable() {
                    public void run() {
                        swipeContainer.setRefreshing(false);
                    }
                });
            }
        });

        new NetworkInfoTask(this, barrier).execute();
        new DeviceInfoTask(this, barrier).execute();
        new ScreenAndMemoryInfoTask(this, barrier).execute();
        new IdsInfoTask(this, barrier).execute();
    }

    @Override
    public TextView getOutputView() {
        // Never null, so the share item stays visible on this screen.
        TextView view = new TextView(this);
        view.setText(infoText);
        return view;
    }

}
