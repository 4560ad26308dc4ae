/*
 * Click handler for the selection marker in NewsContentAdapter rows. It logs the model's current
 * flag, flips that flag, and flips the marker's selected state to match.
 */
package com.cysalin.client.adapter;

import android.view.View;
import android.widget.ImageView;

import com.cysalin.client.model.NewsContentInfo;
import com.cysalin.client.util.Logger;

class NewsContentClickListener implements View.OnClickListener
{

    final NewsContentAdapter owner;
    final NewsContentInfo item;
    final ImageView checkBox;

    NewsContentClickListener(NewsContentAdapter newscontentadapter, NewsContentInfo newscontentinfo, ImageView imageview)
    {
        owner = newscontentadapter;
        item = newscontentinfo;
        checkBox = imageview;
    }

    @Override
    public void onClick(View v)
    {
        // Logs the flag value before it is flipped, although the text says "position".
        Logger.e("NewsContentAdapter", (new StringBuilder()).append("position == ").append(item.isDisplayed()).toString());
        // The model is toggled with setDisplayed, based on the value of isDisplayed.
        item.setDisplayed(!item.isDisplayed());
        // Flips the view by its own state rather than copying the model. The two stay in step only
        // because getView set them equal when it bound the row.
        if (checkBox.isSelected())
        {
            checkBox.setSelected(false);
        } else
        {
            checkBox.setSelected(true);
        }
    }
}
