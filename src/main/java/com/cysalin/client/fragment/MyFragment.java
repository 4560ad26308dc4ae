/*
 * Builds the account page hosted by MainNewActivity. On each resume it shows either the logged-in
 * card or the login prompt from UserSession state, and when logged in it loads the avatar, fills
 * the nickname and real-name status, and sends two account requests. Both requests reply to one
 * callback object built with this fragment. Every row's click comes back to onClick, which checks
 * login and authentication values before starting an activity or showing a dialog on the host.
 * onCreateView must bind the views before onResume or onClick touch them. updateBalance turns the
 * UserSession balance, bill and remaining days into the balance card text.
 */
package com.cysalin.client.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cysalin.client.R;
import com.cysalin.client.activity.AccountBalanceActivity;
import com.cysalin.client.activity.AccountSecurityActivity;
import com.cysalin.client.activity.CurrentBillNewActivity;
import com.cysalin.client.activity.LoginActivity;
import com.cysalin.client.activity.MainNewActivity;
import com.cysalin.client.activity.MarginActivity;
import com.cysalin.client.activity.MyCollectionActivity;
import com.cysalin.client.activity.MyEndorsementActivity;
import com.cysalin.client.activity.MyInfoActivity;
import com.cysalin.client.activity.MyLoanActivity;
import com.cysalin.client.activity.MyPartTimeActivity;
import com.cysalin.client.activity.NewsListActivity;
import com.cysalin.client.activity.SettingActivity;
import com.cysalin.client.activity.WebViewActivity;
import com.cysalin.client.model.Constants;
import com.cysalin.client.model.UserSession;
import com.cysalin.client.util.DisplayOptionsUtil;
import com.cysalin.client.util.HttpCallback;
import com.cysalin.client.util.HttpUtil;
import com.cysalin.client.widge.CircleImageView;

public class MyFragment extends BaseFragment {

    private static final String TAG = "MyFragment";
    private static final int TAB_BALANCE = 0;
    private static final int TAB_BILL = 1;
    /**
     * When false, a click on the current-bill row does nothing for a user whose authentication is
     * 2. Users with any other authentication value open the bill screen regardless of this flag.
     */
    boolean billPending = false;
    MainNewActivity mainActivity;
    /**
     * Rebuilt on every updateBalance call that shows the day count. It keeps only the most recent
     * span.
     */
    SpannableString remainderText = null;
    private LinearLayout accountBalanceLayout;

    private FrameLayout loggedInLayout;
    private LinearLayout loggedOutLayout;
    private RelativeLayout infoLayout;
    private CircleImageView headImage;
    private TextView nickNameText;
    private TextView phoneText;
    private ImageView settingImage;
    private RelativeLayout loanLayout;
    private RelativeLayout endorsementLayout;
    private RelativeLayout incomeLayout;
    private RelativeLayout partTimeLayout;
    private RelativeLayout messageLayout;
    private RelativeLayout collectionLayout;
    private RelativeLayout accountSecurityLayout;
    private RelativeLayout inviteLayout;
    private RelativeLayout newbieLayout;
    /**
     * Decides the endorsement row's response. Only a value above zero opens the endorsement list;
     * zero or a negative count shows the single-button dialog instead.
     */
    int endorsementCount = 0;
    private LinearLayout bottomLayout;
    private LinearLayout currentBillLayout;
    private TextView accountBalanceText;
    private TextView accountBillText;
    private TextView billRemainderDayText;

    /**
     * Shared by both requests in initData, which pass 0 and 1 as their first argument.
     */
    HttpCallback requestCallback = new MyFragmentDataCallback(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // With no host activity there is nothing to cast or inflate into, so no view is created.
        if (getActivity() == null) {
            return null;
        }
        // The cast fails if the host is any activity other than MainNewActivity; initData and
        // the dialogs depend on it.
        mainActivity = (MainNewActivity) getActivity();
        // initView must run before setClickListeners, because it fills in every view field that
        // setClickListeners dereferences.
        rootView = inflater.inflate(R.layout.fragment_my, null);
        initView();
        setClickListeners();
        return rootView;
    }

