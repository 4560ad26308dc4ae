/*
 * Shows Shop entries as grid cells with a square image, a name and a price line. The square size
 * is computed once from the screen width and shared by every cell.
 */
package com.cysalin.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cysalin.client.R;
import com.cysalin.client.activity.MyApplication;
import com.cysalin.client.model.Shop;
import com.cysalin.client.util.DisplayOptionsUtil;

import java.util.List;

public class OpenStoreGoodsAdapter extends GenericBaseAdapter<Shop> {

    private static final String TAG = "OpenStoreGoodsAdapter";

    private RelativeLayout.LayoutParams imageLayoutParams;

    private int itemSize;

    private LayoutInflater inflater;

    public OpenStoreGoodsAdapter(Context context, List<Shop> list) {
        super(list);
        // Subtracts 10 * 2 and another 10 from the screen width, then halves with integer
        // division. For example, width 1080 gives (1080 - 30) / 2 = 525.
        itemSize = (MyApplication.getInstance().screenWidth - 10 * 2 - 10) / 2;
        // A single params object sized itemSize by itemSize is set on every image, keeping all
        // cells square and equal.
        imageLayoutParams = new RelativeLayout.LayoutParams(itemSize, itemSize);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // Inflates a new cell on every call and ignores the recycled view.
        view = inflater.inflate(R.layout.gold_lays_grid_item, null);
        ImageView goodsIcon = (ImageView) view.findViewById(R.id.imageView_icon);
        TextView goodsName = (TextView) view.findViewById(R.id.shop_title_tv);
        TextView shopReturnMoney = (TextView) view.findViewById(R.id.shop_return_money_tv);
        goodsIcon.setLayoutParams(imageLayoutParams);

        // Reads straight from the base class's items list by position.
        final Shop shop = (Shop) items.get(i);

        ImageLoader.getInstance().displayImage(shop.getShopPhone(), goodsIcon, DisplayOptionsUtil.buildOptionsWithCache(R.mipmap.white));
        goodsName.setText(shop.getShopAddress());
        // Joins getShopZip and getShopLicense, each after a "￥" sign, with "返" between them.
        shopReturnMoney.setText("￥" + shop.getShopZip() + "返" + "￥" + shop.getShopLicense());
        return view;
    }
}
