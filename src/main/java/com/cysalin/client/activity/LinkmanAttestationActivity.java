/*
 * Collects two contacts' names and phone numbers, checks them and posts them to the link-man
 * endpoint. When the activity is opened with status 3, it first loads the contacts saved on the
 * server into the form and disables the submit button. onCreate runs initView, which reads the
 * intent extras into the inherited stage, phone and maskedPhone and may show the result panel. It
 * then runs initData, which reads stage again, attaches the watchers and click listeners, and may
 * send the load request. Both requests report through one LinkmanResponseHandler, and
 * onSaveResponse and onLoadResponse parse the replies; submit relies on validateInputs setting the
 * shared hasError flag.
 */
package com.cysalin.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cysalin.client.R;
import com.cysalin.client.model.ApproveInfo;
import com.cysalin.client.model.Constants;
import com.cysalin.client.model.UserSession;
import com.cysalin.client.util.CommonUtil;
import com.cysalin.client.util.HttpCallback;
import com.cysalin.client.util.HttpUtil;
import com.cysalin.client.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 父母认证实现类
 */

public class LinkmanAttestationActivity extends AttestationBaseActivity {
    private static final String TAG = "LinkmanAttestationActivity";
    EditText fatherNameEt;
    /**
     * These hold the contact values from onLoadResponse, which copies them into the working fields
     * and the four EditTexts.
     */
    String serverLinkPhone;
    String serverLinkPhone2;
    String serverLinkName;
    String serverLinkName2;
    /**
     * validateInputs sets this when any check fails; submit reads it and resets it to false, so
     * each tap starts unflagged.
     */
    private boolean hasError = false;

    String fatherPhoneDraft = "";
    String fatherNameDraft = "";

    EditText fatherPhoneEt;

    EditText matherNameEt;

    EditText matherPhoneEt;

    Button sureButton;

    CheckBox checkBox;

    private RelativeLayout indicatorLayout;

    private TextView serviceTv;

    private String fatherName;
    private String fatherPhone;
    private String motherName;
    private String motherPhone;

    /**
     * These are the phones that validateInputs checks and submit sends; within this class they
     * change only in onLoadResponse.
     */
    String linkPhone = "", linkPhone2 = "";// 父母输入的手机号


    /**
     * Read from the "type" extra, where -1 means the extra was missing. The value 100 shows the
     * step indicator and, after a successful save, can lead on to the video step.
     */
    private int entryType = -1;
    boolean isPending = false;

