/*
 * Detects which of a fixed set of messaging apps are installed. scanInstalled checks each package
 * name through the PackageManager on a new background thread and builds ChatAppBean entries in the
 * order of the list. It then hands the result to the callback through a Handler, so the callback
 * runs on the thread whose Looper was current when the scanner was constructed. The context is
 * held only weakly, so a scan in progress does not keep its owner alive.
 */
package com.jalvono.pro.vc.messenger.detect;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;

import com.jalvono.pro.vc.messenger.util.ChatAppBean;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

public class MessengerAppScanner implements AppScanner {

  /**
   * Package names are checked in this order. The result keeps the same order and omits every name
   * that is not installed.
   */
  private static final String[] PACKAGE_NAMES = {"om.google.android.apps.fireball", "im.allo",
      "com.google.android.apps.tachyon", "om.glidetalk.glideapp", "com.android.mms",
      "com.android.email", "com.android.sms", "com.sec.chaton", "com.google.android.gm",
      "com.skype.raider", "com.viber.voip", "com.tencent.mm", "com.igg.android.linkmessenger",
      "com.calea.echo", "org.thoughtcrime.securesms", "com.truecaller.messenger",
      "ironroad.vms", "org.telegram.plus", "com.xiaomi.channel", "org.kontalk",
      "com.gmessenger.gmessenger", "com.invi.android", "org.getgemsmessenger.app",
      "com.halici.pyramid", "com.smartvia.match_chn", "ms.blabber.messenger",
      "de.shapeservices.impluslite", "com.clipdis.clipdisformessenger", "com.vapc.squre",
      "com.upwork.android", "dev.de.dpag.simsme", "com.path.paperboy", "im.fsn.messenger",
      "com.ansa.messenger", "com.reelmessenger", "com.turkcell.bip", "kr.co.tictocplus",
      "com.learnanything.classmessenger", "com.keechat.client", "com.appredeem.smugchat",
      "ch.threema.app", "com.invi.messenger", "com.viettel.mocha.app", "com.vipole.client",
      "com.zohib.android", "org.apache.android.xmpp", "com.me.xapp.product.xface",
      "com.hipchat", "com.getflow.messengeree", "com.fourtalk.im",
      "com.abewy.android.apps.klyph.messenger", "com.liquable.nemo", "sg.bigo",
      "lifeisbetteron.com", "com.jott.android.jottmessenger", "com.unearby.sayhi",
      "com.myyearbook.m", "com.jnj.mocospace.android", "net.lovoo.android", "com.badoo.mobile",
      "com.jb.gosms", "com.jb.gosms.aemoji", "com.jb.gosmspro.theme.go",
      "com.jb.gosms.plugin.gochat", "com.google.android.talk", "com.facebook.katana",
      "com.facebook.orca", "com.google.android.apps.messaging", "com.whatsapp",
      "com.aleskovacic.messenger", "org.telegram.messenger", "com.snapchat.android",
      "com.woow.talk", "com.bsb.hike", "com.imo.android.imoim", "com.kakao.talk",
      "jp.naver.line.android", "com.yahoo.mobile.client.android.im", "com.nimbuzz", "kik.android",
      "com.instanza.baba", "com.sgiggle.production", "com.icq.mobile.client", "ru.mail",
      "org.telegram.messenger.erick", "com.bbm", "com.voyager.babble", "im.dasher",
      "com.gowiper.android", "com.moez.QKSMS", "com.hejjo.app", "com.omtech.uandme",
      "com.cyberlink.U", "ru.st1ng.vk", "com.chikka.gero", "com.textmeinc.textme",
      "free.text.sms", "com.mplusapp", "com.palringo.android", "co.inbox.messenger",
      "com.glidetalk.glideapp", "com.rounds.android", "com.catfiz",
      "air.com.bilye.b_messenger_lite", "com.voxofon", "com.oovoo", "com.tuenti.messenger",
      "com.litebig.messenger", "mic.messenger.im", "com.rokoroku.lolmessengerv2",
      "com.azarlive.android", "com.beetalk", "com.minus.android", "com.chopchat.mobile",
      "com.tencent.mobileqqi", "com.alibaba.android.rimet", "com.hellochat.android","com.tencent.tim"};

  /**
   * new Handler() binds to the Looper of the constructing thread, so constructing the scanner on a
   * thread without a Looper throws.
   */
  private Handler handler = new Handler();

  public void scanInstalled(final Context context, final Callback callback) {
    final WeakReference<Context> contextRef = new WeakReference<>(context);
    new Thread(new Runnable() {
      @Override public void run() {
        // This list is filled only on the worker thread and is not touched after it is posted, so
        // the callback receives it without any locking.
        LinkedList<ChatAppBean> installedApps = new LinkedList<>();
        for (String packageName : PACKAGE_NAMES) {
          // Once the context is collected its owner is gone, and nothing is reported.
          Context context = contextRef.get();
          if (context == null) {
            return;
          }
          if (isInstalled(context, packageName)) {
            installedApps.add(ChatAppBean.fromPackage(context, packageName));
          }
        }
        // Posting delivers the result on the Handler's thread, where the callback can update the
        // UI.
        handler.post(new Runnable() {
          @Override public void run() {
            callback.onResult(installedApps);
          }
        });
      }
    }).start();
  }

  /**
   * getPackageInfo with flags 0 throws NameNotFoundException for a package that is not present.
   * The catch leaves packageInfo null, so false is returned, and each absent package also prints a
   * stack trace.
   */
  private static boolean isInstalled(Context context, String packageName) {
    PackageInfo packageInfo = null;
    try {
      packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }

    return packageInfo != null;
  }
}
