/*
 * The start: stands for Android and the engine's Lua game, which are not rebuilt here. Under
 * Robolectric it takes the app's launch intent from the package manager, creates the launcher
 * activity, then the game activity that it started, through resume. Then it plays the Lua game's
 * part: each line of the file named by -Dcalls, "sdkCallFunc|name|arg1|arg2|arg3|arg4" or
 * "callFunc|...", is called on GameHelper and printed as "name -> result". Not a test: run it with
 * mvn -q test -Dtest=Start -Dcalls=example/calls.txt
 */
package org.cocos2dx.lib;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.game.core.GameHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity launcher = Robolectric.buildActivity(activityClass(launch), launch).create().get();
        Intent game = shadowOf(launcher).getNextStartedActivity();
        System.out.println("launch: " + launch.getComponent().getClassName() + " -> " + game.getComponent().getClassName());
        Robolectric.buildActivity(activityClass(game), game).setup();

        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            if (line.isBlank()) {
                continue;
            }
            String[] f = (line + "|||||").split("\\|", -1);
            int arg2 = f[3].isEmpty() ? 0 : Integer.parseInt(f[3]);
            float arg3 = f[4].isEmpty() ? 0 : Float.parseFloat(f[4]);
            Object result = f[0].equals("sdkCallFunc")
                    ? GameHelper.sdkCallFunc(f[1], f[2], arg2, arg3, f[5])
                    : GameHelper.callFunc(f[1], f[2], arg2, arg3, f[5]);
            System.out.println(f[1] + " -> " + result);
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<Activity> activityClass(Intent intent) throws ClassNotFoundException {
        return (Class<Activity>) Class.forName(intent.getComponent().getClassName());
    }
}
