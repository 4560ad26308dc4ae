/*
 * Screen for one of three loan products, chosen by the type extra, that hosts a single loan-form
 * fragment and a confirm button. onResume asks the server for the available loan amount whenever
 * the user is logged in, and netCallback receives the reply. showFragment hands the type,
 * UserSession.available and rate to the fragment, either adding it or refreshing it in place.
 * Pressing confirm walks a fixed chain: first the balance check, then each missing authentication,
 * then any failed one. Only when all of these pass does it open the preview screen with the
 * fragment's loan summary.
 */
package com.cysalin.client.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cysalin.client.R;
import com.cysalin.client.fragment.BaseFragment;
import com.cysalin.client.fragment.UXueDaiFragment;
import com.cysalin.client.model.Constants;
import com.cysalin.client.model.UserSession;
import com.cysalin.client.util.CommonUtil;
import com.cysalin.client.util.HttpCallback;
import com.cysalin.client.util.HttpUtil;
import com.cysalin.client.widge.SimpleViewPagerIndicator;

import java.util.ArrayList;
import java.util.List;

public class UCridetActivity extends BaseActivity implements SimpleViewPagerIndicator.OnTabSelectedListener {
	
	private static final String TAG = "UCridetActivity";
	
	private LinearLayout titleLeftLayout;
	private List<BaseFragment> fragments = new ArrayList<BaseFragment>();
	private UXueDaiFragment xueDaiFragment;
	Button btnSure;
	/**
	 * Not assigned in this class; showFragment forwards it to the fragment.
	 */
	double rate;
	// type用于区分U学贷，U品贷，U创贷
	int type = 0;
	HttpCallback netCallback = new UCridetCallback(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_u_cridet);
		// Read before initView because setTitleByType uses it; it is 0 when the extra is absent.
		type = getIntent().getIntExtra("type", 0);
		
