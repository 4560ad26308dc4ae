/*
 * Stand-in for AndroidImagePicker: the singleton that carries the picking settings and the
 * gallery selection between the app's screens (the grid and preview screens are the app's own)
 * and reports taken, selected, picked and cropped images to the registered listeners.
 */
package com.pizidea.imagepicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.pizidea.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AndroidImagePicker {

    private static AndroidImagePicker instance;

    /** 0: one image; 1: several, up to the select limit. */
    private int selectMode;
    private boolean shouldShowCamera = true;
    private int selectLimit = 9;
    private String currentPhotoPath;
    private List<ImageItem> imageItems = new ArrayList<ImageItem>();
    private final List<ImageItem> selectedImages = new ArrayList<ImageItem>();

    private OnPictureTakeCompleteListener pictureTakeCompleteListener;
    private final List<OnImageSelectedListener> imageSelectedListeners = new ArrayList<OnImageSelectedListener>();
    private final List<OnImageCropCompleteListener> imageCropCompleteListeners = new ArrayList<OnImageCropCompleteListener>();
    private final List<OnImagePickCompleteListener> imagePickCompleteListeners = new ArrayList<OnImagePickCompleteListener>();

    public interface OnImageCropCompleteListener {
        void onImageCropComplete(Bitmap bmp, float ratio);
    }

    public interface OnImageSelectedListener {
        void onImageSelected(int position, ImageItem item, int selectedItemsCount, int maxSelectLimit);
    }

    public interface OnPictureTakeCompleteListener {
        void onPictureTakeComplete(String picturePath);
    }

    public interface OnImagePickCompleteListener {
        void onImagePickComplete(List<ImageItem> items);
    }

    private AndroidImagePicker() {
    }

    public static synchronized AndroidImagePicker getInstance() {
        if (instance == null) {
            instance = new AndroidImagePicker();
        }
        return instance;
    }

    public void setSelectMode(int mode) {
        selectMode = mode;
    }

    public int getMode() {
        return selectMode;
    }

    public void setShouldShowCamera(boolean shouldShowCamera) {
        this.shouldShowCamera = shouldShowCamera;
    }

    /** Whether the grid shows a camera cell before the images. */
    public boolean hasCameraItem() {
        return shouldShowCamera;
    }

    public int getSelectLimit() {
        return selectLimit;
    }

    /** The gallery images the grid shows, as the grid screen loaded them. */
    public List<ImageItem> getImageItems() {
        return imageItems;
    }

    public void setImageItems(List<ImageItem> imageItems) {
        this.imageItems = imageItems;
    }

    public int getSelectedCount() {
        return selectedImages.size();
    }

    public void clearSelection() {
        selectedImages.clear();
    }

    public void deleteSelectedImageItem(int position, ImageItem item) {
        selectedImages.remove(item);
    }

    /** Adds the image at position to the selection and tells the OnImageSelectedListeners. */
    public void setSelected(int position, ImageItem item) {
        selectedImages.add(item);
        for (OnImageSelectedListener listener : new ArrayList<OnImageSelectedListener>(imageSelectedListeners)) {
            listener.onImageSelected(position, item, selectedImages.size(), selectLimit);
        }
    }

    public void addOnImageSelectedListener(OnImageSelectedListener listener) {
        if (!imageSelectedListeners.contains(listener)) {
            imageSelectedListeners.add(listener);
        }
    }

    public void setOnPictureTakeCompleteListener(OnPictureTakeCompleteListener listener) {
        pictureTakeCompleteListener = listener;
    }

    public void deleteOnPictureTakeCompleteListener(OnPictureTakeCompleteListener listener) {
        if (pictureTakeCompleteListener == listener) {
            pictureTakeCompleteListener = null;
        }
    }

    public void addOnImageCropCompleteListener(OnImageCropCompleteListener listener) {
        if (!imageCropCompleteListeners.contains(listener)) {
            imageCropCompleteListeners.add(listener);
        }
    }

    public void removeOnImageCropCompleteListener(OnImageCropCompleteListener listener) {
        imageCropCompleteListeners.remove(listener);
    }

    public void addOnImagePickCompleteListener(OnImagePickCompleteListener listener) {
        if (!imagePickCompleteListeners.contains(listener)) {
            imagePickCompleteListeners.add(listener);
        }
    }

    public void removeOnImagePickCompleteListener(OnImagePickCompleteListener listener) {
        imagePickCompleteListeners.remove(listener);
    }

    /**
     * Starts the camera (for the result requestCode, so context must be an Activity), telling it to
     * write the photo, through PhotoProvider, to a new file whose path getCurrentPhotoPath then
     * gives.
     */
    public void takePicture(Context context, int requestCode) throws IOException {
        File dir = photoDir(context);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File photo = new File(dir, "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".jpg");
        currentPhotoPath = photo.getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, PhotoProvider.uriFor(context, photo));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /** Where taken photos go: the app's external pictures folder, else its files folder. */
    static File photoDir(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return dir != null ? dir : context.getFilesDir();
    }

    public String getCurrentPhotoPath() {
        return currentPhotoPath;
    }

    /** Asks the media scanner to add the file at path to the gallery. */
    public static void galleryAddPic(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(new File(path)));
        context.sendBroadcast(intent);
    }

    /** Hands the photo takePicture asked for to the OnPictureTakeCompleteListener. */
    public void notifyPictureTaken() {
        if (pictureTakeCompleteListener != null) {
            pictureTakeCompleteListener.onPictureTakeComplete(currentPhotoPath);
        }
    }

    public void notifyImageCropComplete(Bitmap bmp, int ratio) {
        for (OnImageCropCompleteListener listener : new ArrayList<OnImageCropCompleteListener>(imageCropCompleteListeners)) {
            listener.onImageCropComplete(bmp, ratio);
        }
    }

    /** Forgets the listeners, the selection, the images and the photo path. */
    public void clear() {
        pictureTakeCompleteListener = null;
        imageSelectedListeners.clear();
        imageCropCompleteListeners.clear();
        imagePickCompleteListeners.clear();
        selectedImages.clear();
        imageItems = new ArrayList<ImageItem>();
        currentPhotoPath = null;
    }
}
