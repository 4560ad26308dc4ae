/*
 * Runs the school-roll verification screen: the user picks a school through a province screen and
 * then a school screen, picks entrance year, education level and identity from bottom wheel
 * popups, types a student number, and submits all of it as JSON through HttpUtil. When launched
 * with status 3, it first requests the stored record, fills the views from it and keeps copies in
 * the original* fields, so updateSubmitButton enables submitting only once a field differs. Both
 * requests report to responseCallback, and handleUserInfo and handleSubmitResult parse replies
 * whose "code" is compared with ResultCode.OK. The intent extras "type" and "status" choose the
 * layout and what happens after a successful submit.
 */
package com.cysalin.client.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cysalin.client.R;
import com.cysalin.client.model.ApproveInfo;
import com.cysalin.client.model.City;
import com.cysalin.client.model.Constants;
import com.cysalin.client.model.UserSession;
import com.cysalin.client.fragment.BaseFragment;
import com.cysalin.client.fragment.CollectionPartTimeFragment;
import com.cysalin.client.util.CommonUtil;
import com.cysalin.client.util.HttpCallback;
import com.cysalin.client.util.HttpUtil;
import com.cysalin.client.util.HttpUtil.ResultCode;
import com.cysalin.client.util.JsonUtil;
import com.cysalin.client.util.Logger;
import com.cysalin.client.widge.MyWheelView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class SchoolRollNewActivity extends AttestationBaseActivity {

    private static final String LOG_TAG = "SchoolRollActivity";
    /**
     * Request codes for the two pickers: 110 opens the province list and 100 opens the school
     * list. The value 100 doubles as the "type" extra checked in initData and handleSubmitResult.
     */
    private static final int REQUEST_PROVINCE = 110;
    private static final int REQUEST_SCHOOL = 100;
    private static final int ENROLLED_STATUS = 0;
    private static final int NEW_STUDENT_STATUS = 1;
    EditText studentNoEdit;
    private TextView schoolText;
    TextView educationText;
    TextView entranceTimeText;
    private Button confirmButton;
    private ArrayList<String> identityList;
    List<String> yearList;
    private List<String> educationList;
    private Context context;
    private MyWheelView wheelView;
    PopupWindow popupWindow;
    /**
     * These are the values sent by the confirm button. onClick reads these fields, not the view
     * texts, so any code that changes a view must update the matching field too.
     */
    String admissionYear;
    String newFlag;
    String education;
    String studentNo = "";
    private String schoolName;
    private int schoolId;
    private int provinceCode;
    /**
     * Snapshot of the server record taken in handleUserInfo, which updateSubmitButton compares
     * with the view texts. They stay null until that reply arrives, and since equals(null) is
     * false, a complete form then counts as changed.
     */
    private String originalSchoolName, originalEducation, originalAdmissionYear, originalStudentNo, originalIdentity;

    /**
     * Launch "type" extra, -1 when absent; 100 marks the flow that later opens
     * LinkmanAttestationActivity.
     */
    private int type = -1;
    private String newFlagCode = "-1";
    /**
     * Set to 1 once handleUserInfo gets an OK reply.
     */
    int resultFlag = 0;

    String savedAdmissionYear = "";
    private City province;
    private RelativeLayout indicatorLayout;
    private ArrayList<BaseFragment> fragments;
    ImageView identityImage;
    TextView identityNameText;
    private final int BASE_CODE = 1433;

    /**
     * One listener object serves both the record lookup and the submit request.
     */
    HttpCallback responseCallback = new SchoolRollNewRequestListener(this);

    @Override
    protected void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_school_roll_new);

        context = this;

        yearList = new ArrayList<>();

        // Fills yearList with 2016 down to 2000, newest first: 17 strings.
        for (int i = 2016; i > 1999; i--) {

            yearList.add(i + "");
        }
        educationList = new ArrayList<>();
        educationList.add("专科");
        educationList.add("本科");
        educationList.add("研究生");
        educationList.add("博士");

        identityList = new ArrayList<>();
        identityList.add("新生");
        identityList.add("在校生");


        initView();

        initData();
    }

    @Override
    public void initView() {

        findViewById(R.id.title_left).setOnClickListener(new SchoolRollNewBackListener(this));
        setTitle("学籍认证");

        studentNoEdit = (EditText) findViewById(R.id.editText_identity);

        identityNameText = (TextView) findViewById(R.id.editText_identity_name);
        identityNameText.setOnClickListener(this);
        identityImage = (ImageView) findViewById(R.id.image);
        schoolText = (TextView) findViewById(R.id.editText_school_name);
        schoolText.setOnClickListener(this);
        entranceTimeText = (TextView) findViewById(R.id.editText_entrance_time);
        educationText = (TextView) findViewById(R.id.editText_education);
        confirmButton = (Button) findViewById(R.id.but_confirm);
        indicatorLayout = (RelativeLayout) findViewById(R.id.rl_indicator);

        confirmButton.setOnClickListener(this);
        entranceTimeText.setOnClickListener(this);
        educationText.setOnClickListener(this);

        if (getIntent() != null) {

            // Defaults to ENROLLED_STATUS (0) when absent; initData reads "status" again with a
            // default of -1, so the later value wins for flow decisions.
            stage = getIntent().getIntExtra("status", ENROLLED_STATUS);

            phone = getIntent().getExtras().getString("raisedPrice", "");
            maskedPhone = getIntent().getExtras().getString("raisedContent", "");


        }

        // Any stage other than 0 or 3 shows the completed-verification panel at once, built from
        // the raisedPrice and raisedContent extras read above.
        if (stage != 0 && stage != 3) {

            ApproveInfo approveInfo = new ApproveInfo();

            approveInfo.setApproveName("学籍认证");
            approveInfo.setApproveDate(phone);
            approveInfo.setApproveToken(maskedPhone);
            approveInfo.setApproveMessage("恭喜您，完成学籍认证");
            approveInfo.setApproveIconRes(R.mipmap.u_school);

            showPrice(approveInfo);
        }
    }

    /**
     * Rebuilds the fragment list with two CollectionPartTimeFragment instances on every call.
     */
    public void loadFragments(int type) {

        fragments = new ArrayList<>();

        fragments.add(new CollectionPartTimeFragment());


        fragments.add(new CollectionPartTimeFragment());
    }

    @Override
    public void initData() {

        Intent intent = getIntent();

        if (intent != null) {

            type = intent.getIntExtra("type", -1);
            stage = intent.getIntExtra("status", -1);
        }

        // Type 100 shows the indicator row and drops the title's bottom line; every other type
        // hides the row.
        if (type == REQUEST_SCHOOL) {

            hideTitleBottomLine();
            indicatorLayout.setVisibility(View.VISIBLE);
        } else {

            indicatorLayout.setVisibility(View.GONE);
        }

        // Stage 3 asks the server for the saved record (type 2) before the user edits, and
        // handleUserInfo fills the form from the reply.
        if (stage == 3) { //完善认证信息

            JSONObject data = new JSONObject();

            try {

                data.put("userId", UserSession.userId);
                data.put("type", 2);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            showLoading();

            // Request code 1 here, 0 for the submit in onClick; both replies go to
            // responseCallback.
            HttpUtil.init(responseCallback).sendWithToken(1, Constants.URL_PERFECT_PASS, "PassedVo", data);
        }

        loadFragments(0);


        studentNoEdit.addTextChangedListener(new SchoolRollNewTextWatcher(this));
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            // Builds the submit body from the stored fields. A null field, such as newFlag before
            // any pick, makes JSONObject.put drop that key rather than send a null value.
            case R.id.but_confirm:


                closeBoard(schoolText);
                JSONObject data = new JSONObject();

                try {

                    data.put("userId", UserSession.userId);
                    data.put("schoolId", schoolId);
                    data.put("schoolName", schoolName);
                    data.put("admissionYear", admissionYear);
                    data.put("education", education);
                    data.put("studentno", studentNo);
                    data.put("newFlag", newFlag);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                showLoading();

                // attested is set before the reply arrives, whether or not the submit then
                // succeeds.
                attested = true;

                HttpUtil.init(responseCallback).sendWithToken(0, Constants.URL_SCHOOL_PASS, "UserInfoVO", data);
                break;
            // Tapping the school opens the province list first; onActivityResult chains on to the
            // school list.
            case R.id.editText_school_name:

                Intent intent = new Intent(this, SearchProvinceActivity.class);
                startActivityForResult(intent, REQUEST_PROVINCE);
                break;
            case R.id.editText_entrance_time:

                closeBoard(entranceTimeText);
                showYearPicker(v);
                break;
            case R.id.editText_education:
                closeBoard(educationText);
                showEducationPicker(v);
                break;
            case R.id.editText_identity_name:
                closeBoard(identityNameText);
                showIdentityPicker(v);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Runs only when a result Intent exists, whatever resultCode says; without one nothing
        // changes and the button is not re-evaluated.
        if (data != null) {


            switch (requestCode) {

                // Second step of the chain: the school screen returns its name and id, which are
                // stored in the submit fields and shown.
                case REQUEST_SCHOOL:

                    String school = data.getExtras().getString("schoolName");

                    Logger.e(LOG_TAG, "学校：" + school);

                    schoolName = school;
                    schoolText.setText(school);
                    schoolId = data.getExtras().getInt("schoolId");


                    break;
                // First step: keep the chosen City and open the school list for it with request
                // code 100, whose result lands in the case above.
                case REQUEST_PROVINCE:

                    if (province != null) {

                        province.getCode();
                    }
                    province = (City) data.getExtras().get("province");

                    Intent intent = new Intent(this, SearchSchoolActivity.class);
                    intent.putExtra("province", province);
                    startActivityForResult(intent, REQUEST_SCHOOL);

                    break;
            }
            // Re-checks the button after either step.
            updateSubmitButton();
        }
    }

    //选择"本科"etc.
    private void showEducationPicker(final View v) {

        // Preset to the first entry, 专科, before the popup opens, so the field holds a value even
        // if no wheel event follows.
        education = educationList.get(0);

        View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_year, null);

        Button closeButton = (Button) view.findViewById(R.id.button1);

        closeButton.setOnClickListener(new SchoolRollNewCloseListener2(this));

        Button confirmButton = (Button) view.findViewById(R.id.button2);
        confirmButton.setOnClickListener(new SchoolRollNewGradeConfirmListener(this));

        // Passing true as focusable lets the popup take focus, so touches and the back key reach
        // it; touch and dismiss handling live in separate classes that hold this activity.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);

        popupWindow.setTouchInterceptor(new SchoolRollNewPopupTouchListener2(this));

        wheelView = (MyWheelView) view.findViewById(R.id.id_province);
        wheelView.setOffset(1);
        wheelView.setItems(educationList);
        wheelView.setOnWheelViewListener(new SchoolRollNewGradeWheelListener(this));


        // Shown at the bottom with the window dimmed to alpha 0.7; the dismiss listener is
        // attached after showing.
        popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);

        popupWindow.setOnDismissListener(new SchoolRollNewPopupDismissListener3(this));
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.white));
        popupWindow.showAsDropDown(v);
    }

    //"在校生" "新生"etc.
    private void showIdentityPicker(final View v) {

        // Preset to 新生, the first entry. The submit in onClick sends newFlag, not this field.
        identity = identityList.get(0);

        View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_year, null);

        Button closeButton = (Button) view.findViewById(R.id.button1);

        closeButton.setOnClickListener(new SchoolRollNewCloseListener3(this));

        Button confirmButton = (Button) view.findViewById(R.id.button2);
        confirmButton.setOnClickListener(new SchoolRollNewEnrollTypeListener(this));

        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);

        popupWindow.setTouchInterceptor(new SchoolRollNewTouchListener(this));

        wheelView = (MyWheelView) view.findViewById(R.id.id_province);
        wheelView.setOffset(1);
        wheelView.setItems(identityList);
        wheelView.setOnWheelViewListener(new SchoolRollNewTypeWheelListener(this));


        popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);

        popupWindow.setOnDismissListener(new SchoolRollNewPopupDismissListener(this));
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.white));
        popupWindow.showAsDropDown(v);
    }

    private void showYearPicker(final View v) {//选择入学年份

        // subList(1, size) skips 2016, so the wheel offers 2015 down to 2000 (16 years) and
        // admissionYear starts as "2015". The sublist is a view over yearList, so yearList must
        // not change size while it is in use.
        List<String> list = yearList.subList(1, yearList.size());

        admissionYear = list.get(0);

        View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_year, null);

        Button closeButton = (Button) view.findViewById(R.id.button1);

        closeButton.setOnClickListener(new SchoolRollNewCloseListener(this));

        Button confirmButton = (Button) view.findViewById(R.id.button2);
        confirmButton.setOnClickListener(new SchoolRollNewTypeConfirmListener(this));

        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);

        popupWindow.setTouchInterceptor(new SchoolRollNewPopupTouchListener(this));

        wheelView = (MyWheelView) view.findViewById(R.id.id_province);
        wheelView.setOffset(1);
        wheelView.setItems(list);
        wheelView.setOnWheelViewListener(new SchoolRollNewStartWheelListener(this));


        popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);

        popupWindow.setOnDismissListener(new SchoolRollNewPopupDismissListener2(this));
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.white));
        popupWindow.showAsDropDown(v);
    }

    @Override
    protected void onDestroy() {

        // Clears the shared image picker instance before the activity is torn down.
        com.pizidea.imagepicker.AndroidImagePicker.getInstance().clear();

        super.onDestroy();
    }

    /**
     * Parses the stored-record reply. Each literal backslash-n pair in msg becomes a real line
     * break: the pattern matches the two characters backslash and n, and the replacement, an
     * escaped newline, yields just the newline.
     */
    void handleUserInfo(String result) {

        try {

            JSONObject object = new JSONObject(result);

            String code = object.optString("code");

            String msg = object.optString("msg").replaceAll("\\\\n", "\\\n");

            // On OK, every submit field and original* copy is reset from data, defaulting to ""
            // when a key is missing, but the views are filled only when data's type is 2. The
            // local type hides the field of the same name.
            if (ResultCode.OK.code.equals(code)) {

                resultFlag = 1;

                JSONObject data = object.optJSONObject("data");

                int type = data.optInt("type");
                newFlagCode = data.optString("newFlag", "");

                newFlag = newFlagCode;
                originalSchoolName = data.optString("schoolName", "");
                schoolName = originalSchoolName;

                originalAdmissionYear = data.optString("admissionYear", "");

                admissionYear = originalAdmissionYear;
                savedAdmissionYear = originalAdmissionYear;

                originalEducation = data.optString("education", "");

                education = originalEducation;
                originalStudentNo = data.optString("studentno", "");
                studentNo = originalStudentNo;


                if (type == 2) {

                    schoolText.setText(schoolName);
                    schoolId = data.optInt("schoolId", 0);
                    provinceCode = data.optInt("provinceCode", 0);


                    entranceTimeText.setText(originalAdmissionYear);
                    educationText.setText(originalEducation);
                    studentNoEdit.setText(originalStudentNo);

                    // newFlag "0" maps to 在校生 and "1" to 新生. Any other value leaves
                    // originalIdentity and the identity text as they were.
                    if (newFlagCode.equals("0")) {

                        originalIdentity = "在校生";
                        identityNameText.setText("在校生");
                    } else if (newFlagCode.equals("1")) {

                        originalIdentity = "新生";
                        identityNameText.setText("新生");
                    }

                    // The form now matches the originals, so nothing can be submitted until the
                    // user edits a field.
                    confirmButton.setEnabled(false);

                }

            } else {

                // Non-OK replies only show the server message; the form is left as it was.
                showToastMessage(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * True when var holds only ASCII digits. Because the pattern uses *, isDigits("") is true,
     * "2015" is true and "12a" is false.
     */
    public boolean isDigits(String var) {

        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher matcher = pattern.matcher(var);

        return matcher.matches();
    }


    /**
     * Identity picked in the popup, preset by showIdentityPicker.
     */
    String identity;

    /**
     * Handles the submit reply. On OK it calls hideLeftTitle, stores the returned user info, then
     * acts on stage: 0 shows the reward panel with addBodyPrice and addBodyPricecontent, and 3
     * returns result code 128 and finishes with a fade.
     */
    void handleSubmitResult(String result) {

        try {

            JSONObject object = new JSONObject(result);

            String code = object.optString("code");
            String msg = object.optString("msg");

            msg = msg.replaceAll("\\\\n", "\\\n");

            if (ResultCode.OK.code.equals(code)) {

                hideLeftTitle();

                JSONObject data = object.optJSONObject("data");

                JsonUtil.saveUserInfo(this, data);

                if (stage == 0) {

                    ApproveInfo approveInfo = new ApproveInfo();

                    approveInfo.setApproveName("学籍认证");
                    String addBodyPrice = data.optString("addBodyPrice", "");
                    approveInfo.setApproveDate(addBodyPrice);

                    String addBodyPricecontent = data.optString("addBodyPricecontent", "");
                    approveInfo.setApproveToken(addBodyPricecontent);

                    approveInfo.setApproveMessage("恭喜您，完成学籍认证");
                    approveInfo.setApproveIconRes(R.mipmap.u_school);

                    showPriceWithAnimation(approveInfo);

                } else if (stage == 3) {

                    setResult(128);
                    finish();
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

                }

                // Independently of stage, type 100 finishes the screen. When UserSession.available
                // is 0, it first opens LinkmanAttestationActivity with type 100 so the chain
                // continues.
                if (type == REQUEST_SCHOOL) {
                    if (UserSession.available == 0) {

                        Intent intent = new Intent(this, LinkmanAttestationActivity.class);
                        intent.putExtra("type", 100);

                        startActivity(intent);
                    }
                    finish();
                }
            } else {
                showToastMessage(msg.replaceAll("\\\\n", "\\\n"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Three outcomes. The button is disabled if any view still shows its placeholder (学校, 入学年份,
     * 学历, 身份) or the student number is empty. It is enabled if all are filled and at least one
     * differs from its original, and disabled when all equal the originals. Example: a stage-3
     * form loaded with year 2015 becomes enabled when the year is changed to 2014, and disabled
     * again when it is changed back.
     */
    final void updateSubmitButton() {

        if (schoolText.getText().toString().equals("学校") ||
                entranceTimeText.getText().toString().equals("入学年份") ||
                educationText.getText().toString().equals("学历") ||
                CommonUtil.isEmpty(studentNoEdit.getText().toString()) ||
                identityNameText.getText().toString().equals("身份")) {

            confirmButton.setEnabled(false);
        } else if (!schoolText.getText().toString().equals(originalSchoolName) ||
                !entranceTimeText.getText().toString().equals(originalAdmissionYear) ||
                !educationText.getText().toString().equals(originalEducation) ||
                !studentNoEdit.getText().toString().equals(originalStudentNo) ||
                !identityNameText.getText().toString().equals(originalIdentity)) {

            confirmButton.setEnabled(true);
        } else {
            confirmButton.setEnabled(false);
        }
    }

}
