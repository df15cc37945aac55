/*
 * Hosts the Cocos2d-x game and serves as the Java object that GameHelper forwards native requests
 * to. onCreate registers itself with GameHelper before the engine starts, then sets up a battery
 * receiver and the telephony and Wi-Fi services. The receivers write into static fields, so static
 * getters can hand back the latest battery and signal readings without an instance. The account,
 * payment and tracking methods are empty defaults returning false or empty strings, which a
 * subclass can override.
 */
package com.game.core;

import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.util.Log;

import org.cocos2dx.lib.Cocos2dxActivity;

public class GameActivity extends Cocos2dxActivity {
    private static final String TAG = "GameActivity";

    private MyPhoneStateListener m_myListener;
    private BatteryBroadcastReceiver m_battery_receiver;
    private TelephonyManager m_tel_mgr;
    private static int m_signal_strength;
    private static int m_battery_level;
    private WifiManager m_wifiManager;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        Log.d(TAG, "===================onCreate()=======start====");
        // Runs before super.onCreate so GameHelper's static activity reference is already set when
        // Cocos2dx startup begins.
        GameHelper.init(this);
        super.onCreate(savedInstanceState);

        // ACTION_BATTERY_CHANGED is sticky, so onReceive normally fires at once with the current
        // level. The receiver is kept so onDestroy can unregister it.
        m_battery_receiver = new BatteryBroadcastReceiver();
        registerReceiver(m_battery_receiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        m_myListener = new MyPhoneStateListener();
        m_tel_mgr = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        m_tel_mgr.listen(m_myListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
        // Taken from the application context; GameHelper reads it for the wifiState and ip
        // queries.
        m_wifiManager = (WifiManager) this.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        Log.d(TAG, "===================onCreate()=======end====");
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(m_battery_receiver);
        m_tel_mgr.listen(m_myListener, PhoneStateListener.LISTEN_NONE);
        super.onDestroy();
    }

    @Override
    protected void onLoadNativeLibraries(){
        super.onLoadNativeLibraries();
    }

    /**
     * Returns the application-level manifest meta-data, or null when the lookup throws, so callers
     * must handle null.
     */
    public Bundle getBundle(){

        try {
            ApplicationInfo appInfo = this.getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            return appInfo.metaData;//get AndroidManifest info
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Static so GameHelper can read it without the instance. It holds the last GSM value written
     * by MyPhoneStateListener and is 0 until one arrives.
     */
    public static int getSignalStrength() {
        return m_signal_strength;
    }

    public WifiManager getWifiManager() {
        return m_wifiManager;
    }

    /**
     * Returns the raw EXTRA_LEVEL value of the latest battery broadcast, or 0 before the first
     * one.
     */
    public static int getBatteryLevel() {
        return m_battery_level;
    }

    public void sdkInit(){

    }

    public void sdkLogin(){

    }

    /**
     * The default reports no account switching, which GameHelper turns into 0.
     */
    public boolean isSwitchAccount(){
        return false;
    }

    public void switchAccount(){

    }

    public boolean isShowAccountCenter(){
        return false;
    }

    public void showAccountCenter(){

    }

    public void exit(){

    }

    public void sdkexit(){

    }

    public void submitExtraData(String data){

    }

    public void pay(String data){

    }

    /**
     * Returns the app's label, or "" if the lookup fails. A label that is not a String throws
     * ClassCastException, which the catch also turns into "".
     */
    public String getApplicationName() {
        String applicationName = "";
        try {
            PackageManager packageManager = getApplicationContext().getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(getPackageName(), 0);
            applicationName = (String) packageManager.getApplicationLabel(applicationInfo);
        } catch (Exception e) {
        }
        return applicationName;
    }

    /**
     * Empty unless a subclass overrides it; GameHelper's channel query returns this value
     * unchanged.
     */
    public String getChannel(){
        return "";
    }

    public void bindPhone(String phone, String verifyCode){

    }

    public String getBindPhone(){
        return "";
    }

    /**
     * Reads only the first item of the primary clip. It returns "" when there is no clip, the clip
     * has no items, or the first item has no text, as with a clip that carries only a URI.
     */
    public String getClipBoard() {
        String ret = "";
        ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData data = cmb.getPrimaryClip();
        if (!(data == null || data.getItemCount() <= 0)) {
            ClipData.Item item = data.getItemAt(0);
            if (!(item == null || item.getText() == null)) {
                ret = item.getText().toString();
            }
        }
        return ret;
    }

    public void trackingIOEvent(String event, String appKey){

    }

    /**
     * Fallback for names that GameHelper.callFunc does not handle itself; returns "" by default.
     */
    public String callFunc(String funname, String arg1, int arg2, float arg3, String arg4){
        return "";
    }

    private class MyPhoneStateListener extends PhoneStateListener {

        /* Get the Signal strength from the provider, each time there is an update */
        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            super.onSignalStrengthsChanged(signalStrength);
            // Copies the GSM signal value into the shared static field on every update.
            m_signal_strength = signalStrength.getGsmSignalStrength();
        }
    }

    class BatteryBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the battery-changed action updates the level. If the level extra is absent, the
            // level is recorded as 0.
            if(intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
                m_battery_level = level;
            }
        }
    }
}
