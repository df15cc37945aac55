/*
 * Drives GameHelper's two entry points, sdkCallFunc for int answers and callFunc for string
 * answers, against a game activity under Robolectric, with device state faked through shadows.
 * Each test sets storage, battery, radio, Wi-Fi, build, clipboard or meta-data values, then checks
 * the answer Lua would get or the message logged under the "cocos2dx" tag. The last test covers
 * what failing and unknown names give back.
 */
package com.game.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.game.sdk.GameSdkActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.net.InetAddress;

@RunWith(RobolectricTestRunner.class)
public class GameHelperTest {
    private GameActivity activity;

    @Before
    public void setUp() {
        // setup runs create, start and resume; the result is held as GameActivity, the type
        // through which getWifiManager, getClipBoard and getBundle are called below.
        activity = Robolectric.buildActivity(GameSdkActivity.class).setup().get();
    }

    private static int sdkCall(String name, String arg1) {
        return GameHelper.sdkCallFunc(name, arg1, 0, 0, "");
    }

    private static String call(String name) {
        return GameHelper.callFunc(name, "", 0, 0, "");
    }

    private static boolean logged(String message) {
        // Matches whole messages only, so a log that merely starts with the text does not count.
        return ShadowLog.getLogsForTag("cocos2dx").stream().anyMatch(log -> log.msg.equals(message));
    }

