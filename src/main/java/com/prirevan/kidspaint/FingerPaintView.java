package com.prirevan.kidspaint;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.ArrayList;

/**
 * Free drawing canvas. With the pen in use a drag draws a black line; otherwise a tap fills as in
 * PaintView. Each stroke or fill keeps the canvas as it was before it on an undo stack.
 */
public class FingerPaintView extends PaintView {
    /** Told of the undo stack's new size after each push and pop. */
    public interface StackListener {
        void listAdd(int listSize);

        void listRemove(int listSize);
    }

    private final ArrayList<Bitmap> mUndoStack = new ArrayList<Bitmap>();
    private final Paint mPen = new Paint(Paint.ANTI_ALIAS_FLAG);
    private StackListener mStackListener;
    private boolean mPenUsed;
    private Bitmap mBeforeStroke;
    private float mX, mY;

    public FingerPaintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPen.setColor(Color.BLACK);
        mPen.setStrokeWidth(MenuBar.PEN_WIDTHS[0]);
        mPen.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setStackListener(StackListener listener) {
        mStackListener = listener;
    }

    public void setPenUsed(boolean used) {
        mPenUsed = used;
    }

    public boolean isPenUsed() {
        return mPenUsed;
    }

    public void setPenWidth(int width) {
        mPen.setStrokeWidth(width);
    }

    /** Empties the canvas and the undo stack. */
    public void init() {
        mUndoStack.clear();
        clear();
    }

    public void undo() {
        if (!mUndoStack.isEmpty()) {
            mCanvas.drawBitmap(mUndoStack.remove(mUndoStack.size() - 1), 0, 0, null);
            invalidate();
            if (mStackListener != null) {
                mStackListener.listRemove(mUndoStack.size());
            }
        }
    }

    @Override
    protected void changed(Bitmap before) {
        mUndoStack.add(before);
        if (mStackListener != null) {
            mStackListener.listAdd(mUndoStack.size());
        }
        super.changed(before);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mPenUsed || mBitmap == null) {
            return super.onTouchEvent(event);
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mBeforeStroke = mBitmap.copy(Bitmap.Config.ARGB_8888, false);
                mX = x;
                mY = y;
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                mCanvas.drawLine(mX, mY, x, y, mPen);
                mX = x;
                mY = y;
                invalidate();
                if (event.getAction() == MotionEvent.ACTION_UP && mBeforeStroke != null) {
                    changed(mBeforeStroke);
                    mBeforeStroke = null;
                }
                break;
            default:
                break;
        }
        return true;
    }
}
