/*
 * Stand-in for the engine's native Lua side: GameHelper.nativeCallLuaFunc lives in the engine's
 * native library, which is not rebuilt here. This Robolectric shadow prints each call that would
 * reach Lua as "lua <- NAME STATUS MESSAGE" and logs it under the tag "lua".
 */
package org.cocos2dx.lib;

import android.util.Log;

import com.game.core.GameHelper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GameHelper.class)
public class ShadowGameHelper {

    @Implementation
    protected static void nativeCallLuaFunc(String f, int s, String m) {
        String call = f + " " + s + " " + m;
        System.out.println("lua <- " + call);
        Log.i("lua", call);
    }
}
