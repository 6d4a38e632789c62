/*
 * Robolectric tests of the picker and the colouring screen, plus static helpers that the other
 * test classes import. The helpers start activities, send touches, press menu items and dialog
 * buttons, and read pixels from the canvas bitmap.
 */
package com.prirevan.kidspaint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaintActivityTest {
    /**
     * setup() takes the activity through create, start and resume, so views are laid out and the
     * PaintView already has its bitmap.
     */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static PaintActivity startPicture(int index) {
        return start(PaintActivity.class, new Intent().putExtra("IMG_ID", index));
    }

    static void touch(View view, int action, float x, float y) {
        // A single-pointer event with down and event time 0. It is recycled after dispatch so it
        // goes back to the platform's pool.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
    }

    /** The menu bar's row (0: buttons, 1: colour swatches) item at index. */
    static View menuItem(CommonActivity activity, int row, int index) {
        // mMenu's children are the rows in the order MenuBar adds them: first the buttons, then
        // the swatches.
        return ((ViewGroup) activity.mMenu.getChildAt(row)).getChildAt(index);
    }

    /**
     * Works on the dialog shown last. Idling the main looper runs the work the click has posted,
     * such as toasts, dismissal or navigation, before any assertion runs.
     */
    static AlertDialog press(int button) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    static int pixel(PaintView view, float x, float y) {
        // Reads the canvas bitmap, not the screen, and truncates the coordinates just as PaintView
        // does for a touch.
        return view.getBitmap().getPixel((int) x, (int) y);
    }

    @Test
    public void pickOpensThatPicture() {
        PicSelectActivity picker = start(PicSelectActivity.class, new Intent());
        GridView grid = picker.findViewById(R.id.grid);
        // The grid has laid out one child for each thumbnail.
        assertEquals(ImageAdapter.mThumbIds.size(), grid.getChildCount());
        // Clicks position 1 with id 1, the second picture.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent intent = shadowOf(picker).getNextStartedActivity();
        assertEquals(PaintActivity.class.getName(), intent.getComponent().getClassName());
        PaintView view = start(PaintActivity.class, intent).findViewById(R.id.paint);
        // The colour expected at the centre of the second picture after the screen has loaded it.
        assertEquals(Color.rgb(40, 170, 60), pixel(view, view.getWidth() / 2, view.getHeight() / 2));
    }

    @Test
    public void tapFillsTheTappedAreaWithThePickedColour() {
        PaintActivity activity = startPicture(0);
        PaintView view = activity.findViewById(R.id.paint);
        float x = view.getWidth() / 2, y = view.getHeight() / 2;
        tap(view, x, y);
        // The filling colour starts as red. The corner staying white shows that the fill kept
        // inside the tapped area.
        assertEquals(Color.RED, pixel(view, x, y));
        assertEquals(Color.WHITE, pixel(view, 1, 1));
        assertEquals(1, activity.getUserActivityStatistic());
        // Swatch 4 is blue, so the second fill is blue and the red area keeps its colour.
        menuItem(activity, 1, 4).performClick();
        tap(view, 1, 1);
        assertEquals(Color.BLUE, pixel(view, 1, 1));
        assertEquals(Color.RED, pixel(view, x, y));
    }

    @Test
    public void newYesClosesTheScreen() {
        PaintActivity activity = startPicture(0);
        // The colouring menu has only new and save, so index 0 in row 0 is the new button.
        menuItem(activity, 0, 0).performClick();
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void openingAnimationEndsWithTheMenuAnimatingIn() {
        PaintActivity activity = startPicture(0);
        View cover = activity.findViewById(R.id.cover);
        assertEquals(View.INVISIBLE, cover.getVisibility());
        assertNotNull(activity.mMenu.getLayoutAnimation());
        assertTrue(activity.mMatchmanAnimation.isRunning());
    }
}
