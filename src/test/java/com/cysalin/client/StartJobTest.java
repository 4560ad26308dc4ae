package com.cysalin.client;

import android.app.Activity;
import android.content.pm.PackageInfo;

import com.cysalin.client.activity.MainNewActivity;
import com.cysalin.client.activity.MyApplication;
import com.cysalin.client.activity.NewsListActivity;
import com.cysalin.client.activity.WelcomeActivity;
import com.cysalin.client.model.UserSession;
import com.cysalin.client.util.PrefsHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartJobTest extends JobSupport {

    /**
     * WeChat sign-in from the welcome screen reaches the main screen; the next start logs in by the
     * stored token and goes straight to the main screen; once the server no longer knows the token,
     * the next call logs the user out and opens the welcome screen.
     */
    @Test
    public void weChatSignInThenTokenLoginAtStartThenExpiredTokenLogsOut() throws Exception {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        Activity splash = launch();
        idle(3000);
        Activity guidance = next(splash);
        click(guidance, R.id.guidance_btn);
        final Activity welcome = next(guidance);
        click(welcome, R.id.casual_look);
        final Activity[] opened = new Activity[1];
        waitUntil(() -> (opened[0] = next(welcome)) != null);
        assertEquals(MainNewActivity.class, opened[0].getClass());
        click(opened[0], R.id.my_fragment_ll);
        assertTrue(screen(opened[0]).contains("weixin_user"));

        // A new start of the process: the statics go back to their defaults, the application is
        // created again and logs in with the stored token while the splash shows.
        endProcess();
        MyApplication.getInstance().debugMode = false;
        MyApplication.getInstance().onCreate();
        splash = launch();
        waitUntil(() -> UserSession.userNickName != null);
        idle(3000);
        final Activity main = next(splash);
        assertEquals(MainNewActivity.class, main.getClass());
        click(main, R.id.my_fragment_ll);
        assertTrue(screen(main).contains("weixin_user"));

        startBackend(); // the server restarts and forgets its tokens
        click(main, R.id.my_xiaoxi_rl);
        final Activity news = next(main);
        assertEquals(NewsListActivity.class, news.getClass());
        waitUntil(() -> (opened[0] = next(news)) != null);
        assertEquals(WelcomeActivity.class, opened[0].getClass());
        assertFalse(UserSession.isLoggedIn());
        assertNull(PrefsHelper.getString(main, "token", null));
    }
}
