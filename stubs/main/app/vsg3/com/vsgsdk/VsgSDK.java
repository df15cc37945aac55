/*
 * Stand-in for the sign-in and payment SDK, which is not rebuilt here. login signs the player in at
 * once with a new random token; pay answers unpaid, as no store stands behind it; exitApp asks the
 * player in a dialog. switchAccount and logout stand for the player's choices in the SDK's own
 * account menu. The other calls only log their name under the tag "VsgSDK".
 */
package app.vsg3.com.vsgsdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import app.vsg3.com.vsgsdk.callback.VsgSDKCallback;
import app.vsg3.com.vsgsdk.callback.VsgSDKLogoutCallback;
import app.vsg3.com.vsgsdk.callback.VsgSDKSwitchAccountCallback;
import app.vsg3.com.vsgsdk.model.VsgAchievementModel;

import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;

public class VsgSDK {
    private static final String TAG = "VsgSDK";
    private static VsgSDK instance = null;

    private Activity activity;
    private String userId;
    /** No store stands behind this stand-in: nothing in the program sets it, so no payment is made. */
    private boolean paid;
    private VsgSDKCallback loginCallback;
    private VsgSDKCallback exitAppCallback;
    private VsgSDKSwitchAccountCallback switchAccountCallback;
    private VsgSDKLogoutCallback logoutCallback;

    public static VsgSDK getInstance() {
        if (instance == null) {
            instance = new VsgSDK();
        }
        return instance;
    }

    public void setPopPosition(int position) {
        Log.d(TAG, "setPopPosition " + position);
    }

    public void onCreate(Activity activity, String version) {
        this.activity = activity;
        Log.d(TAG, "onCreate " + version);
    }

    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
    }

    public void setLoginCallback(VsgSDKCallback callback) {
        loginCallback = callback;
    }

    public void setExitAppCallback(VsgSDKCallback callback) {
        exitAppCallback = callback;
    }

    public void setSwitchAccountCallback(VsgSDKSwitchAccountCallback callback) {
        switchAccountCallback = callback;
    }

    public void setLogoutCallBack(VsgSDKLogoutCallback callback) {
        logoutCallback = callback;
    }

    /** Signs the player in: the same user until switchAccount or logout, a new token each time. */
    public void login() {
        loginCallback.onStart();
        if (userId == null) {
            userId = String.valueOf(new SecureRandom().nextInt(Integer.MAX_VALUE));
        }
        loginCallback.onSuccess(new JSONObject(Map.of("data", UUID.randomUUID().toString(), "mid", userId)));
    }

    public void pay(String payInfo, VsgSDKCallback callback) {
        callback.onStart();
        JSONObject result = new JSONObject(Map.of("payInfo", payInfo, "paid", paid));
        if (paid) {
            callback.onSuccess(result);
        } else {
            callback.onFailure(result);
        }
    }

    public void exitApp() {
        new AlertDialog.Builder(activity)
                .setMessage("Exit the game?")
                .setPositiveButton("Exit", (dialog, which) -> exitAppCallback.onSuccess(new JSONObject()))
                .setNegativeButton("Cancel", (dialog, which) -> exitAppCallback.onFailure(new JSONObject()))
                .show();
    }

    /** The player picks another account in the SDK's menu. */
    public void switchAccount() {
        userId = null;
        switchAccountCallback.switchAccount();
    }

    /** The player logs out in the SDK's menu. */
    public void logout() {
        userId = null;
        logoutCallback.logout();
    }

    public void achievement(VsgAchievementModel model) {
        Log.d(TAG, "achievement " + model);
    }

    public void onNewIntent(Intent intent) {
        Log.d(TAG, "onNewIntent");
    }

    public void onStart(Activity activity) {
        Log.d(TAG, "onStart");
    }

    public void onRestart(Activity activity) {
        Log.d(TAG, "onRestart");
    }

    public void onResume(Activity activity) {
        Log.d(TAG, "onResume");
    }

    public void onPause(Activity activity) {
        Log.d(TAG, "onPause");
    }

    public void onStop(Activity activity) {
        Log.d(TAG, "onStop");
    }

    public void onDestroy(Activity activity) {
        Log.d(TAG, "onDestroy");
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d(TAG, "onRequestPermissionsResult");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult");
    }
}
