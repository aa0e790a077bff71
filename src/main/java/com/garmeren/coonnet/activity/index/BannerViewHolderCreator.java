package com.garmeren.coonnet.activity.index;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.garmeren.utils.NetworkImageHolderView;

/** The intro's pages: each shows the picture of its RabbitBulerBean. */
class BannerViewHolderCreator implements CBViewHolderCreator<NetworkImageHolderView> {
    BannerViewHolderCreator(ConvenientBannerActivity activity) {
    }

    @Override
    public NetworkImageHolderView createHolder() {
        return new NetworkImageHolderView();
    }
}
