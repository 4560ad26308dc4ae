/*
 * Tests of the mine tab's settings against the test backend: changing the nickname and the avatar
 * from My Info, sending feedback (an empty text is refused), and deleting a trusted device. The
 * avatar path runs through the image picker's camera cell. The test writes the photo itself,
 * returns the camera result and confirms the crop, then downloads the uploaded file to check its
 * size. clearPicker empties the picker singleton before and after each test, and mineTab logs in
 * the verified user.
 */
package com.cysalin.client;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.GridView;
import android.widget.ListView;

import com.cysalin.client.model.UserSession;
import com.pizidea.imagepicker.AndroidImagePicker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends JobSupport {

    /** The picker singleton keeps its listeners (the screens of a test) for the process's life. */
    @Before
    @After
    public void clearPicker() {
        AndroidImagePicker.getInstance().clear();
    }

    @Test
    public void nicknameAndAvatarAreChangedFromMyInfo() throws Exception {
        Activity main = mineTab();
        click(main, R.id.my_head);
        Activity info = next(main);

        click(info, R.id.modify_nick_name_ll);
        final Activity nick = next(info);
        // The nickname screen finishes once the backend has saved the name.
        type(nick, R.id.nick_name_tv, "阿明");
        click(nick, R.id.sure);
        waitUntil(nick::isFinishing);

        // The avatar: the picker's camera cell, a photo written where the camera was told to, the crop.
        click(info, R.id.rl_head);
        Activity grid = next(info);
        // The picker's grid has no fixed id here, so it is found by class.
        GridView cells = (GridView) find(grid.getWindow().getDecorView(), GridView.class);
        // Cell 0 is the camera cell; a view built by the adapter carries the same click listener
        // as the shown one.
        cells.getAdapter().getView(0, null, cells).performClick();
        // The camera is never run; its intent is only taken from the queue so that a result can be
        // sent back against it.
        Intent camera = shadowOf(grid).getNextStartedActivityForResult().intent;
        // The 300 × 200 PNG is written to the path the picker handed the camera, which is where
        // the picker reads the photo from.
        try (FileOutputStream out = new FileOutputStream(AndroidImagePicker.getInstance().getCurrentPhotoPath())) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // RESULT_OK with no data is enough, because the photo already sits at that path.
        shadowOf(grid).receiveResult(camera, Activity.RESULT_OK, null);
        Activity crop = next(grid);
        click(crop, R.id.btn_pic_ok);
        // The session's avatar changes to a file URL on the test server once the upload completes.
        waitUntil(() -> UserSession.avatar.startsWith(System.getProperty("server.url") + "files/avatar-"));
        Bitmap stored;
        try (InputStream in = new URL(UserSession.avatar).openStream()) {
            stored = BitmapFactory.decodeStream(in);
        }
        // The 300 × 200 photo comes back as 128 × 128, so it was both cropped and scaled on its
        // way to the server.
        assertEquals(128, stored.getWidth());
        assertEquals(128, stored.getHeight());

        info.finish();
        // Leaving the tab and coming back makes the mine tab reload the profile with the new
        // nickname.
        click(main, R.id.home_fragment_ll);
        click(main, R.id.my_fragment_ll);
        assertTrue(screen(main).contains("阿明\n"));
    }

    @Test
    public void feedbackIsSentAndEmptyTextRefused() throws Exception {
        Activity main = mineTab();
        click(main, R.id.setting_iv);
        Activity setting = next(main);
        click(setting, R.id.opnion_back_rl);
        final Activity feedback = next(setting);

        click(feedback, R.id.king_sure);
        // The empty text is refused with a toast, and the screen stays open.
        assertEquals("请输入意见", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());

        type(feedback, R.id.king_speak_et, "希望增加夜间模式");
        click(feedback, R.id.king_sure);
        waitUntil(feedback::isFinishing);
        assertEquals("意见反馈成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void trustedDeviceIsDeletedFromAccountSecurity() throws Exception {
        Activity main = mineTab();
        click(main, R.id.my_zhanghu_rl);
        Activity security = next(main);
        click(security, R.id.rl_device_management);
        Activity devices = next(security);
        ListView list = (ListView) devices.findViewById(R.id.listView_device);
        // The seed user has exactly one trusted device.
        waitUntil(() -> list.getChildCount() == 1);
        // The state text of the row is the delete action; the dialog's confirm button completes
        // it, and the adapter then empties.
        list.getChildAt(0).findViewById(R.id.textView_device_state).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.attestation_textview).performClick();
        waitUntil(() -> list.getAdapter().getCount() == 0);
    }

    /** Logs the verified seed user in and opens the mine tab. */
    private static Activity mineTab() throws Exception {
        Activity main = loginAs("13800000001", "abc12345");
        click(main, R.id.my_fragment_ll);
        return main;
    }
}
