package com.prirevan.kidspaint;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Puts the app's typeface, the platform's casual family in bold, on every text under the
 * activity's content view.
 */
public class FontManager {
    private static final Typeface TYPEFACE = Typeface.create("casual", Typeface.BOLD);

    public static void setFont(Activity activity) {
        setFont(activity.findViewById(android.R.id.content));
    }

    private static void setFont(View view) {
        if (view instanceof TextView) {
            ((TextView) view).setTypeface(TYPEFACE);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setFont(group.getChildAt(i));
            }
        }
    }
}
