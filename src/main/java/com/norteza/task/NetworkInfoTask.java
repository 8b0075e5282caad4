/*
 * collectDeviceInfo gathers two rows, connection type and IP addresses, and returns what publish
 * makes of them; showInfo then places the result in networkCard, casting the context to
 * InfoActivity.
 */
package com.norteza.task;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Spanned;
import android.text.TextUtils;

import com.norteza.HtmlTextBuilder;
import com.norteza.R;
import com.norteza.activity.InfoActivity;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CyclicBarrier;

/**
 * Collects the active connection's type and the device's IP addresses on a background thread, then
 * binds them to InfoActivity.networkCard on the UI thread.
 */
public class NetworkInfoTask extends DeviceInfoTask {

  public NetworkInfoTask(Context context, CyclicBarrier barrier) {
    super(context, barrier);
  }

  @Override
  protected Spanned collectDeviceInfo(Void... params) {
    // getActiveNetworkInfo is null with no active network; the row then shows the noConnection
    // string instead of a type name.
    NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
        .getActiveNetworkInfo();

    HtmlTextBuilder builder = new HtmlTextBuilder(context);
    builder.appendRow(R.string.connection_type,
                      network != null ? network.getTypeName() : context.getString(R.string.noConnection));
    builder.appendRow(R.string.ip_addresses, getIpAddresses());

    return publish(builder);
  }

  /**
   * The addresses of every interface but loopback, separated by commas.
   */
  private String getIpAddresses() {
    List<String> addresses = new ArrayList<>();
    try {
      // Every non-loopback interface contributes all its addresses, IPv4 and IPv6 alike, in
      // enumeration order; Collections.list turns each Enumeration into a list for the loops.
      for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
        if (!networkInterface.isLoopback()) {
          for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
            addresses.add(address.getHostAddress());
          }
        }
      }
    } catch (SocketException e) {
      // On failure the addresses gathered so far are still joined, so the row may be partial or
      // empty.
      e.printStackTrace();
    }
    // Addresses A and B give "A, B"; an empty list gives an empty string.
    return TextUtils.join(", ", addresses);
  }

  @Override
  protected void showInfo(Spanned result) {
    showInfo(((InfoActivity) context).networkCard, R.drawable.ic_public_white_48dp, R.string.network_info_title, result);
  }
}
