/*
 * Colouring screen for a chosen picture. The IMG_ID extra indexes ImageAdapter.mThumbIds, and that
 * entry's resource becomes the paint view's background. The filling color starts as red and
 * follows the menu's color picks. Menu handling is left to CommonActivity, and the new-picture
 * dialog finishes this activity to go back to the previous screen.
 */
package com.prirevan.kidspaint;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;

public class PaintActivity extends CommonActivity {
    private PaintView mPaintView;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void abstractInitView() {
        setContentView(R.layout.paint);
        
        mPaintView = findViewById(R.id.paint);
        mPaintView.setUserActivityListener(this);
        
        //get intent
        Bundle extras = getIntent().getExtras();
        // Without extras the view keeps its layout background. With extras but no IMG_ID key,
        // getInt returns 0, so the first thumbnail is used.
        if (extras != null) {
            int id = extras.getInt("IMG_ID");
            int res = ImageAdapter.mThumbIds.get(id).resId;
            mPaintView.setBackground(res);
        } 
        
        mMenu = new MenuBar(0, this, this);
        mPaintView.setFillingColor(Color.RED);
    }

    @Override
    protected PaintView abstractGetPaintView() {
        return mPaintView;
    }

    @Override
    public void onFillingColorChanged(int color) {
        mPaintView.setFillingColor(color);
    }
    
    @Override
    public void onMenuButtonClicked(int buttonId) {
        super.onMenuButtonClicked(buttonId);
    }
    
    @Override
    protected int abstractGetMatchManAnimation() {
        return R.anim.matchman_green;
    }
    
    @Override
    protected Dialog abstractCreateNewDlg() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.new_pic_picker_question)
               .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                   public void onClick(DialogInterface dialog, int id) {
                       finish();
                   }
               })
               .setNegativeButton(R.string.no, null);
        
        return builder.create();
    }
}
