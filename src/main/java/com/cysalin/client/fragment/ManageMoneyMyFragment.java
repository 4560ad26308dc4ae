/*
 * Shows the user's account page and switches between a logged-in panel and a login prompt on each
 * resume. onCreateView looks up the views, sets four label texts in code and registers this
 * fragment as the click listener for fourteen views; bindClickListeners must follow initView
 * because it dereferences the fields initView fills. While logged in, onResume loads the avatar,
 * sends the financing-centre request with the session token and writes nickname and phone from
 * UserSession. onClick sends most rows to the login screen when no one is logged in, and otherwise
 * starts the matching activity or shows a dialog; refreshAssetsText copies the asset and revenue
 * totals from UserSession into the balance views.
 */
package com.cysalin.client.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cysalin.client.R;
import com.cysalin.client.activity.AccountSecurityActivity;
import com.cysalin.client.activity.BaseActivity;
import com.cysalin.client.activity.LoginActivity;
import com.cysalin.client.activity.MarginActivity;
import com.cysalin.client.activity.MyEarningsActivity;
import com.cysalin.client.activity.MyInfoActivity;
import com.cysalin.client.activity.MyInvestmentActivity;
import com.cysalin.client.activity.SettingActivity;
import com.cysalin.client.activity.TotalAssetsActivity;
import com.cysalin.client.model.Constants;
import com.cysalin.client.model.UserSession;
import com.cysalin.client.util.DisplayOptionsUtil;
import com.cysalin.client.util.HttpCallback;
import com.cysalin.client.util.HttpUtil;
import com.cysalin.client.widge.CircleImageView;

public class ManageMoneyMyFragment extends BaseFragment {
    private static final String TAG = "ManageMoneyMyFragment";

    boolean pendingRefresh = false;

    private CircleImageView headImage;
    private FrameLayout loggedInFrame;
    private LinearLayout loggedOutLayout;
    private LinearLayout jianzhiLayout;
    private TextView nickNameText;
    private TextView phoneText;
    private RelativeLayout infoRow;
    private ImageView settingIcon;
    private RelativeLayout loanRow;
    private RelativeLayout incomeRow;

    private RelativeLayout messageRow;
    private RelativeLayout accountRow;
    private RelativeLayout inviteRow;
    private RelativeLayout newbieRow;

    private LinearLayout accountBalanceLayout;
    private LinearLayout currentBillLayout;

    private TextView accountBalanceText;//钱
    private TextView billText;//账单
    private TextView billRemainderDayText;//账单还款天数

    /**
     * 收益页面
     */
    private TextView totalAssetsLabel;//总资产
    private TextView totalEarningsLabel;//累计收益
    private TextView myInvestmentLabel;//我的投资
    private TextView couponMallLabel;//卡卷商城


    /**
     * Callback for the financing-centre request sent from initData.
     */
    HttpCallback dataCallback = new ManageMoneyMyDataCallback(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        if (getActivity() == null) return null;
        activity = (BaseActivity) getActivity();
        rootView = inflater.inflate(R.layout.fragment_manage_my, null);

        //初始化控件
        initView();
        bindClickListeners();

        return rootView;
    }

    private void bindClickListeners() {
        accountBalanceLayout.setOnClickListener(this);
        loggedOutLayout.setOnClickListener(this);
        infoRow.setOnClickListener(this);
        nickNameText.setOnClickListener(this);
        phoneText.setOnClickListener(this);
        settingIcon.setOnClickListener(this);
        headImage.setOnClickListener(this);
        loanRow.setOnClickListener(this);
        incomeRow.setOnClickListener(this);

        messageRow.setOnClickListener(this);
        accountRow.setOnClickListener(this);
        inviteRow.setOnClickListener(this);
        newbieRow.setOnClickListener(this);
        currentBillLayout.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The check repeats on every resume, so a change in UserSession.isLoggedIn() made while
        // another activity was on top shows up here on return; when logged out, the hidden panel
        // keeps whatever text it last had.
        if (UserSession.isLoggedIn()) {
            loggedInFrame.setVisibility(View.VISIBLE);
            loggedOutLayout.setVisibility(View.GONE);

            //填充路径
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(UserSession.avatar, headImage, DisplayOptionsUtil.defaultOptions());
            // 总资产显示
            initData();
            bindUserInfo();
        } else {
            loggedInFrame.setVisibility(View.GONE);
            loggedOutLayout.setVisibility(View.VISIBLE);
        }
    }

