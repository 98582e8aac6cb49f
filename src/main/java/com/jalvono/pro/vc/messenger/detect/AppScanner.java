/*
 * Interface whose nested Callback receives the list of chat apps that a scan found.
 */
package com.jalvono.pro.vc.messenger.detect;

import com.jalvono.pro.vc.messenger.util.ChatAppBean;

import java.util.LinkedList;

public interface AppScanner {

  interface Callback {
    void onResult(LinkedList<ChatAppBean> resultApps);
  }
}
