/*
 * Square shop tile sized for a row of three. It sizes an inflated item layout from the screen
 * width, shows the shop's name, image and a price-and-return line, and on tap opens a web page
 * with sharing. setData must run before the first click, because onClick reads the stored shop.
 */
package com.cysalin.client.widge;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cysalin.client.R;
import com.cysalin.client.activity.MyApplication;
import com.cysalin.client.activity.WebViewWithShareActivity;
import com.cysalin.client.model.H5UrlManager;
import com.cysalin.client.model.Shop;
import com.cysalin.client.util.CommonUtil;
import com.cysalin.client.util.DisplayOptionsUtil;

public class ShopItemView extends LinearLayout implements View.OnClickListener{
    private static final String TAG = "ShopItemView";
    private final View contentView;
    private ImageView iconImage;
    private TextView nameText;
    private TextView moneyText;

    private LinearLayout infoLayout;

    private Shop shopItem;

    /**
     * 屏幕宽度三等分后的单项尺寸
     */

    private int itemSize=(MyApplication.getInstance().screenWidth-40)/3;
    private LinearLayout.LayoutParams contentParams;
    private RelativeLayout.LayoutParams iconParams;
    private Context context;

    public ShopItemView(Context context) {
        super(context);
        this.context=context;
        contentView = LayoutInflater.from(context).inflate(
                R.layout.gold_shop_item, null);
        // Tile height is the icon square plus 47 dp for the text. For example, with a screenWidth
        // of 1080, itemSize is (1080-40)/3 = 346.
        contentParams=new LinearLayout.LayoutParams(itemSize,itemSize+ CommonUtil.dp2px(47,context));
        iconParams=new RelativeLayout.LayoutParams(itemSize,itemSize);

        // A 10 px left margin separates neighbouring tiles.
        contentParams.setMargins(10,0,0,0);
        contentView.setLayoutParams(contentParams);
        addView(contentView);
        bindViews();
    }




    private void bindViews(){
        // The whole tile is clickable, not just the icon.
        setOnClickListener(this);
        iconImage= (ImageView) contentView.findViewById(R.id.shop_icon_iv);
        iconImage.setLayoutParams(iconParams);
        nameText= (TextView) contentView.findViewById(R.id.shop_name_tv);
        moneyText= (TextView) contentView.findViewById(R.id.shop_money_tv);
        infoLayout= (LinearLayout) contentView.findViewById(R.id.shop_info_ll);
    }



    public void setData(Shop shop){
        this.shopItem=shop;
        // getShopAddress supplies the displayed name, and getShopPhone supplies the image address.
        nameText.setText(shop.getShopAddress());
        ImageLoader.getInstance().displayImage(shop.getShopPhone(),
                iconImage, DisplayOptionsUtil.buildOptionsWithCache(
                       R.mipmap.default_gray));

        String balanceText=shop.getShopZip();
        String profitRate=shop.getShopLicense();
        // Cuts each value at its first dot, with no rounding, e.g. "299.50" becomes "299". Both
        // values must be non-null.
        if(balanceText.contains(".")){
            balanceText=balanceText.substring(0,balanceText.indexOf("."));

        }
        if(profitRate.contains(".")){
            profitRate=profitRate.substring(0,profitRate.indexOf("."));

        }
        // For example, "299" and "30" are shown as ￥299返￥30.
        moneyText.setText("￥"+balanceText+"返￥"+profitRate);

    }

    @Override
    public void onClick(View v) {
       //点击事件

        if(!CommonUtil.isEmpty(shopItem.getShopOwner())){
            Intent intent=new Intent(context, WebViewWithShareActivity.class);
            intent.putExtra("url",H5UrlManager.appendQuery(
                    shopItem.getShopOwner(),
                    H5UrlManager.buildUserIdQueryLower(1)));
            context.startActivity(intent);

        }

    }
}
