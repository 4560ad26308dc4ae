/*
 * Lists system messages, inflating a new row for each getView call and filling it from the
 * NewsContentInfo at that position in the base adapter's items list. The title view shows
 * getNewsId and the content view shows getNewsTitle. An unread marker appears when getNewsImage
 * returns "0".
 */
package com.cysalin.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysalin.client.R;
import com.cysalin.client.model.NewsContentInfo;

import java.util.List;

/**
 * 系统消息的Adapter
 */
public class SystemMessageAdapter extends GenericBaseAdapter {
    private static final String TAG = SystemMessageAdapter.class.getSimpleName();

    private LayoutInflater inflater;
    private Context context;

    public SystemMessageAdapter(Context context, List<NewsContentInfo> items) {
        super(items);
        this.context = context;
        // Stores the list again in the inherited items field, which getView reads.
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = inflater.inflate(R.layout.item_news_content, null);
        ImageView readImg = (ImageView) convertView.findViewById(R.id.image_read);
        TextView titleTv = (TextView) convertView.findViewById(R.id.news_title_tv);
        TextView contentTV = (TextView) convertView.findViewById(R.id.news_content_tv);
        TextView detailTV = (TextView) convertView.findViewById(R.id.details_click_tv);

        NewsContentInfo items = (NewsContentInfo) this.items.get(position);
        titleTv.setText(items.getNewsId());

        //传过来的是消息的已读未读状态
        if (items.getNewsImage().equals("0")){
            // Reached when getNewsImage returns "0"; equals is called on that value, so it must
            // not be null. The else branch uses INVISIBLE, which keeps the marker's space in the
            // layout.
            readImg.setVisibility(View.VISIBLE);
        }else {
            readImg.setVisibility(View.INVISIBLE);
        }
        //消息的内容
        contentTV.setText(items.getNewsTitle());
        return convertView;
    }

}
