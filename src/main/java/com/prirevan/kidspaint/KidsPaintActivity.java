/*
 * Start screen with two buttons: one opens PicSelectActivity to choose a picture to colour, and
 * the other opens FingerPaintActivity for free drawing. CommonActivity comes back here by starting
 * this activity again.
 */
package com.prirevan.kidspaint;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class KidsPaintActivity extends Activity
{
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UIHelper.initGameStyle(this);
        setContentView(R.layout.main);
        FontManager.setFont(this);
        
        // Each button starts the next screen with an explicit class Intent and leaves this
        // activity running underneath.
        initPaintItButton();
        initFingerPaintButton();
    }
    
    private void initPaintItButton(){
        Button paintItButton = findViewById(R.id.PaintItButton);
        paintItButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(KidsPaintActivity.this, PicSelectActivity.class);
                startActivity(intent);
            }
        });
    }
    
    private void initFingerPaintButton(){
        Button fingerPaintButton = findViewById(R.id.FingerPaintButton);
        
        fingerPaintButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(KidsPaintActivity.this, FingerPaintActivity.class);
                startActivity(intent);
            }
        });
    }
    
    @Override
    protected void onDestroy() {
        System.gc();
        super.onDestroy();
    }
}
