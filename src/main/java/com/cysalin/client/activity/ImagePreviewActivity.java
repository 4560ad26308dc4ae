package com.cysalin.client.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pizidea.imagepicker.AndroidImagePicker;
import com.pizidea.imagepicker.bean.ImageItem;

/**
 * The image picker's preview (multi-select mode): the grid image at the "position" extra with a
 * check box that adds it to or takes it out of the picker's selection. A check past the picker's
 * limit is undone by ImagePreviewLimitClickListener.
 */
public class ImagePreviewActivity extends Activity {

    AndroidImagePicker imagePicker;
    CheckBox selectCheckBox;
    PreviewAdapter previewAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imagePicker = AndroidImagePicker.getInstance();
        int position = getIntent().getIntExtra("position", 0);
        previewAdapter = new PreviewAdapter(position, imagePicker.getImageItems().get(position));

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView closeText = new TextView(this);
        closeText.setText("返回");
        closeText.setOnClickListener(new ImagePreviewCloseListener(this));
        root.addView(closeText);
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ImageLoader.getInstance().displayImage("file://" + previewAdapter.item.path, imageView);
        root.addView(imageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        selectCheckBox = new CheckBox(this);
        selectCheckBox.setText("选择");
        selectCheckBox.setOnCheckedChangeListener(new ImagePreviewCheckListener(this));
        selectCheckBox.setOnClickListener(new ImagePreviewLimitClickListener(this));
        root.addView(selectCheckBox);
        setContentView(root);
    }

    /** The previewed image and its place in the grid. */
    class PreviewAdapter {
        final int position;
        final ImageItem item;

        PreviewAdapter(int position, ImageItem item) {
            this.position = position;
            this.item = item;
        }

        void setChecked(boolean checked) {
            if (checked) {
                imagePicker.setSelected(position, item);
            } else {
                imagePicker.deleteSelectedImageItem(position, item);
            }
        }
    }
}