    /**
     * Every listener is this fragment, so all clicks arrive at onClick and are told apart by view
     * id. bottomLayout, accountBalanceText, accountBillText and billRemainderDayText get no
     * listener.
     */
    private void setClickListeners() {
        accountBalanceLayout.setOnClickListener(this);
        loggedOutLayout.setOnClickListener(this);
        infoLayout.setOnClickListener(this);
        nickNameText.setOnClickListener(this);
        phoneText.setOnClickListener(this);
        settingImage.setOnClickListener(this);
        headImage.setOnClickListener(this);
        loanLayout.setOnClickListener(this);
        collectionLayout.setOnClickListener(this);
        incomeLayout.setOnClickListener(this);
        partTimeLayout.setOnClickListener(this);
        messageLayout.setOnClickListener(this);
        accountSecurityLayout.setOnClickListener(this);
        inviteLayout.setOnClickListener(this);
        newbieLayout.setOnClickListener(this);
        currentBillLayout.setOnClickListener(this);
        endorsementLayout.setOnClickListener(this);
    }

    /**
     * Runs on every resume, so coming back from the login or verification screens redraws the card
     * from the current UserSession values and requests fresh data.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (UserSession.isLoggedIn()) {
            loggedInLayout.setVisibility(View.VISIBLE);
            loggedOutLayout.setVisibility(View.GONE);
            // The avatar URL comes from the session, and head_bg is passed to the display options.
            ImageLoader.getInstance().displayImage(UserSession.avatar, headImage, DisplayOptionsUtil.buildOptions(false,
                    R.mipmap.head_bg));
            initData();
            updateUserInfo();
            // The security row needs both checks to be nonzero. For example, authentication 2 with
            // phoneAuthentication 0 hides it.
            if (UserSession.authentication == 0 || UserSession.phoneAuthentication == 0) {
                accountSecurityLayout.setVisibility(View.GONE);
            } else {
                accountSecurityLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // A logged-out user gets no avatar load and no data request. The logged-in card's old
            // contents stay in place, just hidden.
            loggedInLayout.setVisibility(View.GONE);
            loggedOutLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Despite its name, phoneText shows the real-name status rather than a number. An
     * authentication value outside 0 to 3 leaves the previous text unchanged.
     */
    private void updateUserInfo() {
        nickNameText.setText(UserSession.userNickName);
        // Status 1 shows the pending text here. onClick handles status 1 with the verify dialog.
        if (UserSession.authentication == 0) {
            phoneText.setText("您还未实名认证");
        } else if (UserSession.authentication == 1) {
            phoneText.setText("实名认证审核中");
        } else if (UserSession.authentication == 2) {
            phoneText.setText("您已实名认证");
        } else if (UserSession.authentication == 3) {
            phoneText.setText("实名认证未通过");
        }
    }

    /**
     * This method only binds views; it loads nothing. Every view field is null until it has run.
     */
    @Override
    public void initView() {
        accountBalanceLayout = (LinearLayout) rootView.findViewById(R.id.my_account_balance_ll);
        loggedInLayout = (FrameLayout) rootView.findViewById(R.id.yes_login_fl);
        headImage = (CircleImageView) rootView.findViewById(R.id.my_head);
        loggedOutLayout = (LinearLayout) rootView.findViewById(R.id.no_login_ll);
        infoLayout = (RelativeLayout) rootView.findViewById(R.id.my_info_rl);
        nickNameText = (TextView) rootView.findViewById(R.id.my_nick_name_tv);
        phoneText = (TextView) rootView.findViewById(R.id.my_phone_tv);
        settingImage = (ImageView) rootView.findViewById(R.id.setting_iv);
        loanLayout = (RelativeLayout) rootView.findViewById(R.id.my_daikuan_rl);
        endorsementLayout = (RelativeLayout) rootView.findViewById(R.id.my_laysi_rl);
        incomeLayout = (RelativeLayout) rootView.findViewById(R.id.my_shouru_rl);
        partTimeLayout = (RelativeLayout) rootView.findViewById(R.id.my_jianzhi_rl);
        collectionLayout = (RelativeLayout) rootView.findViewById(R.id.my_shoucang_rl);
        messageLayout = (RelativeLayout) rootView.findViewById(R.id.my_xiaoxi_rl);
        accountSecurityLayout = (RelativeLayout) rootView.findViewById(R.id.my_zhanghu_rl);

        bottomLayout = (LinearLayout) rootView.findViewById(R.id.my_down_ll);

        inviteLayout = (RelativeLayout) rootView.findViewById(R.id.my_yaoqing_rl);
        newbieLayout = (RelativeLayout) rootView.findViewById(R.id.my_xinshou_rl);

        currentBillLayout = (LinearLayout) rootView.findViewById(R.id.my_current_bill_ll);
        accountBalanceText = (TextView) rootView.findViewById(R.id.my_account_balance_tv);
        accountBillText = (TextView) rootView.findViewById(R.id.my_account_bill_tv);
        billRemainderDayText = (TextView) rootView.findViewById(R.id.my_bill_remainder_day_tv);
    }

