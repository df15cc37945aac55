/*
 * Stand-in for the sign-in and payment SDK's result callback.
 */
package app.vsg3.com.vsgsdk.callback;

import org.json.JSONObject;

public interface VsgSDKCallback {
    void onStart();

    void onSuccess(JSONObject data);

    void onFailure(JSONObject data);
}
