package com.norlavik.skinsforgirls.ui.views.minecraftskinrender;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

/**
 * Ends the game's background process so it reads its skin packs again on its next start.
 */
public class MinecraftUtils {
    private static final String GAME_PACKAGE = "com.mojang.minecraftpe";

    public static void killMinecraft(Activity activity) {
        ActivityManager activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.killBackgroundProcesses(GAME_PACKAGE);
    }
}
