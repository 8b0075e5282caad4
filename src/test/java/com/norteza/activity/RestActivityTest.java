/*
 * Runs RestActivity against an in-process HttpServer on loopback that records each request into
 * received and answers 200 with an X-Served-By header and a body echoing the URI. The tests cover
 * GET output and recreation, POST with body and headers across a parcelled state restore and the
 * clear-after-send settings, and the empty or unreachable URL.
 */
package com.norteza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.norteza.Await;
import com.norteza.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class RestActivityTest {

  private HttpServer server;

  /** The last request: method, path with query, Authorization and Cookie headers, body. */
  private volatile String received;

  private ActivityController<RestActivity> controller;

  private RestActivity activity;

  @Before
  public void startServerAndScreen() throws IOException {
    // Port 0 takes a free port, later read by url(); a backlog of 0 means the system default.
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    server.createContext("/", exchange -> {
      // Runs on a server thread, hence received is volatile; a missing header prints as null, so a
      // GET with neither header and no body reads "GET /echo?x=1 null null ".
      received = exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
          + exchange.getRequestHeaders().getFirst("Authorization") + " " + exchange.getRequestHeaders().getFirst("Cookie")
          + " " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
      byte[] body = ("served " + exchange.getRequestURI()).getBytes(StandardCharsets.UTF_8);
      exchange.getResponseHeaders().set("X-Served-By", "test");
      exchange.sendResponseHeaders(200, body.length);
      try (OutputStream out = exchange.getResponseBody()) {
        out.write(body);
      }
    });
    server.start();
    controller = Robolectric.buildActivity(RestActivity.class).setup();
    activity = controller.get();
  }

  @After
  public void stopServer() {
    server.stop(0);
  }

  @Test
  public void getShowsResponseHeadersBlankLineAndBodyAndKeepsThemOnRecreation() {
    String output = send("/echo?x=1");
    assertEquals("GET /echo?x=1 null null ", received);
    // Lowercased because the header name's case may change on the way; the line is name, space,
    // value.
    assertTrue(output, output.toLowerCase().contains("x-served-by test\n"));
    assertTrue(output, output.endsWith("\n\nserved /echo?x=1" + System.getProperty("line.separator")));

    // recreate saves and restores state, so output and URL must survive.
    controller.recreate();
    activity = controller.get();
    assertEquals(output, NetworkToolsTest.text(activity, R.id.outputTV));
    assertEquals(url("/echo?x=1"), NetworkToolsTest.text(activity, R.id.restUrlET));
  }

  @Test
  public void postSendsBodyAndHeadersAndSettingsClearThemAfterSending() {
    ((Spinner) activity.findViewById(R.id.requestTypeSP)).setSelection(1);
    // Position 1 of the request type spinner is POST, as the received line below shows; idling
    // delivers the selection.
    shadowOf(Looper.getMainLooper()).idle();
    activity.findViewById(R.id.bodyBT).performClick();
    showFragment();
    ((TextView) activity.findViewById(R.id.bodyValueET)).setText("name=value");
    activity.onBackPressed();

    activity.findViewById(R.id.headersBT).performClick();
    showFragment();
    // The first header arrives as Authorization; the second becomes the row labelled Cookie,
    // deleted below.
    addHeader(2, "Bearer token");
    addHeader(5, "a=b");
    assertEquals("Headers (2)", NetworkToolsTest.text(activity, R.id.headersBT));
    ListView list = (ListView) activity.findViewById(R.id.headersLV);
    for (int i = 0; i < list.getCount(); i++) {
      // Rows are built straight from the adapter to reach the Cookie row's delete icon.
      View row = list.getAdapter().getView(i, null, list);
      if (((TextView) row.findViewById(R.id.headerTypeTV)).getText().toString().equals("Cookie")) {
        row.findViewById(R.id.deleteHeaderIV).performClick();
        break;
      }
    }
    activity.onBackPressed();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("Headers (1)", NetworkToolsTest.text(activity, R.id.headersBT));
    // Restored from its state after a trip through a parcel, as when the process was ended.
    Bundle state = new Bundle();
    controller.saveInstanceState(state);
    // The Parcel round trip forces the saved headers to be written out and rebuilt, which an
    // in-memory Bundle would skip.
    Parcel parcel = Parcel.obtain();
    state.writeToParcel(parcel, 0);
    parcel.setDataPosition(0);
    RestActivity restored = Robolectric.buildActivity(RestActivity.class).setup(Bundle.CREATOR.createFromParcel(parcel)).get();
    assertEquals("Headers (1)", NetworkToolsTest.text(restored, R.id.headersBT));

    // With both clear settings on, the next send uses the headers and body and then clears them,
    // so the second POST carries neither.
    PreferenceManager.getDefaultSharedPreferences(activity).edit()
        .putBoolean(activity.getString(R.string.pref_rest_header), true)
        .putBoolean(activity.getString(R.string.pref_rest_body), true).commit();
    send("/form");
    // Authorization arrives, Cookie is absent after the deletion, and the body is name=value.
    assertEquals("POST /form Bearer token null name=value", received);
    assertEquals("Headers (0)", NetworkToolsTest.text(activity, R.id.headersBT));
    send("/form");
    assertEquals("POST /form null null ", received);
  }

  @Test
  public void emptyOrUnreachableUrlShowsAToastAndFreesSend() throws IOException {
    activity.findViewById(R.id.restBT).performClick();
    // Empty URL: Send is refused with the badInput toast.
    assertEquals(activity.getString(R.string.badInput), ShadowToast.getTextOfLatestToast());

    int closedPort;
    // A port bound and released at once has no listener, so the connection is refused.
    try (ServerSocket socket = new ServerSocket(0)) {
      closedPort = socket.getLocalPort();
    }
    ((TextView) activity.findViewById(R.id.restUrlET)).setText("http://127.0.0.1:" + closedPort + "/");
    send(null);
    // The failure shows as a toast starting "Error: " and hides the wheelPB spinner.
    assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("Error: "));
    assertEquals(View.GONE, activity.findViewById(R.id.wheelPB).getVisibility());
    assertNull(received);
  }

  private String url(String path) {
    return "http://127.0.0.1:" + server.getAddress().getPort() + path;
  }

  /**
   * Sends to the test server's path (or to the URL already typed, given null) and waits until Send
   * is enabled again.
   */
  private String send(String path) {
    if (path != null) {
      ((TextView) activity.findViewById(R.id.restUrlET)).setText(url(path));
    }
    final View sendButton = activity.findViewById(R.id.restBT);
    sendButton.performClick();
    // Send disables itself while the request runs; its re-enabling marks the end, failure
    // included.
    assertFalse(sendButton.isEnabled());
    Await.until(() -> sendButton.isEnabled());
    return NetworkToolsTest.text(activity, R.id.outputTV);
  }

  private void showFragment() {
    activity.getFragmentManager().executePendingTransactions();
    // The body and headers editors open as fragments in fragmentRootRL.
    assertEquals(View.VISIBLE, activity.findViewById(R.id.fragmentRootRL).getVisibility());
  }

  private void addHeader(int position, String value) {
    ((Spinner) activity.findViewById(R.id.headerSP)).setSelection(position);
    ((TextView) activity.findViewById(R.id.headerValueET)).setText(value);
    activity.findViewById(R.id.addHeaderIV).performClick();
  }
}
