package com.thunder.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.Socket;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the utility library's network requests (com.thunder.network), which no registry
 * serves. Each request runs on a thread of its own: ping and traceroute through the system ping,
 * the name lookup through InetAddress, whois over TCP (RFC 3912) to the server named by the system
 * properties whois.host and whois.port.
 */
public class NetworkRequests {

  private static final int MAX_HOPS = 30;

  private static final int WHOIS_TIMEOUT_MS = 10000;

  /**
   * The address in a reply ("64 bytes from 127.0.0.1: ...") or in an error ("From 10.0.0.1 ...").
   */
  private static final Pattern REPLY_ADDRESS = Pattern.compile("[Ff]rom (\\S+?):? ");

  private interface Request {
    void run() throws Exception;
  }

  public static boolean isNetworkAvailable(Context context) {
    ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo info = manager.getActiveNetworkInfo();
    return info != null && info.isConnected();
  }

  /**
   * Hands on each line that ping prints; fails when no reply came back or the host is unknown.
   */
  public static void ping(final String host, final int count, final ResultCallback callback) {
    start(callback, new Request() {
      @Override
      public void run() throws Exception {
        Process process = startPing(host, "-c", String.valueOf(count));
        BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
        String line;
        while ((line = reader.readLine()) != null) {
          callback.onResult(line + "\n");
        }
        if (process.waitFor() != 0) {
          throw new IOException("No reply from " + host);
        }
      }
    });
  }

  /**
   * Sends one probe per hop with a growing TTL and hands on a line per hop ("3  10.0.0.1", or "*"
   * for a hop that stays silent), until the host itself answers.
   */
  public static void traceroute(final String host, final ResultCallback callback) {
    start(callback, new Request() {
      @Override
      public void run() throws Exception {
        for (int ttl = 1; ttl <= MAX_HOPS; ttl++) {
          Process process = startPing(host, "-c", "1", "-W", "1", "-t", String.valueOf(ttl));
          Matcher matcher = REPLY_ADDRESS.matcher(new String(process.getInputStream().readAllBytes()));
          int exitCode = process.waitFor();
          // ping exits with 2 on errors such as an unknown host, with 1 when no reply came back.
          if (exitCode == 2) {
            throw new IOException("Cannot trace " + host);
          }
          callback.onResult(ttl + "  " + (matcher.find() ? matcher.group(1) : "*") + "\n");
          if (exitCode == 0) {
            return;
          }
        }
        throw new IOException(host + " did not answer within " + MAX_HOPS + " hops");
      }
    });
  }

  public static void nsLookup(final String host, final ResultCallback callback) {
    start(callback, new Request() {
      @Override
      public void run() throws Exception {
        for (InetAddress address : InetAddress.getAllByName(host)) {
          callback.onResult(address.getHostAddress() + "\n");
        }
      }
    });
  }

  /**
   * Sends the query to the whois server and hands on its whole answer.
   */
  public static void whois(final String query, final ResultCallback callback) {
    start(callback, new Request() {
      @Override
      public void run() throws Exception {
        Socket socket = new Socket(System.getProperty("whois.host", "whois.iana.org"),
            Integer.getInteger("whois.port", 43));
        try {
          socket.setSoTimeout(WHOIS_TIMEOUT_MS);
          socket.getOutputStream().write((query + "\r\n").getBytes("UTF-8"));
          callback.onResult(new String(socket.getInputStream().readAllBytes(), "UTF-8"));
        } finally {
          socket.close();
        }
      }
    });
  }

  private static void start(final ResultCallback callback, final Request request) {
    new Thread(new Runnable() {
      @Override
      public void run() {
        try {
          request.run();
        } catch (Exception e) {
          callback.onError(e);
          return;
        }
        callback.onComplete();
      }
    }).start();
  }

  private static Process startPing(String host, String... options) throws IOException {
    String[] command = new String[options.length + 3];
    command[0] = "ping";
    command[1] = "-n";
    System.arraycopy(options, 0, command, 2, options.length);
    command[command.length - 1] = host;
    return new ProcessBuilder(command).start();
  }
}
