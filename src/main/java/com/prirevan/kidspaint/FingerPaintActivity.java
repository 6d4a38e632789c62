/*
 * Free-drawing screen on a blank FingerPaintView, with menu buttons for pen, new, undo and save.
 * The view reports its undo stack size through listAdd and listRemove, and the activity enables
 * undo and save only while that stack is non-empty. Picking a filling color turns pen mode off,
 * and pressing pen turns it back on; when pen mode is already on, pen asks the menu bar for a new
 * width instead. After the intro animation a help dialog appears unless the user has turned it
 * off.
 */
package com.prirevan.kidspaint;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.animation.Animation;

public class FingerPaintActivity extends CommonActivity implements FingerPaintView.StackListener {
    private FingerPaintView mFingerPaintView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void abstractInitView() {
        setContentView(R.layout.fingerpaint);
        
        mFingerPaintView = findViewById(R.id.paint);
        mFingerPaintView.setUserActivityListener(this);
        mFingerPaintView.setStackListener(this);
        
        // Created after the paint view is looked up, because setPenUsed and setSaveAndUndoStatus
        // just below use both; undo and save start disabled because the canvas is empty.
        mMenu = new MenuBar(1, this, this);
        setPenUsed(true);
        setSaveAndUndoStatus(false);
    }
    
    @Override
    protected PaintView abstractGetPaintView() {
        return mFingerPaintView;
    }

    @Override
    public void onFillingColorChanged(int color) {
        setPenUsed(false);
        mFingerPaintView.setFillingColor(color);
    }
    
    private void setPenUsed(boolean used) {
        mFingerPaintView.setPenUsed(used);
    }
    
    @Override
    protected Dialog abstractCreateNewDlg() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.new_button_question)
               .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                   public void onClick(DialogInterface dialog, int id) {
                       // Resets the canvas and all state tied to it: pen on, undo and save off,
                       // and the edit counter at zero, so Back no longer asks to save.
                       mFingerPaintView.init();
                       mFingerPaintView.invalidate();
                       setPenUsed(true);
                       setSaveAndUndoStatus(false);
                       clearUserActivityStatistic(); 
                   }
               })
               .setNegativeButton(R.string.no, null);
        
        return builder.create();
    }
    
    @Override
    public void onMenuButtonClicked(int buttonId) {
        // The base class handles ids 1 and 3 first; this switch adds 0 and 2.
        super.onMenuButtonClicked(buttonId);
        switch (buttonId) {
            case 0: // pen button
                if (mFingerPaintView.isPenUsed()) {
                	int penWidth = mMenu.switchPen();
                	mFingerPaintView.setPenWidth(penWidth);
                } else {
                	setPenUsed(true);
                }
                break;
            case 2: // undo button
                mFingerPaintView.undo();
            break;
            default:
                break;
        }
    }
    
    @Override
    public void listRemove(int listSize) {
        // Only the transitions change the buttons: they are disabled when the stack empties and
        // enabled when it grows from zero to one, and other sizes leave them as they are.
        if (listSize == 0) {
            setSaveAndUndoStatus(false);
        }
    }

    @Override
    public void listAdd(int listSize) {
        if (listSize == 1) {
            setSaveAndUndoStatus(true);
        }
    }
    
    private void setSaveAndUndoStatus(boolean enabled) {
        mMenu.setButtonClickable(2, enabled);
        mMenu.setButtonClickable(3, enabled);
    }
    
    @Override
    protected int abstractGetMatchManAnimation() {
        return R.anim.matchman_black;
    }
    
    @Override
    public void onAnimationEnd(Animation animation) {
        super.onAnimationEnd(animation);
        // The flag defaults to true, so help shows after every intro until the user presses the
        // nohelp button.
        if (Perference.isShowHelp(this)) {
           createHelpDlg();
        }
     }
        
     private void createHelpDlg() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        
        builder.setMessage(R.string.help)
            .setPositiveButton(R.string.nohelp, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    Perference.enableHelp(FingerPaintActivity.this, false);
                }
            })
            .setNegativeButton(R.string.ok, null);
        builder.create().show();
    }
}
