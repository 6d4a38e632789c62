/*
 * Shared base for the two painting screens. onCreate applies the game style and font, lets the
 * subclass build its layout through abstractInitView, and then plays an intro in which a
 * frame-by-frame figure runs while a cover layout animates away. When that cover animation ends,
 * the menu bar gets its layout animation. The save and exit dialogs are built here around one
 * inflated filename field, kept in mFileNameText. Each edit reported by the paint view raises a
 * counter, and that counter decides whether Back asks to save first.
 */
package com.prirevan.kidspaint;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class CommonActivity extends Activity 
     implements MenuBar.MenuListener, PaintView.UserActivityListener, Animation.AnimationListener{
    
    /**
     * Must be assigned by abstractInitView, because menuAnimation calls setLayoutAnimation on it
     * once the intro ends.
     */
    protected MenuBar mMenu;
    protected AnimationDrawable mMatchmanAnimation;
    
    protected static final int SAVE_DIALOG = 0;
    protected static final int EXIT_DIALOG = 1;
    protected static final int NEW_DIALOG = 2;
    /**
     * Points at the filename field of the most recently built save or exit dialog;
     * createSaveOrExitDlg reassigns it each time it inflates a layout.
     */
    protected EditText mFileNameText;
    
    /**
     * Counts userActivityHappen calls since start or the last clear; any value above zero makes
     * Back open the exit dialog instead of leaving at once.
     */
    private int mUserActivityStatistic = 0;
    
    protected abstract PaintView abstractGetPaintView();
    protected abstract void abstractInitView();
    protected abstract Dialog abstractCreateNewDlg();
    protected abstract int abstractGetMatchManAnimation();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UIHelper.initGameStyle(this);
        FontManager.setFont(this);
        // Must run before canvasAnimation, which looks up the cover and figure views that the
        // subclass's layout provides.
        abstractInitView();
        canvasAnimation();
    }
    
    private void menuAnimation() {
        LayoutAnimationController controller = AnimationUtils.
            loadLayoutAnimation(getApplicationContext(), R.anim.menubar_animation);
        mMenu.setLayoutAnimation(controller);
    }
    
    @Override
    public void onAnimationEnd(Animation animation) {
        // Runs when the cover animation finishes; FingerPaintActivity extends this to show its
        // help dialog afterwards.
        menuAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        
    }
    
    @Override
    public void onAnimationStart(Animation animation) {
        
    }

    private void canvasAnimation() {
        LinearLayout cover = findViewById(R.id.cover);
        
        ImageView matchman = findViewById(R.id.man);
        matchman.setBackgroundResource(abstractGetMatchManAnimation());
        mMatchmanAnimation = (AnimationDrawable) matchman.getBackground();
        // The frame animation is started through post, so start runs on a later pass of the UI
        // thread; during onCreate the drawable is not yet attached to the window.
        matchman.post(new Starter());
        
        Animation canvasAnimation = AnimationUtils.loadAnimation(this, R.anim.canvas_animation);
        canvasAnimation.setAnimationListener(this);
        cover.startAnimation(canvasAnimation);
        // Made invisible as soon as its animation has started, so the cover no longer shows after
        // the animation finishes.
        cover.setVisibility(View.INVISIBLE);
    }
    
    class Starter implements Runnable {
        @Override
        public void run() {
            mMatchmanAnimation.start();
        }
    }
    
    @Override
    protected void onDestroy() {
        System.gc();
        super.onDestroy();
    }
    
    protected void popSaveDlg() { 
        // The suggested filename is the current time in the RFC 2445 date-time form, and the user
        // may edit it in the dialog.
        Time time = new Time();
        time.setToNow();
        String fileName = time.format2445();
            
        // Dropped first, so that mFileNameText is this dialog's field and not a later-built one's.
        removeDialog(SAVE_DIALOG);
        showDialog(SAVE_DIALOG);
        // Set after showDialog, because showDialog is what calls onCreateDialog and so points
        // mFileNameText at the new dialog's field.
        mFileNameText.setText(fileName);
    }
    
    protected void popExitDlg() {
        Time time = new Time();
        time.setToNow();
        String fileName = time.format2445();
            
        removeDialog(EXIT_DIALOG);
        showDialog(EXIT_DIALOG);
        mFileNameText.setText(fileName);
   }
    
    @Override 
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        
        switch (id) {
            case SAVE_DIALOG:
                // Save and exit share one builder; the id decides which buttons it gets.
                dialog = createSaveOrExitDlg(id);
            break;
            
            case EXIT_DIALOG:
                dialog = createSaveOrExitDlg(id);
            break;
            
            case NEW_DIALOG:
                dialog = abstractCreateNewDlg();
            break;
        
            default:
                dialog = null;
            break;
        }
            
        return dialog;
    }
    
    /**
     * Inflates the filename layout and stores its field in mFileNameText. The positive button goes
     * to ImageSaver for save or ExitHandler for exit, and each is handed the paint view, that
     * field and the density scale.
     */
    private Dialog createSaveOrExitDlg(final int id) {
        float scaleFactor =  getScaleFactor();
       
        LayoutInflater inflater = 
            (LayoutInflater)getApplicationContext().getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.
            inflate(R.layout.imagesaver,findViewById(R.id.layout_root));
        mFileNameText = layout.findViewById(R.id.filename);
        
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        
        builder.setView(layout);
        
        switch (id) {
        case SAVE_DIALOG:
            builder.setPositiveButton(R.string.yes, new ImageSaver(abstractGetPaintView(), 
                 mFileNameText, scaleFactor, this));
            builder.setNegativeButton(R.string.no, null);
            
            break;
        case EXIT_DIALOG:
            builder.setPositiveButton(R.string.save_and_exit, new ExitHandler(abstractGetPaintView(), 
                mFileNameText, scaleFactor, this));
            
            // Leaves for the start screen without writing any file.
            builder.setNeutralButton(R.string.save_without_exit, 
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        navigateToFirstActivity();
                    }
            });
            
            // Cancel only closes the dialog; the counter is kept, so the next Back asks again.
            builder.setNegativeButton(R.string.cancel, null);
            
            // Only the exit variant replaces the hint text of the shared layout.
            TextView indication = layout.findViewById(R.id.indication);
            indication.setText(R.string.exit_indication);
                
            break;
        }
        
        return builder.create();
    }
    
    /**
     * Returns 1.5 only when densityDpi is exactly DENSITY_HIGH and 1.0 for every other density,
     * higher ones included. ImageSaver scales the saved bitmap by this value, so a 320x480 canvas
     * is saved as 480x720 on such a screen.
     */
    private float getScaleFactor() {
        float scaleFactor = 1.0f;
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm); 
        if (dm.densityDpi == DisplayMetrics.DENSITY_HIGH) {
            scaleFactor = 1.5f;
        }
        
        return scaleFactor;
    }
    
    @Override
    public void onMenuButtonClicked(int buttonId) {
        // Ids 3 and 1 are handled here. Subclasses call this first and then handle 0 and 2
        // themselves. The counter is reset only when the save succeeds (ImageSaver).
        switch (buttonId) {
            case 3: // save button
                popSaveDlg();
                break;
            case 1: // new button
                showDialog(NEW_DIALOG);
                break;
            default:
                break;
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        boolean result;
        
        // Back with at least one unsaved edit opens the exit dialog, and Back with none goes
        // straight to the start screen; both return true, so the default Back handling does not
        // run.
        if(keyCode == KeyEvent.KEYCODE_BACK && getUserActivityStatistic() > 0){
            popExitDlg();
            result = true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            navigateToFirstActivity();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }
    
    public void navigateToFirstActivity() {
        // Starts the start screen without calling finish, so this activity stays on the back
        // stack.
        startActivity(new Intent(this, KidsPaintActivity.class));
    }
    
    @Override
    public void  userActivityHappen() {
        mUserActivityStatistic++;
    }
    
    public int getUserActivityStatistic(){
        return mUserActivityStatistic;
    }
    
    public void clearUserActivityStatistic() {
        // Called after a successful save and when a new finger-painting canvas is started.
        mUserActivityStatistic = 0;
    }
}
