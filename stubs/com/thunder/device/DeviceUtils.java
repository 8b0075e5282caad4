package com.thunder.device;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

/**
 * Stand-in for the utility library's device helpers (com.thunder.device), which no registry
 * serves: the Build values the app shows.
 */
public class DeviceUtils {

  public static int getSdkVersion(Context context) {
    return Build.VERSION.SDK_INT;
  }

  public static String getBoardName() {
    return Build.BOARD;
  }

  public static String getFingerprint() {
    return Build.FINGERPRINT;
  }

  public static String getBootloaderVersion() {
    return Build.BOOTLOADER;
  }

  public static String getBrand() {
    return Build.BRAND;
  }

  public static String getCpuAbi(Context context) {
    return TextUtils.join(", ", Build.SUPPORTED_ABIS);
  }

  public static String getDeviceName() {
    return Build.DEVICE;
  }

  public static String getBuildId() {
    return Build.ID;
  }

  public static String getHardware() {
    return Build.HARDWARE;
  }

  public static String getSerialNumber() {
    return Build.SERIAL;
  }
}
