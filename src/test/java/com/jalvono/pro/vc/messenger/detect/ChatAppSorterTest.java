/*
 * Checks ChatAppSorter against click counts seeded in the "click_app" preferences: sortByClicks
 * keeps only clicked apps, most clicked first, and refresh updates the list it already returned.
 */
package com.jalvono.pro.vc.messenger.detect;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.jalvono.pro.vc.messenger.util.ChatAppBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChatAppSorterTest {
  /**
   * Joins each package name with its click count, e.g. "c7 a2", so one string compare checks both
   * order and counts.
   */
  private static String names(List<ChatAppBean> apps) {
    StringBuilder names = new StringBuilder();
    for (ChatAppBean app : apps) {
      names.append(app.getPackageName()).append(app.getClickCount()).append(' ');
    }
    return names.toString().trim();
  }

  @Test public void dropsUnclickedAppsSortsByClicksAndRefreshRefillsTheListHandedOut() {
    Context context = RuntimeEnvironment.getApplication();
    // Apps "a" and "c" get 2 and 7 clicks; "b" gets none, so the first sort leaves it out.
    context.getSharedPreferences("click_app", 0).edit().putLong("a", 2).putLong("c", 7).commit();
    List<ChatAppBean> source = Arrays.asList(ChatAppBean.fromPackage(context, "a"),
        ChatAppBean.fromPackage(context, "b"), ChatAppBean.fromPackage(context, "c"));
    ChatAppSorter sorter = new ChatAppSorter();

    List<ChatAppBean> clicked = sorter.sortByClicks(context, source);
    assertEquals("c7 a2", names(clicked));

    // recordClick adds one click, taking b from 0 to 1 and a from 2 to 3; after refresh the same
    // list object reads c7 a3 b1 without a second sortByClicks call.
    ChatAppSorter.recordClick(context, "b");
    ChatAppSorter.recordClick(context, "a");
    sorter.refresh(context);
    assertEquals("c7 a3 b1", names(clicked));
  }
}