    private void bindUserInfo() {
        // bind to ui
        nickNameText.setText(UserSession.userNickName);
        phoneText.setText(UserSession.phone);
    }

    @Override
    public void initView() {

        totalAssetsLabel = (TextView) rootView.findViewById(R.id.my_top_left_tv);
        totalAssetsLabel.setText("总资产");
        totalEarningsLabel = (TextView) rootView.findViewById(R.id.my_top_right_tv);
        totalEarningsLabel.setText("累计收益");
        myInvestmentLabel = (TextView) rootView.findViewById(R.id.my_body_one_tv);
        myInvestmentLabel.setText("我的投资");
        couponMallLabel = (TextView) rootView.findViewById(R.id.my_body_two_tv);
        couponMallLabel.setText("卡券商城");
        accountBalanceLayout = (LinearLayout) rootView.findViewById(R.id.my_account_balance_ll);
        loggedInFrame = (FrameLayout) rootView.findViewById(R.id.yes_login_fl);
        headImage = (CircleImageView)rootView.findViewById(R.id.my_head);
        loggedOutLayout = (LinearLayout) rootView.findViewById(R.id.no_login_ll);
        infoRow = (RelativeLayout) rootView.findViewById(R.id.my_info_rl);
        nickNameText = (TextView) rootView.findViewById(R.id.my_nick_name_tv);
        phoneText = (TextView) rootView.findViewById(R.id.my_phone_tv);
        settingIcon = (ImageView) rootView.findViewById(R.id.setting_iv);
        loanRow = (RelativeLayout) rootView.findViewById(R.id.my_daikuan_rl);
        incomeRow = (RelativeLayout) rootView.findViewById(R.id.my_shouru_rl);

        messageRow = (RelativeLayout) rootView.findViewById(R.id.my_xiaoxi_rl);
        accountRow = (RelativeLayout) rootView.findViewById(R.id.my_zhanghu_rl);
        inviteRow = (RelativeLayout) rootView.findViewById(R.id.my_yaoqing_rl);
        newbieRow = (RelativeLayout) rootView.findViewById(R.id.my_xinshou_rl);
        jianzhiLayout = (LinearLayout) rootView.findViewById(R.id.my_jianzhi_and_shoucang_ll);
        // This section is hidden each time the view is created, and nothing in this class shows it
        // again.
        jianzhiLayout.setVisibility(View.GONE);
        currentBillLayout = (LinearLayout) rootView.findViewById(R.id.my_current_bill_ll);

        accountBalanceText = (TextView) rootView.findViewById(R.id.my_account_balance_tv);
        billText = (TextView) rootView.findViewById(R.id.my_account_bill_tv);
        billRemainderDayText = (TextView) rootView.findViewById(R.id.my_bill_remainder_day_tv);
    }

