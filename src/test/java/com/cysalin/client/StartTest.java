/*
 * Launches the app twice in one test and checks where the splash leads after three seconds: the
 * guidance pages the first time, the welcome screen the second.
 */
package com.cysalin.client;

import android.app.Activity;

import com.cysalin.client.activity.GuidanceActivity;
import com.cysalin.client.activity.WelcomeActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class StartTest extends JobSupport {

    @Test
    public void splashOpensGuidanceOnFirstStartAndWelcomeLater() throws Exception {
        Activity splash = launch();
        idle(3000);
        assertEquals(GuidanceActivity.class, next(splash).getClass());

        splash = launch();
        idle(3000);
        assertEquals(WelcomeActivity.class, next(splash).getClass());
    }
}
