/*
 * Shows a loan's certificate banner and instructions, lets the user take one photo, shrinks that
 * photo on disk, and uploads it against the loan before moving to the next page. onCreate binds
 * views, reads the intent extras in initView, and requests the loan detail in initData.
 * handleInfoResponse fills the banner and text and stores the type field that uploadImage later
 * sends. After the camera returns, onActivityResult hands the path to onPictureTakeComplete, which
 * compresses the file in place and enables the confirm button. handleUploadResponse and
 * goToNextPage then route onward and close this page.
 */
package com.cysalin.client.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cysalin.client.R;
import com.cysalin.client.model.Constants;
import com.cysalin.client.model.UserSession;
import com.cysalin.client.util.CommonUtil;
import com.cysalin.client.util.DisplayOptionsUtil;
import com.cysalin.client.util.HttpCallback;
import com.cysalin.client.util.HttpUtil;
import com.cysalin.client.util.ImageCompressUtil;
import com.cysalin.client.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图片上传页面
 */
public class CertificateUploadActivity extends BaseActivity implements com.pizidea.imagepicker.AndroidImagePicker.OnPictureTakeCompleteListener {

    private static final String TAG = "CertificateUploadActivity";
    private ImageView bannerImage;
    private TextView infoText;
    private LinearLayout pickLayout;
    private ImageView previewImage;
    private Button confirmButton;
    /**
     * Read from the "loanId" extra, defaulting to "0"; sent as "id" in the detail request and as
     * "packId" in the upload.
     */
    private String loanId;    //借款订单
    private com.pizidea.imagepicker.AndroidImagePicker imagePicker;
    /**
     * Set only by onPictureTakeComplete; uploadImage builds a File from it, so a photo must be
     * taken before an upload.
     */
    private String imagePath; //图片本地路径
    private String title;
    private static final int REQUEST_PICK_IMAGE_UPLOAD = 100;
    private static final int REQUEST_PICK_IMAGE = 110;
    private String context;
    /**
     * Read from the "uploaded" extra, default -1. Only the value 1 shows the upload area and makes
     * the confirm button upload; any other value makes it navigate straight on.
     */
    private int uploaded = -1;  //是否可以上传 1 (可以)
    private RelativeLayout uploadRootLayout;
    /**
     * Starts empty and is overwritten by handleInfoResponse from the detail response's "type"
     * field, so an upload sent before that response arrives carries an empty type.
     */
    private String type = "";
    /**
     * When empty, goToNextPage opens ULoanActivity; otherwise it opens this address in a WebView.
     */
    private String href;          //链接
    private View dividerLine;

    /**
     * A single callback serves both the detail request and the upload; the two are told apart only
     * by the request ids passed to HttpUtil (110 and 100).
     */
    HttpCallback requestListener = new CertificateUploadCallback(this);

    private void findViews() {
        bannerImage = (ImageView) findViewById(R.id.imageView_banner);
        pickLayout = (LinearLayout) findViewById(R.id.ll_pick);
        infoText = (TextView) findViewById(R.id.textView_info);
        previewImage = (ImageView) findViewById(R.id.imageView_preview);
        confirmButton = (Button) findViewById(R.id.button_confirm);
        uploadRootLayout = (RelativeLayout) findViewById(R.id.rl_upload_root);
        dividerLine = findViewById(R.id.view_divider_line);
    }

