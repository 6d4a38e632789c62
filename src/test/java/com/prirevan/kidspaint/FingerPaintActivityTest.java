/*
 * Robolectric tests of the finger-painting screen. They drive the canvas with synthetic touch
 * events, press menu items by row and index, and read pixels straight from the view's bitmap.
 * Native graphics mode is used, so drawing really changes those pixels.
 */
package com.prirevan.kidspaint;

import static com.prirevan.kidspaint.PaintActivityTest.menuItem;
import static com.prirevan.kidspaint.PaintActivityTest.pixel;
import static com.prirevan.kidspaint.PaintActivityTest.press;
import static com.prirevan.kidspaint.PaintActivityTest.start;
import static com.prirevan.kidspaint.PaintActivityTest.tap;
import static com.prirevan.kidspaint.PaintActivityTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FingerPaintActivityTest {
    /**
     * JUnit makes a new instance for each test, so every test starts its own activity and begins
     * with an empty canvas and an empty undo stack.
     */
    private final FingerPaintActivity activity = start(FingerPaintActivity.class, new Intent());
    private final FingerPaintView view = activity.findViewById(R.id.paint);

    /**
     * One stroke along row y: DOWN at x=10, MOVE to 50, UP at 100. FingerPaintView draws 10→50 on
     * MOVE and 50→100 on UP, and it pushes a single undo entry on UP. Each call is therefore one
     * undo step, and (50, y) always lies on the line.
     */
    private void drag(float y) {
        touch(view, MotionEvent.ACTION_DOWN, 10, y);
        touch(view, MotionEvent.ACTION_MOVE, 50, y);
        touch(view, MotionEvent.ACTION_UP, 100, y);
    }

    /**
     * Row 0 holds pen, new, undo and save in that order, so the indices 2 and 3 are the undo and
     * save buttons. The helper also asserts that the two buttons are always on or off together.
     */
    private boolean undoAndSaveClickable() {
        boolean undo = menuItem(activity, 0, 2).isEnabled();
        assertEquals(undo, menuItem(activity, 0, 3).isEnabled());
        return undo;
    }

    @Test
    public void dragDrawsAndUndoTakesBackEachStroke() {
        assertFalse(undoAndSaveClickable());
        drag(20);
        drag(60);
        assertEquals(Color.BLACK, pixel(view, 50, 20));
        assertEquals(Color.BLACK, pixel(view, 50, 60));
        assertTrue(undoAndSaveClickable());
        // Undo restores the bitmap copied at the second drag's DOWN, so row 60 turns white while
        // row 20 stays black.
        menuItem(activity, 0, 2).performClick();
        assertEquals(Color.WHITE, pixel(view, 50, 60));
        assertEquals(Color.BLACK, pixel(view, 50, 20));
        assertTrue(undoAndSaveClickable());
        menuItem(activity, 0, 2).performClick();
        assertEquals(Color.WHITE, pixel(view, 50, 20));
        assertFalse(undoAndSaveClickable());
        // Two strokes were counted, and the two undos did not lower the count.
        assertEquals(2, activity.getUserActivityStatistic());
    }

    @Test
    public void penTapsCycleTheWidthAndAColourPickSwitchesToFill() {
        Button pen = (Button) menuItem(activity, 0, 0);
        pen.performClick();
        // One click steps the width index from 0 to 1, and PEN_WIDTHS[1] is 10.
        assertEquals("Pen 10", pen.getText().toString());
        drag(40);
        // The stroke is 10 pixels wide and centred on row 40, so row 44 is still inside it.
        assertEquals(Color.BLACK, pixel(view, 50, 44));
        // Swatch 4 is Color.BLUE in MenuBar.COLORS. Picking a colour also turns the pen off.
        menuItem(activity, 1, 4).performClick();
        assertFalse(view.isPenUsed());
        tap(view, 50, 100);
        assertEquals(Color.BLUE, pixel(view, 50, 100));
        // The fill only replaces pixels of the tapped white, so the black stroke stays as it was.
        assertEquals(Color.BLACK, pixel(view, 50, 40));
        pen.performClick();
        assertTrue(view.isPenUsed());
        // The first click after a fill only turns the pen back on; the width is still 10.
        assertEquals("Pen 10", pen.getText().toString());
        pen.performClick();
        assertEquals("Pen 20", pen.getText().toString());
        // Undo also takes back a fill, so the blue area turns white again.
        menuItem(activity, 0, 2).performClick();
        assertEquals(Color.WHITE, pixel(view, 50, 100));
    }

    @Test
    public void newYesClearsCanvasStackAndMenu() {
        drag(20);
        // Swatch 0 is red, and picking it switches to fill mode.
        menuItem(activity, 1, 0).performClick(); // fill mode: red over the white
        tap(view, 50, 100);
        menuItem(activity, 0, 1).performClick();
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(Color.WHITE, pixel(view, 50, 20));
        assertEquals(Color.WHITE, pixel(view, 50, 100));
        assertFalse(undoAndSaveClickable());
        // After "new" the pen is on again, the undo stack is empty, the undo click below changes
        // nothing and the edit count is back to 0.
        assertTrue(view.isPenUsed());
        menuItem(activity, 0, 2).performClick();
        assertEquals(Color.WHITE, pixel(view, 50, 100));
        assertEquals(0, activity.getUserActivityStatistic());
    }

    @Test
    public void helpShowsUntilTurnedOff() {
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help.isShowing());
        assertEquals(activity.getString(R.string.help),
            ((TextView) help.findViewById(android.R.id.message)).getText().toString());
        press(AlertDialog.BUTTON_POSITIVE);
        // A second start of the screen opens no new help dialog, so the latest dialog is still the
        // one shown before.
        start(FingerPaintActivity.class, new Intent());
        assertSame(help, ShadowDialog.getLatestDialog());
    }
}
