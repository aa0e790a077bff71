/*
 * Handles a tap on the photo source sheet by opening either the camera or the single-photo gallery
 * with the shared config. Both pickers report back to the activity's photoCallback.
 */
package com.garmeren.coonnet.activity.tgj;

import android.view.View;
import android.widget.AdapterView;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;

import com.flyco.dialog.listener.OnOperItemClickL;

/** The photo sheet: item 0 takes a photo, item 1 picks one from the album; the sheet then closes. */
class PhotoSourceItemListener implements OnOperItemClickL {
    private final AddCommentActivity activity;
    private final FunctionConfig config;

    PhotoSourceItemListener(AddCommentActivity activity, FunctionConfig config) {
        this.activity = activity;
        this.config = config;
    }

    @Override
    public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Any position other than 0 takes the gallery branch, not only position 1.
        if (position == 0) {
            GalleryFinal.openCamera(activity.REQUEST_CAMERA, config, activity.photoCallback);
        } else {
            GalleryFinal.openGallerySingle(activity.REQUEST_GALLERY, config, activity.photoCallback);
        }
        // The sheet is dismissed after either picker is launched, so it never stays open behind
        // the camera or gallery.
        activity.photoSheet.dismiss();
    }
}
