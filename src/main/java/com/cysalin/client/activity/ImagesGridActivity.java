/*
 * Builds the picker's grid from the device's image store and keeps it in step with the shared
 * AndroidImagePicker: onCreate loads the images into the picker, and both GridAdapter and
 * ImagePreviewActivity read that same list. The grid registers for crop results in onCreate and
 * unregisters in onDestroy. It closes after a finished crop or a successful photo. The camera cell
 * starts the camera under REQUEST_TAKE_PICTURE, and onActivityResult acts only on that code with
 * RESULT_OK, so a cancelled photo leaves the grid open.
 */
package com.cysalin.client.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cysalin.client.util.CommonUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pizidea.imagepicker.AndroidImagePicker;
import com.pizidea.imagepicker.bean.ImageItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The image picker's grid: the gallery's images, newest first, behind a camera cell when the
 * picker asks for one. ImagesGridItemClickListener handles a tap on an image (picked at once, or
 * cropped first with the "isCrop" extra; in multi-select mode it opens the preview). The grid
 * closes once a photo is taken or a crop is done.
 */
public class ImagesGridActivity extends Activity implements AndroidImagePicker.OnImageCropCompleteListener {

    /**
     * Request code for the camera; onActivityResult acts only on results that carry this value.
     */
    private static final int REQUEST_TAKE_PICTURE = 1432;

    AndroidImagePicker picker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        picker = AndroidImagePicker.getInstance();
        // The list must be in the picker before the adapter is set, since getCount and getView
        // read it from the picker on every call.
        picker.setImageItems(loadImages());
        // Paired with the removal in onDestroy, so the picker stops calling this grid once it is
        // closed.
        picker.addOnImageCropCompleteListener(this);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView closeText = new TextView(this);
        closeText.setText("取消");
        closeText.setGravity(Gravity.CENTER_VERTICAL);
        closeText.setMinHeight(CommonUtil.dp2px(48, this));
        closeText.setOnClickListener(new ImagesGridCloseListener(this));
        root.addView(closeText);
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        grid.setAdapter(new GridAdapter());
        // A missing isCrop extra counts as false.
        grid.setOnItemClickListener(new ImagesGridItemClickListener(this, getIntent().getBooleanExtra("isCrop", false)));
        // Height 0 with weight 1 gives the grid all the height that the close text leaves.
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    /** The gallery's images as ImageItems, newest first. */
    private List<ImageItem> loadImages() {
        List<ImageItem> items = new ArrayList<ImageItem>();
        // The projection order DATA, DISPLAY_NAME, DATE_ADDED must match the column indexes 0, 1
        // and 2 read below; sorting by DATE_ADDED descending puts the newest image first.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATE_ADDED},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor yields an empty list, and the grid then shows only the camera cell, if
        // there is one.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                items.add(new ImageItem(cursor.getString(0), cursor.getString(1), cursor.getLong(2)));
            }
            cursor.close();
        }
        return items;
    }

    /** Multi-select mode: the tapped image is shown in the preview, where it can be selected. */
    void onImageItemClicked(int position) {
        // ImagePreviewActivity reads this as an index into picker.getImageItems(), so it must be
        // an image index, not a grid position that counts the camera cell.
        Intent intent = new Intent(this, ImagePreviewActivity.class);
        intent.putExtra("position", position);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful photo under this request closes the grid with RESULT_OK.
        if (requestCode == REQUEST_TAKE_PICTURE && resultCode == RESULT_OK) {
            AndroidImagePicker.galleryAddPic(this, picker.getCurrentPhotoPath());
            picker.notifyPictureTaken();
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onImageCropComplete(Bitmap bmp, float ratio) {
        finish();
    }

    @Override
    protected void onDestroy() {
        picker.removeOnImageCropCompleteListener(this);
        super.onDestroy();
    }

    /** The camera cell (when shown) and then one cell per gallery image. */
    class GridAdapter extends BaseAdapter {

        /**
         * 1 when the camera cell holds grid position 0, else 0; with a camera cell and five
         * images, getCount is 6 and position 3 maps to image 2.
         */
        private int offset() {
            return picker.hasCameraItem() ? 1 : 0;
        }

        @Override
        public int getCount() {
            return picker.getImageItems().size() + offset();
        }

        @Override
        public Object getItem(int position) {
            // The camera cell has no ImageItem, so its position returns null.
            return position < offset() ? null : picker.getImageItems().get(position - offset());
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Every cell, the camera cell included, gets the same 110 dp height.
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, CommonUtil.dp2px(110, ImagesGridActivity.this));
            if (position < offset()) {
                // The camera cell takes a photo itself, so taps on it never reach the item listener.
                TextView cameraCell = new TextView(ImagesGridActivity.this);
                cameraCell.setText("拍照");
                cameraCell.setGravity(Gravity.CENTER);
                cameraCell.setLayoutParams(params);
                cameraCell.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            picker.takePicture(ImagesGridActivity.this, REQUEST_TAKE_PICTURE);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
                return cameraCell;
            }
            // A recycled view is reused only if it is an ImageView, since a recycled camera cell
            // is a TextView and cannot show an image.
            ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(ImagesGridActivity.this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(params);
            ImageLoader.getInstance().displayImage("file://" + ((ImageItem) getItem(position)).path, imageView);
            return imageView;
        }
    }
}
