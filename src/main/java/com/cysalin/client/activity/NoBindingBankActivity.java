/*
 * Screen telling the user no bank card is bound: initView binds the button and the back control
 * and sets the title, and initData then hands the bind button's clicks to
 * NoBindingBankClickListener.
 */
package com.cysalin.client.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Button;

import com.cysalin.client.R;

public class NoBindingBankActivity extends BaseActivity {

	private static final String TAG = "NoBindingBankActivity";
    private Button bindButton;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_binding_bank);

        initView();
        initData();
	}

    @Override
    public void initView() {

        this.bindButton = (Button) findViewById(R.id.but_identity_attestation);
        findViewById(R.id.title_left).setOnClickListener(this);

        setTitle("绑定银行卡");
    }

    @Override
    public void initData() {
        // Needs bindButton from initView, so onCreate calls the two in this order.
        bindButton.setOnClickListener(new NoBindingBankClickListener(this));
    }
}
