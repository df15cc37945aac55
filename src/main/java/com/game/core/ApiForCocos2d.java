/*
 * Storage readings for the game: the space on the data partition, in megabytes, which GameHelper
 * hands to Lua as an int.
 */
package com.game.core;

import android.os.Environment;
import android.os.StatFs;

public class ApiForCocos2d {
    private static final long MEGABYTE = 1024 * 1024;

    private static ApiForCocos2d instance = null;

    public static ApiForCocos2d getInstance() {
        if (instance == null) {
            instance = new ApiForCocos2d();
        }
        return instance;
    }

    /** Megabytes available to the app on the data partition. */
    public long freeSpace() {
        return new StatFs(Environment.getDataDirectory().getPath()).getAvailableBytes() / MEGABYTE;
    }

    /** Megabytes in all on the data partition. */
    public long totalSpace() {
        return new StatFs(Environment.getDataDirectory().getPath()).getTotalBytes() / MEGABYTE;
    }
}
