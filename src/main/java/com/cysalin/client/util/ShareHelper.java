/*
 * Builds and fires Umeng ShareAction requests for Sina Weibo, WeChat, WeChat Moments, QQ and QQ
 * Zone from the stored activity. Each method creates a fresh ShareAction, sets platform, text,
 * target URL and image, and calls share(). All of them share one ShareResultListener, which
 * reports WeChat and Moments outcomes as toasts. Some variants use fixed texts and URLs, while
 * others take the URL, title or content from the caller.
 */
package com.cysalin.client.util;

import android.app.Activity;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.cysalin.client.model.UserSession;

/**
 * 分享工具类
 *
 */
public class ShareHelper {
    private static final String TAG = "ShareUtil";
    /**
     * Package-private so ShareResultListener can show its toasts on this activity.
     */
    Activity activity;
    /**
     * Created during field initialization, before the constructor body sets activity; the listener
     * reads activity only when a callback arrives, by which point it is set.
     */
    private UMShareListener callback = new ShareResultListener(this);

    public ShareHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * 分享到新浪微博
     */
    public void shareToSina(UMImage image) {
        new ShareAction(activity).setPlatform(SHARE_MEDIA.SINA)
                .setCallback(callback).withText("助学优品，助梦未来").withTargetUrl(
                "http://www.baidu.com").withMedia(image).share();

    }


    public void shareToSinaWithUrl(UMImage image, String url) {
        new ShareAction(activity).setPlatform(SHARE_MEDIA.SINA)
                .setCallback(callback).withText("助学优品，助梦未来").withTargetUrl(
                url).withMedia(image).share();

    }

    /**
     * 分享到微信
     */
    public void shareToWeixin(UMImage image) {
        // The title and target link embed UserSession nickname, userId and avatar as they are at
        // call time; values are concatenated as they are, so a null field appears as "null".
        new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(callback).withTitle("快来帮"+UserSession.userNickName+"我提身价吧").withText("帮好友提身价，领千元身价红包，先到先得！").withTargetUrl(
                "http://mall.example/mall_weixin/authorizeServlet?method=getCode&flag=0"+"&userId="+UserSession.userId+"&avatar="+UserSession.avatar).withMedia(image).share();
    }

    public void shareToWeixinWithContent(UMImage image,String url,String title,String content){
        Logger.e(TAG, "url=" + url);
        new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(callback).withTitle(title).withText(content).withTargetUrl(
                url).withMedia(image).share();
    }

    /**
     * 分享到微信朋友圈
     */
    public void shareToWeixinCircle(UMImage image) {
        new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(callback).withText("助学优品，助梦未来").withTargetUrl(
                "http://mall.example/mall_weixin/authorizeServlet?method=getCode&flag=0"+"&userId="+UserSession.userId+"&avatar="+UserSession.avatar).withMedia(image).share();
    }

    /**
     * Same inputs as shareToWeixinWithContent, sent to Moments, without logging the URL.
     */
    public void shareToWeixinCircleWithContent(UMImage image,String url,String title,String content){
        new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(callback).withText(content).withTargetUrl(
                url).withMedia(image).withTitle(title).share();
    }


    public void shareToWeixinCircleUrl(UMImage image,String url) {
        new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(callback).withText("助学优品，助梦未来").withTargetUrl(url).withMedia(image).share();
    }


    /**
     * 分享到QQ
     */
    public void shareToQq(UMImage image) {
        new ShareAction(activity).setPlatform(SHARE_MEDIA.QQ)
                .setCallback(callback).withText("助学优品，助梦未来").withTargetUrl(
                "http://www.baidu.com").withMedia(image).share();

    }

    public void shareToQqUrl(UMImage image, String url) {
        new ShareAction(activity).setPlatform(SHARE_MEDIA.QQ)
                .setCallback(callback).withText("助学优品，助梦未来").withTargetUrl(
                url).withMedia(image).share();

    }

    /**
     * 分享到QQ空间
     */
    public void shareToQzone(UMImage image) {
        // QQ Zone uses its own fixed text instead of the slogan shared by the other fixed-text
        // variants.
        new ShareAction(activity).setPlatform(SHARE_MEDIA.QZONE)
                .setCallback(callback).withText("快来帮我提身价！").withTargetUrl(
                "http://www.baidu.com").withMedia(image).share();

    }


}
