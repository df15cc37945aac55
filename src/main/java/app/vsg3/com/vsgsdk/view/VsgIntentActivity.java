/*
 * Acts as a launch trampoline: it reads the class name stored under GAME_ACTIVITY_NAME in this
 * activity's own manifest meta-data, starts that activity with the splash_in/splash_out
 * transition, then finishes itself so no back-stack entry remains.
 */
package app.vsg3.com.vsgsdk.view;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import app.vsg3.com.vsgsdk.R;

public class VsgIntentActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            ActivityInfo activityInfo = getApplicationContext().getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA);
            String gameActivityName = String.valueOf(activityInfo.metaData.get("GAME_ACTIVITY_NAME"));

            Intent intent = new Intent();
            intent.setClassName(this, gameActivityName);
            startActivity(intent);

            // Applied right after startActivity so it governs this launch's enter and exit
            // animation.
            overridePendingTransition(R.anim.splash_in, R.anim.splash_out);

            finish();
        } catch (PackageManager.NameNotFoundException e) {
            // If this component cannot be resolved, the trace is printed and the activity stays
            // open without launching anything.
            e.printStackTrace();
        }
    }
}
