/*
 * Shows Shop items in a GridView whose height is set by hand from measured item views, counting
 * two items per row. The items list is shared by the adapter and GoldLaysGridItemClickListener.
 * setItems refills that list in place, refreshes the adapter and recomputes the height.
 * getItemHeight reports the first row's measured height.
 */
package com.cysalin.client.widge;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.cysalin.client.R;
import com.cysalin.client.adapter.GoldLaysGridAdapter;
import com.cysalin.client.model.Shop;

import java.util.ArrayList;
import java.util.List;

public class GoldLaysGridView extends BaseView {
    private static final String TAG = "GoldLaysGridView";

    /**
     * Package-private so GoldLaysGridItemClickListener can start activities with it.
     */
    Context context;
    private GridView gridView;
    private GoldLaysGridAdapter adapter;
    private LayoutInflater inflater;
    private View rootView;

    /**
     * grid绑定的数据
     */
    List<Shop> items;

    /**
     * grid一行的高度，以0排高度为准
     */
    private int itemHeight;

    public GoldLaysGridView(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView() {
        // Every call inflates a new layout and creates a new empty items list and adapter, so
        // shops set before a later getView call are no longer shown.
        initViews();
        return rootView;
    }

    @Override
    protected void initViews() {
        rootView = inflater.inflate(R.layout.gold_lays_grid_view_layout, null);
        gridView = (GridView) rootView.findViewById(R.id.gold_lays_gv);
        gridView.setFocusable(false);
        gridView.setSelector(android.R.color.transparent);
        // The adapter keeps this list instance, which is why setItems clears and refills it rather
        // than replacing it.
        items = new ArrayList<>();
        adapter = new GoldLaysGridAdapter(context, items);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new GoldLaysGridItemClickListener(this));
        updateGridHeight();
    }

    /**
     * grid显示的list数据集
     */
    public void setItems(List<Shop> list) {
        // A null or empty list is ignored, and the previously shown shops stay. setItems also
        // needs getView to have run first, because adapter is created there.
        if (list != null && list.size() != 0) {
            if (this.items == null)
                items = new ArrayList<>();
            items.clear();
            items.addAll(list);
            adapter.notifyDataSetChanged();
            updateGridHeight();
        }
    }

    private void updateGridHeight() {
        int gridTotalHeight = 0;
        //以两列为一行
        int rows = (adapter.getCount() + 1) / 2;
        for (int i = 0; i < rows; i++) {
            View childView = adapter.getView(i, null, gridView);
            // A measure spec of 0 is UNSPECIFIED with size 0, so each item view reports its
            // natural height.
            childView.measure(0, 0);
            if (i == 0)
                itemHeight = childView.getMeasuredHeight();
            gridTotalHeight += childView.getMeasuredHeight();
            // getVerticalSpacing exists only from API 16; on older releases the spacing is not
            // added. Example: 3 rows of 100 px with 10 px spacing give 330.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                gridTotalHeight += gridView.getVerticalSpacing();
        }
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = gridTotalHeight;
        gridView.setLayoutParams(params);
    }

    public int getItemHeight() {
        return this.itemHeight;
    }

}
