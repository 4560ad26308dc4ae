/*
 * Binds NewsContentInfo entries to news rows that can show a selection marker. It inflates a new
 * row for every call and wires a NewsContentClickListener to the marker. Two flags decide layout
 * and visibility, and the marker's selected state is copied from the model's isDisplayed. The
 * flags are read only inside getView, so changing them takes effect only when rows are rebound.
 */
package com.cysalin.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cysalin.client.R;
import com.cysalin.client.activity.MyApplication;
import com.cysalin.client.model.NewsContentInfo;
import com.cysalin.client.util.CommonUtil;

import java.util.ArrayList;

public class NewsContentAdapter extends GenericBaseAdapter {

    private static final String TAG = "NewsContentAdapter";

    private Context context;

    private ArrayList<NewsContentInfo> data;

    private LayoutInflater inflater;

    /**
     * When true, rows use the wider fixedParams and show the selection marker.
     */
    private boolean showCheckBox = false;

    /**
     * Controls the details text. It is only ever switched through setShowDetails.
     */
    private boolean showDetails = true;

    private AbsListView.LayoutParams matchParams;

    /**
     * One instance is shared by every row while the marker is shown. Its width is the screen width
     * plus 38 dp converted by CommonUtil.dp2px.
     */
    private AbsListView.LayoutParams fixedParams;

    public NewsContentAdapter(Context context, ArrayList<NewsContentInfo> data) {
        super(data);
        this.context = context;
        this.data = data;
        inflater = LayoutInflater.from(context);
        matchParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        // For example, if screenWidth is 1080 and dp2px yields 114, rows are 1194 pixels wide,
        // wider than the screen.
        fixedParams = new AbsListView.LayoutParams(MyApplication.getInstance().screenWidth + CommonUtil.dp2px(38f, context), AbsListView.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Both constructors build matchParams and fixedParams, which getView applies to every
     * row.
     */
    public NewsContentAdapter(Context context, ArrayList<NewsContentInfo> data, boolean showCheckBox) {
        super(data);
        this.context = context;
        this.data = data;
        inflater = LayoutInflater.from(context);
        this.showCheckBox = showCheckBox;

        matchParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        fixedParams = new AbsListView.LayoutParams(MyApplication.getInstance().screenWidth + CommonUtil.dp2px(38f, context), AbsListView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // convertView is not reused, so each row starts with a fresh layout and fresh listener
        // state.
        view = inflater.inflate(R.layout.item_news_content, null);
        LinearLayout itemLl = (LinearLayout) view.findViewById(R.id.item_ll);
        NewsContentInfo info = data.get(i);
        final TextView timeTv = (TextView) view.findViewById(R.id.item_time_tv);
        TextView titleTv = (TextView) view.findViewById(R.id.news_title_tv);
        TextView contentTv = (TextView) view.findViewById(R.id.news_content_tv);
        TextView detailsTv = (TextView) view.findViewById(R.id.details_click_tv);
        ImageView titleIv = (ImageView) view.findViewById(R.id.image_read);
        ImageView cbIv = (ImageView) view.findViewById(R.id.isCheakBox);
        // The listener gets this row's model and marker, so a click flips exactly this entry.
        cbIv.setOnClickListener(new NewsContentClickListener(this, info, cbIv));
        detailsTv.setText(info.getNewsAuthor());
        titleTv.setText(info.getNewsId());
        timeTv.setText(info.getNewsSource());
        contentTv.setText(info.getNewsTitle());
        // The same params objects are set on every row, so one flag switches the whole list
        // between the two widths.
        if (showCheckBox) {
            itemLl.setLayoutParams(fixedParams);
            cbIv.setVisibility(View.VISIBLE);
        } else {
            itemLl.setLayoutParams(matchParams);
            cbIv.setVisibility(View.GONE);
        }
        // Rebuilds the marker state from the model on each bind. This keeps the marker and
        // isDisplayed in step before any click.
        if (info.isDisplayed()) {
            cbIv.setSelected(true);
        } else {
            cbIv.setSelected(false);
        }
        // A value of exactly "0" shows the image_read icon. Any other value makes it INVISIBLE,
        // which keeps its space. A null value would throw here.
        if (info.getNewsImage().equals("0")) {
            titleIv.setVisibility(View.VISIBLE);
        } else {
            titleIv.setVisibility(View.INVISIBLE);
        }
        if (showDetails) {
            detailsTv.setVisibility(View.VISIBLE);
        } else {
            detailsTv.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Only stores the flag. The caller must call notifyDataSetChanged for visible rows to change.
     */
    public void setShowCheckBox(boolean showCheckBox) {
        this.showCheckBox = showCheckBox;
    }

    public void setShowDetails(boolean showDetails) {
        this.showDetails = showDetails;
    }

}
