/*
 * Shows the pictures in a grid and starts the colouring screen for the chosen one, passing the
 * grid position as an extra.
 */
package com.prirevan.kidspaint;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * Picture picker. Choosing a thumbnail opens PaintActivity with its index as IMG_ID.
 */
public class PicSelectActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features can only be requested before content is set, so this call has to come
        // before setContentView.
        UIHelper.initGameStyle(this);
        setContentView(R.layout.picselect);

        GridView grid = findViewById(R.id.grid);
        grid.setAdapter(new ImageAdapter(this));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Intent intent = new Intent(PicSelectActivity.this, PaintActivity.class);
                // The position is the index into ImageAdapter.mThumbIds; startPicture in the tests
                // passes the same key.
                intent.putExtra("IMG_ID", position);
                startActivity(intent);
            }
        });
    }
}