    @Override
    public void initData() {
        // Only load while this fragment is the one shown by the main activity.
        if (mainActivity.getCurrentFragment() == this) {
            // Account details are requested by user id. The second request is a GET whose query
            // string is the unionId appended by plain concatenation.
            HttpUtil.init(requestCallback).sendStringData(0,
                    Constants.URL_ACCOUNT_INFORMATION, "String", UserSession.userId);
            HttpUtil.init(requestCallback).sendGet(1, Constants.BASE_URL + "wap/api/index_ucenter.php?unionid=" + UserSession.unionId);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The four header views share one handler. Each authentication value of 0 to 3 gets
            // its own response, and any other value does nothing.
            case R.id.my_info_rl:
            case R.id.my_nick_name_tv:
            case R.id.my_phone_tv:
            case R.id.my_head:
                if (UserSession.authentication == 2) {
                    startActivity(new Intent(mainActivity, MyInfoActivity.class));
                }
                else if (UserSession.authentication == 1) {
                    showVerifyDialog();
                }
                else if (UserSession.authentication == 0) {
                    mainActivity.showConfirmDialog("您还未实名认证，快去认证吧！", null, "去认证", new MyFragmentUPriceOpenListener(this));
                }
                else if (UserSession.authentication == 3) {
                    mainActivity.showConfirmDialog("实名认证未通过", null, "去认证", new MyFragmentUPriceOpenAltListener(this));
                }
                break;
            // Opening the balance screen needs both authentication and phoneAuthentication equal
            // to 2. Any other pair, such as 2 and 1, shows the two-button prompt with separate
            // listeners for dismissing and for going to verify.
            case R.id.my_account_balance_ll:
                if (UserSession.isLoggedIn()) {
                    if (UserSession.authentication == 2 && UserSession.phoneAuthentication == 2) {
                        startActivity(new Intent(getContext(), AccountBalanceActivity.class));
                    } else {
                        mainActivity.showTwoButtonDialog("您需要做完手机和实名认证任务才可开通账户", false, null, "去认证", new MyFragmentDismissListener(this), new MyFragmentUPriceOpenDismissListener(this));
                    }
                } else {
                    navigateToLogin();
                }

                break;
            // For a logged-in user whose authentication is not 2, the bill screen always opens
            // with type -1. A user whose authentication is 2 reaches the same screen only while
            // billPending is true.
            case R.id.my_current_bill_ll:
                if (UserSession.isLoggedIn()) {
                    if (UserSession.authentication != 2) {
                         Intent i = new Intent(mainActivity, CurrentBillNewActivity.class);
                        i.putExtra("type", -1);
                        startActivity(i);

                    } else {
                        if (billPending) {

                            Intent i = new Intent(mainActivity, CurrentBillNewActivity.class);
                            i.putExtra("type", -1);
                            startActivity(i);
                        }
                    }
                }else {
                    navigateToLogin();
                }
                break;
            // The prompt is visible only when logged out, but the session is checked again at
            // click time.
            case R.id.no_login_ll:
                if (!UserSession.isLoggedIn()) {
                    navigateToLogin();
                }
                break;
            // The settings icon and the invite row open the same settings screen, and neither
            // needs a login.
            case R.id.setting_iv:
            case R.id.my_yaoqing_rl:
                startActivity(new Intent(mainActivity, SettingActivity.class));
                break;
            // An unverified user reaches the loan screen with the state extra "no_approve". A
            // verified user opens it with no extra.
            case R.id.my_daikuan_rl:
                if (UserSession.isLoggedIn()) {
                    if (UserSession.authentication != 2) {
                        Intent intent = new Intent(mainActivity, MyLoanActivity.class);
                        intent.putExtra("state", "no_approve");
                        startActivity(intent);
                    } else {
                        startActivity(new Intent(getContext(), MyLoanActivity.class));
                    }
                } else {
                    navigateToLogin();
                }
                break;
            // The income row reuses MarginActivity and tells it apart through the name extra.
            case R.id.my_shouru_rl:
                if (UserSession.isLoggedIn()) {
                    Intent intent = new Intent(mainActivity, MarginActivity.class);
                    intent.putExtra("name", "我的收入");
                    startActivity(intent);
                } else {
                    navigateToLogin();
                }
                 break;
                case R.id.my_xiaoxi_rl:
                    if (UserSession.isLoggedIn()) {
                        startActivity(new Intent(mainActivity, NewsListActivity.class));
                    } else {
                        navigateToLogin();
                    }
                    break;
                case R.id.my_jianzhi_rl:
                    if (UserSession.isLoggedIn()) {
                        startActivity(new Intent(mainActivity, MyPartTimeActivity.class));
                    } else {
                        navigateToLogin();
                    }
                    break;
                case R.id.my_shoucang_rl:
                    if (UserSession.isLoggedIn()) {
                        startActivity(new Intent(mainActivity, MyCollectionActivity.class));
                    } else {
                        navigateToLogin();
                    }
                    break;
                case R.id.my_zhanghu_rl:
                    if (UserSession.isLoggedIn()) {
                        startActivity(new Intent(getContext(), AccountSecurityActivity.class));
                    } else {
                        navigateToLogin();
                    }
                    break;
                // The newbie guide needs no login. It opens a fixed page address in the web view
                // activity.
                case R.id.my_xinshou_rl:
                    Intent intent = new Intent(mainActivity, WebViewActivity.class);
                    intent.putExtra("url", "http://www.campus-app.example/NewbieGuide/NewbieGuide.html");
                    startActivity(intent);
                    break;
                case R.id.my_laysi_rl:
                    if (UserSession.isLoggedIn()) {
                        if (endorsementCount > 0) {
                            startActivity(new Intent(mainActivity, MyEndorsementActivity.class));
                        } else {
                            mainActivity.showSingleButtonDialog("您尚未代言任何商品！", false, null, null);
                        }
                    } else {
                        navigateToLogin();
                    }
                    break;
                // Ids not handled here fall through to BaseFragment.onClick.
                default:
                    super.onClick(v);
                    break;
            }
    }

