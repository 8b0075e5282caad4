/*
 * collectDeviceInfo builds one row from the secure settings and returns what publish makes of it;
 * showInfo casts the context to InfoActivity, so the task must be built with that activity.
 */
package com.norteza.task;

import android.content.Context;
import android.provider.Settings;
import android.text.Spanned;

import com.norteza.HtmlTextBuilder;
import com.norteza.R;
import com.norteza.activity.InfoActivity;

import java.util.concurrent.CyclicBarrier;

/**
 * Reads the Android ID on a background thread, then binds it to InfoActivity.idsCard on the UI
 * thread.
 */
public class IdsInfoTask extends DeviceInfoTask {

  public IdsInfoTask(Context context, CyclicBarrier barrier) {
    super(context, barrier);
  }

  @Override
  protected Spanned collectDeviceInfo(Void... params) {
    HtmlTextBuilder builder = new HtmlTextBuilder(context);
    builder.appendRow(R.string.android_id,
                      Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));

    return publish(builder);
  }

  @Override
  protected void showInfo(Spanned result) {
    // Hands idsCard, this task's icon and title, and the result to the base class's four-argument
    // showInfo.
    showInfo(((InfoActivity) context).idsCard, R.drawable.ic_android_white_48dp, R.string.ids_title, result);
  }
}
