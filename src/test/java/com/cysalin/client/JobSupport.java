package com.cysalin.client;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.cysalin.client.activity.AboutActivity;
import com.cysalin.client.activity.MainNewActivity;
import com.cysalin.client.activity.ManageMoneyMainNewActivity;
import com.cysalin.client.activity.TiXianSuccessActivity;
import com.cysalin.client.model.UserSession;
import com.cysalin.client.util.HttpUtil;
import com.pizidea.imagepicker.AndroidImagePicker;
import com.umeng.socialize.Config;
import com.umeng.socialize.UMShareAPI;
import com.zhy.http.okhttp.OkHttpUtils;
import com.cysalin.client.util.PrefsHelper;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URI;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app as a user does: starts the backend stand-in on the port of the "server.url"
 * setting, launches the manifest's launcher activity, follows the screens each one starts, types,
 * clicks and waits for the backend's answers on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobSupport {

    /** Each test starts on the backend's seed data. */
    @Before
    public void startBackend() {
        backend.BackendServer.stop();
        backend.BackendServer.start(URI.create(System.getProperty("server.url")).getPort());
    }

    /**
     * Ends the test as the end of the app's process would: the statics that outlive an activity
     * (the cached preferences, the session, the screens and singletons kept in static fields) go
     * back to their defaults.
     */
    @After
    public void endProcess() throws Exception {
        for (Class<?> type : new Class<?>[] {PrefsHelper.class, UserSession.class, HttpUtil.class,
                MainNewActivity.class, ManageMoneyMainNewActivity.class, TiXianSuccessActivity.class,
                AboutActivity.class, AndroidImagePicker.class, UMShareAPI.class, Config.class}) {
            for (Field field : type.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers)) {
                    field.setAccessible(true);
                    Class<?> kind = field.getType();
                    field.set(null, !kind.isPrimitive() ? null : kind == boolean.class ? (Object) false
                            : kind == float.class ? (Object) 0f : kind == double.class ? (Object) 0d
                            : kind == long.class ? (Object) 0L : (Object) 0);
                }
            }
        }
    }

    /** Starts the launcher activity the manifest names. */
    protected static Activity launch() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        return start(intent.setClassName(info.activityInfo.packageName, info.activityInfo.name));
    }

    /**
     * From the launcher: the splash, the guidance pages, the welcome screen and the login screen,
     * where the phone and password are typed; returns the screen the login opens.
     */
    protected static Activity loginAs(String phone, String password) throws Exception {
        Activity activity = launch();
        idle(3000);
        activity = next(activity);
        click(activity, R.id.guidance_btn);
        click(next(activity), R.id.login_tv);
        final Activity login = next(activity);
        type(login, R.id.editText_phone, phone);
        type(login, R.id.editText_password, password);
        click(login, R.id.button_login);
        return waitNext(login);
    }

    /** Creates, starts and resumes the activity the intent names. */
    @SuppressWarnings("unchecked")
    protected static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens the screen the activity started last, or null when it started none. */
    protected static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null || intent.getComponent() == null ? null : start(intent);
    }

    /** Waits for the backend's answer until the activity starts a screen, and opens it. */
    protected static Activity waitNext(Activity from) throws Exception {
        final Activity[] opened = new Activity[1];
        waitUntil(() -> (opened[0] = next(from)) != null);
        return opened[0];
    }

    /** Lets the main looper run the tasks due in the next milliseconds. */
    protected static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /** Runs the main looper until the condition holds, for the backend's answers; fails after 10 s. */
    protected static void waitUntil(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting; last toast: " + ShadowToast.getTextOfLatestToast());
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) throws Exception {
        activity.findViewById(id).performClick();
        settle();
    }

    /**
     * Runs the main looper until the requests sent so far have been answered and their answers
     * handled, as a user waits for the screen after a tap; fails after 10 s.
     */
    protected static void settle() throws Exception {
        Dispatcher requests = null;
        for (Field field : OkHttpUtils.class.getDeclaredFields()) {
            if (field.getType() == OkHttpClient.class) {
                field.setAccessible(true);
                requests = ((OkHttpClient) field.get(OkHttpUtils.getInstance())).dispatcher();
            }
        }
        long end = System.currentTimeMillis() + 10000;
        shadowOf(Looper.getMainLooper()).idle();
        while (requests.runningCallsCount() + requests.queuedCallsCount() > 0) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the backend");
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drags at the height y from the list's right end leftwards by half the list's width. */
    protected static void swipeLeft(ListView list, float y) {
        long time = SystemClock.uptimeMillis();
        float x = list.getWidth() - 10;
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, x - list.getWidth() / 2f, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, x - list.getWidth() / 2f, y, 0));
        idle(0);
    }

    /** The first TextView under the view that shows exactly the text, or null. */
    protected static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The first view under the view that is of the type, or null. */
    protected static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The texts of the shown TextViews of the screen, one a line. */
    protected static String screen(Activity activity) {
        StringBuilder text = new StringBuilder();
        collect(activity.getWindow().getDecorView(), text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
