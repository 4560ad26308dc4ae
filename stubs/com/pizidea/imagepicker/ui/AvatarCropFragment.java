/*
 * Stand-in for AndroidImagePicker's AvatarCropFragment: shows the image at the "key_pic_path"
 * argument, centre-cropped to a square, and gives that square scaled to a size.
 */
package com.pizidea.imagepicker.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class AvatarCropFragment extends Fragment {

    /** Longest side the image is decoded at. */
    private static final int MAX_SIDE = 1024;

    private Bitmap picture;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView view = new ImageView(inflater.getContext());
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setImageBitmap(picture());
        return view;
    }

    /** The centre square of the image scaled to expectSize pixels; null if it can't be read. */
    public Bitmap getCropBitmap(int expectSize) {
        Bitmap source = picture();
        if (source == null) {
            return null;
        }
        int side = Math.min(source.getWidth(), source.getHeight());
        Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - side) / 2,
                (source.getHeight() - side) / 2, side, side);
        return Bitmap.createScaledBitmap(square, expectSize, expectSize, true);
    }

    private Bitmap picture() {
        if (picture == null && getArguments() != null) {
            String path = getArguments().getString("key_pic_path");
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            options.inSampleSize = 1;
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            picture = BitmapFactory.decodeFile(path, options);
        }
        return picture;
    }
}
