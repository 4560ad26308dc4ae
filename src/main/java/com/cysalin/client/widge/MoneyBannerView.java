/*
 * Wraps a ConvenientBanner that pages through ad images. setItems gives the banner the ads and a
 * BannerHolderFactory, which makes a NetworkImageHolderView for each page, and also sets the dot
 * indicator and page transformer. startAutoPlay and stopAutoPlay start and stop the paging.
 */
package com.cysalin.client.widge;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.cysalin.client.R;
import com.cysalin.client.model.AdModel;

import java.util.ArrayList;
import java.util.List;

public class MoneyBannerView extends BaseView {
    private final static String TAG = "MoneyFragmentOne";
    private LayoutInflater inflater;
    private ConvenientBanner banner;
    private View rootView;
    private Context context;

    private List<AdModel> items = new ArrayList<>();

    public MoneyBannerView(Context context) {
        this.context = context;
        initViews();
    }

    @Override
    public View getView() {
        if (rootView == null) {
            initViews();
        }
        return rootView;
    }

    @Override
    protected void initViews() {
        inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(R.layout.money_fragment_banner_view, null);

        banner = (ConvenientBanner) rootView.findViewById(R.id.convenientBanner);
    }

    public void startAutoPlay() {
        // If called before setItems or with an empty list, this does nothing; otherwise pages turn
        // every 3000 ms.
        if (items.size() > 0) {
            banner.startTurning(3000L);
        }
    }

    public void stopAutoPlay() {
        banner.stopTurning();
    }

    public void setItems(List<AdModel> items) {
        // The list is kept by reference, so startAutoPlay checks whatever the caller's list holds
        // at that time.
        this.items = items;
        banner.setPages(new BannerHolderFactory(this), items)
                //设置两个点图片作为翻页指示器，不设置则没有指示器，可以根据自己需求自行配合自己的指示器,不需要圆点指示器可用不设
                .setPageIndicator(new int[]{R.drawable.circle_white_dog, R.drawable.circle_gray_dog_normal})
                        //设置翻页的效果，不需要翻页效果可用不设
                .setPageTransformer(ConvenientBanner.Transformer.DefaultTransformer);
    }
}