    @Override
    protected void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certificate_upload);
        findViews();
        // initView must run before initData because it reads loanId from the intent, and initData
        // sends loanId in the request.
        initView();
        initData();
    }

    @Override
    public void initView() {
        if (getIntent() != null) {
            title = getIntent().getExtras().getString("title", "");
            setTitle(title);
            loanId = getIntent().getExtras().getString("loanId", "0");
            uploaded = getIntent().getExtras().getInt("uploaded", -1);
            href = getIntent().getExtras().getString("href", "");
        }
        enableLeftTitleClick();
        // In upload mode the button starts disabled and is enabled only once a picture arrives in
        // onPictureTakeComplete. This stops a confirm tap from uploading before imagePath is set.
        if (uploaded == 1) {
            confirmButton.setEnabled(false);
            dividerLine.setVisibility(View.VISIBLE);
            uploadRootLayout.setVisibility(View.VISIBLE);
        } else {
            confirmButton.setEnabled(true);
            dividerLine.setVisibility(View.GONE);
            uploadRootLayout.setVisibility(View.GONE);
        }
        imagePicker = com.pizidea.imagepicker.AndroidImagePicker.getInstance();
        // The activity itself is the click handler for all three views; onClick tells them apart
        // by view id.
        pickLayout.setOnClickListener(this);
        previewImage.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        // The preview starts hidden and the pick area shown; onPictureTakeComplete swaps the two
        // once a photo exists.
        previewImage.setVisibility(View.INVISIBLE);
        pickLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {
        showLoading();
        try {
            JSONObject payload = new JSONObject();
            payload.put("id", loanId);
            payload.put("userid", UserSession.userId);
            // Request id 110 (the same value as REQUEST_PICK_IMAGE) tags this call, and a
            // 10-second timeout is set. A JSONException here is only printed, so the loading
            // indicator stays up because no request was sent.
            HttpUtil.init(requestListener).setTimeout(10000).sendWithToken(110, Constants.URL_MID_DETAIL, "LoansVo", payload);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void uploadImage() {
        showLoadingMessage("\u6b63\u5728\u4e0a\u4f20\u56fe\u7247\uff0c\u8bf7\u7a0d\u7b49");
        Map<String, String> param = new HashMap<String, String>();
        param.put("userId", UserSession.userId);
        param.put("token", UserSession.token);
        param.put("type", type);
        param.put("packId", loanId);
        // The file part's name is the user id with the current milliseconds appended, so repeated
        // uploads by one user get different names. Request id 100 marks this as the upload.
        HttpUtil.init(requestListener).uploadFile(REQUEST_PICK_IMAGE_UPLOAD, "file", UserSession.userId + System.currentTimeMillis(), Constants.URL_FILE_UPLOAD, param, new File(imagePath));
    }

    // 供请求回调调用私有的响应处理
    static void access$1000(CertificateUploadActivity activity, String s) {
        // Passes the raw response text through unchanged.
        activity.handleInfoResponse(s);
    }

    void handleInfoResponse(String result) {
        try {
            JSONObject respJson = new JSONObject(result);
            String code = respJson.optString("code");
            String msg = respJson.optString("msg");
            if (HttpUtil.ResultCode.OK.code.equals(code)) { //处理成功
                JSONObject data = respJson.optJSONObject("data");
                // Reads "data" without a null check, so a success code with no data object throws
                // here. Only JSONException is caught, but the finally block still dismisses
                // loading.
                String imageUrl = data.optString("detailBannerUrl");
                com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(imageUrl, bannerImage, DisplayOptionsUtil.buildOptionsWithCache(R.mipmap.default_gray));
                // The type and context are stored so uploadImage can send type later; context also
                // fills the info text.
                type = data.optString("type");
                context = data.optString("context");
                infoText.setText(context);
            } else {
                showToastMessage(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            dismissLoading();
        }
    }

    final void handleUploadResponse(String result) {
        try {
            JSONObject respJson = new JSONObject(result);
            String code = respJson.optString("code");
            String msg = respJson.optString("msg");
            if (HttpUtil.ResultCode.OK.code.equals(code)) { //处理成功
                Logger.e(TAG, "loadid = " + loanId);
                if (MainNewActivity.instance != null) {
                    // Before leaving, asks the main screen, if one exists, to select the tab keyed
                    // by this loanId.
                    MainNewActivity.instance.selectFragmentByTag(loanId);
                }
                goToNextPage();
            } else {
                showToastMessage("\u4e0a\u4f20\u5931\u8d25");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // Runs on success, failure and parse error alike, so the loading shown by uploadImage
            // is always dismissed.
            dismissLoading();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_confirm:
                // In upload mode, confirm sends the photo and waits for handleUploadResponse to
                // navigate; otherwise it navigates at once without uploading.
                if (uploaded == 1) {
                    uploadImage();
                } else {
                    goToNextPage();
                }
                break;
            case R.id.ll_pick:
            case R.id.imageView_preview:
                // The listener is registered just before each capture. This routes the completed
                // photo back to onPictureTakeComplete.
                imagePicker.setOnPictureTakeCompleteListener(this);
                try {
                    // 1431 is the request code that onActivityResult checks to recognise this
                    // capture.
                    imagePicker.takePicture(this, 1431);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                Logger.e(TAG, "height:" + bannerImage.getHeight());
                break;
            case R.id.title_left:
                finish();
                break;
            default:
                break;
        }
    }

    private void goToNextPage() {
        if (CommonUtil.isEmpty(href)) {
            Intent i = new Intent(this, ULoanActivity.class);
            i.putExtra("loanId", loanId);
            i.putExtra("title", title);
            startActivity(i);
        } else {
            Intent i = new Intent(this, WebViewActivity.class);
            // The session token and user id are appended as a new query string, for example href
            // "h" becomes "h?token=T&userId=U".
            i.putExtra("url", href + "?token=" + UserSession.token + "&userId=" + UserSession.userId);
            startActivity(i);
        }
        // The page finishes after starting either target, so back does not return here.
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only on the capture started in onClick, a successful result, and a non-empty photo
        // path kept by the picker.
        if (requestCode == 1431 && resultCode == Activity.RESULT_OK && !CommonUtil.isEmpty(imagePicker.getCurrentPhotoPath())) {
            com.pizidea.imagepicker.AndroidImagePicker.galleryAddPic(this, imagePicker.getCurrentPhotoPath());
            imagePicker.notifyPictureTaken();
        }
    }

    @Override
    public void onPictureTakeComplete(String imagePath) {
        this.imagePath = imagePath;
        Bitmap bitmap = ImageCompressUtil.decodeBitmap(imagePath, false);
        // Overwrites the captured file with the compressed JPEG, so uploadImage later sends the
        // smaller file. The preview still shows the bitmap decoded before compression.
        compressAndSave(bitmap, new File(imagePath));
        Logger.e(TAG, "path......" + imagePath);
        previewImage.setImageBitmap(bitmap);
        confirmButton.setEnabled(true);
        previewImage.setVisibility(View.VISIBLE);
        pickLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onDestroy() {
        // Releases the picker's state before the framework teardown.
        imagePicker.clear();
        super.onDestroy();
    }

    /**
     * 压缩并保存bitmap到文件
     */
    public static void compressAndSave(Bitmap bitmap, File file) {
        // Re-encodes the bitmap as JPEG, starting at quality 80 and dropping by 10 while the
        // result is over 100 KB. For example, 180 KB at 80 and 95 KB at 70 stops at 70. The loop
        // also stops at quality 0 whatever the size. Because of integer division, "over 100" means
        // at least 103424 bytes. The final bytes replace the file's contents, and a write error is
        // only printed.
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        int quality = 80;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, byteStream);
        while (byteStream.toByteArray().length / 1024 > 100 && quality > 0) {
            byteStream.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, byteStream);
        }

        try {
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(byteStream.toByteArray());
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
