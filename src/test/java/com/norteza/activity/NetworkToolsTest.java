/*
 * Runs the network tools against local targets: the card list, ping with its count setting,
 * traceroute, nslookup across recreation, and whois with one of its two servers closed in turn.
 * Each tool is driven alike: type input, press performRequestBT, wait for the button to be enabled
 * again.
 */
package com.norteza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.preference.EditTextPreference;
import android.preference.PreferenceFragment;
import android.widget.Button;
import android.widget.TextView;

import com.norteza.Await;
import com.norteza.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Paths;

import whois.WhoisServer;

@RunWith(RobolectricTestRunner.class)
public class NetworkToolsTest {

  /**
   * Only the whois test creates one; the After step stops it whenever it exists, even after a
   * failed assertion.
   */
  private WhoisServer whoisServer;

  @After
  public void stopWhoisServer() throws IOException {
    if (whoisServer != null) {
      whoisServer.stop();
    }
  }

  @Test
  public void cardsOpenTheFiveToolsAndTracerouteWarnsFirst() {
    MainActivity main = Robolectric.setupActivity(MainActivity.class);
    main.findViewById(R.id.networkCardLL).performClick();
    NetworkActivity activity = Robolectric.buildActivity(NetworkActivity.class,
        shadowOf(main).getNextStartedActivity()).setup().get();

    MainActivityTest.assertCardOpens(activity, R.id.pingLL, "Ping", PingActivity.class);
    MainActivityTest.assertCardOpens(activity, R.id.restClientLL, "REST client", RestActivity.class);
    MainActivityTest.assertCardOpens(activity, R.id.nsLookupLL, "NsLookup", NsLookupActivity.class);
    MainActivityTest.assertCardOpens(activity, R.id.whoisLL, "Whois", WhoisActivity.class);
    MainActivityTest.assertCardOpens(activity, R.id.tracerouteLL, "Traceroute", TracerouteActivity.class);
    // Traceroute is opened last, so its warning is the latest toast.
    assertEquals(activity.getString(R.string.traceroute_warning), ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void pingSendsTheCountSetInSettingsAndReportsErrors() {
    PingActivity activity = Robolectric.setupActivity(PingActivity.class);
    shadowOf(activity).clickMenuItem(R.id.settings);
    // The settings fragment arrives by a pending transaction; executing it lets findFragmentById
    // find it now.
    activity.getFragmentManager().executePendingTransactions();
    PreferenceFragment settings = (PreferenceFragment) activity.getFragmentManager().findFragmentById(R.id.fragmentRootRL);
    assertNotNull(settings.findPreference(activity.getString(R.string.pref_rest_header)));
    assertNotNull(settings.findPreference(activity.getString(R.string.pref_rest_body)));
    ((EditTextPreference) settings.findPreference(activity.getString(R.string.pref_ping))).setText("2");
    activity.onBackPressed();

    String output = request(activity, "127.0.0.1");
    // Two replies split the output into three pieces, so length 3 proves the count of 2 was used.
    assertEquals(output, 3, output.split("bytes from 127.0.0.1").length);

    activity.findViewById(R.id.resultTV).performLongClick();
    ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
    assertEquals(output, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

    // A host under .invalid never resolves, so the fixed pingError text replaces any output.
    assertEquals(activity.getString(R.string.pingError), request(activity, "nonexistent.invalid"));

    // Empty input gives the badInput toast; the returned text is not used.
    request(activity, "");
    assertEquals(activity.getString(R.string.badInput), ShadowToast.getTextOfLatestToast());

    // A ping left running by Back ends on its own screen, not on the next ping screen.
    ((TextView) activity.findViewById(R.id.inputET)).setText("127.0.0.1");
    final Button button = (Button) activity.findViewById(R.id.performRequestBT);
    button.performClick();
    activity.onBackPressed();
    PingActivity next = Robolectric.setupActivity(PingActivity.class);
    // This is the first screen's button; once it is enabled the left-over ping has ended, and the
    // new screen's result must still be empty.
    Await.until(() -> button.isEnabled());
    assertEquals("", text(next, R.id.resultTV));
  }

  @Test
  public void tracerouteShowsTheHopsUntilTheHostAnswers() {
    TracerouteActivity activity = Robolectric.setupActivity(TracerouteActivity.class);
    // Loopback answers at the first hop, so a single line with hop number and address results.
    assertEquals("1  127.0.0.1\n", request(activity, "127.0.0.1"));
    assertEquals(activity.getString(R.string.tracerouteError), request(activity, "nonexistent.invalid"));
  }

  @Test
  public void nsLookupShowsTheAddressesAndKeepsThemAcrossRecreation() {
    ActivityController<NsLookupActivity> controller = Robolectric.buildActivity(NsLookupActivity.class).setup();
    assertEquals(controller.get().getString(R.string.nslookup_error), request(controller.get(), "nonexistent.invalid"));
    String output = request(controller.get(), "localhost");
    assertTrue(output, output.contains("127.0.0.1\n"));

    // recreate saves and restores state, so both input and result must survive.
    controller.recreate();
    assertEquals("localhost", text(controller.get(), R.id.inputET));
    assertEquals(output, text(controller.get(), R.id.resultTV));
  }

  @Test
  public void whoisAsksTheJsonServiceFirstThenPort43() throws IOException {
    // The server serves the records in the stubs file; its ports are read back below.
    whoisServer = new WhoisServer(Paths.get("stubs/whois-records.txt"), 0, 0);
    WhoisActivity activity = Robolectric.setupActivity(WhoisActivity.class);

    // JSON service up, port 43 end closed: the answer must come from the JSON record.
    pointWhoisAt(whoisServer.getJsonPort(), closedPort());
    assertTrue(request(activity, "devtools-sample.test").contains("Registrar: Sample Registrar Ltd."));

    // JSON closed, whois port open: the tool must fall back to the plain protocol, whose lines end
    // in CRLF.
    pointWhoisAt(closedPort(), whoisServer.getWhoisPort());
    String output = request(activity, "packet-lab.test");
    assertTrue(output, output.startsWith("Domain Name: packet-lab.test\r\nRegistrar: Example Names Inc.\r\n"));
    // An unknown domain still yields the server's no-match text rather than the error string.
    assertTrue(request(activity, "unknown.test").startsWith("No match for \"UNKNOWN.TEST\"."));

    pointWhoisAt(closedPort(), closedPort());
    // Only with both ends closed does whoisError appear.
    assertEquals(activity.getString(R.string.whoisError), request(activity, "packet-lab.test"));
  }

  private static void pointWhoisAt(int jsonPort, int whoisPort) {
    // WhoisClient reads whois.api on each lookup, so the new endpoint applies to the next request.
    System.setProperty("whois.api", "http://127.0.0.1:" + jsonPort);
    System.setProperty("whois.host", "127.0.0.1");
    System.setProperty("whois.port", String.valueOf(whoisPort));
  }

  private static int closedPort() throws IOException {
    // Binds a free port and closes it at once, leaving a port with no listener.
    try (ServerSocket socket = new ServerSocket(0)) {
      return socket.getLocalPort();
    }
  }

  /**
   * Types the input, presses the tool's button and waits until the button is enabled again.
   */
  private static String request(Activity activity, String input) {
    ((TextView) activity.findViewById(R.id.inputET)).setText(input);
    final Button button = (Button) activity.findViewById(R.id.performRequestBT);
    button.performClick();
    Await.until(() -> button.isEnabled());
    return text(activity, R.id.resultTV);
  }

  static String text(Activity activity, int id) {
    return ((TextView) activity.findViewById(id)).getText().toString();
  }
}
