/*
 * Connects a game activity to the VsgSDK singleton. onCreate configures the SDK and registers the
 * login, switch-account, logout and exit callbacks. The game core then calls sdkLogin, pay,
 * submitExtraData and sdkexit, which post their SDK calls to the UI thread. The SDK's results come
 * back through the callback fields, which forward them to Lua through GameHelper.callLuaFunction
 * as a function name, a 1 or 0 status and a JSON string. Every lifecycle, intent, permission and
 * activity-result event is passed to the SDK after the superclass has handled it.
 */
package com.game.sdk;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import app.vsg3.com.vsgsdk.VsgSDK;
import app.vsg3.com.vsgsdk.callback.VsgSDKCallback;
import app.vsg3.com.vsgsdk.callback.VsgSDKLogoutCallback;
import app.vsg3.com.vsgsdk.callback.VsgSDKSwitchAccountCallback;
import app.vsg3.com.vsgsdk.model.VsgAchievementModel;

import com.game.core.GameActivity;
import com.game.core.GameHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class GameSdkActivity extends GameActivity{
    private static final String TAG = "GameSdkActivity";
    /**
     * Sent to Lua as packageId with every successful login.
     */
    private static final String PACKAGE_ID="8";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The callback fields are set when the activity is constructed, so they are already
        // non-null when registered here, after the pop position and version.
        VsgSDK.getInstance().setPopPosition(5);
        VsgSDK.getInstance().onCreate(this, "1.0.0");
        VsgSDK.getInstance().onCreate(savedInstanceState);
        VsgSDK.getInstance().setLoginCallback(sdkLoginCallback);
        VsgSDK.getInstance().setSwitchAccountCallback(sdkSwitchAccountCallback);
        VsgSDK.getInstance().setLogoutCallBack(sdkLogoutCallback);
        VsgSDK.getInstance().setExitAppCallback(sdkExitCallback);


    }
    private final VsgSDKCallback sdkLoginCallback = new VsgSDKCallback() {
        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess(JSONObject data) {
            // 成功登录后的回调
            JSONObject obj = new JSONObject();
            try {
                obj.put("packageId", PACKAGE_ID);
                // The SDK's data field becomes the token and mid becomes the userId; if either key
                // is missing, the trace is printed and the object is still sent with only the keys
                // put before the failure.
                obj.put("token", data.getString("data"));
                obj.put("userId", data.getString("mid"));
                obj.put("username", "");
                // Milliseconds since the epoch, not seconds.
                obj.put("timestamp", System.currentTimeMillis());

            } catch (JSONException e) {
                e.printStackTrace();
            }
            GameHelper.callLuaFunction("sdkBackLogin", 1, obj.toString());
        }

        @Override
        public void onFailure(JSONObject data) {
        }
    };

    /**
     * Not registered in onCreate but passed with each call from pay, so every pay result reaches
     * sdkBackPay with status 1 or 0 and the SDK's own JSON unchanged.
     */
    private final VsgSDKCallback sdkPayCallback = new VsgSDKCallback() {
        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess(JSONObject data) {
            Log.d(TAG,"=======充值成功======="+data.toString());
            GameHelper.callLuaFunction("sdkBackPay", 1, data.toString());
        }

        @Override
        public void onFailure(JSONObject data) {
            Log.d(TAG,"=======失败======="+data.toString());
            GameHelper.callLuaFunction("sdkBackPay", 0, data.toString());
        }
    };

    private final VsgSDKCallback sdkExitCallback = new VsgSDKCallback() {
        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess(JSONObject data) {
            finish();
            // finish only closes the activity; System.exit then ends the whole process.
            System.exit(0);
        }

        @Override
        public void onFailure(JSONObject data) {

        }
    };
    private final VsgSDKSwitchAccountCallback sdkSwitchAccountCallback = new VsgSDKSwitchAccountCallback() {
        @Override
        public void switchAccount() {
            // Switch account and logout both reach Lua as sdkBackSwitchAccount with status 1 and
            // an empty payload, so Lua cannot tell them apart.
            GameHelper.callLuaFunction("sdkBackSwitchAccount", 1, "");
        }
    };
    private final VsgSDKLogoutCallback sdkLogoutCallback = new VsgSDKLogoutCallback() {
        @Override
        public void logout() {
            GameHelper.callLuaFunction("sdkBackSwitchAccount", 1, "");
        }
    };
    @Override
    public void sdkLogin() {
        // The call is posted so it runs on the UI thread whatever thread the game core calls from;
        // the result arrives in sdkLoginCallback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                VsgSDK.getInstance().login();
            }
        });
    }

    @Override
    public void sdkexit() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                VsgSDK.getInstance().exitApp();
            }
        });
    }

    @Override
    public void submitExtraData(String s) {
        // Parses the game's JSON role report; dataType 1 is dropped, and for other types, e.g.
        // type 3, the SDK gets type 1. Any missing or mistyped key throws, the trace is printed
        // and nothing is sent.
        Log.i(TAG, "submitExtraData: "+s);
        try {
            JSONObject obj = new JSONObject(s);
            int type = obj.getInt("dataType");
            if(type == 1){
                return;
            }
            final VsgAchievementModel model = new VsgAchievementModel();
            // the SDK's data types are numbered two below the game's
            model.setDataType(type - 2);
            model.setOpenUID(obj.getString("account"));
            model.setRoleId(obj.getString("roleId"));
            model.setRoleName(obj.getString("roleName"));
            model.setServerID(obj.getString("serverId"));
            model.setServerName(obj.getString("serverName"));
            model.setLevel(obj.getInt("roleLev"));
            model.setRoleCTime(obj.getString("roleCTime"));
            if(type == 4){
                // Only type 4 adds this time, in whole seconds, e.g. 12345678 ms becomes "12345".
                model.setRoleLevelMTime(""+(System.currentTimeMillis() / 1000));
            }

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    VsgSDK.getInstance().achievement(model);
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void pay(final String payInfo) {
        Log.i(TAG, "pay: "+payInfo);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // payInfo is passed on unchanged; it is final so the Runnable can capture it.
                VsgSDK.getInstance().pay(payInfo, sdkPayCallback);
            }
        });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // 处理返回键
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_UP
                && event.getRepeatCount() == 0) {
            // Runs once per press, on release and not on auto-repeat, so holding the key does not
            // call exitApp again and again.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    VsgSDK.getInstance().exitApp();
                }
            });

        }
        // The event still goes to the superclass, so the back key also keeps its default handling.
        return super.dispatchKeyEvent(event);
    }

    //NewIntent方法
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The SDK receives the new intent only after the superclass has handled it.
        VsgSDK.getInstance().onNewIntent(intent);
    }

    //Activity对应方法
    @Override
    protected void onStart() {
        super.onStart();
        // The SDK is told of each lifecycle step after the activity's own handling, in the same
        // order.
        VsgSDK.getInstance().onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        VsgSDK.getInstance().onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        VsgSDK.getInstance().onResume(this);

    }


    @Override
    protected void onPause() {
        super.onPause();
        VsgSDK.getInstance().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        VsgSDK.getInstance().onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The SDK is released after the superclass destroy.
        VsgSDK.getInstance().onDestroy(this);

    }
    /**
     * 运行时权限申请,适配android6.0以上
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The permission results are forwarded unchanged so the SDK can act on requests it made.
        VsgSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of activities the SDK started reach it through this call.
        VsgSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

}
