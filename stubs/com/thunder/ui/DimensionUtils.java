package com.thunder.ui;

import android.content.Context;
import android.util.TypedValue;

/**
 * Stand-in for the utility library's dimension helpers (com.thunder.ui), which no registry serves.
 */
public class DimensionUtils {

  public static float dpToPx(Context context, float dp) {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
  }
}
