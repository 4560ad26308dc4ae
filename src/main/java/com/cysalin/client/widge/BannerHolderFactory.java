/*
 * Supplies ConvenientBanner with page holders: each createHolder call returns a fresh
 * NetworkImageHolderView, so pages never share one image view.
 */
package com.cysalin.client.widge;

import com.bigkoo.convenientbanner.CBViewHolderCreator;

class BannerHolderFactory implements CBViewHolderCreator {
    final MoneyBannerView owner;

    BannerHolderFactory(MoneyBannerView view) {
        this.owner = view;
    }

    @Override
    public Object createHolder() {
        return createNetworkHolder();
    }

    public NetworkImageHolderView createNetworkHolder()
    {
        return new NetworkImageHolderView();
    }

}
