/*
 * Feedback screen that also offers a phone number to call and a WeChat id to copy. onCreate calls
 * only initView, which binds the views and registers this activity as click handler; initData is
 * left empty. Submitting checks that the text is not empty, then submitFeedback shows loading, sets
 * submitting and posts the text with the user id through responseListener. Keys in the input box
 * go to OpinionKeyListener.
 */
package com.cysalin.client.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cysalin.client.R;
import com.cysalin.client.model.Constants;
import com.cysalin.client.model.UserSession;
import com.cysalin.client.util.CommonUtil;
import com.cysalin.client.util.HttpCallback;
import com.cysalin.client.util.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 活动名称：意见反馈
 */
public class OpinionFeedbackActivity extends BaseActivity {

    private static final String TAG = "OpinionFeedbackActivity";

    private RelativeLayout phoneLayout;
    private ImageView phoneIcon;
    private TextView phoneNumView;

    private RelativeLayout wxLayout;
    private ImageView wxIcon;
    private TextView wxNumView;

    private RelativeLayout inputLayout;
    private Button submitButton;

    /**
     * Set to true when a submit starts; OpinionFeedbackCallback sets it back when the reply or
     * error arrives.
     */
    boolean submitting = false;
    EditText feedbackEdit;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opinion_feedback);

        // Only initView is called, since all wiring happens there.
        initView();
    }

    @Override
    public void initView() {

        setTitle("意见反馈");
        enableLeftTitleClick();

        phoneLayout = (RelativeLayout) findViewById(R.id.phone_rl);
        phoneLayout.setOnClickListener(this);

        phoneIcon = (ImageView) findViewById(R.id.phone_iv);
        phoneNumView = (TextView) findViewById(R.id.phone_num_tv);

        wxLayout = (RelativeLayout) findViewById(R.id.wx_rl);
        wxLayout.setOnClickListener(this);

        wxIcon = (ImageView) findViewById(R.id.wx_iv);
        wxNumView = (TextView) findViewById(R.id.wx_num_tv);

        inputLayout = (RelativeLayout) findViewById(R.id.user_input_rl);

        feedbackEdit = (EditText) findViewById(R.id.king_speak_et);
        submitButton = (Button) findViewById(R.id.king_sure);
        submitButton.setOnClickListener(this);

        feedbackEdit.setOnKeyListener(keyListener);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.phone_rl:{

                // The number is taken from the text shown on screen. ACTION_CALL dials straight
                // away without showing the dialer, which on Android needs the CALL_PHONE
                // permission.
                String tel = phoneNumView.getText().toString().trim();
                Intent intent2 = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel));
                startActivity(intent2);
            }

            break;

            case R.id.wx_rl:{

                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the displayed WeChat id, with surrounding spaces trimmed, as plain text
                // on the system clipboard.
                ClipData clip = ClipData.newPlainText("newPlainTextLabel", wxNumView.getText().toString().trim());
                cmb.setPrimaryClip(clip);

                showToastMessage("微信号复制成功！");
            }

            break;

            case R.id.user_input_rl:{
                feedbackEdit.requestFocus();
            }
            break;

            case R.id.king_sure:{

                // Whitespace is not trimmed here, so text of spaces only passes if
                // CommonUtil.isEmpty does not treat it as empty.
                if (CommonUtil.isEmpty(feedbackEdit.getText().toString())) {
                    showToastMessage("请输入意见");
                } else if (!submitting) {
                    submitFeedback();
                }
            }

            break;

            default:
                super.onClick(v);
                break;
        }
    }

    /**
     * Sends the feedback: it shows loading and sets submitting before posting. A JSON error skips the send but leaves the loading state shown.
     */
    final void submitFeedback() {
        showLoading();
        submitting = true;

        try {
            JSONObject json = new JSONObject();
            json.put("content", feedbackEdit.getText().toString());
            json.put("userId", UserSession.userId);
            // Request code 0 is the only one this screen uses.
            HttpUtil.init(responseListener).sendWithToken(0, Constants.URL_SUGGEST_SAVE, "UserInfoVO", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    HttpCallback responseListener = new OpinionFeedbackCallback(this);

    View.OnKeyListener keyListener = new OpinionKeyListener(this);
}
