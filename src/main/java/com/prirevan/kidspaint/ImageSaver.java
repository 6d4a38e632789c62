/*
 * Positive-button handler of the save and exit dialogs. When external storage is mounted writable,
 * it writes the paint view's bitmap as a JPEG into the Pictures folder of external storage, named
 * after the dialog's text field. On high-density screens the bitmap is first scaled by the factor
 * passed in. A successful write shows the full path in a toast and clears the activity's edit
 * counter, so Back no longer prompts; any exception shows an error toast instead.
 */
package com.prirevan.kidspaint;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;

public class ImageSaver implements DialogInterface.OnClickListener {
    private EditText mEditText;
    private PaintView mPaintView;
    private Context mContext;
    private float mScaleFactor;
    
    private boolean mExternalStorageAvailable = false;
    private boolean mExternalStorageWriteable = false;
    
    protected CommonActivity mActivity;
    
    public ImageSaver(PaintView paintView, EditText editText, float scaleFactor, CommonActivity activity) {
       mPaintView = paintView;
       mEditText = editText;
       mScaleFactor = scaleFactor;
       mContext = activity.getApplicationContext();
       mActivity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        checkMediaAvailability();
            
        if (mExternalStorageWriteable) {
            // attempts is 1 after the first pass, so the condition attempts < 1 is false and the
            // body runs exactly once, whatever the outcome.
            int attempts = 0;
            boolean saved = true;
            do {
               attempts++;
               try {
                   String directory = Environment.getExternalStorageDirectory().toString();
                   directory = directory + "/Pictures/";

                   File path = new File(directory);
                   // The result of mkdirs is not checked, so a folder that cannot be created
                   // surfaces as an exception from the file calls below.
                   path.mkdirs();
                   // The name is the field's text as typed plus .jpg. A file of that name is
                   // overwritten, because createNewFile leaves it in place and FileOutputStream
                   // truncates it.
                   File file = new File(path, mEditText.getText() 
                                                  + ".jpg");
                   file.createNewFile();
                   FileOutputStream out = new FileOutputStream(file);
                   
                   Bitmap bm = scaleBitmap();

                   // JPEG quality is 90 on a scale of 0 to 100.
                   bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
                   out.close();
                   CharSequence text =  mContext.getResources().getString(R.string.save_success) + " "
                        + file.toString() + mContext.getResources().getString(R.string.save_success_append);
                   Toast.makeText(mContext, text, Toast.LENGTH_LONG).show();
                   
                   mActivity.clearUserActivityStatistic();
                   
                   // Only the scaled copy is recycled; at factor 1.0, bm is the object returned by
                   // getBitmap, which is left alone.
                   if(mScaleFactor != 1.0f) {
                       bm.recycle();
                   }
                   
                   saved = true;
               } catch (Exception e) {
                   e.printStackTrace();
                   saved = false;
                   Toast.makeText(mContext, R.string.save_error, Toast.LENGTH_LONG).show();
               }
           } while (attempts < 1 && !saved);
        } else {
            Toast.makeText(mContext, R.string.external_storage_unavailable, Toast.LENGTH_LONG).show();
        }
    }
    
    private Bitmap scaleBitmap() {
        Bitmap bm = mPaintView.getBitmap();
        
        if(mScaleFactor != 1.0f) {
            // For example, a 320x480 bitmap at factor 1.5 becomes 480x720; the int casts drop
            // fractions, so a width of 321 gives 481. The last argument turns on filtering.
            bm = Bitmap.createScaledBitmap(bm, (int)(bm.getWidth() * mScaleFactor), 
                (int)(bm.getHeight() * mScaleFactor), true);
        }
        
        return bm;
    }
    
    private void checkMediaAvailability() {
        // Only MEDIA_MOUNTED makes mExternalStorageWriteable true; any other state leaves it
        // false, and onClick then shows the unavailable toast.
        String state = Environment.getExternalStorageState();

        if (Environment.MEDIA_MOUNTED.equals(state)) {
           // we can read and write the media
           mExternalStorageAvailable = mExternalStorageWriteable = true;
        } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
           // we can only read the media
            mExternalStorageAvailable = true;
            mExternalStorageWriteable = false;
        } else {
           // something else is wrong. It may be one of many other states, but all we need
           //  to know is we can neither read nor write
           mExternalStorageAvailable = mExternalStorageWriteable = false;
        }
    }
}
