/*
 * Stand-in for the Cocos2d-x engine's activity, which is not rebuilt here. It is a plain Activity
 * whose onCreate calls onLoadNativeLibraries, as the engine's does; no native library is loaded.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onLoadNativeLibraries();
    }

    protected void onLoadNativeLibraries() {
    }
}
