/*
 * Shows one part-time job and lets the user call the contact, collect or uncollect the job, and
 * apply. On open it sends a token request for the job named by the "jobRecordId" extra;
 * handleDetailResponse then fills the views and sets collectState, applyState and companyId, which
 * the later collect, uncollect and apply requests rely on. All four requests share requestCallback
 * and differ by request id: 0 detail, 1 apply, 2 collect, 3 uncollect. A masked registration panel
 * with a message box and an agreement check box is bound as well; only its close icon acts, hiding
 * it.
 */
package com.cysalin.client.activity;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cysalin.client.R;
import com.cysalin.client.db.CityDao;
import com.cysalin.client.model.Constants;
import com.cysalin.client.model.PartTimeJobModel;
import com.cysalin.client.model.UserSession;
import com.cysalin.client.util.CommonUtil;
import com.cysalin.client.util.DateUtils;
import com.cysalin.client.util.DisplayOptionsUtil;
import com.cysalin.client.util.HttpCallback;
import com.cysalin.client.util.HttpUtil;
import com.cysalin.client.widge.CircleImageView;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 兼职详情
 */
public class JobDetailActivity extends BaseActivity {
    private static final String TAG= "JobDetailActivity";

    /**
     * STATE_0 and STATE_1 are compared with collectState in onClick: 0 leads to a collect request,
     * 1 to an uncollect request, and any other value does nothing.
     */
    private static final int STATE_0 = 0;
    private static final int STATE_1 = 1;
    private static final int STATE_2 = 2;
    private static final int STATE_3 = 3;
    private ImageView companyIconView;
    TextView jobNameView;
    private TextView postTimeView;
    private TextView safeguardView;
    private ImageView hotIcon;
    TextView moneyView;
    TextView dayView;
    private TextView addressView;
    private TextView workTimeView;
    private TextView applicantView;
    private TextView jobTypeView;
    private TextView workTimeView2;
    private TextView personNumView;
    private TextView contactPhoneView;
    private TextView addressDetailView;
    private TextView requirementView;
    private RelativeLayout companyLayout;
    private CircleImageView companyHeadView;
    private TextView companyNameView;
    private ImageView authBadgeView;
    private TextView companyAddressView;
    private TextView companyTypeView;
    private TextView companyStarView;
    private RelativeLayout footLayout;
    private LinearLayout collectLayout;
    ImageView starIcon;
    TextView starView;
    Button applyButton;
    /**
     * Job record id from the intent; empty until initData, then sent in every request.
     */
    private String recordId ="";
    /**
     * Mirrors the server's isCollect value and is set only from the detail reply, so a tap before
     * that reply arrives sees 0 and requests a collect.
     */
    int collectState;
    private int applyState;
    /**
     * Null until the detail reply arrives; the collect and apply requests put it in their bodies.
     */
    private String companyId;
    private View maskView;
    private RelativeLayout registerLayout;
    private ImageView closeIcon;
    private EditText leaveMsgEdit;
    private LinearLayout stateLayout;
    private CheckBox agreeCheckBox;
    private TextView rulesView;
    private Button confirmButton;

    private PartTimeJobModel jobModel;

