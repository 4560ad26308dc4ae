/*
 * Shows installment-shop items in rows inflated fresh on every getView call. Each row's picture is
 * sized by one LayoutParams object built in the constructor and loaded by Universal Image Loader
 * with a white placeholder. Three text views show shop fields as a label, a price and an
 * installment count.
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
import com.cysalin.client.util.CommonUtil;
import com.cysalin.client.util.DisplayOptionsUtil;

import java.util.List;

/**
 * 商城分期
 */
public class ShopAgingAdapter extends GenericBaseAdapter<Shop> {
    private static final String TAG = ShopAgingAdapter.class.getSimpleName();

    private LayoutInflater inflater;

    private final RelativeLayout.LayoutParams itemLayoutParams ;
    public ShopAgingAdapter(List list, Context context) {
        super(list);
        inflater = LayoutInflater.from(context);
        // Width is half the screen width held by MyApplication, and height is 195 dp converted to
        // pixels; on a 1080-pixel-wide screen the picture is 540 pixels wide. This one instance is
        // set on every row's picture.
        itemLayoutParams = new RelativeLayout.LayoutParams(MyApplication
                .getInstance().screenWidth / 2, CommonUtil.dp2px(195, context));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = inflater.inflate(R.layout.shop_aging_item, null);
        Shop beans = items.get(position);
        TextView juheTV = (TextView) convertView.findViewById(R.id.model_tv);
        TextView moneyTV = (TextView) convertView.findViewById(R.id.money_tv);
        TextView dateTV = (TextView) convertView.findViewById(R.id.date_tv);
        ImageView picImg = (ImageView) convertView.findViewById(R.id.shop_pic_iv);
        //设置布局的参数
        picImg.setLayoutParams(itemLayoutParams);
        juheTV.setText(beans.getShopAddress() );
        // Example: a zip of "299" and a city of "12" display as "￥299" and "x12期".
        moneyTV.setText("￥" + beans.getShopZip());
        dateTV.setText("x" + beans.getShopCity() + "期");

        ImageLoader.getInstance().displayImage(beans.getShopPhone() , picImg ,
                DisplayOptionsUtil. buildOptionsWithCache(R.mipmap.white));
        return convertView;
    }

}
