/*
 * Lets the user edit a nickname and submit it. A non-empty value is sent, together with
 * UserSession.userId, as JSON through HttpUtil.sendWithToken to the update-nickname URL. The reply
 * goes to a NickNameResponseHandler, and edits in the field are watched by a NickNameTextWatcher.
 */
package com.cysalin.client.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.cysalin.client.R;
import com.cysalin.client.model.Constants;
import com.cysalin.client.model.UserSession;
import com.cysalin.client.util.CommonUtil;
import com.cysalin.client.util.HttpCallback;
import com.cysalin.client.util.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyNickNameActivity extends BaseActivity {

	private static final String TAG = "ModifyNickNameActivity";
	
	EditText nickNameEdit;
	
	Button sureButton;
	
	//回调函数
	HttpCallback requestCallback = new NickNameResponseHandler(this);
	
	@Override
	protected void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_nick_name);
		
		initView();
	}

	@Override
    public void initView() {
		setTitle("修改昵称");
        enableLeftTitleClick();
		
		nickNameEdit = (EditText)findViewById(R.id.nick_name_tv);
		sureButton = (Button)findViewById(R.id.sure);

		sureButton.setOnClickListener(this);

        nickNameEdit.addTextChangedListener(new NickNameTextWatcher(this));
    }

	@Override
    public void initData() {
    }

	@Override
    public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sure:
			// Validation runs before showLoading, so an empty nickname only shows a toast and no
			// loading indicator.
			if (CommonUtil.isEmpty(nickNameEdit.getText().toString())) {
                showToastMessage("昵称不能为空");
				return;
			}

			showLoading();

			try {
				JSONObject params = new JSONObject();
				// The key names "userNickName" and "userId" form the request body; the server's
				// "UserInfoVO" type tag is passed alongside.
				params.put("userNickName", nickNameEdit.getText().toString());
				params.put("userId", UserSession.userId);

				HttpUtil.init(requestCallback)
						.sendWithToken(
								0,
								Constants.URL_UPDATE_NICKNAME,
								"UserInfoVO",
								params);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		default:
			// Any other id, such as the title's left view enabled above, is handled by
			// BaseActivity.
			super.onClick(v);
			break;
		}
	}

}
