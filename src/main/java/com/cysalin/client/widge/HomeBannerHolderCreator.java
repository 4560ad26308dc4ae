/*
 * Supplies ConvenientBanner with a new NetworkImageHolderView every time it asks for a page
 * holder.
 */
package com.cysalin.client.widge;

class HomeBannerHolderCreator implements com.bigkoo.convenientbanner.CBViewHolderCreator {
    final HomeBannerView homeBannerView;

    HomeBannerHolderCreator(HomeBannerView homeBannerView) {
        this.homeBannerView = homeBannerView;
    }

    @Override
    public Object createHolder() {
        return newHolder();
    }

    public NetworkImageHolderView newHolder() {
        return new NetworkImageHolderView();
    }

}
