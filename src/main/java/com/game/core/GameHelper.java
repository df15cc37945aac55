/*
 * Static bridge between native Lua code and the Android activity. init stores the running
 * activity, and every dispatch casts it to GameActivity. init must therefore run first, and the
 * activity must be a GameActivity, or the call ends in the catch block. sdkCallFunc maps a
 * function name to an int result, using -1 for actions, unknown names and failures. callFunc maps
 * names to string results and passes unknown names on to GameActivity.callFunc. callLuaFunction
 * sends calls the other way through a native method.
 */
package com.game.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;
import android.util.Log;

public class GameHelper {
    private static String TAG = "cocos2dx";

    /**
     * Set by init and never cleared. While it is null, every dispatch branch throws
     * NullPointerException, which the catch blocks absorb.
     */
    private static Activity sActivity = null;

    public static void init(Activity act){
        sActivity = act;
    }

    public static void callLuaFunction(final String f, final int s, final String m){
        nativeCallLuaFunc(f,s,m);
    }

    /**
     * Implemented in native code; calling it before the library is loaded throws
     * UnsatisfiedLinkError.
     */
    private static native void nativeCallLuaFunc(final String f, final int s, final String m);

    public static int sdkCallFunc(String funname, String arg1, int arg2, float arg3, String arg4){

        Log.d(TAG,"== sdkCallFunc =="+funname+",arg1:"+arg1+",arg2:"+arg2+",arg3:"+arg3+",arg4:"+arg4);
        try {
            // Names are compared with equals in order, so a null funname throws
            // NullPointerException and is caught, returning -1.
            if (funname.equals("sdkLogin")){
                ((GameActivity)sActivity).sdkLogin();
            }else if (funname.equals("sdkInit")) {
                ((GameActivity)sActivity).sdkInit();
            }else if (funname.equals("switchAccount")) {
                ((GameActivity)sActivity).switchAccount();
            }else if (funname.equals("isSwitchAccount")) {
                // Boolean queries return 1 or 0, which native code can tell apart from the -1 used
                // everywhere else.
                return ((GameActivity)sActivity).isSwitchAccount()?1:0;
            }else if (funname.equals("isShowAccountCenter")) {
                return ((GameActivity)sActivity).isShowAccountCenter()?1:0;
            }else if (funname.equals("showAccountCenter")) {
                ((GameActivity)sActivity).showAccountCenter();
            }else if (funname.equals("exit")) {
                ((GameActivity)sActivity).exit();
            }else if (funname.equals("sdkexit")) {
                ((GameActivity)sActivity).sdkexit();
            }else if(funname.equals("submitExtraData")) {
                ((GameActivity) sActivity).submitExtraData(arg1);
            }else if(funname.equals("pay")){
                ((GameActivity)sActivity).pay(arg1);
            }else if(funname.equals("TrackingIO_event")){
                ((GameActivity)sActivity).trackingIOEvent(arg1,arg4);
            }else if (funname.equals("freeSpace")) {
                return (int)ApiForCocos2d.getInstance().freeSpace();
            }else if (funname.equals("totalSpace")) {
                return (int)ApiForCocos2d.getInstance().totalSpace();
            }else if (funname.equals("wifiState")) {
                // Returns one of WifiManager's WIFI_STATE_* constants, for example
                // WIFI_STATE_ENABLED, which is 3.
                return ((GameActivity)sActivity).getWifiManager().getWifiState();
            }else if (funname.equals("signalStrength")) {
                // Static getters reached through the instance; they return the values last cached
                // by GameActivity's listener and receiver.
                return ((GameActivity)sActivity).getSignalStrength();
            }else if (funname.equals("batteryLevel")) {
                return ((GameActivity)sActivity).getBatteryLevel();
            }else if (funname.equals("speechInit")) {
                // Initialisation only; like every other action branch, it falls through to return
                // -1.
                Speech.getInstance().init(sActivity);
            }else if (funname.equals("speechRecognize")) {

            }else if (funname.equals("audioInit")) {

            }else if (funname.equals("audioStart")) {

            }else if (funname.equals("audioStop")) {

            }else if (funname.equals("audioSetVolume")) {

            }else if (funname.equals("audioGetVolume")) {

            }else if (funname.equals("audioIsRecording")) {

            }else if (arg2 == 1 && funname.equals("webcam")) {

            }else if (arg2 == 2 && funname.equals("webcam")) {

            }else if (arg2 == 3 && funname.equals("webcam")) {

            }else if (arg2 == 4 && funname.equals("webcam")) {

            }else if (funname.equals("openUrl")) {
                // Opens GameNoticeActivity with arg1 stored under the "url" extra, started from
                // the stored activity.
                Intent intent = new Intent(sActivity, GameNoticeActivity.class);//跳转到另外一个界面
                intent.putExtra("url",arg1);
                sActivity.startActivity(intent);
            }else if (funname.equals("copyText")) {
                Log.e("aaaaa", "sdasdasdasd");
            }else {
                // Unrecognised names are only logged, and the method still returns -1.
                Log.i(TAG,"sdkCallFunc_todo=="+funname);
            }
        }catch (Exception e){
            Log.i(TAG,"Exception==="+funname);
        }
        // Reached after every action and every failure, so -1 does not separate success from
        // error.
        return -1;
    }

