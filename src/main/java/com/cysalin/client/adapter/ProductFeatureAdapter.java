/*
 * Lists product features as rows with a name, a value and an icon. It extends BaseAdapter directly
 * and keeps its own list. setFeatureIcon maps three known description keys to icons, and getView
 * reuses rows through a holder kept in the view tag.
 */
package com.cysalin.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysalin.client.R;
import com.cysalin.client.model.ProductFeatureModel;

import java.util.ArrayList;

public class ProductFeatureAdapter extends BaseAdapter {

    private static final String TAG = "ProductFeatureAdapter";

    private Context context;

    private ArrayList<ProductFeatureModel> features;

    private LayoutInflater inflater;

    /**
     * Delegates to getFeature, so getItem and getView read the same list the same way.
     */
    @Override
    public Object getItem(int i) {
        return getFeature(i);
    }

    public ProductFeatureAdapter(Context context, ArrayList<ProductFeatureModel> features) {
        this.context = context;
        this.features = features;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return features.size();
    }

    public ProductFeatureModel getFeature(int i) {
        return features.get(i);
    }

    /**
     * The row position doubles as its id, so ids are stable only while the list order does not
     * change.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ProductFeatureViewHolder viewHolder;
        // Only a null view is inflated. Recycled rows bring their holder in the tag.
        if (view == null) {
            view = inflater.inflate(R.layout.listview_product_feature, null);
            viewHolder = new ProductFeatureViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ProductFeatureViewHolder) view.getTag();
        }

        ProductFeatureModel feature = getFeature(i);
        viewHolder.titleView.setText(feature.getFeatureName());
        viewHolder.infoView.setText(feature.getFeatureValue());
        setFeatureIcon(feature.getFeatureDesc(), viewHolder.iconView);

        return view;
    }

    /**
     * Sets the icon only for "public_welfare", "safe_and_reliable" and "stable_value". Any other
     * key leaves whatever icon a recycled row already had, and a null key throws at equals.
     */
    public String setFeatureIcon(String featureDesc, ImageView imageView) {
        if (featureDesc.equals("public_welfare")) {
            imageView.setImageResource(R.mipmap.product_public_welfare);
        } else if (featureDesc.equals("safe_and_reliable")) {
            imageView.setImageResource(R.mipmap.product_safe_and_reliable);
        } else if (featureDesc.equals("stable_value")) {
            imageView.setImageResource(R.mipmap.product_stable_value);
        }
        // Returns an empty string in every case.
        return "";
    }


    public class ProductFeatureViewHolder {
        public final TextView titleView;

        public final TextView infoView;

        public final ImageView iconView;

        public final View itemView;

        public ProductFeatureViewHolder(View view) {
            titleView = (TextView) view.findViewById(R.id.textView_title);
            infoView = (TextView) view.findViewById(R.id.textView_info);
            iconView = (ImageView) view.findViewById(R.id.imageView_icon);
            itemView = view;
        }
    }
}
