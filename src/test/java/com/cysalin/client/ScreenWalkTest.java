/*
 * All input goes in as raw MotionEvents dispatched to a window's decor view, so touches follow
 * Android's real routing rather than performClick. tap checks every control on the screen, touches
 * the view and returns the screen it starts. touch first scrolls the view into sight and then
 * proves with assertReached that a touch at its centre would land in it. hit mirrors ViewGroup's
 * search from the top child down, and assertReached climbs from the view it finds. swipeLeft drags
 * across a pager and then draws frames so the page settles.
 */
package com.cysalin.client;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ScrollView;

import com.cysalin.client.activity.AccountBalanceActivity;
import com.cysalin.client.activity.GuidanceActivity;
import com.cysalin.client.activity.LoginActivity;
import com.cysalin.client.activity.MainNewActivity;
import com.cysalin.client.activity.WelcomeActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The way in from the launcher on a phone of 360 by 740 dp, by touch: the guide pages, welcome,
 * login, the update offer and the four tabs. On each screen every control that listens for clicks
 * has a size, lies on the screen (or in a list or scroll view) and is the view a touch on its
 * centre reaches.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class ScreenWalkTest extends JobSupport {

    @Test
    public void everyControlOnTheWayInIsShownAndReachedByTouch() throws Exception {
        // The 3000 ms idle lets the splash's delay run out before its successor is taken.
        Activity guidance = launch();
        idle(3000);
        guidance = next(guidance);
        assertEquals(GuidanceActivity.class, guidance.getClass());
        View pager = guidance.findViewById(R.id.viewPager_u_price);
        // Three swipes reach the last guide page, which holds guidance_btn.
        for (int page = 0; page < 3; page++) {
            swipeLeft(guidance, pager);
        }
        Activity welcome = tap(guidance, guidance.findViewById(R.id.guidance_btn));
        assertEquals(WelcomeActivity.class, welcome.getClass());
        Activity login = tap(welcome, welcome.findViewById(R.id.login_tv));
        assertEquals(LoginActivity.class, login.getClass());
        type(login, R.id.editText_phone, "13800000001");
        type(login, R.id.editText_password, "abc12345");
        final MainNewActivity main = (MainNewActivity) tap(login, login.findViewById(R.id.button_login));
        waitUntil(() -> main.homeRefreshNeeded && main.adNeeded);
        // A further second lets the update offer, the promotion and the guide show before they are
        // handled.
        idle(1000);

        // The update offer, the promotion and the first-start guide come first; each is closed by touch.
        Dialog update = ShadowDialog.getLatestDialog();
        if (update != null && update.isShowing()) {
            View root = update.getWindow().getDecorView();
            checkControls(root);
            touch(root, update.findViewById(R.id.call_of_textview));
        }
        if (main.findViewById(R.id.ad_view_rl).getVisibility() == View.VISIBLE) {
            touch(main.getWindow().getDecorView(), main.findViewById(R.id.big_ad_close));
            idle(1000);
        }
        View guide = main.findViewById(R.id.new_user_guide_rl);
        // Each touch advances the first-start guide by one step, so the loop repeats until the
        // guide is hidden.
        while (guide.getVisibility() == View.VISIBLE) {
            touch(main.getWindow().getDecorView(), guide);
            idle(1000);
        }
        checkControls(main.getWindow().getDecorView());
        // Each tab is tapped like a finger would, given 500 ms to load, then checked in full.
        for (int tab : new int[] {R.id.money_fragment_ll, R.id.kaidian_fragment_ll, R.id.my_fragment_ll}) {
            tap(main, main.findViewById(tab));
            idle(500);
            checkControls(main.getWindow().getDecorView());
        }
        Activity balance = tap(main, main.findViewById(R.id.my_account_balance_ll));
        assertEquals(AccountBalanceActivity.class, balance.getClass());
    }

    /** Checks the screen's controls, touches the view's centre and opens the screen it starts, if any. */
    private static Activity tap(Activity activity, View view) throws Exception {
        View root = activity.getWindow().getDecorView();
        checkControls(root);
        touch(root, view);
        return next(activity);
    }

    private static void touch(View root, View view) throws Exception {
        // immediate=true scrolls any scrolling ancestors at once, so the centre is measured where
        // the view now lies.
        view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
        settle();
        int[] at = centre(view);
        // Reachability is asserted before dispatch, so a covered view fails with its name instead
        // of the touch silently landing elsewhere.
        assertReached(root, view, at);
        long time = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        // A down and an up at the same point 50 ms apart make a tap.
        root.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, at[0], at[1], 0));
        settle();
    }

    private static void swipeLeft(Activity activity, View view) throws Exception {
        View root = activity.getWindow().getDecorView();
        int[] at = centre(view);
        long time = SystemClock.uptimeMillis();
        // The drag starts 150 px right of centre, moves 30 px every 10 ms for ten steps, and lifts
        // 150 px left of centre: for a centre at x 180 that is 330 down to 30, 300 px in 110 ms,
        // fast enough to fling one page.
        root.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, at[0] + 150, at[1], 0));
        for (int step = 1; step <= 10; step++) {
            root.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 10, MotionEvent.ACTION_MOVE, at[0] + 150 - step * 30, at[1], 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(time, time + 110, MotionEvent.ACTION_UP, at[0] - 150, at[1], 0));
        // The page settles as frames are drawn.
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 60; frame++) {
            idle(16);
            root.draw(canvas);
        }
    }

    /**
     * Every shown view that listens for clicks has a size and is reached by a touch on its centre;
     * outside lists and scroll views it lies inside the window.
     */
    private static void checkControls(View root) {
        // The short idle lets pending layout finish, so sizes and positions are current.
        idle(20);
        checkControls(root, root, false);
    }

    private static void checkControls(View root, View view, boolean scrolled) {
        // A view that is not visible is skipped together with its subtree, since none of it can be
        // touched.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.hasOnClickListeners()) {
            assertTrue(name(view) + " has no size", view.getWidth() > 0 && view.getHeight() > 0);
            // Inside a scroller a control may lie partly off screen on purpose, so only its size
            // is checked there.
            if (!scrolled) {
                int[] at = new int[2];
                view.getLocationInWindow(at);
                assertTrue(name(view) + " lies off the screen", at[0] >= 0 && at[1] >= 0
                        && at[0] + view.getWidth() <= root.getWidth() && at[1] + view.getHeight() <= root.getHeight());
                assertReached(root, view, centre(view));
            }
        }
        // Once any ancestor scrolls, every descendant is treated as scrolled.
        boolean scrolls = scrolled || view instanceof ScrollView || view instanceof AbsListView
                || view instanceof android.support.v4.view.ViewPager;
        // For a view that is not a ViewGroup the condition fails at once, so the loop runs zero
        // times.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            checkControls(root, ((ViewGroup) view).getChildAt(i), scrolls);
        }
    }

    private static String name(View view) {
        // Views with no resource id (NO_ID is -1) are named by toString instead.
        return view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : view.toString();
    }

    private static int[] centre(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Integer halves: a view 101 px wide at x 20 has its centre at 20 + 50 = 70.
        return new int[] {at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2};
    }

    /** The view a touch at the point goes to, as ViewGroup hands it on: the top child under it first. */
    private static void assertReached(View root, View view, int[] at) {
        View hit = hit(root, at[0], at[1]);
        // The climb starts at the view the touch would reach and must meet the target; if it runs
        // out of parents first, or the touch reaches nothing, another view or nothing covers the
        // target.
        for (View up = hit; up != view; up = up.getParent() instanceof View ? (View) up.getParent() : null) {
            assertTrue(name(view) + " is covered by " + hit, up != null);
        }
    }

    private static View hit(View view, int x, int y) {
        if (view instanceof ViewGroup) {
            // Children are tried from last to first, the one drawn on top first, which matches
            // ViewGroup's default dispatch order.
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View child = ((ViewGroup) view).getChildAt(i);
                int[] at = new int[2];
                child.getLocationInWindow(at);
                // Bounds are half-open, so a point on a child's right or bottom edge belongs to
                // the next view.
                if (child.getVisibility() == View.VISIBLE && x >= at[0] && y >= at[1]
                        && x < at[0] + child.getWidth() && y < at[1] + child.getHeight()) {
                    View found = hit(child, x, y);
                    // A child whose subtree has nothing clickable yields null, and the search
                    // moves on to the siblings beneath it.
                    if (found != null) {
                        return found;
                    }
                }
            }
        }
        // A container claims the touch only if it is clickable itself; otherwise null lets its
        // parent try.
        return view.isClickable() || view.hasOnClickListeners() ? view : null;
    }
}
