/*
 * Binds NewsContentInfo entries to news rows with a remote image and an optional selection marker.
 * Recycled rows keep a holder in their tag. The marker is looked up anew on each bind, given a
 * NewsElectricityClickListener, and set from showCheckBox and the model's isDisplayed. Literal
 * backslash-n pairs in the text are turned into line breaks before display.
 */
package com.cysalin.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cysalin.client.R;
import com.cysalin.client.model.NewsContentInfo;
import com.cysalin.client.widge.RoundImageView;

import java.util.ArrayList;

public class NewsElectricityAdapter extends GenericBaseAdapter {

    private static final String TAG = "NewsElectricityAdapter";
    private Context context;
    private ArrayList<NewsContentInfo> data;
    private LayoutInflater inflater;
    private boolean showCheckBox = false;

    public NewsElectricityAdapter(Context context, ArrayList<NewsContentInfo> data, boolean showCheckBox) {
        super(data);
        this.context = context;
        this.data = data;
        inflater = LayoutInflater.from(context);
        this.showCheckBox = showCheckBox;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        NewsElectricityViewHolder electricityViewHolder;
        NewsContentInfo info = data.get(i);
        // A recycled row reuses its holder. Only a null view is inflated and has its views looked
        // up.
        if (view != null) {
            electricityViewHolder = (NewsElectricityViewHolder) view.getTag();
        } else {
            view = inflater.inflate(R.layout.item_news_electricity, null);
            electricityViewHolder = new NewsElectricityViewHolder();
            electricityViewHolder.timeView = (TextView) view.findViewById(R.id.item_time_tv);
            electricityViewHolder.titleView = (TextView) view.findViewById(R.id.news_title_tv);
            electricityViewHolder.contentView = (TextView) view.findViewById(R.id.news_content_tv);
            electricityViewHolder.orderNumberView = (TextView) view.findViewById(R.id.order_number_tv);
            electricityViewHolder.detailsView = (TextView) view.findViewById(R.id.details_click_tv);
            electricityViewHolder.readImage = (android.widget.ImageView) view.findViewById(R.id.image_read);
            electricityViewHolder.articleImage = (RoundImageView) view.findViewById(R.id.image_article);
            electricityViewHolder.itemLayout = (LinearLayout) view.findViewById(R.id.news_item_ll);
            view.setTag(electricityViewHolder);
        }
        // The marker is not in the holder, so this lookup runs on every bind. A new listener
        // replaces the one left from the recycled row's previous item.
        ImageView cbIv = (ImageView) view.findViewById(R.id.isCheakBox);
        cbIv.setOnClickListener(new NewsElectricityClickListener(this, info, cbIv));
        if (!showCheckBox) {
            cbIv.setVisibility(View.GONE);
        } else {
            cbIv.setVisibility(View.VISIBLE);
        }
        // Rebuilding the selected state from the model matters here because recycled rows still
        // carry the state of another item.
        if (info.isDisplayed()) {
            cbIv.setSelected(true);
        } else {
            cbIv.setSelected(false);
        }
        electricityViewHolder.timeView.setText(info.getNewsSource());
        // The regex matches a backslash followed by n, and the replacement produces a newline. For
        // example, a stored text a\nb shows as two lines, a and b.
        String infoContent = info.getNewsTitle().replaceAll("\\\\n", "\\\n");
        electricityViewHolder.contentView.setText(infoContent);
        electricityViewHolder.titleView.setText(info.getNewsId());
        electricityViewHolder.detailsView.setText(info.getNewsAuthor());
        // Loads the image from the URL in getNewsTag into the rounded image view, with no display
        // options given.
        ImageLoader.getInstance().displayImage(info.getNewsTag(), electricityViewHolder.articleImage);
        // A value of exactly "0" shows the read icon. Any other value hides it but keeps its
        // space.
        if (info.getNewsImage().equals("0")) {
            electricityViewHolder.readImage.setVisibility(View.VISIBLE);
        } else {
            electricityViewHolder.readImage.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    /**
     * Only stores the flag. Visible rows change after the caller refreshes the list.
     */
    public void setShowCheckBox(boolean showCheckBox) {
        this.showCheckBox = showCheckBox;
    }

    public class NewsElectricityViewHolder {
        private TextView timeView;

        private TextView titleView;

        private TextView contentView;

        private TextView orderNumberView;

        private TextView detailsView;

        private ImageView readImage;

        private RoundImageView articleImage;

        private LinearLayout itemLayout;
    }
}
