/*
 * Scroll hooks for the photo picker that pause and resume only the Picasso requests tagged by
 * PicassoImageLoader. They use the application context, so every screen shares the one Picasso
 * instance.
 */
package com.garmeren.coonnet.listener;

import com.garmeren.coonnet.list.PicassoImageLoader;
import com.garmeren.coonnet.utils.MyApplication;
import com.squareup.picasso.Picasso;

import cn.finalteam.galleryfinal.PauseOnScrollListener;

/**
 * Pauses the photo picker's Picasso loads while its list scrolls.
 */
public class GalleryConfig extends PauseOnScrollListener {
    public GalleryConfig(boolean pauseOnScroll, boolean pauseOnFling) {
        super(pauseOnScroll, pauseOnFling);
    }

    @Override
    public void resume() {
        Picasso.with(MyApplication.getContext()).resumeTag(PicassoImageLoader.TAG);
    }

    @Override
    public void pause() {
        Picasso.with(MyApplication.getContext()).pauseTag(PicassoImageLoader.TAG);
    }
}
