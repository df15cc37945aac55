/*
 * Stand-in for the sign-in and payment SDK's logout callback.
 */
package app.vsg3.com.vsgsdk.callback;

public interface VsgSDKLogoutCallback {
    void logout();
}
