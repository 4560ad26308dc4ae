/*
 * Drives the U-price attestation flow for a fresh user and checks that each step raises the price
 * on the cards. It also checks that the mine tab and the profile show the results. openUPrice
 * reaches the card pager from the avatar's dialog, and openCard taps a named card and returns the
 * step screen it started. stepDone waits for the reward, hands the step's result back to the pager
 * screen and resumes it until the cards are rebuilt. The helpers pause and resume screens through
 * Instrumentation and deliver results with receiveResult themselves, with idle waits between steps
 * for timers and server replies.
 */
package com.cysalin.client;

import android.Manifest;
import android.app.Activity;
import android.app.Instrumentation;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cysalin.client.activity.MyInfoActivity;
import com.cysalin.client.activity.NameAttestationActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AttestationTest extends JobSupport {

    /**
     * This shared Instrumentation pauses and resumes activities by hand, so their onPause and
     * onResume run as when a screen is covered and uncovered.
     */
    private static final Instrumentation SYSTEM = ShadowInstrumentation.getInstrumentation();

    @Test
    public void attestationStepsRaiseThePriceAndTheMineTabFollows() throws Exception {
        Activity main = loginAs("13800000002", "abc12345");
        Activity uprice = openUPrice(main);
        // The price starts at 500; the phone step adds 200, giving 700.
        assertEquals("500", text(uprice, R.id.textView_u_price));
        attestPhone(uprice);
        assertEquals("700", text(uprice, R.id.textView_u_price));

        Activity name = openCard(uprice, "实名认证");
        type(name, R.id.et_real_name, "李四");
        type(name, R.id.et_id_number, "110105200001010016");
        click(name, R.id.but_confirm);
        stepDone(uprice, name);
        // Real name adds 300, taking 700 to 1000.
        assertEquals("1000", text(uprice, R.id.textView_u_price));

        Activity school = openCard(uprice, "学籍认证");
        click(school, R.id.editText_school_name);
        // Tapping the school field opens a province picker first.
        Activity province = next(school);
        click(province, R.id.relativeLayout_search);
        type(province, R.id.editText_search, "hu");
        // A search for "hu" lists 湖北, and picking it makes the school screen start the school
        // list.
        pick(province, R.id.listView_search, "湖北");
        // Handing the province result to the school screen makes it start the school list, which
        // returnTo returns.
        Activity schools = returnTo(school, province);
        pick(schools, R.id.listView_school, "武汉大学");
        returnTo(school, schools);
        // Reads the private schoolId field by reflection; this pick stores 6.
        assertEquals(6, (int) ReflectionHelpers.getField(school, "schoolId"));
        click(school, R.id.editText_identity_name);
        spin("在校生");
        click(school, R.id.editText_entrance_time);
        spin("2014");
        type(school, R.id.editText_identity, "2014301001");
        // Confirm stays disabled while the education field is still empty.
        assertFalse(school.findViewById(R.id.but_confirm).isEnabled());
        click(school, R.id.editText_education);
        spin("本科");
        // The chosen school, entrance year and education show as consecutive lines.
        assertTrue(screen(school).contains("武汉大学\n2014\n本科\n"));
        click(school, R.id.but_confirm);
        stepDone(uprice, school);
        // The school step adds 500, taking 1000 to 1500.
        assertEquals("1500", text(uprice, R.id.textView_u_price));

        // Before the step the card advertises its reward; afterwards the same text view shows a
        // date in yyyy-MM-dd form.
        assertEquals("认证最高可加￥300", text(card(uprice, "联系人认证"), R.id.textView_info));
        Activity linkman = openCard(uprice, "联系人认证");
        type(linkman, R.id.father_name_et, "李大");
        type(linkman, R.id.father_phone_et, "13900000001");
        type(linkman, R.id.mather_name_et, "王二");
        type(linkman, R.id.mather_phone_et, "13900000002");
        click(linkman, R.id.sure);
        stepDone(uprice, linkman);
        // Contacts add 300, taking 1500 to 1800.
        assertEquals("1800", text(uprice, R.id.textView_u_price));
        assertTrue(text(card(uprice, "联系人认证"), R.id.textView_info).matches("\\d{4}-\\d\\d-\\d\\d"));

        // Camera and audio permissions are granted first so the recorder screen can start
        // recording.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Activity video = openCard(uprice, "视频认证");
        clickText(video, "开始录制");
        Activity recorder = next(video);
        View shoot = recorder.findViewById(R.id.button_shoot);
        // Holds the shoot button down until the countdown reads 00:04 and then releases it; both
        // events are plain touches at (10, 10) with zero times.
        shoot.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        waitUntil(() -> text(recorder, R.id.textView_count_down).equals("00:04"));
        shoot.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        idle(100);
        Activity upload = next(recorder);
        clickText(upload, "上传视频");
        waitUntil(upload::isFinishing);
        // Results go back in stack order: the upload screen's to the recorder, then the recorder's
        // to the video card screen.
        returnTo(recorder, upload);
        returnTo(video, recorder);
        stepDone(uprice, video);
        // Video adds 500, taking 1800 to 2300.
        assertEquals("2300", text(uprice, R.id.textView_u_price));
        assertTrue(text(card(uprice, "视频认证"), R.id.textView_info).matches("\\d{4}-\\d\\d-\\d\\d"));

        click(uprice, R.id.title_left);
        // main was paused when the cards opened; resuming it lets the mine tab reload and show the
        // attested state.
        SYSTEM.callActivityOnResume(main);
        waitUntil(() -> screen(main).contains("您已实名认证\n"));
        assertTrue(screen(main).contains("账户安全"));
        click(main, R.id.my_head);
        Activity info = next(main);
        assertEquals(MyInfoActivity.class, info.getClass());
        assertTrue(screen(info).contains("武汉大学"));
    }

    @Test
    public void realNameNeedsAValidIdCardNumberAndAName() throws Exception {
        Activity uprice = openUPrice(loginAs("13800000002", "abc12345"));
        attestPhone(uprice);
        Activity name = openCard(uprice, "实名认证");
        assertEquals(NameAttestationActivity.class, name.getClass());
        type(name, R.id.et_real_name, "李四");
        // a wrong check digit, 30 February, 17 digits
        for (String wrong : new String[] {"110105200001010017", "110105200002300015", "11010520000101001"}) {
            // Resetting the toasts keeps an earlier 身份错误 toast from satisfying the next check.
            ShadowToast.reset();
            type(name, R.id.et_id_number, wrong);
            click(name, R.id.but_confirm);
            // The number is the assertion message, so a failure names the input that got through.
            assertEquals(wrong, "身份错误", ShadowToast.getTextOfLatestToast());
        }
        // A lowercase x is accepted as the check digit.
        type(name, R.id.et_id_number, "11010519990101106x");
        // Clearing the name disables confirm even though the number is valid.
        type(name, R.id.et_real_name, "");
        assertFalse(name.findViewById(R.id.but_confirm).isEnabled());
        type(name, R.id.et_real_name, "李四");
        click(name, R.id.but_confirm);
        stepDone(uprice, name);
        // The phone and name steps together give 500 + 200 + 300 = 1000.
        assertEquals("1000", text(uprice, R.id.textView_u_price));
    }

    /** A user without a real name opens the real-name step from account security's dialog. */
    @Test
    public void realNameOpensFromAccountSecurity() throws Exception {
        Activity main = loginAs("13800000002", "abc12345");
        click(main, R.id.my_fragment_ll);
        click(main, R.id.my_zhanghu_rl);
        Activity security = next(main);
        click(security, R.id.rl_real_name_passed);
        // The dialog's confirm button uses the attestation_textview id, as in the logout dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.attestation_textview).performClick();
        assertEquals(NameAttestationActivity.class, next(security).getClass());
    }

    /** From the mine tab of a fresh user: the avatar's dialog «去认证» opens the U-price cards. */
    private static Activity openUPrice(Activity main) throws Exception {
        click(main, R.id.my_fragment_ll);
        // The mine tab of a user who has not attested yet shows the not-attested text.
        assertTrue(screen(main).contains("您还未实名认证"));
        click(main, R.id.my_head);
        ShadowDialog.getLatestDialog().findViewById(R.id.attestation_textview).performClick();
        // Pausing main here lets the later callActivityOnResume(main) run its resume path.
        SYSTEM.callActivityOnPause(main);
        Activity uprice = next(main);
        // The cards exist only once the pager has an adapter; the idle that follows lets its pages
        // lay out.
        waitUntil(() -> ((ViewPager) uprice.findViewById(R.id.viewPager_u_price)).getAdapter() != null);
        idle(2000);
        return uprice;
    }

    private static void attestPhone(Activity uprice) throws Exception {
        Activity phone = openCard(uprice, "手机认证");
        type(phone, R.id.et_input_number, "13800000002");
        click(phone, R.id.btn_sendCheckCode);
        waitUntil(() -> backend.BackendServer.lastSmsCode("13800000002") != null);
        type(phone, R.id.editText_auth_code, backend.BackendServer.lastSmsCode("13800000002"));
        click(phone, R.id.but_auth_code);
        stepDone(uprice, phone);
    }

    /** The card that shows the name. */
    private static View card(Activity uprice, String name) {
        ViewPager pager = (ViewPager) uprice.findViewById(R.id.viewPager_u_price);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Only the pages the ViewPager has attached as children are searched, so the card must
            // be among them.
            if (name.equals(text(pager.getChildAt(i), R.id.textView_approve))) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no card " + name);
    }

    /** Taps the card and opens the screen it starts. */
    private static Activity openCard(Activity uprice, String name) throws Exception {
        card(uprice, name).findViewById(R.id.rl_u_price_approve).performClick();
        // The idle lets the tap start the step, and pausing uprice lets stepDone's resume run its
        // onResume.
        idle(800);
        SYSTEM.callActivityOnPause(uprice);
        return next(uprice);
    }

    /** Waits for the step's reward, lets it close and hands its result back to the cards. */
    private static void stepDone(Activity uprice, Activity step) throws Exception {
        // The reward view gains children when the price rise is shown; the 6000 ms idle then gives
        // the step time to finish itself, which the assert checks.
        waitUntil(() -> ((ViewGroup) step.findViewById(R.id.ll_price_up)).getChildCount() > 0);
        idle(6000);
        assertTrue(step.isFinishing());
        ViewPager pager = (ViewPager) uprice.findViewById(R.id.viewPager_u_price);
        // The current adapter is kept so the wait below can tell when the pager gets a new one,
        // that is, when the cards have been reloaded.
        Object cards = pager.getAdapter();
        returnTo(uprice, step);
        SYSTEM.callActivityOnResume(uprice);
        waitUntil(() -> pager.getAdapter() != cards);
        idle(3000);
    }

    /** Hands the finished screen's result to the one that started it; returns what that starts. */
    private static Activity returnTo(Activity to, Activity from) throws Exception {
        // The step's own starting intent serves as the request intent, which lets the shadow match
        // the result to the start that opened the step.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        idle(100);
        return next(to);
    }

    private static void clickText(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Clicks the first view showing the text; if none is found, get(0) throws.
        found.get(0).performClick();
        idle(100);
    }

    private static void pick(Activity activity, int listId, String name) {
        ListView list = (ListView) activity.findViewById(listId);
        // Builds a fresh row for each adapter position and clicks every row whose name matches,
        // passing the index as both position and id.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View item = list.getAdapter().getView(i, null, list);
            if (((TextView) item.findViewById(R.id.textView_name)).getText().toString().equals(name)) {
                list.performItemClick(item, i, i);
            }
        }
    }

    /** Turns the open picker's wheel to the item, lets go and confirms. */
    private static void spin(String item) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup wheel = (ViewGroup) popup.getContentView().findViewById(R.id.id_province);
        ViewGroup items = (ViewGroup) wheel.getChildAt(0);
        for (int i = 0; i < items.getChildCount(); i++) {
            if (((TextView) items.getChildAt(i)).getText().toString().equals(item)) {
                // Scrolls so item i sits one row below the wheel's top edge: with 40px rows, i = 3
                // scrolls to 80. A later match overrides an earlier one.
                wheel.scrollTo(0, (i - 1) * items.getChildAt(i).getLayoutParams().height);
            }
        }
        // A down and an up touch let the wheel settle on the scrolled-to item.
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        idle(500);
        // button2 confirms the choice in the picker.
        popup.getContentView().findViewById(R.id.button2).performClick();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
