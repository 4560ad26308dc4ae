package com.cysalin.client.widge;

import android.content.Intent;
import android.view.View;

import com.cysalin.client.activity.ULoanActivity;
import com.cysalin.client.activity.WebViewActivity;
import com.cysalin.client.model.UserSession;
import com.cysalin.client.util.CommonUtil;

class ItemClickListener implements View.OnClickListener {
    final HomeItemView owner;

    ItemClickListener(HomeItemView shopItemView) {
        owner = shopItemView;
    }

    @Override
    public void onClick(View v) {
        if(CommonUtil.isEmpty(owner.item.getLinkUrl())) {
            Intent intent = new Intent(owner.context, ULoanActivity.class);
            intent.putExtra("loanId", owner.item.getImageUrl());
            intent.putExtra("title", owner.item.getContent());
            owner.context.startActivity(intent);
        }else{
            Intent intent = new Intent(owner.context, WebViewActivity.class);
            intent.putExtra("url", owner.item.getLinkUrl()+"?token="+UserSession.token+"&userId="+ UserSession.userId);
            owner.context.startActivity(intent);
        }
    }
}
