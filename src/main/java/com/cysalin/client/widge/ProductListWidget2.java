package com.cysalin.client.widge;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.cysalin.client.activity.MoneyPackageDetailActivity;
import com.cysalin.client.adapter.ManageMoneyCreditBrandAdapter;
import com.cysalin.client.model.CreditBrandModel;

import java.util.List;

/**
 * List of wealth products on the wealth home page, one ManageMoneyCreditBrandAdapter row per
 * product; a tap opens the product's details.
 */
public class ProductListWidget2 extends BaseView {
    private final Context context;
    private LinearLayout rootView;

    public ProductListWidget2(Context context) {
        this.context = context;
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
        rootView = new LinearLayout(context);
        rootView.setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * Rebuilds the rows from the list as it is now.
     */
    public void setItems(List<CreditBrandModel> items) {
        getView();
        rootView.removeAllViews();
        ManageMoneyCreditBrandAdapter adapter = new ManageMoneyCreditBrandAdapter(items, context);
        for (int i = 0; i < adapter.getCount(); i++) {
            final CreditBrandModel product = items.get(i);
            View row = adapter.getView(i, null, rootView);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The product's title is kept as its logo and its server id as its name.
                    Intent intent = new Intent(context, MoneyPackageDetailActivity.class);
                    intent.putExtra("title", product.getBrandLogo());
                    intent.putExtra("id", product.getBrandName());
                    context.startActivity(intent);
                }
            });
            rootView.addView(row);
        }
    }
}
