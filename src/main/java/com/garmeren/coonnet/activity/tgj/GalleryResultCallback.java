package com.garmeren.coonnet.activity.tgj;

import android.graphics.BitmapFactory;
import android.widget.ImageView;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.io.File;
import java.util.List;

/**
 * Puts the picked photo in the slot that was tapped (the highest raised flag): slot N is file N-1,
 * replaced if there is one, else added. The flags are lowered for the next pick.
 */
class GalleryResultCallback implements GalleryFinal.OnHanlderResultCallback {
    private final AddCommentActivity activity;

    GalleryResultCallback(AddCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
        if (resultList == null || resultList.isEmpty()) {
            return;
        }
        int slot = activity.pic4Picked ? 3 : activity.pic3Picked ? 2 : activity.pic2Picked ? 1 : 0;
        activity.pic1Picked = activity.pic2Picked = activity.pic3Picked = activity.pic4Picked = false;
        slot = Math.min(slot, activity.selectedFiles.size());
        File file = new File(resultList.get(0).getPhotoPath());
        if (slot < activity.selectedFiles.size()) {
            activity.selectedFiles.set(slot, file);
        } else {
            activity.selectedFiles.add(file);
        }
        ImageView[] views = {activity.morePic1, activity.morePic2, activity.morePic3, activity.morePic4};
        views[slot].setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
    }

    @Override
    public void onHanlderFailure(int requestCode, String errorMsg) {
        activity.setAppSetting(errorMsg);
    }
}
