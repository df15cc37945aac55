/*
 * Checks the app's launch path under Robolectric: the activity the package manager names as
 * launcher hands off to GameSdkActivity with the splash transition and closes itself.
 */
package app.vsg3.com.vsgsdk.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import app.vsg3.com.vsgsdk.R;

import com.game.sdk.GameSdkActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class VsgIntentActivityTest {

    @Test
    public void launchStartsTheGameActivityWithTheSplashAndFinishes() {
        Context app = RuntimeEnvironment.getApplication();
        // The launch intent is looked up as the system would, so the next assertion also checks
        // which activity the manifest marks as launcher.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(VsgIntentActivity.class.getName(), launch.getComponent().getClassName());

        // Only create runs, so the hand-off must already happen in onCreate.
        VsgIntentActivity activity = Robolectric.buildActivity(VsgIntentActivity.class, launch).create().get();

        // The shadow records the started intent and pending transition instead of running them.
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(GameSdkActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertEquals(R.anim.splash_in, shadow.getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.splash_out, shadow.getPendingTransitionExitAnimationResourceId());
        assertTrue(activity.isFinishing());
    }
}
