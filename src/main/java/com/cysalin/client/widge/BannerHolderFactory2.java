package com.cysalin.client.widge;

import com.bigkoo.convenientbanner.f;

class BannerHolderFactory2 implements f {
	final BannerView outer;

	BannerHolderFactory2(BannerView bannerView) {
		outer = bannerView;
	}

	@Override
	public Object a() {
		// Each call returns a new holder, so every page owns its own views.
		return createHolder();
	}

	public OpenStoreBannerHolderView createHolder() {
		return new OpenStoreBannerHolderView();
	}

}
