/*
 * Shows one part-time job application: the job header, the application number, its status and a
 * timeline of status changes, with a button to cancel or give up. initData reads jobId, jobNo and
 * applyJobId from the intent, and requestJobDetail posts them as request 0. parseJobDetail fills
 * jobDetail and the jobTrails list, which showJobDetail and showJobTrails then render. jobDetail
 * stays null until a response is parsed, so the click handlers check it first. Confirmation goes
 * through JobDetailConfirmListener, and submitAction sends the status change as request 1 through
 * the same responseListener.
 */
package com.cysalin.client.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cysalin.client.R;
import com.cysalin.client.adapter.MyJobDetailAdapter;
import com.cysalin.client.model.Constants;
import com.cysalin.client.model.JobDetailModel;
import com.cysalin.client.model.MyPartTimeJobModel;
import com.cysalin.client.model.UserSession;
import com.cysalin.client.util.CommonUtil;
import com.cysalin.client.util.DateUtils;
import com.cysalin.client.util.DisplayOptionsUtil;
import com.cysalin.client.util.HttpCallback;
import com.cysalin.client.util.HttpUtil;
import com.cysalin.client.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 
 * 我的兼职详情
 */
public class MyJobDetailActivity extends BaseActivity{
	private static final String TAG = MyJobDetailActivity.class.getSimpleName();
	private ImageView companyIcon;
	private LinearLayout headerLayout;
	private TextView jobNameText;	// 岗位名称
	private TextView locationText;	// 位置信息
	private TextView salaryText;	// 月薪
	private TextView functionButton;	// 功能按钮
	private ListView hireInfoList;	// 招聘列表
	private TextView applyNumText;	// 申请编号
	private TextView applyStatusText;	// 申请状态
	private List<JobDetailModel> jobTrails;
	private RelativeLayout jobDetailLayout;
	private ImageView singleDataIcon;
	private LinearLayout moreDataLayout;
	private ImageView duihaoIcon;
	private View lineView;
	
	/**
	 * These codes match the status values that submitAction sends: 0 cancels a pending application
	 * and 1 gives up a hired job.
	 */
	private final static int ACTION_CANCEL = 0;
	private final static int ACTION_GIVE_UP = 1;
	private String jobId, jobNo, applyJobId;
	private MyJobDetailAdapter jobTrailAdapter;
	private MyPartTimeJobModel jobDetail;
	/**
	 * Both stay -1 unless the intent carries both the position and pager extras.
	 */
	int position = -1;
	int pager = -1;
	
	HttpCallback responseListener = new JobDetailRequestCallback(this);
	