		initView();
		initData();
		// Runs after initView and initData, so the fragment list stays empty until onCreate
		// finishes.
		initFragments();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to this screen, so the balance is queried again after the user
		// comes back from a screen opened here.
		queryBalance();
	}
	
	private void queryBalance(){
		if(UserSession.isLoggedIn()){
			showLoading();
			HttpUtil.init(netCallback).sendStringData(0, Constants.URL_AVAILABLE_LOAN, "String", UserSession.userId);
		}
	}
	
	private void initFragments() {
		xueDaiFragment = new UXueDaiFragment();
		xueDaiFragment.setListener(new UCridetEnabledListener(this));
		// The only fragment added, so index 0 is the list's only entry.
		fragments.add(xueDaiFragment);
	}

	@Override
	public void initView() {
		setLeftTitle("返回");
		setTitleByType(type);
		btnSure = (Button) findViewById(R.id.btn_sure);
		titleLeftLayout = (LinearLayout) findViewById(R.id.title_left);
		btnSure.setOnClickListener(this);
		titleLeftLayout.setOnClickListener(this);
	}
	
	/**
	 * index selects from fragments, which holds only xueDaiFragment, so it resolves only for 0.
	 */
	final void showFragment(int index) {
		FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
		
		Bundle cacheData = new Bundle();
		cacheData.putInt("type", type);
		cacheData.putDouble("available", UserSession.available);
		cacheData.putDouble("rate", rate);
		// When isAdded() is true the fragment is refreshed with new data instead of being added to the
		// container again.
		if (fragments.get(index).isAdded()) {
			// The refresh always targets xueDaiFragment, whatever index was requested.
			xueDaiFragment.refresh(cacheData);
		} else {
			fragments.get(index).setArguments(cacheData);
			// commitAllowingStateLoss lets the replace run even after the activity state was
			// saved, but the transaction is then not part of the saved state.
			beginTransaction.replace(R.id.id_stickynavlayout_viewpager, fragments.get(index))
					.commitAllowingStateLoss();
		}
	}
	
	
	/**
	 * Values other than 0, 1 and 2 leave the title unchanged.
	 */
	private void setTitleByType(int type) {
		if (type ==0) {
			setTitle("U学贷");
		} else if (type == 1) {
			setTitle("U品贷");
		} else if (type ==2) {
			setTitle("U创贷");
		}
	}

	@Override
	public void initData() {
		
	}

	@Override
	public void onSelect(int position) {
		// The tab position is reused as the type code for the title.
		setTitleByType(position);
		showFragment(position);
	}
	// 可用余额不足对话框
	public void showNoAvailableDialog(){
		View view = LayoutInflater.from(this).inflate(
				R.layout.dialog_available_no_layout, null);
		final Dialog dialog = new Dialog(this, R.style.dialog);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(view);
		TextView sureText = (TextView) view.findViewById(R.id.textview_sure);
		
		sureText.setOnClickListener(new UCridetDismissClickListener(this, dialog));
		dialog.show();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_left:
			finish();
			break;
		case R.id.btn_sure:
			// 如果可用余额<500 弹出提示对话框
			if(UserSession.available<500){
				showNoAvailableDialog();
			} else {
				// 根据type取借款信息，type为0为U学贷，type为1为U品贷，type为2为U创贷
				String[] summary = null;
				if (type == 0 || type == 1 || type == 2) {
					summary = xueDaiFragment.getSummary();
				}
				// 判断用户认证 然后切换界面
				// 手机号码认证
				if(UserSession.phoneAuthentication==0){
					Intent intent = new Intent(this,PhoneAttestationActivity.class);
					intent.putExtra("type", 100);
					showConfirmDialog("您还没有手机认证，先去认证吧！", intent,
							"", null);
				} 
				//实名认证
				else if(UserSession.authentication==0){
					Intent intent = new Intent(this,NameAttestationActivity.class);
					intent.putExtra("type", 100);
					showConfirmDialog("您还没有实名认证，先去认证吧！", intent,
							"", null);
				} 
				//学籍认证
				else if(UserSession.schoolAuthentication==0){
					Intent intent = new Intent(this,SchoolRollNewActivity.class);
					intent.putExtra("type", 100);
					showConfirmDialog("您还没有学籍认证，先去认证吧！", intent,
							"", null);
				}
				//联系人认证 
				else if(UserSession.linkmanAuthentication==0){
					Intent intent = new Intent(this,LinkmanAttestationActivity.class);
					intent.putExtra("type", 100);
					showConfirmDialog("您还没有联系人认证，先去认证吧！", intent,
							"", null);
				}
				//视频认证 
				else if(UserSession.videoAuthentication==0){
					Intent intent = new Intent(this,VideoAttestationInfoActivity.class);
					intent.putExtra("type", 100);
					showConfirmDialog("您还没有视频认证，先去认证吧！", intent,
							"", null);
				}
				/**
				 * 判断认证是否有未通过的
				 */
				else if(UserSession.linkmanAuthentication==3||UserSession.authentication==3||UserSession.parentAuthentication==3||UserSession.schoolAuthentication==3||UserSession.phoneAuthentication==3||UserSession.videoAuthentication==3){
					showAttestationDialog("您有认证未通过，请查看！", "去查看");
				}
				else {
					// Reached only when the balance is at least 500, no checked authentication is
					// 0 and none is 3.
					Intent intent = new Intent(this, CridetPreviewActivity.class);
					putLoanParams(intent,summary);
					startActivity(intent);				
				}
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 显示认证未通过
	 */
	public void showAttestationDialog(String dialogMsg,String rightbtnText) {
		final Dialog dialog;
		LayoutInflater inflater = LayoutInflater.from(this);
		View layout = inflater.inflate(
				R.layout.attestation_dialog_in, null);
		TextView msg = (TextView) layout
				.findViewById(R.id.dialog_msg);
		// An empty message or button text keeps whatever text the layout already shows.
		if((!CommonUtil.isEmpty(dialogMsg))){
			msg.setText(dialogMsg);
			}
		dialog = new Dialog(this,
				R.style.dialog);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(layout);
		TextView sureText = (TextView) layout
				.findViewById(R.id.textview_sure);
		if((!CommonUtil.isEmpty(rightbtnText))){
			sureText.setText(rightbtnText);
		}
		
		sureText.setOnClickListener(new UCridetUpgradeClickListener(this, dialog));
		dialog.show();
	}

	/**
	 * summary must have at least four entries, read in the order amount, term, monthly payment and
	 * monthly interest. The extras are written into the given intent, so the returned reference is
	 * that same object.
	 */
	private Intent putLoanParams(Intent intent, String[] summary) {
		intent.putExtra("loanMoney", summary[0]);
		intent.putExtra("deadline", summary[1]);
		intent.putExtra("monthMoney", summary[2]);
		intent.putExtra("monthInterest", summary[3]);
		return intent;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back-key event closes the screen; auto-repeated events from a held key go
		// to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
}
