/*
 * Maps a numeric page type to one screen and starts it from the given context, adding any extras
 * that screen reads. Every branch sets FLAG_ACTIVITY_NEW_TASK, so a caller may pass a non-activity
 * context such as the application object. Unknown page types fall through to the default branch
 * and start nothing. Only types 4, 5 and 11 read the variable params, and each reads index zero
 * only.
 */
package com.cysalin.client.util;

import android.content.Context;
import android.content.Intent;

import com.cysalin.client.activity.DoingNewsActivity;
import com.cysalin.client.activity.JobDetailActivity;
import com.cysalin.client.activity.LoginActivity;
import com.cysalin.client.activity.MainNewActivity;
import com.cysalin.client.activity.NewsElectricityActivity;
import com.cysalin.client.activity.NewsParttimeActivity;
import com.cysalin.client.activity.NewsSystemActivity;
import com.cysalin.client.activity.ULoanActivity;
import com.cysalin.client.activity.UPriceNewActivity;
import com.cysalin.client.activity.WebViewActivity;
import com.cysalin.client.activity.WebViewWithShareActivity;
import com.cysalin.client.activity.WelcomeActivity;

public class ActivityRouter {
	private static final String TAG = "HandlerEventActivity";

    /**
     * Starts at most one activity per call. For types 4, 5 and 11 the caller must pass at least
     * one param, because params[0] is read without a length check and an empty array throws
     * ArrayIndexOutOfBoundsException. Other types ignore params.
     */
    public static void route(Context context, int nextPageType,String... params) {
        switch (nextPageType) {
            case 1: //欢迎页面
                Intent welcome = new Intent(context, WelcomeActivity.class);
                welcome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(welcome);
                break;
            case 2: //首页
                Intent home = new Intent(context, MainNewActivity.class);
                home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(home);
                break;
            case 3: //登陆
                Intent login = new Intent(context, LoginActivity.class);
                login.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(login);
                break;
            case 4: //web页面
                Intent web = new Intent(context, WebViewActivity.class);
                // The url extra is added only when the first param is non-empty, so a blank value
                // opens the web screen with no url extra at all.
                if (!CommonUtil.isEmpty(params[0])) {
                    web.putExtra("url", params[0]);
                }
                web.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(web);
                break;
            case 5: //web页面
                Intent webView = new Intent(context, WebViewWithShareActivity.class);
                // Follows the same rule as type 4, but opens the web screen variant that offers
                // sharing.
                if (!CommonUtil.isEmpty(params[0])) {
                    webView.putExtra("url", params[0]);
                }
                webView.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(webView);
                break;
            case 6:
                Intent uloan = new Intent(context, ULoanActivity.class);
                uloan.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(uloan);
                break;
            case 7: //系统消息
                Intent sysNews = new Intent(context, NewsSystemActivity.class);
                // The title and type extras tell the target screen which message list to show.
                // Types 7 to 10 send type codes 0 to 3 in order. Types 8 and 9 open the same
                // activity class and differ only in these extras.
                sysNews.putExtra("title","系统消息");
                sysNews.putExtra("type","0");
                sysNews.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(sysNews);
                break;
            case 8: //贷款消息
                Intent loanNews = new Intent(context, NewsParttimeActivity.class);
                loanNews.putExtra("title","贷款消息");
                loanNews.putExtra("type","1");
                loanNews.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(loanNews);
                break;
            case 9: //兼职助理
                Intent jianzhi = new Intent(context, NewsParttimeActivity.class);
                jianzhi.putExtra("title","兼职助理");
                jianzhi.putExtra("type","2");
                jianzhi.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(jianzhi);
                break;
            case 10: //代言助手
                Intent dysNews = new Intent(context, NewsElectricityActivity.class);
                dysNews.putExtra("title","代言助手");
                dysNews.putExtra("type","3");
                dysNews.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(dysNews);
                break;
            case 11: //兼职详情
                Intent jobDetail = new Intent(context, JobDetailActivity.class);
                // Unlike the url in types 4 and 5, the job record id has no emptiness check, so a
                // null or empty first param reaches the detail screen unchanged.
                jobDetail.putExtra("jobRecordId",params[0]);
                jobDetail.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(jobDetail);
                break;
            case 12:
                // Sends the same title and type-3 extras as type 10, but to a different activity.
                Intent doingNews = new Intent(context, DoingNewsActivity.class);
                doingNews.putExtra("title","代言助手");
                doingNews.putExtra("type","3");
                doingNews.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(doingNews);
                break;
            case 13:
                Intent uPriceNewActivity = new Intent(context, UPriceNewActivity.class);
                uPriceNewActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(uPriceNewActivity);
                break;
            // Zero and unknown page types are ignored without any error.
            default:
                break;
        }
    }
}
