/*
 * Checks that each button on the start screen starts its own screen. getNextStartedActivity
 * removes the intent it returns, so the second check sees only the second start.
 */
package com.prirevan.kidspaint;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KidsPaintActivityTest {
    @Test
    public void eachButtonStartsItsScreen() {
        Activity start = Robolectric.setupActivity(KidsPaintActivity.class);
        start.findViewById(R.id.PaintItButton).performClick();
        assertEquals(PicSelectActivity.class.getName(),
            shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        start.findViewById(R.id.FingerPaintButton).performClick();
        assertEquals(FingerPaintActivity.class.getName(),
            shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }
}
