/*
 * Crops a picked image for an avatar: the path from the "key_pic_path" extra is passed as an
 * argument to an AvatarCropFragment shown in the container. Confirming takes the crop at cropSize
 * and reports it to the AndroidImagePicker singleton, while rechoosing just closes the screen.
 */
package com.cysalin.client.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pizidea.imagepicker.ui.AvatarCropFragment;
import com.cysalin.client.R;

public class ImageCropActivity extends FragmentActivity implements View.OnClickListener {
	// UI references.
	private ImageView previewView;
	private TextView confirmButton;
	private TextView rechooseButton;

	private int cropSize = 128;
	String imagePath;
	AvatarCropFragment cropFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_crop);

		confirmButton = (TextView) findViewById(R.id.btn_pic_ok);
		rechooseButton = (TextView) findViewById(R.id.btn_pic_rechoose);
		previewView = (ImageView) findViewById(R.id.iv_show);

		confirmButton.setOnClickListener(this);
		rechooseButton.setOnClickListener(this);
		imagePath = getIntent().getStringExtra("key_pic_path");
		cropFragment = new AvatarCropFragment();
		Bundle bundle = new Bundle();
		bundle.putString("key_pic_path", imagePath);
		cropFragment.setArguments(bundle);
		getSupportFragmentManager().beginTransaction().replace(R.id.container, cropFragment).commit();
		// getExtras() must not be null here; a missing "size" extra keeps 128, and the value is
		// used only when confirming.
		cropSize = getIntent().getExtras().getInt("size", 128);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_pic_rechoose:
			finish();
			break;
		case R.id.btn_pic_ok:
			// The crop is read from the fragment first; finish() only marks the activity to close,
			// so the picker notification below still runs.
			Bitmap croppedImage = cropFragment.getCropBitmap(cropSize);
			finish();
			com.pizidea.imagepicker.AndroidImagePicker.getInstance().notifyImageCropComplete(croppedImage, 0);

			break;
		default:
			break;
		}
	}
}
