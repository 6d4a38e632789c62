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
    private Bitmap mBeforeChange;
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

    /** Pushes the canvas as it was before the change that just ended. */
    @Override
    protected void changed() {
        mUndoStack.add(mBeforeChange);
        mBeforeChange = null;
        if (mStackListener != null) {
            mStackListener.listAdd(mUndoStack.size());
        }
        super.changed();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null) {
            return true;
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            mBeforeChange = mBitmap.copy(Bitmap.Config.ARGB_8888, false);
            mX = event.getX();
            mY = event.getY();
        }
        if (!mPenUsed) {
            return super.onTouchEvent(event);
        }
        if ((action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP)
                && mBeforeChange != null) {
            mCanvas.drawLine(mX, mY, event.getX(), event.getY(), mPen);
            mX = event.getX();
            mY = event.getY();
            invalidate();
            if (action == MotionEvent.ACTION_UP) {
                changed();
            }
        }
        return true;
    }
}
