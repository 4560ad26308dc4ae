/*
 * Shows a tile pair and a special-offer image. Only the left text is wired here, and it opens
 * PartTimeListActivity. bindSpecial loads an ad's image and attaches a SpecialClickListener, which
 * uses this view's context to open the ad's link.
 */
package com.cysalin.client.widge;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cysalin.client.R;
import com.cysalin.client.activity.PartTimeListActivity;
import com.cysalin.client.model.AdModel;
import com.cysalin.client.util.DisplayOptionsUtil;

public class MoneyTwoView extends BaseView {
    private final static String TAG = "MoneyFragmentTwo";


    Context context;
    private View rootView;

    private TextView leftText;
    private TextView rightText;
    private ImageView specialImage;
    private RelativeLayout specialLayout;


    public MoneyTwoView(Context context) {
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
        rootView = LayoutInflater.from(context).inflate(R.layout.money_fragment_two, null);
        leftText = (TextView) rootView.findViewById(R.id.cridet_money_two_left);
        rightText = (TextView) rootView.findViewById(R.id.cridet_money_two_right);
        specialImage = (ImageView) rootView.findViewById(R.id.specail_iv);
        specialLayout = (RelativeLayout) rootView.findViewById(R.id.check_all_specail_rl);

        // rightText and specialLayout get no click listener here; specialImage gets one later in
        // bindSpecial.
        leftText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cridet_money_two_left:
                Intent intent = new Intent(context, PartTimeListActivity.class);
                context.startActivity(intent);
                break;
            default:
                break;
        }
    }

    public void bindSpecial(AdModel item) {
        // The ad's getTitle value is passed to ImageLoader as the image source, with display
        // options built around R.mipmap.white.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(item.getTitle(), specialImage, DisplayOptionsUtil.buildOptionsWithCache(R.mipmap.white));
        // Each call replaces the listener, so the image opens the most recently bound ad.
        specialImage.setOnClickListener(new SpecialClickListener(this, item));
    }

}
