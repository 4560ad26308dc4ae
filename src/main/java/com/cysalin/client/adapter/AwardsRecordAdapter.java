/*
 * Binds a list of award records to list rows with the view-holder pattern. The first time a row
 * view is needed it is inflated, and its child views are looked up once into an AwardsViewHolder
 * stored as the view's tag. Recycled views reuse that holder. Each row shows the award level as
 * its title and the award date as its description.
 */
package com.cysalin.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysalin.client.R;
import com.cysalin.client.model.AwardsInfo;

import java.util.ArrayList;

public class AwardsRecordAdapter extends GenericBaseAdapter {
    private static final String TAG = AwardsRecordAdapter.class.getSimpleName();

    private ArrayList<AwardsInfo> items5;
    private LayoutInflater inflater;
    private Context context;

    public AwardsRecordAdapter(Context context, ArrayList<AwardsInfo> items5) {
        super(items5);
        this.context = context;
        this.items5 = items5;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Caches a row's child views so findViewById runs once per inflated row rather than on every
     * bind.
     */
    public class AwardsViewHolder {
        public final View root;
        public final ImageView imageView;
        public final TextView titleView;
        public final TextView descView;

        public AwardsViewHolder(View root) {
            this.imageView = (ImageView) root.findViewById(R.id.imageView_awards);
            this.titleView = (TextView) root.findViewById(R.id.textView_title);
            this.descView = (TextView) root.findViewById(R.id.textView_desc);
            this.root = root;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AwardsViewHolder vh = null;
        //1.复用convertView对象
        if (convertView == null) {
            //3.创建converView,ViewHolder
            convertView = inflater.inflate(R.layout.item_listview_awards_record, null);
            vh = new AwardsViewHolder(convertView);
            //4.设置convertView的tag
            convertView.setTag(vh);
        } else {
            // A recycled view comes back with the holder that was set as its tag when it was first
            // inflated in the branch above.
            vh = (AwardsViewHolder) convertView.getTag();
        }

        //5.根据数据模型，填充View
        AwardsInfo item = (AwardsInfo) getItem(position);

        vh.titleView.setText(item.getAwardLevel());
        vh.descView.setText(item.getAwardDate());
        return convertView;
    }
}