    @Override
    protected void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_linkman_approve);
        initView();
        initData();
    }

    @Override
    public void initView() {
        setTitle("联系人认证");
        enableLeftTitleClick();
        fatherNameEt = (EditText) findViewById(R.id.father_name_et);
        fatherPhoneEt = (EditText) findViewById(R.id.father_phone_et);
        matherNameEt = (EditText) findViewById(R.id.mather_name_et);
        matherPhoneEt = (EditText) findViewById(R.id.mather_phone_et);
        sureButton = (Button) findViewById(R.id.sure);
        indicatorLayout = (RelativeLayout) findViewById(R.id.rl_indicator);
        serviceTv = (TextView) findViewById(R.id.service_tv);
        checkBox = (CheckBox) findViewById(R.id.checkbox);
        checkBox.setChecked(true);
        // If "status" is missing, stage defaults to 0 here, and initData reads it again with a
        // different default.
        if (getIntent() != null) {
            stage = getIntent().getIntExtra("status", 0);
            phone = getIntent().getExtras().getString("raisedPrice", "");
            maskedPhone = getIntent().getExtras().getString("raisedContent", "");
        }
        // For any stage other than 0 and 3, the result panel is shown at once, built from the
        // intent's raisedPrice and raisedContent values.
        if (stage != 0 && stage != 3) {
            ApproveInfo info = new ApproveInfo();
            info.setApproveName("联系人认证");
            info.setApproveDate(phone);
            info.setApproveToken(maskedPhone);
            info.setApproveMessage("恭喜您，完成联系人认证");
            info.setApproveIconRes(R.mipmap.u_contact);

            showPrice(info);
        }


    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // This runs after initView and overwrites stage. With no "status" extra it becomes -1
            // here although initView used 0, so neither the load request nor the stage 3 save
            // branch applies.
            entryType = intent.getIntExtra("type",-1);
            stage = intent.getIntExtra("status",-1);
        }

        if (entryType == 100){
            indicatorLayout.setVisibility(View.VISIBLE);
        }else{
            indicatorLayout.setVisibility(View.GONE);
        }

        // Stage 3 fetches the contacts already stored for this user; the type 5 sent here is the
        // type that onLoadResponse checks for before filling the form.
        if (stage == 3) {
            showLoading();
            JSONObject info = new JSONObject();
            try {
                info.put("userId", UserSession.userId);
                info.put("type", 5);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            HttpUtil.init(responseListener).sendWithToken(1,
                    Constants.URL_PERFECT_PASS, "PassedVo", info);
        }
        fatherPhoneEt.addTextChangedListener(new LinkmanTextWatcher(this));
        matherPhoneEt.addTextChangedListener(new LinkmanInputFormatWatcher(this));
        fatherNameEt.addTextChangedListener(new LinkmanSecondFieldWatcher(this));
        matherNameEt.addTextChangedListener(new LinkmanThirdFieldWatcher(this));
        checkBox.setOnClickListener(new LinkmanAgreementClickListener(this));
        sureButton.setOnClickListener(new LinkmanSubmitClickListener(this));
        serviceTv.setOnClickListener(new LinkmanAgreementOpenListener(this));
    }

    /**
     * Field initializers run when the activity object is built, before onCreate, so the handler
     * exists by the time initData or submit sends a request.
     */
    HttpCallback responseListener = new LinkmanResponseHandler(this);

    /**
     * Reads the four inputs and runs validateInputs; if no check failed, it shows loading and
     * posts the two names together with linkPhone and linkPhone2.
     */
    final void submit() {
        closeBoard(fatherPhoneEt);
        fatherPhone = fatherPhoneEt.getText().toString().trim();
        fatherPhone.replaceAll(" ", "");
        fatherName = fatherNameEt.getText().toString().trim();
        motherPhone = matherPhoneEt.getText().toString().trim();
        motherPhone.replaceAll(" ", "");
        motherName = matherNameEt.getText().toString().trim();

        validateInputs();

        // On failure only the flag is cleared, and the toasts already shown by validateInputs are
        // the user's feedback.
        if (hasError) {
            hasError = false;
        } else {
            showLoading();
            JSONObject info = new JSONObject();
            try {
                info.put("userId", UserSession.userId);
                // The phone numbers sent are linkPhone and linkPhone2, not the fatherPhone and
                // motherPhone values read above.
                info.put("linkPhone", linkPhone);
                info.put("linkName", fatherName);
                info.put("linkPhone2", linkPhone2);
                info.put("linkName2", motherName);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // attested is set as soon as the request is sent, so the title-bar back button then
            // returns result 128 instead of 120.
            attested = true;
            HttpUtil.init(responseListener).sendWithToken(0,
                    Constants.URL_LINKMAN_PASS, "UserInfoVO", info);
        }
    }

    /**
     * The name checks stop at the first missing name, but both duplicate-phone checks run
     * regardless of earlier failures, and each format check runs only when nothing has failed yet.
     * For example, with both phones still empty, "" equals "", so both duplicate checks fire, two
     * 手机号不能相同 toasts appear, and no format check runs.
     */
    private void validateInputs() {
        if (CommonUtil.isEmpty(fatherName)) {
            Toast.makeText(this, "请填写父亲姓名", Toast.LENGTH_SHORT).show();
            hasError = true;
        }

        if (!hasError && CommonUtil.isEmpty(motherName)) {
            Toast.makeText(this, "请填写母亲姓名", Toast.LENGTH_SHORT).show();
            hasError = true;
        }

        // linkPhone2 fails if it equals linkPhone or the signed-in user's own mobile; the block
        // below applies the same test to linkPhone.
        if (linkPhone2.equals(linkPhone) || UserSession.mobile.equals(linkPhone2)) {
            Toast.makeText(this, "手机号不能相同", Toast.LENGTH_SHORT).show();
            hasError = true;
        }else if (!hasError && !CommonUtil.isMobileNumber(linkPhone2)) {
            Toast.makeText(this, "手机号格式不正确", Toast.LENGTH_SHORT).show();
            hasError = true;
        }

        if (linkPhone2.equals(linkPhone) || UserSession.mobile.equals(linkPhone)){
            Toast.makeText(this, "手机号不能相同", Toast.LENGTH_SHORT).show();
            hasError = true;
        }
        else if (!hasError && !CommonUtil.isMobileNumber(linkPhone)) {
            Toast.makeText(this, "手机号格式不正确", Toast.LENGTH_SHORT).show();
            hasError = true;
        }
    }

    /**
     * On an OK code, the session is cleared and refilled with the new token and the user record
     * saved through JsonUtil. Stage 0 then animates the result panel from addBodyPrice and
     * addBodyPricecontent, and stage 3 returns result 128 and closes. With entryType 100, the
     * video step opens only when videoAuthentication is 0, and the activity finishes either way.
     * Any other code shows the server msg.
     */
    void onSaveResponse(String resData) {
        try {
            JSONObject res = new JSONObject(resData);
            String code = res.optString("code");
            String msg = res.optString("msg");
            if (HttpUtil.ResultCode.OK.code.equals(code)) {
                // 从返回数据中获取token
                UserSession.clear();
                UserSession.token = res.optString("token");
                JSONObject data = res.optJSONObject("data");
                // 保存正式user信息
              JsonUtil.saveUserInfo(LinkmanAttestationActivity.this, data);
                if (stage == 0) {
                    ApproveInfo info = new ApproveInfo();
                    info.setApproveName("联系人认证");
                    info.setApproveDate(data.optString("addBodyPrice", ""));
                    info.setApproveToken(data.optString("addBodyPricecontent", ""));
                    info.setApproveMessage("恭喜您，完成联系人认证");
                    info.setApproveIconRes(R.mipmap.u_contact);
                    showPriceWithAnimation(info);
                } else if (stage == 3) {
                    setResult(128);
                    finish();
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }
                if (entryType == 100) {
                    if (UserSession.videoAuthentication == 0){
                        Intent intent = new Intent(LinkmanAttestationActivity.this, VideoAttestationInfoActivity.class);
                        intent.putExtra("type",100);
                        startActivity(intent);
                    }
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
     * Only an OK reply whose data has type 5 changes anything. It copies the stored contacts into
     * the working fields and the four inputs, then disables the submit button so the loaded
     * contacts are not resubmitted from this screen.
     */
    void onLoadResponse(String resData) {
        try {
            JSONObject res = new JSONObject(resData);
            String code = res.optString("code");
            String msg = res.optString("msg");
            if (HttpUtil.ResultCode.OK.code.equals(code)) {

                JSONObject data = res.optJSONObject("data");
                if (data.optInt("type") == 5) {
                    {
                        serverLinkName = data.optString("linkName");
                        serverLinkPhone = data.optString("linkPhone");
                        serverLinkName2 = data.optString("linkName2");
                        serverLinkPhone2 = data.optString("linkPhone2");
                        linkPhone = serverLinkPhone;
                        fatherName = serverLinkName;
                        linkPhone2 = serverLinkPhone2;
                        motherName = serverLinkName2;


                        fatherNameEt.setText(serverLinkName);
                        fatherPhoneEt.setText(serverLinkPhone);
                        matherNameEt.setText(serverLinkName2);
                        matherPhoneEt.setText(serverLinkPhone2);

                        sureButton.setEnabled(false);
                    }
                }
            } else {
                showToastMessage(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the title-bar back button is handled here. It returns 128 when attested is set and 120
     * otherwise, then closes with a fade transition.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                if (attested) {
                    setResult(128);
                } else {
                    setResult(120);
                }
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
        }
    }
}
