package com.cysalin.client.widge;

/**
 * Gives the banner a new NetworkImageHolderView for each page. The stored view reference goes
 * unused.
 */
class HomeBannerHolderCreator implements com.bigkoo.convenientbanner.f {
    final HomeBannerView homeBannerView;

    HomeBannerHolderCreator(HomeBannerView homeBannerView) {
        this.homeBannerView = homeBannerView;
    }

    @Override
    public Object a() {
        return newHolder();
    }

    public NetworkImageHolderView newHolder() {
        return new NetworkImageHolderView();
    }

}
