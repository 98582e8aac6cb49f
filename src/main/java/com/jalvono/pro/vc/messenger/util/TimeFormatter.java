package com.jalvono.pro.vc.messenger.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats a time in millis as local date and time, e.g. "2026-12-16 16:04".
 */
public class TimeFormatter {
  public static String format(long millis) {
    return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(millis));
  }
}
