/*
 * Subclass of the card binding flow whose onCardBound hook jumps straight to the add-card
 * success screen.
 */
package com.cysalin.client.activity;

import android.content.Intent;

/**
 *添加银行卡
 * 继承BindingBankCardBaseActivity
 */
public class AddBankCardActivity extends BindingBankCardBaseActivity {
  private static final String TAG = "BindingBankCardActivity";

  //跳转到添卡成功界面并关闭当前界面
  @Override
  protected void onCardBound() {
    startActivity(new Intent(this, AddBackCardSuccessActivity.class));
    // finish removes this screen, so pressing back on the success screen does not return here.
    finish();
  }
}
