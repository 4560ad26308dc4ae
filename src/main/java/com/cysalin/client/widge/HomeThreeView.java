/*
 * Shows Person entries in a grid through UStarAdapter. The layout is inflated once on the first
 * getView call. The items list is created in the constructor and shared with the adapter, so
 * addItems appends to it and tells the adapter to refresh.
 */
package com.cysalin.client.widge;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;

import com.cysalin.client.R;
import com.cysalin.client.adapter.UStarAdapter;
import com.cysalin.client.model.Person;
import com.cysalin.client.util.HttpCallback;

import java.util.ArrayList;
import java.util.List;

public class HomeThreeView extends BaseView {
    private static final String TAG = "HomeThree";

    Context context;
    private View rootView;
    private GridView gridView;
    private LayoutInflater inflater;
    private UStarAdapter adapter;
    private List<Person> items;

    HttpCallback changeListener = new NoOpCallback(this);

    public HomeThreeView(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // Created before initViews so the adapter built there wraps this same list instance.
        items = new ArrayList<>();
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
        rootView = inflater.inflate(R.layout.home4, null);
        gridView = (GridView) rootView.findViewById(R.id.u_star);

        adapter = new UStarAdapter(items, context);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new ClearCacheClickListener(this));
    }

    /**
     * Appends without clearing, so repeated calls accumulate. It must be called after getView,
     * since adapter is created in initViews.
     */
    public void addItems(List<Person> list) {
        items.addAll(list);
        adapter.notifyDataSetChanged();
    }
}