    /**
     * Fills the balance card from UserSession. accountBill must parse as a double, so a null or
     * non-numeric value throws here.
     */
    final void updateBalance() {
        accountBalanceText.setText("" + UserSession.accountBalance);
        accountBillText.setText(UserSession.accountBill + "");

        // The bill string is parsed once here, and that number decides the final override at the
        // end of this method.
        double balance = Double.parseDouble(UserSession.accountBill);
        // Overdue bills use a negative remainderDay. For example, -3 becomes "，已超3天" with only the
        // leading comma (span 0 to 1) in the light gray color.
        if (UserSession.remainderDay < 0) {
            billRemainderDayText.setVisibility(View.VISIBLE);
            remainderText = new SpannableString("，已超" + Math.abs(UserSession.remainderDay) + "天");
            remainderText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gray_light_font)), 0, ("，").length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            billRemainderDayText.setText(remainderText);
        } else if (UserSession.remainderDay == 0) {
            billRemainderDayText.setVisibility(View.GONE);
        } else {
            // A positive count such as 5 becomes "，还剩5天", with the same gray span on the comma
            // alone.
            billRemainderDayText.setVisibility(View.VISIBLE);
            remainderText = new SpannableString("，还剩" + UserSession.remainderDay + "天");
            remainderText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gray_light_font)), 0, ("，").length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            billRemainderDayText.setText(remainderText);
        }
        // A bill of zero or less overrides the branches above. For example, accountBill "0" with
        // remainderDay -2 shows "0.00" and hides the overdue text.
        if (balance <= 0) {
            accountBillText.setText("0.00");
            billRemainderDayText.setVisibility(View.GONE);
        }
    }

    private void navigateToLogin() {
        startActivity(new Intent(mainActivity, LoginActivity.class));
    }

    /**
     * Builds a custom dialog from attestation_dialog_in in the dialog style that closes on an
     * outside touch. The confirm text's listener is given this dialog instance.
     */
    private void showVerifyDialog() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.attestation_dialog_in, null);
        Dialog dialog = new Dialog(mainActivity, R.style.dialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        TextView textSureTV = (TextView) view.findViewById(R.id.textview_sure);
        textSureTV.setOnClickListener(new MyFragmentCancelListener(this, dialog));
        dialog.show();
    }

}
