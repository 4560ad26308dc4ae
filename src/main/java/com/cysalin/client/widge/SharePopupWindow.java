/*
 * Bottom share sheet that lets the user pick one of four share targets. The constructor inflates
 * the layout and binds the four target rows to onClick. It binds the cancel text to
 * SharePopupCancelListener and the content view to SharePopupTouchListener, which closes the sheet
 * on taps above the panel. setShareContent stores the image, title, link and description used by
 * the two Weixin targets; the Sina and QQ targets share the app icon instead. Each target click
 * sets up a progress dialog for the share library, starts the share through ShareHelper and
 * dismisses the sheet.
 */
package com.cysalin.client.widge;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.socialize.Config;
import com.umeng.socialize.media.UMImage;
import com.cysalin.client.R;
import com.cysalin.client.util.Logger;
import com.cysalin.client.util.ShareHelper;

public class SharePopupWindow extends PopupWindow implements View.OnClickListener {

    private static final String TAG = "SharePopupWindow";


    private RelativeLayout wechatLayout;


    private RelativeLayout wxCircleLayout;

    private RelativeLayout sinaLayout;

    private RelativeLayout qqLayout;

    private TextView cancelText;

    /**
     * Package-visible so SharePopupTouchListener can find the panel inside it.
     */
    View contentView;

    /**
     * Needs the inflated layout; the constructor calls it before attaching any listener.
     */
    private void bindViews(View view) {
        wechatLayout= (RelativeLayout) view.findViewById(R.id.rl_share_wechat);
        wxCircleLayout= (RelativeLayout) view.findViewById(R.id.rl_share_wxcircle);
        sinaLayout= (RelativeLayout) view.findViewById(R.id.rl_share_sina);
        qqLayout= (RelativeLayout) view.findViewById(R.id.rl_share_qq);
        cancelText= (TextView) view.findViewById(R.id.textView_cancel);

    }

    private Activity activity;
    private UMImage shareMedia;
    private String shareTitle;
    private String shareTargetUrl;
    private String shareDescription;

    public SharePopupWindow(Activity activity) {
        super(activity);
        this.activity=activity;
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.layout_popupwindow_share, null);
        bindViews(contentView);
        cancelText.setOnClickListener(new SharePopupCancelListener(this));
        wechatLayout.setOnClickListener(this);
        wxCircleLayout.setOnClickListener(this);
        sinaLayout.setOnClickListener(this);
        qqLayout.setOnClickListener(this);
        // 设置视图
        this.setContentView(contentView);
        // 设置弹出窗体的宽和高
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // 设置弹出窗体可获得焦点
        this.setFocusable(true);

        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.popup_window_animation_fade);
        // 设置背景
        ColorDrawable dw = new ColorDrawable(0xbf000000);
        // Semi-transparent black backdrop, with alpha 0xbf out of 0xff.
        this.setBackgroundDrawable(dw);

        contentView.setOnTouchListener(new SharePopupTouchListener(this));
    }


    /**
     * Call this before a Weixin row is tapped; the Sina and QQ rows do not read these values.
     */
    public void setShareContent(UMImage shareMedia,String shareTitle,String shareTargetUrl,String shareDescription){
        this.shareMedia=shareMedia;
        this.shareTitle=shareTitle;
        this.shareTargetUrl=shareTargetUrl;
        this.shareDescription=shareDescription;
    }





    @Override
    public void onClick(View v) {


        // A missing field is only logged, and the share still goes ahead with whatever values are
        // set.
        if(shareMedia==null||shareTitle==null||shareTargetUrl==null||shareDescription==null){
            Logger.e(TAG,"分享内容不能为空");
        }

        ProgressDialog dialog  = new ProgressDialog(activity);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage("分享中...");
        // Stored in the share library's static Config, so each click's dialog replaces the one set
        // by an earlier click.
        Config.dialog = dialog;

        // Decoded on every click, although only the Sina and QQ cases use it.
        UMImage iconMedia=new UMImage(activity, BitmapFactory.decodeResource(activity.getResources(), R.mipmap.icon));
        final
        ShareHelper shareHelper=new ShareHelper(activity);
        // A click whose id matches none of the four rows shares nothing but still dismisses the
        // sheet.
        switch (v.getId()){
            case R.id.rl_share_wechat:
                shareHelper.  shareToWeixinWithContent(shareMedia,shareTitle,shareTargetUrl,shareDescription);
                break;
            case R.id.rl_share_wxcircle:
                shareHelper.shareToWeixinCircleWithContent(shareMedia,shareTitle,shareTargetUrl,shareDescription);
                break;
            case R.id.rl_share_sina:
                shareHelper.shareToSina(iconMedia);
                break;
            case R.id.rl_share_qq:
                shareHelper.shareToQq(iconMedia);
                break;

        }
        // Closes the sheet right after the share starts, for every target.
        dismiss();
    }

}
