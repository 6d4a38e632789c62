package com.prirevan.kidspaint;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

/**
 * Window style shared by all screens: full screen without a title bar. Must run before
 * setContentView.
 */
public class UIHelper {
    public static void initGameStyle(Activity activity) {
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
