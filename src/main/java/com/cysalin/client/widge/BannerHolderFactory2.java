/*
 * Supplies the ConvenientBanner carousel with page holders. Each createHolder call returns a new
 * OpenStoreBannerHolderView, so no two pages share a holder.
 */
package com.cysalin.client.widge;

import com.bigkoo.convenientbanner.CBViewHolderCreator;

class BannerHolderFactory2 implements CBViewHolderCreator {
	final BannerView outer;

	BannerHolderFactory2(BannerView bannerView) {
		outer = bannerView;
	}

	@Override
	public Object createHolder() {
		return createOpenStoreHolder();
	}

	public OpenStoreBannerHolderView createOpenStoreHolder() {
		return new OpenStoreBannerHolderView();
	}

}
