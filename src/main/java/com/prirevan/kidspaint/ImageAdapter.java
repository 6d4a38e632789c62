/*
 * Supplies the picture-selection grid with one thumbnail per entry of a static list of drawable
 * resources. An item's position is also its id and its index into that list, so other code can
 * find a picture again from the position alone. Each cell is an ImageView that is reused when the
 * grid hands one back and built only when none is given.
 */
package com.prirevan.kidspaint;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.Arrays;
import java.util.List;

/**
 * The pictures to colour, shown as thumbnails in PicSelectActivity. An item's position is the
 * IMG_ID that PaintActivity looks up in mThumbIds.
 */
public class ImageAdapter extends BaseAdapter {
    public static class Thumb {
        public final int resId;

        Thumb(int resId) {
            this.resId = resId;
        }
    }

    /**
     * Static and built with Arrays.asList, so the list has a fixed size, and its order decides
     * which position opens which picture.
     */
    public static final List<Thumb> mThumbIds = Arrays.asList(
        new Thumb(R.drawable.pic_circle), new Thumb(R.drawable.pic_triangle));

    private final Context mContext;

    public ImageAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return mThumbIds.size();
    }

    @Override
    public Object getItem(int position) {
        return mThumbIds.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so both the position and the id given by a grid click pick the
        // same list entry.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        // A new cell is configured only here; a reused cell keeps its earlier height and scale
        // type and only gets a new image.
        if (imageView == null) {
            imageView = new ImageView(mContext);
            // Full column width and a fixed height of 240 pixels, so every cell is the same size
            // whatever the shape of the picture.
            imageView.setLayoutParams(new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 240));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        imageView.setImageResource(mThumbIds.get(position).resId);
        return imageView;
    }
}