    /** 后台请求回调 */
    HttpCallback requestCallback = new JobDetailCallback(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_detail);
        initView();
        initData();
    }

    /**
     * 初始化视图
     */
    @Override
    public void initView(){
        setTitle("兼职详情");
        enableLeftTitleClick();
        setRightTitle("分享");
        enableRightTitleClick();
        companyIconView = (ImageView) findViewById(R.id.company_icon_iv);
        jobNameView = (TextView) findViewById(R.id.job_name_tv);
        // A screenWidth under 720 caps the job name at 120 dp, otherwise at 190 dp, converted to
        // pixels by dp2px.
        if(MyApplication.getInstance().screenWidth<720){
            jobNameView.setMaxWidth(CommonUtil.dp2px(120,JobDetailActivity.this));
        }else{
            jobNameView.setMaxWidth(CommonUtil.dp2px(190,JobDetailActivity.this));
        }
        postTimeView = (TextView) findViewById(R.id.job_sub_time_tv);
        safeguardView = (TextView) findViewById(R.id.safeguard_tv);
        hotIcon = (ImageView) findViewById(R.id.hot_iv);
        moneyView = (TextView) findViewById(R.id.money_tv);
        dayView = (TextView) findViewById(R.id.day_tv);
        addressView = (TextView) findViewById(R.id.job_work_address);
        workTimeView = (TextView) findViewById(R.id.job_work_time_tv);
        applicantView = (TextView) findViewById(R.id.job_yes_person_tv);
        jobTypeView = (TextView) findViewById(R.id.job_type_name_tv);
        workTimeView2 = (TextView) findViewById(R.id.job_work_time_tv2);
        personNumView = (TextView) findViewById(R.id.job_person_num_tv);
        contactPhoneView = (TextView) findViewById(R.id.job_contact_phone_tv);
        contactPhoneView.setOnClickListener(this);
        addressDetailView = (TextView) findViewById(R.id.job_work_address_detail);
        addressDetailView.setOnClickListener(this);
        requirementView = (TextView) findViewById(R.id.post_request_tv);
        companyLayout = (RelativeLayout) findViewById(R.id.check_company_rl);
        companyLayout.setOnClickListener(this);
        companyHeadView = (CircleImageView) findViewById(R.id.company_head_iv1);
        companyNameView = (TextView) findViewById(R.id.company_name_tv);
        authBadgeView = (ImageView) findViewById(R.id.is_authentication_iv);
        companyAddressView = (TextView) findViewById(R.id.company_address_tv);
        companyTypeView = (TextView) findViewById(R.id.company_type_tv);
        companyStarView = (TextView) findViewById(R.id.company_star_tv);
        footLayout = (RelativeLayout) findViewById(R.id.foot_rl);
        starIcon = (ImageView) findViewById(R.id.star_iv);
        starView = (TextView) findViewById(R.id.star_tv);
        collectLayout = (LinearLayout) findViewById(R.id.collect_iv);
        collectLayout.setOnClickListener(this);
        applyButton = (Button) findViewById(R.id.enter_btn);
        applyButton.setOnClickListener(this);

        /**
         * 填写信息页面
         */
        maskView= findViewById(R.id.masking_view);
        registerLayout = (RelativeLayout) findViewById(R.id.rigister_rl);
        closeIcon = (ImageView) findViewById(R.id.close_iv);
        closeIcon.setOnClickListener(this);
        leaveMsgEdit = (EditText) findViewById(R.id.leave_msg_et);
        stateLayout = (LinearLayout) findViewById(R.id.state_ll);
        agreeCheckBox = (CheckBox) findViewById(R.id.imageview_state);
        rulesView = (TextView) findViewById(R.id.textview_rules);
        confirmButton = (Button) findViewById(R.id.sure);
        confirmButton.setOnClickListener(this);

    }


    /**
     * 加载Intent数据
     */
    @Override
    public void initData() {
        // Without an intent the screen closes; otherwise the record id is read and the detail
        // request goes out.
        if (getIntent() == null) {
            finish();
        } else {
            recordId =getIntent().getStringExtra("jobRecordId");
            requestDetail();
        }
    }



    /**
     * 请求兼职详情
     */
    private void requestDetail() {
        // The record id and the session user id go under request id 0 and with the token.
        showLoading();
        JSONObject json = new JSONObject();
        try {
            json.put("jobRecordId", recordId);
            json.put("userId", UserSession.userId);
            HttpUtil.init(requestCallback).sendWithToken(0, Constants.URL_PARTTIME_DETAIL, "PartTimeVo", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * setBackground, used below, needs API 16, which is why the method carries the Jelly Bean
     * target.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    void handleDetailResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            if (HttpUtil.ResultCode.OK.code.equals(json.optString("code"))) {
                JSONObject data = json.optJSONObject("data");
                //加载头像
                ImageLoader.getInstance().displayImage(data.optString("icon"), companyIconView, DisplayOptionsUtil.buildOptionsWithCache(R.mipmap.circle_gary));
                jobNameView.setText(data.optString("jobName"));
                String postTime = data.optString("createDate");
                // createDate is read as a string of epoch milliseconds, and Long.parseLong turns
                // it into the Date passed to DateUtils.formatDate.
                Date ad = new Date(Long.parseLong(postTime));
                String MM = DateUtils.formatDate(ad);
                postTimeView.setText(MM);
                String workTime = data.optString("jobStartDate");
                // The literal 时间不限 is shown as is; any other value is taken as epoch milliseconds
                // and paired with jobEndDate, both formatted as MM/dd and joined with "~", e.g.
                // "03/01~03/15".
                if("时间不限".equals(workTime)){
                    workTimeView.setText(workTime);
                }else{
                    String workTimeString = DateUtils.formatDate(Long.parseLong(workTime), "MM/dd");
                    String endWorkTimeString = DateUtils.formatDate(Long.parseLong(data.optString("jobEndDate")), "MM/dd");
                    workTimeView.setText(workTimeString + "~" + endWorkTimeString);
                }
                moneyView.setText(data.optString("jobSalaryAmount"));
                // The unit is shown after a slash next to the amount, so amount 100 and unit 天
                // read as "100" and "/天".
                dayView.setText("/"+data.optString("jobSalaryUnit"));
                applicantView.setText("已有 "+data.optString("headCount")+" 人报名");
                workTimeView2.setText(data.optString("jobTime"));
                personNumView.setText(data.optString("jobPeopleNumber")+"人");
                contactPhoneView.setText(data.optString("jobPhone"));
                addressDetailView.setText(data.optString("jobLocation"));

                //任职详情
                String req = data.optString("jobRequirementContent");
                // The regex matches a literal backslash followed by n, and the replacement yields
                // a real line break, so text holding escaped "\n" pairs shows on separate lines.
                String repACStr = req.replaceAll("\\\\n", "\\\n");
                requirementView.setText(repACStr);
                //加载头像
                ImageLoader.getInstance().displayImage(data.optString("icon"), companyHeadView, DisplayOptionsUtil.buildOptionsWithCache(R.mipmap.circle_gary));
                CityDao cityDao = new CityDao(this);
                // cityId is turned into a place name through CityDao on the local city database.
                companyAddressView.setText(cityDao.getAreaName(data.optString("cityId")));
                companyNameView.setText(data.optString("companyName"));
                companyTypeView.setText(data.optString("companyTag"));
                companyStarView.setText(data.optString("companyCommentScore")+"分");
                companyId=data.optString("companyId");
                jobTypeView.setText(data.optString("jobType"));

                //是否收藏
                collectState=data.optInt("isCollect");
                // Only 1 switches the collect view to 已收藏 with the red star; any other value
                // leaves the layout defaults.
                if(collectState==1){
                    starView.setText("已收藏");
                    starIcon.setImageResource(R.mipmap.collection_red);
                }

                //是否申请
                applyState=data.optInt("isApplyl");
                // Read under the key "isApplyl"; a value of 1 grays out and disables the apply
                // button, so no second apply request can be started from it.
                if(applyState==1){
                    applyButton.setText("已申请");
                    applyButton.setBackground(getResources().getDrawable(R.drawable.button_bg_gray));
                    applyButton.setEnabled(false);
                }

                //是否认证
                if(data.optInt("isAuth")==0){
                    authBadgeView.setVisibility(View.GONE);
                }else{
                    authBadgeView.setVisibility(View.VISIBLE);
                }

            } else {
                showToastMessage(json.optString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.job_contact_phone_tv:
                String phoneNumber = contactPhoneView.getText().toString().trim();
                // ACTION_CALL dials at once and needs the CALL_PHONE permission; the number comes
                // from the text view filled by the detail reply.
                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber)));
                break;
            case R.id.job_work_address_detail:
                break;
            case R.id.check_company_rl:
                startActivity(new Intent(this, CompanyDetailActivity.class));
                break;
            case R.id.collect_iv:
                // The choice uses collectState as set by the last detail reply.
                if(collectState==STATE_0){
                    requestCollect();
                }else if(collectState==STATE_1){
                    requestUncollect();
                }
                break;
            case R.id.enter_btn:
                if(!UserSession.isLoggedIn()){
                    startActivity(new Intent(JobDetailActivity.this,LoginActivity.class));
                    break;
                }
                // The apply request is sent only after the user presses 确定 in this confirmation
                // dialog.
                showConfirmDialog("您是否确认申请此次兼职?"  , null, "确定", new JobDetailDialogListener(this));
                break;
            case R.id.close_iv:
                // Closing the registration panel hides both the mask and the panel.
                maskView.setVisibility(View.GONE);
                registerLayout.setVisibility(View.GONE);
                break;
            case R.id.sure:
                break;
            case R.id.textview_rules:
                break;
            case R.id.title_right_tv:
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    /**
     * 收藏请求
     */
    private void requestCollect() {
        // Sends the user, company and record ids under request id 2; companyId must already be set
        // by the detail reply.
        showLoading();
        JSONObject json = new JSONObject();
        try {
            json.put("userId", UserSession.userId);
            json.put("companyId", companyId);
            json.put("jobRecordId", recordId);
            HttpUtil.init(requestCallback).sendWithToken(2, Constants.URL_PARTTIME_COLLECT, "PartTimeVo", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * 取消收藏请求
     */
    private void requestUncollect() {
        // Uncollect sends only the user and record ids, under request id 3.
        showLoading();
        JSONObject json = new JSONObject();
        try {
            json.put("userId", UserSession.userId);
            json.put("jobRecordId", recordId);
            HttpUtil.init(requestCallback).sendWithToken(3, Constants.URL_PARTTIME_CANCEL_COLLECT, "PartTimeVo", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * 申请请求
     */
    final void requestApply() {
        // Sends the user, company and record ids under request id 1 to the part-time confirm URL;
        // in onClick it is called from the dialog's 确定 button.
        showLoading();
        JSONObject json = new JSONObject();
        try {
            json.put("userId", UserSession.userId);
            json.put("companyId", companyId);
            json.put("jobRecordId", recordId);
            HttpUtil.init(requestCallback).sendWithToken(1, Constants.URL_PARTTIME_NOTARIZE, "PartTimeVo", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
