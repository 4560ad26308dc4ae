/*
 * Umeng share callback that shows short toasts on the ShareHelper's activity for success, error
 * and cancel. Only WEIXIN and WEIXIN_CIRCLE produce a message; every other platform matches no
 * case and shows nothing, and the Throwable passed to onError is not used.
 */
package com.cysalin.client.util;

import android.widget.Toast;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

class ShareResultListener implements UMShareListener {
	final ShareHelper shareHelper;

	ShareResultListener(ShareHelper shareHelper) {
		this.shareHelper = shareHelper;
	}

	@Override
	public void onResult(SHARE_MEDIA platform) {
		// Switching on a null platform would throw NullPointerException.
		switch (platform) {
		case WEIXIN:
			Toast.makeText(shareHelper.activity, "微信分享成功啦", Toast.LENGTH_SHORT).show();
			break;
		case WEIXIN_CIRCLE:
			Toast.makeText(shareHelper.activity, "朋友圈分享成功啦", Toast.LENGTH_SHORT).show();
			break;
		}
	}

	@Override
	public void onError(SHARE_MEDIA platform, Throwable arg1) {
		switch (platform) {
		case WEIXIN:
			Toast.makeText(shareHelper.activity, "微信分享失败啦", Toast.LENGTH_SHORT).show();
			break;
		case WEIXIN_CIRCLE:
			Toast.makeText(shareHelper.activity, "朋友圈分享失败啦", Toast.LENGTH_SHORT).show();
			break;
		}
	}

	@Override
	public void onCancel(SHARE_MEDIA platform) {
		switch (platform) {
		case WEIXIN:
			Toast.makeText(shareHelper.activity, "微信分享取消了", Toast.LENGTH_SHORT).show();
			break;
		case WEIXIN_CIRCLE:
			Toast.makeText(shareHelper.activity, "朋友圈分享取消了", Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
