/*
 * Robolectric tests of saving and of the back key, using the emulated external storage. Saved
 * pictures are expected as JPEG files in its Pictures folder. Each test uses the file helpers from
 * PaintActivityTest, and the dialogs are answered with press.
 */
package com.prirevan.kidspaint;

import static com.prirevan.kidspaint.PaintActivityTest.menuItem;
import static com.prirevan.kidspaint.PaintActivityTest.press;
import static com.prirevan.kidspaint.PaintActivityTest.start;
import static com.prirevan.kidspaint.PaintActivityTest.startPicture;
import static com.prirevan.kidspaint.PaintActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveAndBackTest {
    private File pictures;

    @Before
    public void mount() {
        // Each test starts with mounted storage; pictures is the folder that the assertions check.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        pictures = new File(Environment.getExternalStorageDirectory(), "Pictures");
    }

    /**
     * Returns null when nothing was started. The returned intent is removed, so a later call only
     * sees newer starts.
     */
    private static String startedActivity(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /**
     * Only a key-down is dispatched; the test expects that to be enough to bring up the exit
     * handling.
     */
    private static void back(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void saveWritesTheCanvasUnderTheGivenName() {
        PaintActivity activity = startPicture(0);
        PaintView view = activity.findViewById(R.id.paint);
        int x = view.getWidth() / 2, y = view.getHeight() / 2;
        // On the colouring screen, index 1 in row 0 is save.
        menuItem(activity, 0, 1).performClick();
        EditText name = ShadowDialog.getLatestDialog().findViewById(R.id.filename);
        // The proposed name is eight digits, a T and six digits.
        assertTrue(name.getText().toString().matches("\\d{8}T\\d{6}"));
        name.setText("mine");
        // The tap comes after the dialog opens and before save is pressed. The file still shows
        // the red fill, so it holds the canvas as it is when save is pressed.
        tap(view, x, y);
        assertEquals(1, activity.getUserActivityStatistic());
        press(AlertDialog.BUTTON_POSITIVE);

        File file = new File(pictures, "mine.jpg");
        Bitmap saved = BitmapFactory.decodeFile(file.getPath());
        assertEquals(view.getWidth(), saved.getWidth());
        assertEquals(view.getHeight(), saved.getHeight());
        // JPEG is lossy, so channels are compared with thresholds rather than as exact colours.
        assertTrue(Color.red(saved.getPixel(x, y)) > 200 && Color.blue(saved.getPixel(x, y)) < 50);
        assertTrue(Color.green(saved.getPixel(1, 1)) > 200);
        assertEquals(activity.getString(R.string.save_success) + " " + file
            + activity.getString(R.string.save_success_append), ShadowToast.getTextOfLatestToast());
        // A successful save sets the edit count back to 0.
        assertEquals(0, activity.getUserActivityStatistic());

        tap(view, 1, 1);
        back(activity);
        press(AlertDialog.BUTTON_NEGATIVE);
        // After a fresh edit and a back dialog closed with the negative button, the save dialog
        // again proposes a new default name, not the name typed earlier.
        menuItem(activity, 0, 1).performClick();
        name = ShadowDialog.getLatestDialog().findViewById(R.id.filename);
        assertTrue(name.getText().toString().matches("\\d{8}T\\d{6}"));
    }

    @Test
    public void unwritableStorageToastsAndWritesNothing() throws Exception {
        PaintActivity activity = startPicture(0);
        tap(activity.findViewById(R.id.paint), 1, 1);
        // With the storage unmounted, the save only shows a toast and no Pictures folder is
        // created.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        menuItem(activity, 0, 1).performClick();
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(activity.getString(R.string.external_storage_unavailable),
            ShadowToast.getTextOfLatestToast());
        assertFalse(pictures.exists());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A plain file in place of the folder makes the save fail with save_error. The edit count
        // stays 1, because only a successful save resets it.
        assertTrue(pictures.createNewFile()); // a file where the folder should be
        menuItem(activity, 0, 1).performClick();
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(activity.getString(R.string.save_error), ShadowToast.getTextOfLatestToast());
        assertEquals(1, activity.getUserActivityStatistic());
    }

    @Test
    public void backLeavesAtOnceOnlyWithoutUnsavedEdits() {
        FingerPaintActivity activity = start(FingerPaintActivity.class, new Intent());
        // With no edits, back goes straight to the start screen.
        back(activity);
        assertEquals(KidsPaintActivity.class.getName(), startedActivity(activity));
        tap(activity.findViewById(R.id.paint), 10, 10);
        // After an edit, back shows the exit dialog instead of leaving.
        back(activity);
        TextView indication = ShadowDialog.getLatestDialog().findViewById(R.id.indication);
        assertEquals(activity.getString(R.string.exit_indication), indication.getText().toString());
        // The neutral button leaves without saving, so no folder appears.
        press(AlertDialog.BUTTON_NEUTRAL);
        assertEquals(KidsPaintActivity.class.getName(), startedActivity(activity));
        assertFalse(pictures.exists());

        back(activity);
        // The edit is still unsaved, so back shows the dialog again and starts nothing until a
        // button is pressed.
        assertNull(startedActivity(activity));
        // The positive button runs ExitHandler. It saves like ImageSaver, which writes exactly one
        // file, and then it goes to the start screen.
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(1, pictures.list().length);
        assertEquals(KidsPaintActivity.class.getName(), startedActivity(activity));
    }
}
