/*
 * Click handler for the selection marker in NewsElectricityAdapter rows. It logs the model's flag,
 * flips it with setDisplayed, then flips the marker's selected state to match.
 */
package com.cysalin.client.adapter;

import android.view.View;
import android.widget.ImageView;

import com.cysalin.client.model.NewsContentInfo;
import com.cysalin.client.util.Logger;

class NewsElectricityClickListener implements View.OnClickListener
{

    final NewsElectricityAdapter owner;
    final NewsContentInfo item;
    final ImageView checkBox;

    NewsElectricityClickListener(NewsElectricityAdapter newselectricityadapter, NewsContentInfo newscontentinfo, ImageView imageview)
    {
        owner = newselectricityadapter;
        item = newscontentinfo;
        checkBox = imageview;
    }

    @Override
    public void onClick(View v)
    {
        // The logged value is the flag before the toggle.
        Logger.e("NewsElectricityAdapter", (new StringBuilder()).append("position == ").append(item.isDisplayed()).toString());
        // The model is toggled with setDisplayed, based on the value of isDisplayed.
        item.setDisplayed(!item.isDisplayed());
        // Toggles the view by its own current state. The view and model stay matched only because
        // getView set the view from the model when it bound the row.
        if (checkBox.isSelected())
        {
            checkBox.setSelected(false);
        } else
        {
            checkBox.setSelected(true);
        }
    }
}
