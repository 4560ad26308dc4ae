/*
 * Runs the student-status verification screen. The user picks a province and school, fills in
 * department, entrance year, education and (for current students) a student number, attaches up to
 * two photos, and the form is posted as JSON. onCreate builds the year and education lists, then
 * initView binds the views and initData reads the launching intent. A status of 3 loads the
 * earlier submission, which handleSchoolInfo writes back into the form. Province and school
 * choices come back through onActivityResult, and photos arrive through the image picker
 * callbacks, which fill base64Images by pickTarget. Confirm validates the fields and sends them,
 * and onSubmitResult stores the returned user data and closes the screen.
 */
package com.cysalin.client.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cysalin.client.R;
import com.cysalin.client.model.City;
import com.cysalin.client.model.Constants;
import com.cysalin.client.model.UserSession;
import com.cysalin.client.util.CommonUtil;
import com.cysalin.client.util.DisplayOptionsUtil;
import com.cysalin.client.util.HttpCallback;
import com.cysalin.client.util.HttpUtil;
import com.cysalin.client.util.ImageCompressUtil;
import com.cysalin.client.util.JsonUtil;
import com.cysalin.client.util.Logger;
import com.cysalin.client.widge.MyWheelView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity registers itself as the image picker's selection and camera listener, so both
 * picker paths call back into onImageSelected and onPictureTakeComplete here.
 */
