/*
 * Base for list adapters backed by a List: the count, item lookup and position ids all come from
 * items, which is public so subclasses swap it directly; a null list makes getCount throw.
 */
package com.cysalin.client.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class GenericBaseAdapter<T> extends BaseAdapter
{
    public List<T> items;
    private final static String TAG = "MyBaseAdapter";

    public GenericBaseAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int i) {
        return this.items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public abstract View getView(int i, View view, ViewGroup viewGroup);
}
