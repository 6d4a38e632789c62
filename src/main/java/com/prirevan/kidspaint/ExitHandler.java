package com.prirevan.kidspaint;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * "Save and exit" button of the exit dialog: saves as ImageSaver does, then goes to the start
 * screen.
 */
public class ExitHandler extends ImageSaver {
    public ExitHandler(PaintView paintView, EditText editText, float scaleFactor,
                       CommonActivity activity) {
        super(paintView, editText, scaleFactor, activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        super.onClick(dialog, which);
        mActivity.navigateToFirstActivity();
    }
}
