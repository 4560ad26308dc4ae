package com.cysalin.client.widge;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cysalin.client.R;
import com.cysalin.client.model.Shop;
import com.cysalin.client.util.DisplayOptionsUtil;

import java.util.ArrayList;
import java.util.List;

public class ShopListView extends BaseView {
    private static final String TAG = "HomeShop";

    public ShopListView(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        itemParams = new LinearLayout.LayoutParams(-2, -2);
        fillPlaceholders();
    }


    private void fillPlaceholders() {
        placeholderItems = new ArrayList<String>();
        for (int i = 0; i < 10; i++) {
            placeholderItems.add("手机:" + i);
        }
    }

    Context context;
    private final LayoutInflater inflater;
    private final LinearLayout.LayoutParams itemParams;
    private List<String> placeholderItems;

    @Override
    public View getView() {
        if (rootView == null) {
            initViews();
        }
        return rootView;
    }

    private LinearLayout galleryLayout;
    private View rootView;

    @Override
    protected void initViews() {
        rootView = this.inflater.inflate(R.layout.home_shop_layout, null);
        galleryLayout = (LinearLayout) rootView.findViewById(R.id.id_gallery);

    }

    public void setShopItems(List<Shop> shops) {
        galleryLayout.removeAllViews();
        if (shops.size() > 0) {
            galleryLayout.setVisibility(View.VISIBLE);
        } else {
            galleryLayout.setVisibility(View.GONE);
        }
        for (int n = 0; n < shops.size(); ++n) {
            View tempItemView = inflater.inflate(R.layout.shop_item,
                    galleryLayout, false);
            itemParams.setMargins(10, 0, 0, 0);
            tempItemView.setLayoutParams(itemParams);
            TextView nameText = (TextView) tempItemView.findViewById(R.id.name_tv);
            nameText.setText(shops.get(n).getShopAddress());
            TextView returnText = (TextView) tempItemView.findViewById(R.id.return_money_tv);
            returnText.setText("返佣￥" + shops.get(n).getShopLicense());
            TextView representText = (TextView) tempItemView.findViewById(R.id.represent_num_tv);
            representText.setText(shops.get(n).getShopCategory() + "人代言");
            ImageView ihHot = (ImageView) tempItemView.findViewById(R.id.is_hot_iv);
            if (n == 0) {
                ihHot.setVisibility(View.VISIBLE);
            }
            ImageView iconView = (ImageView) tempItemView.findViewById(R.id.pic_iv);
            ImageLoader.getInstance().displayImage(
                    shops.get(n).getShopPhone(), iconView,
                    DisplayOptionsUtil.buildOptionsWithCache(R.mipmap.white));
            tempItemView.setOnClickListener(new ShopItemClickListener(this,
                    shops, n));
            galleryLayout.addView(tempItemView);
        }
    }
}
