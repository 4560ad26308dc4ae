/*
 * Shows endorsement entries as grid cells with an icon, a title and a price line, reading each
 * MyEndorsementModel from the inherited items list. setItems swaps that list and refreshes the
 * view; cells are recycled through the EndorsementViewHolder kept in each view's tag.
 */
package com.cysalin.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cysalin.client.R;
import com.cysalin.client.model.MyEndorsementModel;
import com.cysalin.client.util.DisplayOptionsUtil;
import com.cysalin.client.widge.RoundImageView;

import java.util.List;

public class EndorsementAdapter extends GenericBaseAdapter
{
    private final static String TAG = "MyEndorsementAdapter";
    private LayoutInflater inflater;

    public EndorsementAdapter(Context context, List items) {
        super(items);
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Stores the passed list itself, so later changes to it show on the next refresh.
     */
    public void setItems(List items) {
        this.items = items;
        super.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        EndorsementViewHolder viewHolder = null;
        if (convertView == null){
            convertView = inflater.inflate(R.layout.item_girdview_my_endorsement_hor, null);
            viewHolder = new EndorsementViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (EndorsementViewHolder) convertView.getTag();
        }

        // The list is raw, so every element must be a MyEndorsementModel or this cast throws.
        MyEndorsementModel model = (MyEndorsementModel) getItem(position);

        viewHolder.titleView.setText(model.getTitle());
        // Joins price and payback with fixed characters into one line.
        viewHolder.paybackView.setText("\uffe5" + model.getPrice() + "\u8fd4\uffe5" + model.getPayback());
        ImageLoader.getInstance().displayImage(model.getIconUrl(), viewHolder.imageView, DisplayOptionsUtil.buildOptionsWithCache(R.mipmap.default_gray));
        return convertView;
    }


    /**
     * Looks up the three child views once per inflated cell; itemView keeps the cell root.
     */
    public class EndorsementViewHolder
    {
        public final RoundImageView imageView;
        public final TextView titleView;
        public final TextView paybackView;
        public final View itemView;

        public EndorsementViewHolder(View view)
        {
            imageView = (RoundImageView) view.findViewById(R.id.imageView_icon);
            titleView = (TextView) view.findViewById(R.id.textView_title);
            paybackView = (TextView) view.findViewById(R.id.textView_payback);
            itemView = view;
        }
    }
}
