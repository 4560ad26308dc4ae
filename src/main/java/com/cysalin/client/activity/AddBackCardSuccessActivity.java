/*
 * Same screen as BindingSuccessActivity after its initView runs; only the deposit layout and
 * success text are changed afterwards.
 */
package com.cysalin.client.activity;

import android.view.View;

/**
 * 添加银行卡成功界面
 * 说明：基于绑卡成功界面，隐藏其中的区域并修改提示文字
 */
public class AddBackCardSuccessActivity extends BindingSuccessActivity{
  private static final String TAG = "AddBackCardSuccessActivity";

  @Override
  public void initView() {
    // super runs first so the inherited depositLayout and successText are set up before they are
    // changed.
    super.initView();
    depositLayout.setVisibility(View.GONE);
    successText.setText("添卡成功");
  }
}
