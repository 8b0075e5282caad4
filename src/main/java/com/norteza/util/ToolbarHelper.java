package com.norteza.util;

import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.norteza.R;
import com.thunder.device.DeviceUtils;
import com.thunder.ui.DimensionUtils;

/**
 * Shows the Toolbar that fits the current API level (the Lollipop one from API 21 on),
 * hides the other one and installs the shown one as the support action bar.
 */
public class ToolbarHelper {

  public static void setupToolbar(AppCompatActivity activity) {
    // Both toolbars are dereferenced below, so the layout must contain both ids.
    Toolbar mainToolbar = (Toolbar) activity.findViewById(R.id.tool_bar);
    Toolbar lollipopToolbar = (Toolbar) activity.findViewById(R.id.tool_bar_lollipop);

    // setup the Toolbar according to the current API version
    Toolbar toolbar;
    int apiVersion = DeviceUtils.getSdkVersion(activity);
    // API 21 is Lollipop. At or above it, the Lollipop toolbar is shown and the other one is
    // hidden.
    if (apiVersion >= Build.VERSION_CODES.LOLLIPOP) {
      toolbar = lollipopToolbar;

      mainToolbar.setVisibility(View.GONE);
      toolbar.setVisibility(View.VISIBLE);
    } else {
      toolbar = mainToolbar;
      
      lollipopToolbar.setVisibility(View.GONE);
      toolbar.setVisibility(View.VISIBLE);
    }

    // Must come before the two calls below, which rely on getSupportActionBar() returning this
    // toolbar.
    activity.setSupportActionBar(toolbar);
    activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    // The 4 dp elevation is converted to pixels for the current screen density.
    activity.getSupportActionBar().setElevation(DimensionUtils.dpToPx(activity, 4.0F));
  }
}
