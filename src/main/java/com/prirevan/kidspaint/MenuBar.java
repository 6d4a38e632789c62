package com.prirevan.kidspaint;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.prirevan.kidspaint.colorpicker.OnColorChangedListener;

/**
 * Menu of both painting screens, added below the canvas: a row of buttons (type 0, colouring: new
 * and save; type 1, finger painting: pen, new, undo and save) and a row of colour swatches.
 * Button ids: 0 pen, 1 new, 2 undo, 3 save.
 */
public class MenuBar extends LinearLayout implements OnColorChangedListener {
    public interface MenuListener {
        void onMenuButtonClicked(int buttonId);

        void onFillingColorChanged(int color);
    }

    static final int[] PEN_WIDTHS = {5, 10, 20};
    private static final int[] LABELS = {R.string.pen, R.string.new_pic, R.string.undo, R.string.save};
    private static final int[] COLORS = {Color.RED, 0xFFFF9900, Color.YELLOW, 0xFF33CC33,
        Color.BLUE, 0xFF9933CC, 0xFF996633, Color.BLACK};

    private final MenuListener mListener;
    private final Button[] mButtons = new Button[LABELS.length];
    private int mPenIndex;

    public MenuBar(int type, Activity activity, MenuListener listener) {
        super(activity);
        mListener = listener;
        setOrientation(VERTICAL);
        LinearLayout buttons = addRow();
        for (final int id : type == 0 ? new int[] {1, 3} : new int[] {0, 1, 2, 3}) {
            Button button = new Button(activity);
            button.setMinWidth(0);
            button.setMinimumWidth(0);
            button.setText(LABELS[id]);
            button.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    mListener.onMenuButtonClicked(id);
                }
            });
            buttons.addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            mButtons[id] = button;
        }
        if (type != 0) {
            showPenWidth();
        }
        LinearLayout swatches = addRow();
        for (final int color : COLORS) {
            View swatch = new View(activity);
            swatch.setBackgroundColor(color);
            swatch.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    onColorPicked(v, color);
                }
            });
            LayoutParams params = new LayoutParams(0, 80, 1);
            params.setMargins(4, 4, 4, 4);
            swatches.addView(swatch, params);
        }
        ((ViewGroup) activity.findViewById(R.id.screen)).addView(this,
            new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private LinearLayout addRow() {
        LinearLayout row = new LinearLayout(getContext());
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    /** A button that is off is greyed out as well as unclickable. */
    public void setButtonClickable(int buttonId, boolean clickable) {
        Button button = mButtons[buttonId];
        if (button != null) {
            button.setEnabled(clickable);
            button.setAlpha(clickable ? 1f : 0.3f);
        }
    }

    /** Steps to the next pen width, shows it on the pen button and returns it. */
    public int switchPen() {
        mPenIndex = (mPenIndex + 1) % PEN_WIDTHS.length;
        showPenWidth();
        return PEN_WIDTHS[mPenIndex];
    }

    private void showPenWidth() {
        mButtons[0].setText(getContext().getString(R.string.pen) + " " + PEN_WIDTHS[mPenIndex]);
    }

    @Override
    public void onColorChanged(View view, int color) {
        // Only a finished pick changes the filling colour.
    }

    @Override
    public void onColorPicked(View view, int color) {
        mListener.onFillingColorChanged(color);
    }
}
