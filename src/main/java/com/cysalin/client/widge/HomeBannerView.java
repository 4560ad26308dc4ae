/*
 * Home banner built on ConvenientBanner. setBanners hands the AdModel list to the banner and
 * builds one dot indicator per entry. On each page change, the inner listener swaps the dot images
 * and shows that entry's content as the title. startAutoPlay and stopAutoPlay start and stop
 * turning pages every 3 seconds. The layout is inflated once on the first getView call, and
 * setBanners must come after that, since it uses the inflated views.
 */
package com.cysalin.client.widge;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.cysalin.client.R;
import com.cysalin.client.model.AdModel;
import com.cysalin.client.util.CommonUtil;
import com.cysalin.client.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页可以自己主动播放的pager
 */
public class HomeBannerView extends BaseView {
    private static final String TAG = "HomeBannerView";

    private Context context;
    private View rootView;
    private List<AdModel> banners;
    private ConvenientBanner banner;
    private ViewGroup indicatorContainer;
    private LayoutInflater inflater;

    private HomeBannerPageAdapter pageAdapter;

    private TextView titleText;

    private ArrayList<ImageView> indicators = new ArrayList<>();

    /**
     * All dots share these params: 10dp square with a 14 raw-pixel right margin.
     */
    private final LinearLayout.LayoutParams indicatorParams;

    /**
     * Index 1 is given to the first dot at start and index 0 to the rest; the same pair is passed
     * to CBPageChangeListener for its own swapping on page changes.
     */
    int[] indicatorIcons = {R.drawable.dot_circle_gary_select,
            R.drawable.dot_circle_black_select};


    public HomeBannerView(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        indicatorParams = new LinearLayout.LayoutParams(CommonUtil.dp2px(10, context), CommonUtil.dp2px(10, context));
        indicatorParams.setMargins(0, 0, 14, 0);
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
        rootView = inflater.inflate(R.layout.home_banner_item, null);
        banner = (ConvenientBanner) rootView.findViewById(R.id.convenientBanner);
        indicatorContainer = (ViewGroup) rootView.findViewById(R.id.ll);
        titleText = (TextView) rootView.findViewById(R.id.banner_text);
    }

    public void setBanners(List<AdModel> banners) {
        this.banners = banners;
        initIndicators();
        banner.setPages(new HomeBannerHolderCreator(HomeBannerView.this), this.banners);
    }

    private void initIndicators() {
        // Old dots are removed before rebuilding, so calling setBanners again does not stack
        // indicators.
        indicatorContainer.removeAllViews();
        indicators.clear();
        for (int i = 0; i < banners.size(); i++) {
            ImageView iv = new ImageView(context);
            iv.setLayoutParams(indicatorParams);

            // Only the first iteration finds the list empty, so only the first dot gets the icon
            // at index 1.
            if (indicators.isEmpty()) {
                iv.setImageResource(indicatorIcons[1]);
            } else {
                iv.setImageResource(indicatorIcons[0]);
            }
            indicators.add(iv);
            indicatorContainer.addView(iv);
        }
        // A new listener over the rebuilt dots replaces the previous one each time.
        pageAdapter = new HomeBannerPageAdapter(indicators, indicatorIcons);
        banner.setOnPageChangeListener(pageAdapter);
    }

    class HomeBannerPageAdapter extends com.bigkoo.convenientbanner.CBPageChangeListener {
        public HomeBannerPageAdapter(ArrayList<ImageView> pointViews, int[] page_indicatorId) {
            super(pointViews, page_indicatorId);
        }

        @Override
        public void onPageSelected(int index) {
            super.onPageSelected(index);
            Logger.e(TAG, "index == " + index + ",title:" + banners.get(index).getContent());
            // The selected index is used directly as an index into banners, so that list must
            // match the pages handed to the banner.
            titleText.setText(banners.get(index).getContent());
        }
    }

    private void loadSampleData() {
        banners = new ArrayList<>();
        AdModel adModel = new AdModel();
        adModel.setContent("lily");
        adModel.setTitle("http://d.3987.com/sqmy_131219/001.jpg");
        banners.add(adModel);

        adModel = new AdModel();
        adModel.setContent("adsf");
        adModel.setTitle("http://img2.3lian.com/2014/f2/37/d/40.jpg");
        banners.add(adModel);


    }

    public void startAutoPlay() {
        // Needs setBanners to have run, because banners is null until then; an empty list starts
        // no turning.
        if (banners.size() > 0) {
            banner.startTurning(3000L);
        }
    }

    public void stopAutoPlay() {
        banner.stopTurning();
    }


}
