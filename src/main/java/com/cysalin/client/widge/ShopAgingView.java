/*
 * Section view that shows a header image above a grid of shops. The constructor only prepares an
 * empty list; getView inflates the layout on its first call and wires the grid's item clicks.
 * bindData loads the ad's title as the header image address and replaces the list's contents. It
 * creates the adapter once over that same list, so later calls refresh the grid in place.
 */
package com.cysalin.client.widge;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cysalin.client.R;
import com.cysalin.client.adapter.ShopAgingAdapter;
import com.cysalin.client.model.AdModel;
import com.cysalin.client.model.Shop;
import com.cysalin.client.util.DisplayOptionsUtil;
import com.cysalin.client.util.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShopAgingView extends BaseView {


    private static final String TAG = "ShopAging";

    private View rootView;
    private ImageView headerImage;
    private GridView shopGrid;
    Context context;
    private LayoutInflater inflater;
    /**
     * Shared with the adapter and ShopAgingItemClickListener; bindData replaces its contents but
     * keeps the same list object.
     */
    List<Shop> items;
    private ShopAgingAdapter shopAdapter;



    /**
     * The scroll view argument is not used; views are built lazily in getView.
     */
    public ShopAgingView(Context context,ScrollView scrollView) {
        this.context=context;
        inflater = LayoutInflater.from(context);
        initItems();
    }

    @Override
    public View getView() {
        // initViews must run, through getView, before bindData, or headerImage and shopGrid are
        // null.
        if (null == rootView) {
            initViews();
        }
        return rootView;
    }

    private void initItems(){
        items=new ArrayList<>();
    }

    @Override
    protected void initViews() {
        rootView = inflater.inflate(R.layout.shop_aging_layout
                , null);
        headerImage= (ImageView) rootView.findViewById(R.id.shop_aging_iv);


        shopGrid= (GridView) rootView.findViewById(R.id.shop_rv);
        shopGrid.setFocusable(false);
        shopGrid.setOnItemClickListener(new ShopAgingItemClickListener(this));
    }



    public void bindData(AdModel model,List<Shop> shopList){

        // shopList must be non-null, because it is logged before any check.
        Logger.e(TAG, Arrays.toString(shopList.toArray()).toString());

        if(model!=null){

            // The model's title is used as the image address; a null model leaves the header
            // unchanged.
            ImageLoader.getInstance().displayImage(model.getTitle(),
                    headerImage, DisplayOptionsUtil.buildOptionsWithCache(
                            R.mipmap.white));
        }


        if(items!=null&&items.size()!=0){
            items.clear();
        }
        items.addAll(shopList);
        // The adapter is bound to items only once; later calls reuse it and just notify it of the
        // change.
        if(shopAdapter==null){
            shopAdapter=new ShopAgingAdapter(items,context);
            shopGrid.setAdapter(shopAdapter);
        }
        shopAdapter.notifyDataSetChanged();

    }



}
