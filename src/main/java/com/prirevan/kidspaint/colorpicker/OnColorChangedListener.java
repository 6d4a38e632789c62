/*
 * Callback contract with two methods, each receiving a view and an int color.
 */
package com.prirevan.kidspaint.colorpicker;

import android.view.View;

public interface OnColorChangedListener {

    void onColorChanged(final View view, final int color);

    void onColorPicked(final View view, final int color);
}
