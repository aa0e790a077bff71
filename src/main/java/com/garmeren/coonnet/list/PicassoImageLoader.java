/*
 * Loads a local file path through Picasso into the picker's ImageView. The image is scaled to fit
 * within the requested width and height and keeps its aspect ratio.
 */
package com.garmeren.coonnet.list;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.io.File;

import cn.finalteam.galleryfinal.ImageLoader;

/**
 * Shows the photo picker's images with Picasso.
 */
public class PicassoImageLoader implements ImageLoader {
    /**
     * Every load carries this tag so that GalleryConfig can pause and resume them as a group.
     */
    public static final Object TAG = PicassoImageLoader.class;

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, Drawable defaultDrawable, int width, int height) {
        Picasso.with(activity).load(new File(path))
                .placeholder(defaultDrawable)
                .resize(width, height)
                .centerInside()
                .tag(TAG)
                .into(imageView);
    }
}