    @Override
    public void initData() {
        // Sends request code 0 to the financing-centre URL with the literal "String" and
        // UserSession.token as the remaining arguments; the result arrives at dataCallback.
        HttpUtil.init(dataCallback).sendStringData(0, Constants.URL_FINANCING_CENTRE, "String",
                UserSession.token);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // These four views share one path and skip the login check the other rows make.
            // Authentication 2 opens the profile, 1 shows the under-review dialog, 0 asks the
            // activity for its call dialog, and any other value falls through to break and does
            // nothing.
            case R.id.my_info_rl:
            case R.id.my_nick_name_tv:
            case R.id.my_phone_tv:
            case R.id.my_head:
                // 审核中 dialog
                if (UserSession.authentication == 2) {
                    startActivity(new Intent(activity, MyInfoActivity.class));
                    return;
                }

                if (UserSession.authentication == 1) {
                    showInfoVerifyDialog();
                    return;
                }
                if (UserSession.authentication == 0) {
                    activity.showCallDialog();
                    return;
                }
                break;

            case R.id.my_account_balance_ll://总资产
                // Each login-gated case returns after opening LoginActivity, so the target screen
                // is not started as well.
                if (!UserSession.isLoggedIn()) {
                    openLoginActivity();
                    return;
                }
                startActivity(new Intent(getContext(), TotalAssetsActivity.class));
                break;
            case R.id.my_current_bill_ll://累计收益

                if (!UserSession.isLoggedIn()) {
                    openLoginActivity();
                    return;
                }
                Intent intent = new Intent(getContext(), MyEarningsActivity.class);
                // Passes whatever billText currently shows, which refreshAssetsText sets from
                // UserSession.totalRevenue; tapping before that has run sends the text the layout
                // started with.
                intent.putExtra("earnings", billText.getText().toString());
                startActivity(intent);
                break;
            case R.id.no_login_ll:
                if (!UserSession.isLoggedIn()) {
                    openLoginActivity();
                }
                break;
            case R.id.setting_iv:
                startActivity(new Intent(activity, SettingActivity.class));
                break;
            case R.id.my_daikuan_rl:
                if (!UserSession.isLoggedIn()) {
                    openLoginActivity();
                    return;
                }
                startActivity(new Intent(activity, MyInvestmentActivity.class));
                break;
            case R.id.my_shouru_rl:
                if (!UserSession.isLoggedIn()) {
                    openLoginActivity();
                }
                break;
            case R.id.my_xiaoxi_rl:
                if (!UserSession.isLoggedIn()) {
                    openLoginActivity();
                    return;
                }
                // A user with authentication 2 gets no message screen; the tap does nothing.
                if (UserSession.authentication == 2) {
                    return;
                }
                Intent messageIntent = new Intent(activity, MarginActivity.class);
                // MarginActivity receives "我的消息" under the "name" extra.
                messageIntent.putExtra("name", "我的消息");
                startActivity(messageIntent);
                break;
            case R.id.my_zhanghu_rl:
                if (!UserSession.isLoggedIn()) {
                    openLoginActivity();
                    return;
                }
                startActivity(new Intent(getContext(), AccountSecurityActivity.class));
                break;
            case R.id.my_yaoqing_rl:
                if (!UserSession.isLoggedIn()) {
                    openLoginActivity();
                }
                break;
            // Registered for clicks in bindClickListeners but has no action.
            case R.id.my_xinshou_rl:

                break;
            default:
                // Ids not handled above go to BaseFragment's onClick.
                super.onClick(v);
                break;
        }
    }

    /**
     * Appending "" turns the totals into text, whatever their type. Must run after initView,
     * because both TextViews are assigned there.
     */
    final void refreshAssetsText() {
        accountBalanceText.setText(UserSession.totalAssets + ""); //总资产
        billText.setText(UserSession.totalRevenue + "");        //收益
    }

    private void openLoginActivity() {
        startActivity(new Intent(activity, LoginActivity.class));
    }

    /**
     * Builds the attestation dialog with a call text and an attestation text, each wired to a
     * listener given this fragment and the dialog; touching outside cancels it.
     */
    private void showAttestationDialog() {
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        final View imgEntryView = inflater.inflate(R.layout.attestation_dialog, null);
        final Dialog dialog = new Dialog(activity, R.style.dialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(imgEntryView);
        final TextView callTextView = (TextView) imgEntryView.findViewById(R.id.call_of_textview);
        final TextView attestationTextView = (TextView) imgEntryView.findViewById(R.id.attestation_textview);

        callTextView.setOnClickListener(new ManageMoneyMyCloseListener(this, dialog));

        attestationTextView.setOnClickListener(new ManageMoneyMyAttestationListener(this, dialog));
        dialog.show();
    }

    /**
     * A one-button dialog shown for authentication 1; its confirm text gets a listener holding
     * this fragment and the dialog.
     */
    private void showInfoVerifyDialog() {
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        final View imgEntryView = inflater.inflate(R.layout.attestation_dialog_in, null);
        final Dialog dialog = new Dialog(activity, R.style.dialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(imgEntryView);
        final TextView dismisTextView = (TextView) imgEntryView
                .findViewById(R.id.textview_sure);
        dismisTextView
                .setOnClickListener(new ManageMoneyMyDismissListener(this, dialog));
        dialog.show();
    }

}