    public static String callFunc(String funname, String arg1, int arg2, float arg3, String arg4){

        Log.d("gamecore", "== callFunc ==" + funname + ",arg1:" + arg1 + ",arg2:" + arg2 + ",arg3:" + arg3 + ",arg4:" + arg4);
        try {
            // Returns the telephony device id, or Settings.Secure.ANDROID_ID when that is null or
            // empty. Without phone-state permission, getDeviceId throws SecurityException and the
            // method returns "error".
            if (funname.equals("idfa")){
                TelephonyManager telephonyManager = (TelephonyManager)sActivity.getSystemService(Context.TELEPHONY_SERVICE);
                String deviceId = telephonyManager.getDeviceId();
                if(deviceId == null || deviceId.equals(""))
                    deviceId = Settings.Secure.getString(sActivity.getContentResolver(), Settings.Secure.ANDROID_ID);
                return deviceId;
            } else if (funname.equals("getuiId")) {
                return "";
            } else if (funname.equals("getDeviceName")) {
                // Brand B, device D and model M give "B_D(M)".
                return Build.BRAND + "_" +Build.DEVICE + "("+Build.MODEL+")";
            } else if (funname.equals("ip")) {
                WifiManager wifiManager = ((GameActivity)sActivity).getWifiManager();
                return Formatter.formatIpAddress(wifiManager.getConnectionInfo().getIpAddress());
            } else if (funname.equals("app_name")) {
                return ((GameActivity)sActivity).getApplicationName();
            }else if (funname.equals("package_name")) {
                return sActivity.getPackageName();
            }else if (funname.equals("package_version")) {
                PackageManager packageManager = sActivity.getPackageManager();
                PackageInfo packageInfo = packageManager.getPackageInfo(sActivity.getPackageName(), 0);
                return packageInfo.versionName;
            } else if (funname.equals("system_version")) {
                // A release of "9" gives "android_9".
                return "android_"+Build.VERSION.RELEASE;
            } else if (funname.equals("carrier_name")) {
                String carrier_name = "";
                TelephonyManager telephonyManager = (TelephonyManager)sActivity.getSystemService(Context.TELEPHONY_SERVICE);
                // The carrier label is chosen by IMSI prefix. A null or empty IMSI gives the
                // no-card label, and any unmatched prefix gives the catch-all label.
                String IMSI = telephonyManager.getSubscriberId();
                if (IMSI != null && !IMSI.equals("")){
                    // Two prefixes share one label; prefixes are tested in order and the first
                    // match wins.
                    if(IMSI.startsWith("46000") || IMSI.startsWith("46002")){
                        carrier_name = "中国移动";
                    }else if(IMSI.startsWith("46001")){
                        carrier_name = "中国联通";
                    }else if(IMSI.startsWith("46003")){
                        carrier_name = "中国电信";
                    }else{
                        carrier_name = "其它";
                    }
                }else{
                    carrier_name = "无卡";
                }
                return carrier_name;
            } else if (funname.equals("channel")) {
                return ((GameActivity)sActivity).getChannel();
            } else if (funname.equals("bindPhone")) {
                ((GameActivity)sActivity).bindPhone(arg1,arg4);
                // An action with no result returns "" here rather than falling through to
                // GameActivity.callFunc.
                return "";
            } else if (funname.equals("getBindPhone")) {
                return ((GameActivity)sActivity).getBindPhone();
            }
            // Unmatched names are delegated, so a GameActivity subclass can add string queries
            // without changing this chain.
            return ((GameActivity)sActivity).callFunc(funname,arg1,arg2,arg3,arg4);
        }catch (Exception e){
            Log.i(TAG,"Exception==="+funname);
            // "error" lets callers tell a failure from the "" returned by default branches.
            return "error";
        }
    }

    public static void speechRecognize(String speechKey, byte[] audio, int len){
        // Logs only the key, the array length and len; a null audio array throws
        // NullPointerException here.
        Log.v(TAG,speechKey+"=="+audio.length+"==="+len);
    }

    private static GameHelper instance = null;
    /**
     * Created lazily on the first call. GameHelper's members are all static, so the instance
     * carries no state of its own.
     */
    public static GameHelper getInstance() {
        if(instance==null)
        {
            instance = new GameHelper();
        }
        return instance;
    }

}
