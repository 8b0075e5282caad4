/*
 * collectDeviceInfo reads the display metrics and the system memory figures, writes four rows and
 * returns what publish makes of them; showInfo puts the result in screenCard, casting the context
 * to InfoActivity.
 */
package com.norteza.task;

import android.app.ActivityManager;
import android.content.Context;
import android.text.Spanned;
import android.text.format.Formatter;
import android.util.DisplayMetrics;

import com.norteza.HtmlTextBuilder;
import com.norteza.R;
import com.norteza.activity.InfoActivity;

import java.util.concurrent.CyclicBarrier;

/**
 * Collects the screen size and density and the memory figures on a background thread, then binds
 * them to InfoActivity.screenCard on the UI thread.
 */
public class ScreenAndMemoryInfoTask extends DeviceInfoTask {

  public ScreenAndMemoryInfoTask(Context context, CyclicBarrier barrier) {
    super(context, barrier);
  }

  @Override
  protected Spanned collectDeviceInfo(Void... params) {
    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
    // getMemoryInfo fills the object passed in instead of returning one, so it is created first.
    ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
    ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memory);

    HtmlTextBuilder builder = new HtmlTextBuilder(context);
    // Width then height in pixels, for example "1080 x 1920"; the values follow the current
    // orientation.
    builder.appendRow(R.string.screen_size, metrics.widthPixels + " x " + metrics.heightPixels);
    builder.appendRow(R.string.screen_density, metrics.densityDpi + " dpi");
    // formatFileSize turns byte counts into a sized string with units.
    builder.appendRow(R.string.total_memory, Formatter.formatFileSize(context, memory.totalMem));
    builder.appendRow(R.string.available_memory, Formatter.formatFileSize(context, memory.availMem));

    return publish(builder);
  }

  @Override
  protected void showInfo(Spanned result) {
    showInfo(((InfoActivity) context).screenCard, R.drawable.ic_android_white_48dp, R.string.screen_memory_title, result);
  }
}
