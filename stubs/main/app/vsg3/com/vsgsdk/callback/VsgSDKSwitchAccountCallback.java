/*
 * Stand-in for the sign-in and payment SDK's switch-account callback.
 */
package app.vsg3.com.vsgsdk.callback;

public interface VsgSDKSwitchAccountCallback {
    void switchAccount();
}
