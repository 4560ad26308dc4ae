/*
 * Base screen for the app's activities. It registers each instance with MyApplication between
 * onCreate and onDestroy, and reports resume and pause to the analytics agent. It also gives
 * subclasses helpers for a shared title bar, toasts, dialogs, the soft keyboard, transition
 * animations and a loading spinner. The title helpers look up fixed view ids, so the subclass
 * layout must already contain them. One ProgressDialog field is shared by every showLoading
 * variant, dismissLoading and onDestroy.
 */
package com.cysalin.client.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.cysalin.client.R;
import com.cysalin.client.callback.OnDialogActionListener;
import com.cysalin.client.callback.OnPullListener;
import com.cysalin.client.util.CommonUtil;
import com.cysalin.client.util.SystemBarTintManager;

/**
 * 功能：BaseActivity基类<br/>
 */
public abstract class BaseActivity extends android.support.v4.app.FragmentActivity implements
		OnClickListener ,OnPullListener {
	private static final String TAG = "BaseActivity";

	/**
	 * The single loading dialog. It stays null until the first loading helper creates it.
	 */
	private ProgressDialog progressDialog = null;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with unregisterActivity in onDestroy, so the application tracks this activity
		// from creation to destruction.
		MyApplication.getInstance().registerActivity(this);// 注册Activity
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the onPause call so the analytics agent can measure each period this screen
		// is in the foreground.
		MobclickAgent.onResume(BaseActivity.this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(BaseActivity.this);
	}
	@Override
	protected void onDestroy() {
		// A dialog still showing when its activity is destroyed leaks its window, so it is
		// dismissed before super.onDestroy runs.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDestroy();
		MyApplication.getInstance().unregisterActivity(this);
	}

	private void initStatusBar() {
		// The translucent-status flag exists from API 19 (KITKAT); on older versions only the tint
		// manager below runs.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// 透明状态栏
			Window window = getWindow();
			// The attributes are read, the flag is OR-ed in and the result is written back, so the
			// window's other flags are kept.
			WindowManager.LayoutParams params = window.getAttributes();
			params.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
			window.setAttributes(params);
		}

		// 生成一个状态栏对象
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		// 启用状态栏着色
		tintManager.setStatusBarTintEnabled(true);
		// 设置状态栏颜色
		tintManager.setStatusBarColor(R.color.transparent);
	}
	
	/**
	 * Overloads Activity.setTitle for String arguments, but writes into the layout's R.id.title
	 * text view, not the window title; without that id, findViewById returns null and setText
	 * throws.
	 */
	protected void setTitle(String title){
		TextView textView = (TextView) findViewById(R.id.title);
		textView.setText(title);
	}
	
	protected void setLeftTitle(String title){
		TextView textView = (TextView) findViewById(R.id.title_left_tv);
		textView.setText(title);
	}
	
	protected void setRightTitle(String title){
		// Setting text also forces the right title visible, so a call after
		// setRightTitleVisibility(View.GONE) shows it again.
		findViewById(R.id.title_right_tv).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.title_right_tv)).setText(title);
	}
	
	protected void setRightTitleColor(){
		// Like setRightTitleGray, this forces the right title visible as well as recoloring it.
		int color=getResources().getColor(R.color.title_color);
		findViewById(R.id.title_right_tv).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.title_right_tv)).setTextColor(color);
	}
	
	protected void setRightTitleGray(){
		int color=getResources().getColor(R.color.font_color_gray);
		findViewById(R.id.title_right_tv).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.title_right_tv)).setTextColor(color);
	}
	
	/**
	 * Takes a View visibility constant: View.VISIBLE, View.INVISIBLE or View.GONE.
	 */
	protected void setRightTitleVisibility(int visibility){
		findViewById(R.id.title_right_tv).setVisibility(visibility);
	}
	
	/**
	 * 在屏幕中间显示提示
	 * @param content
	 */
	public final void showToast(int content){
		// The int is a string resource id. makeText asks for duration 1 (long), but setDuration(0)
		// then sets Toast.LENGTH_SHORT, so the toast shows briefly.
		Toast toast = Toast.makeText(this, content, 1);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(0);
		toast.show();
	}

	/**
	 * 取消左标题
	 */
	public final void hideLeftTitle() {
		findViewById(R.id.title_left).setVisibility(View.GONE);
	}
	
	/**
	 * 设置左标题可点击
	 */
	public final void enableLeftTitleClick() {
		// Routes clicks to this activity's onClick, whose R.id.title_left case finishes the
		// activity.
		findViewById(R.id.title_left).setOnClickListener(this);
	}
	
	/**
	 * 设置右标题可点击
	 */
	public final void enableRightTitleClick() {
		// onClick here handles only R.id.title_left, so a subclass must override onClick to react
		// to the right title.
		findViewById(R.id.title_right_tv).setOnClickListener(this);
	}
	
	public final void setLeftTitleVisibility(int visible) {
		findViewById(R.id.title_left).setVisibility(visible);
	}
	
	/**
	 * 显示右标题
	 */
	public final void showRightTitle() {
		findViewById(R.id.title_right_tv).setVisibility(View.VISIBLE);
	}
	
	
	/**
	 * 显示右侧图标
	 */
	public final void showRightIcon() {
		findViewById(R.id.title_right_iv).setVisibility(View.VISIBLE);
	}
	/**
	 * 设置右标题资源图片
	 * @param redId
	 */
	public final void setRightIconResource(int redId) {
		// Besides setting the image, this makes the icon visible and routes its clicks to onClick.
		ImageView imageView = (ImageView)findViewById(R.id.title_right_iv);
		imageView.setVisibility(View.VISIBLE);
		imageView.setImageResource(redId);
		imageView.setOnClickListener(this);
	}
	
	/**
	 * 隐藏标题底部的线条
	 */
	public final void hideTitleBottomLine() {
		findViewById(R.id.view_title_bottom_line).setVisibility(View.GONE);
	}
	
	public final void showToastMessage(String content) {
		// Unlike showToast, the toast keeps its default position; setDuration(0) again makes it
		// short.
		Toast toast = Toast.makeText(this, content, 1);
		toast.setDuration(0);
		toast.show();
	}
	
	/**
	 * 显示认证对话框。
	 */
	public void showCallDialog() {
		// Each call builds a new dialog. The layout is inflated with a null parent because it
		// becomes the dialog's root content view.
		View newview = LayoutInflater.from(this).inflate(R.layout.attestation_dialog, null);
		Dialog avatarDialog = new Dialog(this, R.style.dialog);
	    avatarDialog.setCanceledOnTouchOutside(true);
		avatarDialog.setContentView(newview);
		TextView callTextView;
		callTextView = (TextView) newview.findViewById(R.id.call_of_textview);
		TextView attestationTextView = (TextView) newview.findViewById(R.id.attestation_textview);
		// call_of_textview only cancels the dialog; attestation_textview opens the
		// name-attestation screen and cancels it.
		callTextView.setOnClickListener(new CallDialogCancelListener(this, avatarDialog));
		attestationTextView.setOnClickListener(new NameAttestationListener(this, avatarDialog));
		avatarDialog.show();
	}

	/**
	 * 显示一个对话框，点击确定则进入到对应的页面。
	 * @param info
	 * @param intent
	 * @param sureBtnText
	 */
	public void showConfirmDialog(String info, Intent intent, String sureBtnText, OnDialogActionListener sureClickListener) {
		View newview = LayoutInflater.from(this).inflate(R.layout.attestation_dialog, null);
		Dialog avatarDialog = new Dialog(this, R.style.dialog);
	    avatarDialog.setCanceledOnTouchOutside(true);
		avatarDialog.setContentView(newview);
		
		TextView messageTextView = (TextView) newview.findViewById(R.id.textView_info);
		// An empty info keeps the layout's own message text.
		if (!CommonUtil.isEmpty(info)) {
			messageTextView.setText(info);
		}
		
		TextView cancelTextView = (TextView) newview.findViewById(R.id.call_of_textview);
		TextView sureTextView = (TextView) newview.findViewById(R.id.attestation_textview);
		// sureBtnText is shown as the button text; an empty value keeps the layout's text.
		if (!CommonUtil.isEmpty(sureBtnText)) {
			sureTextView.setText(sureBtnText);
		}
		cancelTextView.setOnClickListener(new ConfirmDialogCancelListener(this, avatarDialog));
		sureTextView.setOnClickListener(new ConfirmDialogIntentListener(this, avatarDialog, intent));
		if (sureClickListener != null) {
			// setOnClickListener replaces the intent listener set above. With a callback, the
			// intent is never started and the dialog stays open unless the callback closes it.
			// With null, a tap cancels the dialog and starts the intent.
			sureTextView.setOnClickListener(new ConfirmDialogCallbackListener(this, sureClickListener, avatarDialog));
		}
		if (avatarDialog.isShowing()) {
			avatarDialog.cancel();
		}
		avatarDialog.show();
	}
	
	/**
	 * 对话框有两个按钮
	 * @param info
	 * @param cancelBtnText 取消按钮文字
	 * @param sureBtnText 确认按钮文字
	 * @param lisItemListener 取消按钮点击事件
	 * @param sureClickListener 确定按钮点击事件
	 */
	public void showTwoButtonDialog(String info, boolean cancelOutside, String cancelBtnText, String sureBtnText, OnDialogActionListener lisItemListener, OnDialogActionListener sureClickListener) {
		View newview = LayoutInflater.from(this).inflate(R.layout.attestation_dialog, null);
		Dialog avatarDialog = new Dialog(this, R.style.dialog);
	    // setCancelable also governs the back key, so cancelOutside=false leaves the buttons as
	    // the only way to close the dialog.
	    avatarDialog.setCancelable(cancelOutside);
	    avatarDialog.setCanceledOnTouchOutside(cancelOutside);
		avatarDialog.setContentView(newview);
		
		TextView messageTextView = (TextView) newview.findViewById(R.id.textView_info);
		if (!CommonUtil.isEmpty(info)) {
			messageTextView.setText(info);
		}
		
		TextView cancelTextView = (TextView) newview.findViewById(R.id.call_of_textview);
		TextView sureTextView = (TextView) newview.findViewById(R.id.attestation_textview);
		
		if (!CommonUtil.isEmpty(cancelBtnText)) {
			cancelTextView.setText(cancelBtnText);
			
		}
		
		if (!CommonUtil.isEmpty(sureBtnText)) {
			sureTextView.setText(sureBtnText);
		}
		
		// With a null listener no handler is set, so that button does nothing and does not close
		// the dialog.
		if (null != lisItemListener) {
			cancelTextView.setOnClickListener(new PrimaryDialogClickListener(this, lisItemListener, avatarDialog));
		}
		
		if (null != sureClickListener) {
			sureTextView.setOnClickListener(new SecondaryDialogClickListener(this, sureClickListener, avatarDialog));
		}
		
		if (avatarDialog.isShowing()) {
			avatarDialog.cancel();
		}
		avatarDialog.show();
	}
	
	/**
	 * 显示一个对话框  只有一个确定按钮。
	 * @param info
	 * @param sureBtnText
	 * @param sureClickListener
	 */
	public void showSingleButtonDialog(String info, boolean cancelOutside, String sureBtnText, OnDialogActionListener sureClickListener) {
		// Uses the one-button attestation_dialog_in layout, whose view ids differ from
		// attestation_dialog.
		View newview = LayoutInflater.from(this).inflate(R.layout.attestation_dialog_in, null);
		TextView infoTextView = (TextView) newview.findViewById(R.id.dialog_msg);
		if (!CommonUtil.isEmpty(info)) {
			infoTextView.setText(info);
		}
		Dialog avatarDialog = new Dialog(this, R.style.dialog);
	    // Only outside touches follow cancelOutside; setCancelable is not called, so the back key
	    // still cancels the dialog.
	    avatarDialog.setCanceledOnTouchOutside(cancelOutside);
		avatarDialog.setContentView(newview);
		TextView sureTextView = (TextView) newview.findViewById(R.id.textview_sure);
		if (!CommonUtil.isEmpty(sureBtnText)) {
			sureTextView.setText(sureBtnText);
		}
		sureTextView.setOnClickListener(new DialogCancelListener(this, avatarDialog));
		if (sureClickListener != null) {
			// A non-null callback replaces the DialogCancelListener set just above.
			sureTextView.setOnClickListener(new TertiaryDialogClickListener(this, sureClickListener, avatarDialog));
		}
		avatarDialog.show();
	}
	
	/**
	 * 关闭键盘事件
	 */
	public static void closeBoard(View view) {
		// The view's context supplies the input method service, and its window token picks the
		// window whose keyboard is hidden.
		InputMethodManager manager = (InputMethodManager) view.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		
		if (manager.isActive()) {
			// Flag 0 hides the keyboard however it was shown.
			manager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
		}
	}
	
	/**
	 * 显示隐藏输入键盘
	 */
	public static void toggleKeyboard(){
		// Uses the application context, so no view is needed; HIDE_NOT_ALWAYS hides the keyboard
		// only if it was not forced open.
		InputMethodManager imm = (InputMethodManager) MyApplication
				.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * 使用动画启动Activity
	 * 
	 * @param intent
	 */
	public void startActivityForResultWithAnim(Intent intent, int requestCode) {
		startActivityForResult(intent, requestCode);
		// overridePendingTransition applies to the transition just started, so it must come right
		// after startActivityForResult.
		overrideZoomAnim();
	}

	/**
	 * 实现压栈动画效果
	 */
	public void overridePushAnim() {
		// Build.VERSION.SDK is the API level as a string; values above 5 (API 6 and later) get the
		// custom animation.
		if (Integer.valueOf(Build.VERSION.SDK) > 5) {
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_left_out);
		}
	}

	/**
	 * 实现缩放动画
	 */
	public void overrideZoomAnim() {
		if (Integer.valueOf(Build.VERSION.SDK) > 5) {
			overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
		}
	}

	@Override
	public void onClick(View v) {
		// Only R.id.title_left is handled here. A subclass that overrides onClick keeps this back
		// action only by passing that id to super.
		switch (v.getId()) {
		case R.id.title_left:
			finish();
			break;
		}
		
	}
	
	public void openMainFragment(int variable){
		Intent intent = new Intent(this,MainNewActivity.class);
		// CLEAR_TOP finishes activities above an existing MainNewActivity in the task and brings
		// it forward. The broadcast then carries the fragment index in CURRENT_FRAGMENT to
		// receivers registered for this action.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		Intent intentRec = new Intent("com.cysalin.client.MainNewActivity.ChangeFragmet");
		intentRec.putExtra("CURRENT_FRAGMENT", variable);
		sendBroadcast(intentRec);
	}
	
	public void openManageMoneyFragment(int variable){
		// Same start-then-broadcast pattern as openMainFragment, with its own target activity and
		// action.
		Intent intent = new Intent(this,ManageMoneyMainNewActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		Intent intentRec = new Intent("com.cysalin.client.ManageMoneyMainNewActivity.ChangeFragmet");
		intentRec.putExtra("CURRENT_FRAGMENT", variable);
		sendBroadcast(intentRec);
	}
	
	/**
	 * 显示"网络请求中..."
	 */
	public void showLoading() {
		// The one progress dialog is created on first use, and its settings are fixed then. Later
		// calls to the other showLoading methods reuse it and do not change its context or
		// cancelability; only showLoadingMessage sets a new message.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage("网络请求中...");
			progressDialog.setIndeterminate(false);
			progressDialog.setCancelable(false);
		}
		// The isShowing check keeps repeated calls from calling show twice.
		if( !progressDialog.isShowing()){
			progressDialog.show();
		}
		
	}
	
	/**
	 * 自定义此ProgressDiallog的上下文
	 * 
	 * @param context
	 */
	public void showLoadingInContext(Context context) {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(context);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage("网络请求中...");
			progressDialog.setIndeterminate(false);
			progressDialog.setCancelable(false);
		}
		if( !progressDialog.isShowing()){
			progressDialog.show();
		}
		
	}

	/**
	 * 显示带指定文字的等待框
	 */
	public void showLoadingMessage(String message) {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setIndeterminate(false);
			progressDialog.setCancelable(false);
		}
		// The message is set on every call, whether the dialog is new or reused.
		progressDialog.setMessage(message);
		if( !progressDialog.isShowing()){
			progressDialog.show();
		}
	}
	/**
	 * 显示"网络请求中..."
	 */
	public void showLoadingCancelable(boolean canCanceled) {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage("网络请求中...");
			progressDialog.setIndeterminate(false);
			// For example, if showLoadingCancelable(true) runs first, the back key can cancel the
			// dialog, and a later showLoading() reuses it still cancelable.
			progressDialog.setCancelable(canCanceled);
		}
		if( !progressDialog.isShowing()){
			progressDialog.show();
		}

	}

	/**
	 * 隐藏等待框
	 */
	public void dismissLoading() {
		// cancel() also fires a cancel listener, if one is set, before dismissing. With no dialog
		// created yet, this does nothing.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.cancel();
		}
	}

	/**
	 * Returns null until a loading helper has created the dialog.
	 */
	public ProgressDialog getProgressDialog() {
		return progressDialog;
	}
}
