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
    public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
        if (resultList == null || resultList.isEmpty()) {
            return;
        }
        AddCommentActivity a = activity;
        int slot = a.pic4Picked ? 3 : a.pic3Picked ? 2 : a.pic2Picked ? 1 : 0;
        a.pic1Picked = a.pic2Picked = a.pic3Picked = a.pic4Picked = false;
        slot = Math.min(slot, a.selectedFiles.size());
        File file = new File(resultList.get(0).getPhotoPath());
        if (slot < a.selectedFiles.size()) {
            a.selectedFiles.set(slot, file);
        } else {
            a.selectedFiles.add(file);
        }
        ImageView[] views = {a.morePic1, a.morePic2, a.morePic3, a.morePic4};
        views[slot].setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
    }

    @Override
    public void onHanlderFailure(int requestCode, String errorMsg) {
        activity.setAppSetting(errorMsg);
    }
}
