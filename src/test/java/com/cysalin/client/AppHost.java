package com.cysalin.client;

import android.app.Activity;

import org.junit.Test;

/**
 * The README's start command: with the backend stand-in running, launches the app from its
 * launcher in Robolectric and prints what each screen shows, following the screens it opens.
 */
public class AppHost extends JobSupport {

    @Test
    public void run() throws Exception {
        Activity activity = launch();
        while (activity != null) {
            System.out.println("=== " + activity.getClass().getSimpleName() + " ===");
            System.out.print(screen(activity));
            idle(4000);
            activity = next(activity);
        }
    }
}
