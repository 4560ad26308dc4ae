/*
 * Feeds two kinds of store-screen replies into the fragment's views, chosen by action code. Code
 * 100 carries the category list for the shop list view. Code 77 carries the shop data that fills
 * the banner, goods and shop-info views. The loading indicator on activity2 is dismissed first on
 * success and on error; any other action code does nothing beyond that.
 */
package com.cysalin.client.fragment;

import com.cysalin.client.util.HttpCallback;
import com.cysalin.client.util.Logger;
import okhttp3.Request;

class OpenStoreCallback extends HttpCallback
  {
    final OpenStoreFragment fragment;

    OpenStoreCallback( OpenStoreFragment fragment )
    {
      this.fragment = fragment;
    }

    @Override
    public void onResponse( int action , String json )
    {
      fragment.activity2.dismissLoading();
      switch( action )
      {
        case 100:
          // Parsing runs before setCategories because the view is handed categoryList right after.
          fragment.parseCategoryData(json);
          fragment.shopListView.setCategories(fragment.categoryList);
          Logger.e(OpenStoreFragment.class.getSimpleName(), "category_list:" + fragment.categoryList.size());
          break;
        case 77:
          fragment.parseShopData(json);
          fragment.bannerView.setBanners(fragment.bannerList);
          // Auto-play starts only when at least one banner exists, so an empty banner view stays
          // still.
          if(fragment.bannerList.size()>=1)
          {
            fragment.bannerView.startAutoPlay();
          }
          fragment.dealView.setGoods(fragment.storeList);
          fragment.categoryView.setShop(fragment.shopInfo);
          Logger.e(OpenStoreFragment.class.getSimpleName(), "banner_list:" + fragment.bannerList.size());
          Logger.e(OpenStoreFragment.class.getSimpleName(), "goods_list:" + fragment.storeList.size());
          break;
      }
    }

    @Override
    public void onError( int action , Request error , Exception ex )
    {
      // Errors only hide the loading indicator; no message is shown and the views keep what they
      // already display.
      fragment.activity2.dismissLoading();
    }
  }