    @Test
    public void storageIsInMegabytesOfTheDataPartition() {
        // 256 blocks of 4 KiB make a megabyte
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 256 * 1000, 256 * 400, 256 * 300);
        // 256 × 300 available blocks of 4096 bytes are 314,572,800 bytes, which divided by
        // 1,048,576 is 300; freeSpace reads available bytes, so the 256 × 400 free blocks would
        // have given 400.
        assertEquals(300, sdkCall("freeSpace", ""));
        assertEquals(1000, sdkCall("totalSpace", ""));
    }

    @Test
    public void readingsFollowBatterySignalAndWifi() {
        activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 42));
        // Idling the main looper delivers the queued broadcast before batteryLevel is asked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(42, sdkCall("batteryLevel", ""));

        SignalStrength signal = ReflectionHelpers.callConstructor(SignalStrength.class);
        // The GSM part is put into SignalStrength through its field mGsm; the constructor takes
        // RSSI −89 dBm, bit error rate 0 and timing advance Integer.MAX_VALUE, and (−89 + 113) / 2
        // gives the 12.
        ReflectionHelpers.setField(signal, "mGsm", ReflectionHelpers.callConstructor(CellSignalStrengthGsm.class,
                from(int.class, -89), from(int.class, 0), from(int.class, Integer.MAX_VALUE)));
        shadowOf(activity.getSystemService(TelephonyManager.class)).setSignalStrength(signal);
        // an RSSI of -89 dBm is ASU level 12
        assertEquals(12, sdkCall("signalStrength", ""));

        shadowOf(activity.getWifiManager()).setWifiState(WifiManager.WIFI_STATE_DISABLED);
        assertEquals(WifiManager.WIFI_STATE_DISABLED, sdkCall("wifiState", ""));
    }

    @Test
    public void queriesAnswerFromTheDeviceAndTheApp() throws Exception {
        ShadowBuild.setBrand("Acme");
        ShadowBuild.setDevice("d1");
        ShadowBuild.setModel("M1");
        ShadowBuild.setVersionRelease("9");
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setInetAddress(InetAddress.getByName("127.0.0.5"));
        shadowOf(activity.getWifiManager()).setConnectionInfo(wifi);

        // The device name is brand, underscore, device, then the model in parentheses.
        assertEquals("Acme_d1(M1)", call("getDeviceName"));
        assertEquals("127.0.0.5", call("ip"));
        assertEquals("Game", call("app_name"));
        assertEquals("1.0.5", call("package_version"));
        // The system version is "android_" followed by the release set above.
        assertEquals("android_9", call("system_version"));
        // Queries with nothing to report, unknown names included, give an empty string rather than
        // null.
        assertEquals("", call("channel"));
        assertEquals("", call("getBindPhone"));
        assertEquals("", call("noSuchQuery"));
    }

    @Test
    public void idfaAndCarrierFollowTheirRules() {
        ShadowTelephonyManager phone = shadowOf(activity.getSystemService(TelephonyManager.class));
        phone.setDeviceId("356938035643809");
        assertEquals("356938035643809", call("idfa"));
        // With the device ID cleared to null, ANDROID_ID from secure settings answers instead.
        phone.setDeviceId(null);
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        assertEquals("a1b2c3", call("idfa"));

        // Each pair is a subscriber ID and its expected carrier label: the leading digits pick the
        // label, other prefixes give the catch-all label, and an empty or null ID gives the
        // no-card label.
        String[][] carriers = {{"460001234", "中国移动"}, {"460021234", "中国移动"}, {"460011234", "中国联通"},
                {"460031234", "中国电信"}, {"310260000", "其它"}, {"", "无卡"}, {null, "无卡"}};
        for (String[] carrier : carriers) {
            phone.setSubscriberId(carrier[0]);
            assertEquals(carrier[1], call("carrier_name"));
        }
    }

    @Test
    public void openUrlShowsTheNoticePage() {
        String url = "https://example.com/notice";
        assertEquals(-1, sdkCall("openUrl", url));

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameNoticeActivity.class.getName(), intent.getComponent().getClassName());
        // The recorded intent is fed into a new notice activity, since Robolectric records starts
        // without running them.
        GameNoticeActivity notice = Robolectric.buildActivity(GameNoticeActivity.class, intent).setup().get();
        // The WebView is the only child of the content frame because the notice activity passes it
        // to setContentView.
        WebView page = (WebView) ((ViewGroup) notice.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void speechInitsAndRecognizeLogsItsSizes() {
        assertEquals(-1, sdkCall("speechInit", ""));
        // A failure would be logged with an "Exception" prefix, so finding none shows speechInit
        // ran through.
        assertTrue(ShadowLog.getLogsForTag("cocos2dx").stream().noneMatch(log -> log.msg.startsWith("Exception")));
        GameHelper.speechRecognize("key", new byte[3], 2);
        // The log joins the key, the array length 3 and the last argument 2.
        assertTrue(logged("key==3===2"));
    }

    @Test
    public void clipboardGivesTheFirstItemsText() {
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        assertEquals("", activity.getClipBoard());
        clipboard.setPrimaryClip(ClipData.newPlainText("code", "GIFT2026"));
        assertEquals("GIFT2026", activity.getClipBoard());
        clipboard.setPrimaryClip(ClipData.newRawUri("link", Uri.parse("https://example.com")));
        // A clip whose first item holds only a URI gives empty text, as no clip does.
        assertEquals("", activity.getClipBoard());
    }

    @Test
    public void bundleIsTheApplicationMetaData() {
        Bundle metaData = new Bundle();
        metaData.putString("CHANNEL", "store");
        // The app's meta-data is replaced in the package manager's record, which getBundle is
        // expected to return.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData = metaData;
        assertEquals("store", activity.getBundle().getString("CHANNEL"));
    }

    @Test
    public void failuresAndUnknownNamesGiveTheirMarks() {
        // A null name fails inside sdkCallFunc: it answers -1 and logs "Exception===" with the
        // exception's null message.
        assertEquals(-1, GameHelper.sdkCallFunc(null, "", 0, 0, ""));
        assertTrue(logged("Exception===null"));
        // callFunc marks failure with "error", unlike the empty string it gives unknown names.
        assertEquals("error", call(null));
        assertEquals(-1, sdkCall("noSuchCall", ""));
        // An unknown name is no failure: it answers -1 and logs the name after
        // "sdkCallFunc_todo==".
        assertTrue(logged("sdkCallFunc_todo==noSuchCall"));
    }
}
