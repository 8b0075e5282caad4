/*
 * Gathers device build details off the UI thread and shows them on the device card of an
 * InfoActivity. doInBackground fills an HtmlTextBuilder with ten labelled rows, and publish parses
 * them and appends the result to the static InfoActivity.infoText. onPostExecute then runs on the
 * UI thread and passes the result to showInfo. The context must be that InfoActivity, because
 * showInfo casts it to reach deviceCard. The barrier is only stored here; the runnable started at
 * the end receives this task.
 */
package com.norteza.task;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.text.Spanned;

import com.norteza.HtmlTextBuilder;
import com.norteza.R;
import com.norteza.activity.InfoActivity;
import com.norteza.util.CardUtils;
import com.norteza.util.LongClickCopyListener;
import com.thunder.device.DeviceUtils;

import java.util.concurrent.CyclicBarrier;

public class DeviceInfoTask extends AsyncTask<Void, Void, Spanned> {

  CyclicBarrier barrier;

  Context context;

  public DeviceInfoTask(Context context, CyclicBarrier barrier) {
    this.context = context;
    this.barrier = barrier;
  }

  @Override
  protected Spanned doInBackground(Void... params) {
    return collectDeviceInfo(params);
  }

  @Override
  protected void onPostExecute(Spanned result) {
    showInfo(result);
  }

  protected Spanned collectDeviceInfo(Void... params) {
    HtmlTextBuilder builder = new HtmlTextBuilder(context);

    // Rows appear in this order; the SDK level is an int, so it is turned into text first.
    builder.appendRow(R.string.api_version, String.valueOf(DeviceUtils.getSdkVersion(context)));
    builder.appendRow(R.string.board_name, DeviceUtils.getBoardName());
    builder.appendRow(R.string.build_fingerprint, DeviceUtils.getFingerprint());
    builder.appendRow(R.string.bootloader_version_number, DeviceUtils.getBootloaderVersion());
    builder.appendRow(R.string.brand, DeviceUtils.getBrand());
    builder.appendRow(R.string.cpu_abi, DeviceUtils.getCpuAbi(context));
    builder.appendRow(R.string.industrial_device_name, DeviceUtils.getDeviceName());
    builder.appendRow(R.string.build_id_string, DeviceUtils.getBuildId());
    builder.appendRow(R.string.name_hardware, DeviceUtils.getHardware());
    builder.appendRow(R.string.hardware_serial_number, DeviceUtils.getSerialNumber());

    return publish(builder);
  }

  /**
   * Shared by all info tasks: the HTML is parsed once. The same result is appended to
   * InfoActivity.infoText, one card a line, and returned for display.
   */
  protected Spanned publish(HtmlTextBuilder builder) {
    Spanned deviceInfo = Html.fromHtml(builder.toString());
    // infoText is static, so each task that publishes adds its block plus a newline to the same
    // text, in the order their publish calls run.
    InfoActivity.infoText += deviceInfo + "\n";
    return deviceInfo;
  }

  protected void showInfo(Spanned result) {
    showInfo(((InfoActivity) context).deviceCard, R.drawable.ic_android_white_48dp, R.string.device_title, result);
  }

  /**
   * Binds the result to the card, then reaches the barrier; the other info tasks show theirs here
   * too.
   */
  protected void showInfo(CardView card, int iconImage, int titleId, Spanned result) {
    // The long-click copy uses the plain text of the parsed result, so the HTML markup is not
    // copied.
    card.setOnLongClickListener(new LongClickCopyListener(context, result.toString()));
    CardUtils.bindCard(card, R.color.network_bg, iconImage, context.getString(titleId), result, null, false);

    new Thread(new DeviceInfoRunnable(this)).start();
  }
}
