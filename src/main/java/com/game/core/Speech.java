/*
 * Speech recognition for the game. init keeps the activity that recognition will run on.
 */
package com.game.core;

import android.app.Activity;

public class Speech {
    private static Speech instance = null;

    private Activity activity;

    public static Speech getInstance() {
        if (instance == null) {
            instance = new Speech();
        }
        return instance;
    }

    public void init(Activity activity) {
        this.activity = activity;
    }
}
