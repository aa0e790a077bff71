// Stand-in for Umeng social's UMImage: an image attached to a share.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public UMImage(Context context, String url) {
    }
}
