/*
 * Award record form with type, name, date and image fields. initView registers this activity with
 * the shared AndroidImagePicker singleton, and onDestroy removes it, so the picker holds the
 * activity only while it exists. The add button sets the picker to single selection with a camera
 * entry and opens ImagesGridActivity. onImagePickComplete receives the picked images, and
 * saveAwardImage writes a bitmap as PNG to a private file named award.
 */
package com.cysalin.client.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pizidea.imagepicker.AndroidImagePicker;
import com.pizidea.imagepicker.bean.ImageItem;
import com.cysalin.client.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * 添加获奖记录界面
 */
public class AddAwardActivity extends BaseActivity implements AndroidImagePicker.OnImagePickCompleteListener {
  private static final String TAG = "AddAwardActivity";

  //TextView
  private TextView awardTypeText;
  //EditText
  private EditText awardNameEdit;
  private EditText awardDateEdit;
  //ImageView
  private ImageView uploadImageView;
  //Button
  private Button addButton;
  //图片选择实例
  private AndroidImagePicker imagePicker;
  /**
   * 上下文
   */
  private Context context;
  /**
   * 初始化view
   */
  private void findViews(){
    awardTypeText = (TextView) findViewById(R.id.textView_award_type);
    awardNameEdit = (EditText) findViewById(R.id.editText_award_name);
    awardDateEdit = (EditText) findViewById(R.id.editText_award_date);
    uploadImageView = (ImageView) findViewById(R.id.imageView_upload);
    addButton = (Button) findViewById(R.id.button_add);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_add_award);
    // Kept so saveAwardImage can reach the app's files directory and openFileOutput.
    context = this;
    findViews();
    initView();
    initData();
  }
  /**
   * 设置标题和监听
   */
  @Override
  public void initView() {
    setTitle("获奖记录");
    // title_left has no case in onClick, so its clicks fall through to BaseActivity.onClick.
    findViewById(R.id.title_left).setOnClickListener(this);
    awardTypeText.setOnClickListener(this);
    uploadImageView.setOnClickListener(this);
    addButton.setOnClickListener(this);
    imagePicker = AndroidImagePicker.getInstance();//单例模式创建一个唯一对象
    // Paired with the removal in onDestroy; without it, the singleton would keep a reference to
    // the destroyed activity.
    imagePicker.addOnImagePickCompleteListener(this);//注册图片选择完成的监听
  }

  @Override
  public void initData() {

  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.textView_award_type://选择类型
        showToastMessage("选择获奖类型");
        break;
      case R.id.imageView_upload:
        break;
      case R.id.button_add://跳转活动
        //单选模式并显示相机，打开图片选择界面
        Intent it = new Intent();
        AndroidImagePicker.getInstance().setSelectMode(0);
        AndroidImagePicker.getInstance().setShouldShowCamera(true);
        it.setClass(this,ImagesGridActivity.class);
        startActivity(it);
        break;
      default:
        super.onClick(v);
        break;
    }
  }
  /**
   * 图片选择完成的回调，未做处理
   * @param imageInfoList 选择的图片
   * */
  @Override
  public void onImagePickComplete(List<ImageItem> imageInfoList) {
  }
  /**
   * 保存上传图片到本地
   * @param bitmap 图片文件
   */
  private void saveAwardImage(Bitmap bitmap){
    try {
      File awardFile = new File(context.getFilesDir(), "award");
      // Any existing file is deleted and recreated empty; openFileOutput with MODE_PRIVATE then
      // writes to that same files-directory entry.
      if (awardFile.exists()) context.deleteFile("award");//删除图片文件
      awardFile.createNewFile();//重新创建一个新的文件
      String path = awardFile.getAbsolutePath();
      FileOutputStream fos = context.openFileOutput("award", Context.MODE_PRIVATE);
      //将bitmap图片转换成压缩后的流并保存到文件当中去
      bitmap.compress(Bitmap.CompressFormat.PNG, 50, fos);
      fos.flush();
      fos.close();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }
/**
 * 销毁
 */
@Override
protected void onDestroy() {
  super.onDestroy();
  imagePicker.removeOnImagePickCompleteListener(this);
}
}