	@Override
	protected void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_job_detail);
		initView();
		initData();
	}

	@Override
	public void initView() {
		setTitle("详情");
		enableLeftTitleClick();
		jobDetailLayout = (RelativeLayout) findViewById(R.id.job_detail_rl);
		jobDetailLayout.setOnClickListener(this);
		companyIcon = (ImageView) findViewById(R.id.imageView_company_icon);
		headerLayout = (LinearLayout) findViewById(R.id.linearLayout);
		jobNameText = (TextView) findViewById(R.id.textView_job_name);
		locationText = (TextView) findViewById(R.id.textView_location);
		salaryText = (TextView) findViewById(R.id.textView_info_1);
		functionButton = (TextView) findViewById(R.id.funtion_btn);
		functionButton.setOnClickListener(this);
		singleDataIcon = (ImageView) findViewById(R.id.single_data_iv);
		duihaoIcon = (ImageView) findViewById(R.id.duihao_iv);
		moreDataLayout = (LinearLayout) findViewById(R.id.more_data_ll);
		hireInfoList = (ListView) findViewById(R.id.company_hire_info_lv);
		applyNumText = (TextView) findViewById(R.id.apply_num_tv);
		lineView = findViewById(R.id.line_view);
		applyStatusText = (TextView) findViewById(R.id.apply_status_tv);
	}
	
	/**加载数据*/
	@Override
	@TargetApi(16)
	public void initData() {
		// Without an intent, the activity closes without requesting anything.
		if(getIntent() == null) {
			finish();
		} else {
			if(getIntent().hasExtra("position") && getIntent().hasExtra("pager")) {
				position = getIntent().getIntExtra("position", -1);
				pager = getIntent().getIntExtra("pager", -1);
			}
			jobId = getIntent().getStringExtra("jobId");
			jobNo = getIntent().getStringExtra("jobNo");
			applyJobId = getIntent().getStringExtra("applyJobId");
			jobTrails = new ArrayList<JobDetailModel>();
			requestJobDetail();
		}
	}
	
	/***更新申请状态*/
	private void updateStatus(int status) {
		// Status 0 is applying, 1 hired, 2 closed and 3 finished; any other value leaves the text
		// unchanged.
		switch (status) {
			case 0:
				applyStatusText.setText("申请中");
				break;
			case 1:
				applyStatusText.setText("已录用");
				break;
			case 2:
				applyStatusText.setText("已关闭");
				break;
			case 3:
				applyStatusText.setText("已完结");
				break;
		}
	}
	
	/**刷新进度列表*/
	private void showJobTrails() {
		// The adapter is created once around jobTrails and is only notified afterwards; CommonUtil
		// then sizes the ListView from its children.
		if(jobTrailAdapter == null) {
			jobTrailAdapter = new MyJobDetailAdapter(jobTrails, this);
			this.hireInfoList.setAdapter(jobTrailAdapter);
		}
		jobTrailAdapter.notifyDataSetChanged();
		CommonUtil.setListViewHeightBasedOnChildren(hireInfoList);
	}
	
	/**请求数据*/
	private void requestJobDetail() {
		JSONObject content = new JSONObject();
		try {
			content.put("userId", UserSession.userId);
			content.put("jobId", jobId);
			content.put("jobNo", jobNo);
			showLoading();
			HttpUtil.init(responseListener).sendWithToken(0, 
					Constants.URL_MYJOB_RECORD_DETAIL, "JobAlterVO", content);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**处理并解析数据*/
	void parseJobDetail(String result) {
		try {
			JSONObject root = new JSONObject(result);
			String code = root.optString("code");
			if(HttpUtil.ResultCode.OK.code.equals(code)) {
				if(root.has("data")) {
					JSONObject data = root.optJSONObject("data");
					// 显示公司，岗位，省市，以及月薪
					jobDetail = JsonUtil.parseJobRecord(data.optJSONObject("jobDetail"));
					showJobDetail(jobDetail);
					// 申请编号
					String jobNo = data.optString("jobNo");
					applyNumText.setText(jobNo);
					// 填充JobDetailModel列表
					JSONArray jobTrailArray = data.optJSONArray("jobTrail");
					for(int i = 0; i < jobTrailArray.length(); i++) {
						JobDetailModel jobTrail = new JobDetailModel();
						JSONObject object = jobTrailArray.optJSONObject(i);
						// updateDate is read as a string and parsed to a long before being
						// formatted as yyyy/MM/dd HH:mm; each entry's description becomes its
						// title.
						jobTrail.setJobContent(DateUtils.formatDate(Long.parseLong(object.optString("updateDate")), "yyyy/MM/dd HH:mm"));
						jobTrail.setJobTitle(object.optString("description"));
						jobTrails.add(jobTrail);
					}
					// Exactly one entry shows the single-entry icon; zero or several entries show
					// the multi-entry layout.
					if(jobTrails.size() == 1) {	// 单独数据
						singleDataIcon.setVisibility(View.VISIBLE);
						moreDataLayout.setVisibility(View.GONE);
					} else {
						singleDataIcon.setVisibility(View.GONE);
						moreDataLayout.setVisibility(View.VISIBLE);
					}
					showJobTrails();
				}
			} else {
				showToastMessage(root.optString("msg"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**填充数据*/
	@TargetApi(16)
	public void showJobDetail(MyPartTimeJobModel job) {
		// The model's getters map to the screen as stored: getJobName is the icon URL,
		// getWorkAddress the job name and getWorkTime the location. getContactPerson and
		// getContactPhone give the amount and unit, so 100 and 天 give 薪酬：100元/天.
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(job.getJobName(), companyIcon
				, DisplayOptionsUtil.buildOptionsWithCache(R.mipmap.circle_gary));
		jobNameText.setText(job.getWorkAddress()); 
		locationText.setText(job.getWorkTime());
		salaryText.setText("薪酬："+ job.getContactPerson()+"元/"+job.getContactPhone());
		updateStatus(job.getJobCount());
		// getJobCount serves as the status: 0 offers cancelling, 1 offers giving up and any other
		// value hides the button.
		if(job.getJobCount()==0) {//申请中
			functionButton.setText("取消申请");
		} else if (1==job.getJobCount()) {//已录用
			functionButton.setText("不想去");
		}else{
			functionButton.setVisibility(View.GONE);
		}
		// A closed status also swaps both markers to a cross and tints the line red;
		// View.setBackground needs API 16, hence @TargetApi(16).
		if (2==job.getJobCount()) {//已关闭
			singleDataIcon.setImageResource(R.mipmap.cha);
			duihaoIcon.setImageResource(R.mipmap.cha);
			lineView.setBackground(getResources().getDrawable(R.drawable.circle_angle_red_bg));
			functionButton.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.job_detail_rl:
				// Taps are ignored until the detail response has been parsed.
				if (jobDetail == null) break;
				Intent intent = new Intent(new Intent(this, JobDetailActivity.class));
				// The job's getSalary value is passed on as jobRecordId.
				intent.putExtra("jobRecordId", jobDetail.getSalary());
				startActivity(intent);
				break;
			case R.id.funtion_btn:
				if (jobDetail == null) break;
				// The message depends on the status: 0 asks to cancel the application, and any
				// other value asks to give up the job.
				showConfirmDialog(jobDetail.getJobCount() == 0 ? "是否取消此次兼职的工作申请?" : "是否放弃此次工作?", null,
						"确定", new JobDetailConfirmListener(this));
				break;
			default:
				super.onClick(v);
				break;
		}
	}
	
	/**放弃/取消申请*/
	final void submitAction() {
		JSONObject content = new JSONObject();
		try {
			content.put("userId", UserSession.userId);
			// jobDetail must be set before this runs. The current status becomes the action;
			// because the button is visible only for 0 and 1, the action is ACTION_CANCEL or
			// ACTION_GIVE_UP. Request id 1 sets it apart from the detail load's 0 on the same
			// callback.
			content.put("action", jobDetail.getJobCount());
			content.put("applyJobId", applyJobId);
			showLoading();
			HttpUtil.init(responseListener).sendWithToken(1, Constants.URL_ALTER_JOB_STATUS, 
					"JobAlterVO", content);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