public class SchoolRollActivity extends BaseActivity implements View.OnClickListener,
        com.pizidea.imagepicker.AndroidImagePicker.OnImageSelectedListener, com.pizidea.imagepicker.AndroidImagePicker.OnPictureTakeCompleteListener {
    /**
     * Tag passed to Logger for the province, school and image-path log lines.
     */
    private static final String TAG = "SchoolRollActivity";
    /**
     * Set to this activity in onCreate and used to inflate the wheel popups.
     */
    private Context context;
    private Context appContext;
    private static final int FLAG_ONE = 1;
    /**
     * 0 is a new student (admission letter) and 1 is a current student (student card, with the
     * student number required); the value is sent as newFlag.
     */
    int studentType = 0;
    private TextView schoolLocationText;
    private TextView schoolNameText;
    /**
     * Only filled from the server reply in handleSchoolInfo.
     */
    private int provinceCode;
    /**
     * This field and admissionYear below hold values loaded by handleSchoolInfo. onClick compares
     * the visible text against them to decide whether to re-enable confirm when status is 3.
     */
    private String schoolAddress;
    private String schoolName;
    TextView entranceTimeText;
    TextView educationText;
    private String admissionYear;
    private String education;
    private EditText studentNumberEdit;
    String studentNo;
    String selectedYear;
    /**
     * Reset to the first education item each time the picker opens, then updated by the wheel
     * listener and written to the text view only by the popup's button2.
     */
    String selectedEducation;
    PopupWindow popupWindow;
    private RelativeLayout offerFrontLayout;
    private RelativeLayout offerVarsaLayout;
    ImageView offerFrontImage;
    private ImageView offerVarsaImage;
    Button confirmButton;
    Handler handler;
    /**
     * City returned by the province search, or null until one is chosen; it is passed on to the
     * school search.
     */
    private City province;
    /**
     * Request code for ImagesGridActivity. onActivityResult has no case for it, because chosen
     * images arrive through the picker listener callbacks instead.
     */
    private final int REQUEST_PICK_IMAGE = 1433;
    private String placeholder = "";
    /**
     * 选择图片的位置
     */
    public int pickTarget;
    public int selectedIndex = -1;
    /**
     * Slot 0 must be filled before submit; slot 1 may stay null. Both slots go into the request's
     * base64 array in index order.
     */
    public String[] base64Images;
    /**
     * Read from the intent's "type" extra. 100 shows the indicator bar and lets a successful
     * submit lead on to the linkman attestation screen; -1 means the extra was absent.
     */
    private int entryType = -1;

    /**
     * Replaced every time either popup opens, so it always refers to the wheel of the popup shown
     * last.
     */
    private MyWheelView wheelView;
    private List<String> yearList;
    private List<String> educationList;
    ImageView studentNumberImage;
    TextView offerOrVoucherText;
    /**
     * newFlag from the server's earlier record; it stays 0 until handleSchoolInfo sets it.
     */
    private int savedNewFlag;
    private RadioGroup rankRadioGroup;
    RadioButton newStudentRadio;
    RadioButton internalStudentRadio;
    String major;
    private EditText departmentEdit;
    /**
     * Request codes that onActivityResult switches on for the school and province search screens.
     */
    private static final int REQUEST_SCHOOL = 100, REQUEST_PROVINCE = 110;
    /**
     * School id from the school search result or the server record; it remains 0 if neither has
     * set it.
     */
    private int schoolId;
    private RelativeLayout indicatorLayout;

    @Override
    protected void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_roll);
        context = this;

        yearList = new ArrayList<>();
        // Counts down from 2016 to 2000, giving 17 entries with 2016 first, so 2016 is the default
        // the year picker starts from.
        for (int i = 2016; i > 1999; i--) {
            yearList.add(i + "");
        }

        educationList = new ArrayList<>();
        // Index 0 is the default the education picker confirms if the wheel is never moved.
        educationList.add("本科");
        educationList.add("研究生");
        educationList.add("博士");

        // Both image slots must exist before any picker callback writes into them, so the array is
        // sized here, ahead of the listener wiring in initView and initData.
        base64Images = new String[2];
        // initView binds the views and initData reads them, so this order must stay.
        initView();
        initData();
    }

    @Override
    public void initView() {
        // The title's left button just closes the screen without saving anything.
        findViewById(R.id.title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setTitle("学籍认证");
        rankRadioGroup = (RadioGroup) findViewById(R.id.radioGroup_rank);
        newStudentRadio = (RadioButton) findViewById(R.id.radioButton_new_student);
        // Checked here before initData attaches the group listener, so the default matches
        // studentType 0 without running that listener's enable-and-swap step.
        newStudentRadio.setChecked(true);
        internalStudentRadio = (RadioButton) findViewById(R.id.radioButton_internal_student);
        // Radio clicks reach onClick as well as the group's checked-change listener; onClick only
        // adds the status 3 comparison against savedNewFlag.
        newStudentRadio.setOnClickListener(this);
        internalStudentRadio.setOnClickListener(this);

        schoolLocationText = (TextView) findViewById(R.id.editText_school_location);
        schoolLocationText.setOnClickListener(this);
        schoolNameText = (TextView) findViewById(R.id.editText_school_name);
        schoolNameText.setOnClickListener(this);
        departmentEdit = (EditText) findViewById(R.id.editText_department_name);
        entranceTimeText = (TextView) findViewById(R.id.editText_entrance_time);
        educationText = (TextView) findViewById(R.id.editText_education);
        studentNumberEdit = (EditText) findViewById(R.id.editText_student_number);
        offerFrontLayout = (RelativeLayout) findViewById(R.id.rl_offer_front);
        offerVarsaLayout = (RelativeLayout) findViewById(R.id.rl_offer_varsa);
        offerFrontImage = (ImageView) findViewById(R.id.iv_offer_front);
        offerVarsaImage = (ImageView) findViewById(R.id.iv_offer_varsa);
        confirmButton = (Button) findViewById(R.id.but_confirm);
        studentNumberImage = (ImageView) findViewById(R.id.iv_student_number);
        offerOrVoucherText = (TextView) findViewById(R.id.tv_offer_or_voucher);
        indicatorLayout = (RelativeLayout) findViewById(R.id.rl_indicator);
    }

    /**
     * Read from the intent's "status" extra; 3 triggers loading the earlier submission, and -1
     * means the extra was absent.
     */
    int status;

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras leave both values at -1, which matches neither the 100 nor the 3
            // branch below.
            entryType = intent.getIntExtra("type", -1);
            status = intent.getIntExtra("status", -1);
        }

        // Entry type 100 hides the title's bottom line and shows the indicator layout; every other
        // value hides the indicator.
        if (entryType == 100) {
            hideTitleBottomLine();
            indicatorLayout.setVisibility(View.VISIBLE);
        } else {
            indicatorLayout.setVisibility(View.GONE);
        }

        // Status 3 asks the server for the user's saved record with type 2. handleSchoolInfo only
        // fills the form when the reply's type is also 2.
        if (status == 3) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("userId", UserSession.userId);
                jsonObject.put("type", 2);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The loading state is shown before the request, and the reply is routed through
            // requestListener. The first argument is 1 here and 0 for the submit request.
            showLoading();
            HttpUtil.init(requestListener).sendWithToken(1, Constants.URL_PERFECT_PASS, "PassedVo",
                    jsonObject);
        }

        offerFrontLayout.setOnClickListener(this);
        offerVarsaLayout.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        entranceTimeText.setOnClickListener(this);
        educationText.setOnClickListener(this);

        // Both placeholder drawables are fetched once and captured by the listener, which swaps
        // the front image between them.
        final Resources resources = getResources();
        final Drawable a_StudentVerifyDrawable = resources.getDrawable(R.mipmap.a_xueshengzheng);
        final Drawable offerDrawable = resources.getDrawable(R.mipmap.inform_face);
        // Any change of choice enables confirm and swaps the label and front placeholder. The
        // photo already stored in base64Images is left as it is.
        rankRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                confirmButton.setEnabled(true);
                switch (checkedId) {
                    case R.id.radioButton_new_student:
                        studentType = 0;
                        studentNumberImage.setVisibility(View.INVISIBLE);
                        offerOrVoucherText.setText("上传录取通知书");
                        offerFrontImage.setImageDrawable(offerDrawable);
                        break;
                    case R.id.radioButton_internal_student:
                        studentType = 1;
                        studentNumberImage.setVisibility(View.VISIBLE);
                        offerOrVoucherText.setText("上传学生证");
                        offerFrontImage.setImageDrawable(a_StudentVerifyDrawable);
                        break;
                }
            }
        });

        // handleSchoolInfo's setText calls also fire this watcher, and it disables the button only
        // after filling the fields, so that enabling is undone.
        studentNumberEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                confirmButton.setEnabled(true);
            }
        });

        // Same rule as the student number watcher: any edit of the department enables confirm.
        departmentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                confirmButton.setEnabled(true);
            }
        });


    }

    @Override
    public void onClick(View v) {
        // Each case is keyed by view id; the status 3 checks only ever enable confirm and never
        // disable it.
        switch (v.getId()) {
            case R.id.editText_school_location:
                // The province result is handled in onActivityResult, which then opens the school
                // search on its own.
                Intent intent = new Intent(this, SearchProvinceActivity.class);
                startActivityForResult(intent, REQUEST_PROVINCE);
                // startActivityForResult returns at once, so this compares the text as it stands
                // before the new province arrives.
                if (status == 3 && !schoolLocationText.getText().toString().equals(schoolAddress)) {
                    confirmButton.setEnabled(true);
                }
                break;
            case R.id.editText_school_name:
                // With no province chosen yet, tapping the school field opens the province search
                // first, and that result then chains into the school search.
                if (province == null || CommonUtil.isEmpty(province.getName())) {
                    startActivityForResult(new Intent(this, SearchProvinceActivity.class),
                            REQUEST_PROVINCE);
                } else {
                    Intent intent1 = new Intent(this, SearchSchoolActivity.class);
                    intent1.putExtra("province", province);
                    startActivityForResult(intent1, REQUEST_SCHOOL);
                }
                break;
            case R.id.radioButton_new_student:
                studentType = 0;
                // Confirm is enabled only when the tapped type differs from the server's newFlag;
                // for example savedNewFlag 0 and a tap on the current-student button gives 1 != 0.
                if (status == 3 && savedNewFlag != studentType) {
                    confirmButton.setEnabled(true);
                }
                break;
            case R.id.radioButton_internal_student:
                studentType = 1;
                if (status == 3 && savedNewFlag != studentType) {
                    confirmButton.setEnabled(true);
                }
                break;
            case R.id.editText_entrance_time:
                // The keyboard-closing helper runs before the popup opens over the form.
                closeBoard(entranceTimeText);
                showYearPicker(v);
                // The comparison runs as the picker opens, before the user chooses, so it sees the
                // year currently shown.
                if (status == 3 && !entranceTimeText.getText().toString().equals(admissionYear)) {
                    confirmButton.setEnabled(true);
                }
                break;
            case R.id.editText_education:
                closeBoard(educationText);
                showEducationPicker(v);
                if (status == 3 && !educationText.getText().toString().equals(selectedEducation)) {
                    confirmButton.setEnabled(true);
                }
                break;
            case R.id.rl_offer_front:
                // Both slots register the same two picker callbacks; pickTarget tells them apart.
                com.pizidea.imagepicker.AndroidImagePicker.getInstance().addOnImageSelectedListener((com.pizidea.imagepicker.AndroidImagePicker.OnImageSelectedListener) this);
                com.pizidea.imagepicker.AndroidImagePicker.getInstance().setOnPictureTakeCompleteListener((com.pizidea.imagepicker.AndroidImagePicker.OnPictureTakeCompleteListener) this);
                // Set before the picker is launched because both slots share the same callbacks
                // and only this value decides which slot gets the image.
                pickTarget = 1;
                Intent intent2 = new Intent();
                com.pizidea.imagepicker.AndroidImagePicker.getInstance().setSelectMode(0);
                com.pizidea.imagepicker.AndroidImagePicker.getInstance().setShouldShowCamera(true);
                intent2.setClass(this, ImagesGridActivity.class);
                startActivityForResult(intent2, REQUEST_PICK_IMAGE);
                // Opening the front-photo picker enables confirm, which the second-photo slot does
                // not do.
                confirmButton.setEnabled(true);
                break;
            case R.id.rl_offer_varsa:
                com.pizidea.imagepicker.AndroidImagePicker.getInstance().addOnImageSelectedListener((com.pizidea.imagepicker.AndroidImagePicker.OnImageSelectedListener) this);
                com.pizidea.imagepicker.AndroidImagePicker.getInstance().setOnPictureTakeCompleteListener((com.pizidea.imagepicker.AndroidImagePicker.OnPictureTakeCompleteListener) this);
                // Routes the next picked image to offerVarsaImage and base64Images[1].
                pickTarget = 0;
                Intent intent3 = new Intent();
                com.pizidea.imagepicker.AndroidImagePicker.getInstance().setSelectMode(0);
                com.pizidea.imagepicker.AndroidImagePicker.getInstance().setShouldShowCamera(true);
                intent3.setClass(this, ImagesGridActivity.class);
                startActivityForResult(intent3, REQUEST_PICK_IMAGE);
                break;
            case R.id.but_confirm:
                // Checks run in order, and the first empty field shows its toast and breaks out
                // without sending. Only image slot 0 is required.
                if (CommonUtil.isEmpty(schoolLocationText.getText().toString())) {
                    showToastMessage("学校所在地不能为空");
                    break;
                }
                if (CommonUtil.isEmpty(schoolNameText.getText().toString())) {
                    showToastMessage("学校不能为空");
                    break;
                }
                if (CommonUtil.isEmpty(departmentEdit.getText().toString())) {
                    showToastMessage("院系不能为空");
                    break;
                }
                if (CommonUtil.isEmpty(entranceTimeText.getText().toString())) {
                    showToastMessage("入学年份不能为空");
                    break;
                }
                if (CommonUtil.isEmpty(educationText.getText().toString())) {
                    showToastMessage("学历不能为空");
                    break;
                }
                if (CommonUtil.isEmpty(base64Images[0])) {
                    showToastMessage("请上传图片");
                    break;
                }
                // Both branches build the same payload; the current-student branch first requires
                // a student number, while for new students whatever text is in the field is sent,
                // possibly empty.
                if (studentType == 1) {
                    if (CommonUtil.isEmpty(studentNumberEdit.getText().toString())) {
                        showToastMessage("学号为必填项！");
                        break;
                    }
                    JSONObject jsonObject = new JSONObject();
                    try {
                        JSONArray jsonArray = new JSONArray();
                        // The array always has two entries in slot order, front photo first, even
                        // when slot 1 was never filled.
                        jsonArray.put(base64Images[0]);
                        jsonArray.put(base64Images[1]);
                        jsonObject.put("base64", jsonArray);
                        jsonObject.put("userId", UserSession.userId);
                        jsonObject.put("newFlag", studentType);
                        // schoolId is 0 here if neither the school search nor the server record
                        // set it.
                        jsonObject.put("schoolId", schoolId);
                        jsonObject.put("schoolName", schoolNameText.getText().toString().trim());
                        jsonObject.put("linkAddress", schoolLocationText.getText().toString().trim());
                        jsonObject.put("schoolName", schoolNameText.getText().toString().trim());
                        jsonObject.put("major", departmentEdit.getText().toString().trim());
                        jsonObject.put("admissionYear", entranceTimeText.getText().toString().trim());
                        jsonObject.put("education", educationText.getText().toString().trim());
                        jsonObject.put("studentno", studentNumberEdit.getText().toString().trim());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    showLoading();
                    // The submit reply goes through requestListener. With the loading state shown
                    // before this call, the form waits on the server.
                    HttpUtil.init(requestListener).sendWithToken(0, Constants.URL_SCHOOL_PASS,
                            "UserInfoVO", jsonObject);
                } else {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        JSONArray jsonArray = new JSONArray();
                        jsonArray.put(base64Images[0]);
                        jsonArray.put(base64Images[1]);
                        jsonObject.put("base64", jsonArray);
                        jsonObject.put("userId", UserSession.userId);
                        jsonObject.put("newFlag", studentType);
                        jsonObject.put("schoolId", schoolId);
                        jsonObject.put("schoolName", schoolNameText.getText().toString().trim());
                        jsonObject.put("linkAddress", schoolLocationText.getText().toString().trim());
                        jsonObject.put("schoolName", schoolNameText.getText().toString().trim());
                        jsonObject.put("major", departmentEdit.getText().toString().trim());
                        jsonObject.put("admissionYear", entranceTimeText.getText().toString().trim());
                        jsonObject.put("education", educationText.getText().toString().trim());
                        jsonObject.put("studentno", studentNumberEdit.getText().toString().trim());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    showLoading();
                    HttpUtil.init(requestListener).sendWithToken(0, Constants.URL_SCHOOL_PASS,
                            "UserInfoVO", jsonObject);
                }
                break;
        }
    }


    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        // A null data intent, as when a search screen returns without a result, leaves all fields
        // unchanged.
        switch (requestCode) {
            case REQUEST_PROVINCE:
                if (data != null) {
                    // Holds the previous province code, or an empty string on the first pick. When
                    // the new code differs the school name is cleared, since it was chosen under
                    // the old province.
                    String previousProvinceName = province != null ? province.getCode() : "";
                    province = (City) data.getExtras().get("province");
                    if (!previousProvinceName.equals(province.getCode())) {
                        schoolNameText.setText("");
                    }
                    String name = province.getName();
                    Logger.e(TAG, "省份：" + name);
                    // Choosing a province opens the school search straight away with that
                    // province, so the two picks run as one flow.
                    Intent intent = new Intent(this, SearchSchoolActivity.class);
                    intent.putExtra("province", province);
                    startActivityForResult(intent, REQUEST_SCHOOL);
                    schoolLocationText.setText(name);
                }
                break;
            case REQUEST_SCHOOL:
                if (data != null) {
                    // A missing schoolId extra gives 0 from getInt.
                    String name = data.getExtras().getString("schoolName");
                    Logger.e(TAG, "学校：" + name);
                    schoolNameText.setText(name);
                    schoolId = data.getExtras().getInt("schoolId");
                }
                break;
        }
    }

    /**
     * The confirm button (button2) writes selectedEducation, and the close button (button1) only dismisses. The wheel
     * offset of 1 leaves one padding row above and below the items.
     */
    private void showEducationPicker(View v) {
        // Resetting here means confirming without scrolling always writes the first item, 本科,
        // whatever was chosen last time.
        selectedEducation = educationList.get(0);
        final View popupView = LayoutInflater.from(context).inflate(R.layout.popupwindow_year, null);
        Button btn = (Button) popupView.findViewById(R.id.button1);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing also nulls the field that both pickers share, so the next open
                // creates a fresh popup.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
            }
        });
        Button btn_close = (Button) popupView.findViewById(R.id.button2);
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                educationText.setText(selectedEducation);
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
            }
        });
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // Returning false lets every touch reach the popup's own views as usual.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        wheelView = (MyWheelView) popupView.findViewById(R.id.id_province);
        // setItems follows setOffset here, the order both pickers use.
        wheelView.setOffset(1);
        wheelView.setItems(educationList);
        wheelView.setOnWheelViewListener(new MyWheelView.OnWheelViewListener() {
            public void onSelected(int selectedIndex, String item) {
                selectedEducation = item;
            }
        });
        // The activity window is dimmed to alpha 0.7 while the popup shows; the dismiss listener
        // below restores it to 1.
        popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = 0.7f;
        getWindow().setAttributes(layoutParams);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                layoutParams.alpha = 1f;
                getWindow().setAttributes(layoutParams);
            }
        });
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.white));
        popupWindow.showAsDropDown(v);
    }

    /**
     * As in the education picker, button2 writes the chosen year and button1 only dismisses.
     */
    private void showYearPicker(View v) {
        // Resetting to the first entry means confirming without scrolling writes 2016.
        selectedYear = yearList.get(0);
        final View popupView = LayoutInflater.from(context).inflate(R.layout.popupwindow_year, null);
        Button btn = (Button) popupView.findViewById(R.id.button1);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
            }
        });
        Button btn_close = (Button) popupView.findViewById(R.id.button2);
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this button copies the wheel's year into the entrance-time field; button1
                // closes without a change.
                entranceTimeText.setText(selectedYear);
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
            }
        });
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        wheelView = (MyWheelView) popupView.findViewById(R.id.id_province);
        wheelView.setOffset(1);
        wheelView.setItems(yearList);
        wheelView.setOnWheelViewListener(new MyWheelView.OnWheelViewListener() {
            public void onSelected(int selectedIndex, String item) {
                selectedYear = item;
            }
        });
        popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = 0.7f;
        getWindow().setAttributes(layoutParams);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                layoutParams.alpha = 1f;
                getWindow().setAttributes(layoutParams);
            }
        });
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.white));
        popupWindow.showAsDropDown(v);
    }

    @Override
    public void onImageSelected(int position, com.pizidea.imagepicker.bean.ImageItem item, int selectedItemsCount, int maxSelectNum) {
        // The decoded bitmap is only the preview. The upload value is encoded from the file path
        // separately, unlike the camera path, which encodes the decoded bitmap.
        Bitmap compressedBitmap = ImageCompressUtil.decodeBitmap(item.path, false);
        Logger.e(TAG, "path......" + item.path);
        // A pickTarget other than 1 or 0 leaves both slots untouched.
        if (pickTarget == 1) {
            offerFrontImage.setImageBitmap(compressedBitmap);
            base64Images[0] = ImageCompressUtil.encodeBase64(item.path, false);
        } else if (pickTarget == 0) {
            offerVarsaImage.setImageBitmap(compressedBitmap);
            base64Images[1] = ImageCompressUtil.encodeBase64(item.path, false);
        }
    }

    @Override
    public void onPictureTakeComplete(String pickedPhotoPath) {
        Bitmap compressedBitmap = ImageCompressUtil.decodeBitmap(pickedPhotoPath, false);
        Logger.e(TAG, "path......" + pickedPhotoPath);
        if (pickTarget == 1) {
            offerFrontImage.setImageBitmap(compressedBitmap);
            // A camera photo that fails to decode stores null, so slot 0 then fails the
            // required-image check on confirm.
            base64Images[0] = compressedBitmap == null ? null : ImageCompressUtil.bitmapToBase64(compressedBitmap);
        } else if (pickTarget == 0) {
            offerVarsaImage.setImageBitmap(compressedBitmap);
            base64Images[1] = compressedBitmap == null ? null : ImageCompressUtil.bitmapToBase64(compressedBitmap);
        }
    }

    @Override
    protected void onDestroy() {
        // The picker is a process-wide instance that was given this activity as its listener, and
        // it is cleared before the activity goes away.
        com.pizidea.imagepicker.AndroidImagePicker.getInstance().clear();
        super.onDestroy();
    }

    /**
     * Parses a reply of the form {code, msg, data}. A code other than OK only shows msg, and a
     * data type other than 2 leaves the form untouched.
     */
    void handleSchoolInfo(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            String resultCode = jsonObject.optString("code");
            String msg = jsonObject.optString("msg");
            if (HttpUtil.ResultCode.OK.code.equals(resultCode)) {
                JSONObject dataJson = jsonObject.optJSONObject("data");
                int type = dataJson.optInt("type");
                // Kept for the onClick comparisons; for example newFlag 1 selects the
                // current-student radio, the student-card placeholder and shows the student-number
                // icon.
                savedNewFlag = dataJson.optInt("newFlag");
                schoolAddress = dataJson.optString("schoolAddress", "");
                schoolName = dataJson.optString("schoolName", "");
                major = dataJson.optString("major", "");
                admissionYear = dataJson.optString("admissionYear", "");
                education = dataJson.optString("education", "");
                studentNo = dataJson.optString("studentno", "");
                final Resources resources = getResources();
                final Drawable a_StudentVerifyDrawable = resources.getDrawable(R.mipmap.a_xueshengzheng);
                final Drawable offerDrawable = resources.getDrawable(R.mipmap.inform_face);
                if (type == 2) {
                    if (savedNewFlag == 0) {
                        studentType = 0;
                        studentNumberImage.setVisibility(View.INVISIBLE);
                        offerOrVoucherText.setText("上传录取通知书");
                        // Checking the radio fires the group listener, which enables confirm and
                        // sets the same placeholder again; both are settled by the lines that
                        // follow.
                        newStudentRadio.setChecked(true);
                        offerFrontImage.setImageDrawable(offerDrawable);
                    } else {
                        studentType = 1;
                        studentNumberImage.setVisibility(View.VISIBLE);
                        offerOrVoucherText.setText("上传学生证");
                        internalStudentRadio.setChecked(true);
                        offerFrontImage.setImageDrawable(a_StudentVerifyDrawable);
                    }
                    schoolLocationText.setText(schoolAddress);
                    schoolNameText.setText(schoolName);
                    // Absent ids default to 0, the same value the field has when never set.
                    schoolId = dataJson.optInt("schoolId", 0);
                    provinceCode = dataJson.optInt("provinceCode", 0);
                    departmentEdit.setText(major);
                    entranceTimeText.setText(admissionYear);
                    educationText.setText(education);
                    studentNumberEdit.setText(studentNo);
                    // Only the server picture URL is shown; base64Images stays empty, so a
                    // resubmit still needs a front photo picked again.
                    com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(dataJson.optString("pictureUrl", ""), offerFrontImage, DisplayOptionsUtil.defaultOptions());
                    // Disabled after all setText calls so the watchers' enabling is overridden;
                    // any later edit or pick enables it again.
                    confirmButton.setEnabled(false);
                }
            } else {
                showToastMessage(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * On an OK code the returned data is saved through JsonUtil and the screen closes; otherwise
     * msg is shown and the form stays open.
     */
    final void onSubmitResult(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            String resultCode = jsonObject.optString("code");
            String msg = jsonObject.optString("msg");
            if (HttpUtil.ResultCode.OK.code.equals(resultCode)) {
                JsonUtil.saveUserInfo(this, jsonObject.optJSONObject("data"));
                // Entering with type 100 continues to the linkman attestation screen, again with
                // type 100, but only while linkmanAuthentication is 0.
                if (entryType == 100) {
                    if (UserSession.linkmanAuthentication == 0) {
                        Intent intent = new Intent(this, LinkmanAttestationActivity.class);
                        intent.putExtra("type", 100);
                        startActivity(intent);
                    }
                    finish();
                } else {
                    finish();
                }
            } else {
                showToastMessage(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Field initializers run before onCreate, so this listener exists by the time initData sends
     * the first request.
     */
    HttpCallback requestListener = new SchoolRollRequestListener(this);
}
