package com.cysalin.client.widge;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cysalin.client.R;
import com.cysalin.client.model.AdModel;
import com.cysalin.client.util.DisplayOptionsUtil;

public class HomeItemView extends LinearLayout implements View.OnClickListener {
    private static final String TAG = "ShopItemView";
    private LinearLayout itemLayout;
    private TextView nameText,plusText;
    private TextView contentText;
    private ImageView iconView;
    private final View rootView;
    AdModel item;
    Context context;

    public HomeItemView(Context context) {
        super(context);
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.home_one_layout,
                null);
        addView(rootView);
        initViews();
    }


    private void initViews() {
        setOnClickListener(new ItemClickListener(this));
        itemLayout = (LinearLayout) findViewById(R.id.home2_ll);
        nameText = (TextView) findViewById(R.id.home2_name_tv);
        contentText = (TextView) findViewById(R.id.home2_content_tv);
        plusText = (TextView) findViewById(R.id.home2_content_tv_plus);
        iconView = (ImageView) findViewById(R.id.home2_iv);
    }

    public void setData(AdModel item) {
        this.item = item;
        nameText.setText(item.getContent());
        contentText.setText(item.getStartTime());
        ImageLoader.getInstance().displayImage(
                item.getTitle(), iconView,
                DisplayOptionsUtil.buildOptionsWithCache(R.mipmap.white));

    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

}
