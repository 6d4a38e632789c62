package com.prirevan.kidspaint;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Colouring canvas: a bitmap the size of the view holding the picture. A tap fills the connected
 * area of the touched colour with the filling colour.
 */
public class PaintView extends View {
    /** Told of each change the user makes to the canvas. */
    public interface UserActivityListener {
        void userActivityHappen();
    }

    protected Bitmap mBitmap;
    protected Canvas mCanvas;
    private int mBackgroundId;
    private int mFillingColor = Color.RED;
    private UserActivityListener mListener;

    public PaintView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBackground(int resId) {
        mBackgroundId = resId;
        if (mBitmap != null) {
            clear();
        }
    }

    public void setFillingColor(int color) {
        mFillingColor = color;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public void setUserActivityListener(UserActivityListener listener) {
        mListener = listener;
    }

    /** Paints the canvas white, with the picture stretched over it if there is one. */
    protected void clear() {
        mCanvas.drawColor(Color.WHITE);
        if (mBackgroundId != 0) {
            Bitmap picture = BitmapFactory.decodeResource(getResources(), mBackgroundId);
            mCanvas.drawBitmap(picture, null, new Rect(0, 0, getWidth(), getHeight()), null);
            picture.recycle();
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        mCanvas = new Canvas(mBitmap);
        clear();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBitmap != null) {
            canvas.drawBitmap(mBitmap, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && mBitmap != null
                && fill((int) event.getX(), (int) event.getY())) {
            changed();
        }
        return true;
    }

    /** Called after each user action. */
    protected void changed() {
        if (mListener != null) {
            mListener.userActivityHappen();
        }
        invalidate();
    }

    /** Flood fill from (x, y) over the 4-connected pixels of its colour; false if nothing changed. */
    private boolean fill(int x, int y) {
        int w = mBitmap.getWidth();
        int h = mBitmap.getHeight();
        if (x < 0 || y < 0 || x >= w || y >= h) {
            return false;
        }
        int[] pixels = new int[w * h];
        mBitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int target = pixels[y * w + x];
        if (target == mFillingColor) {
            return false;
        }
        int[] stack = new int[w * h];
        int top = 0;
        stack[top++] = y * w + x;
        pixels[y * w + x] = mFillingColor;
        int[] next = new int[4];
        while (top > 0) {
            int p = stack[--top];
            next[0] = p % w > 0 ? p - 1 : -1;
            next[1] = p % w < w - 1 ? p + 1 : -1;
            next[2] = p - w;
            next[3] = p + w;
            for (int n : next) {
                if (n >= 0 && n < pixels.length && pixels[n] == target) {
                    pixels[n] = mFillingColor;
                    stack[top++] = n;
                }
            }
        }
        mBitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return true;
    }
}
