package com.cysalin.client.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

/**
 * Forces the soft keyboard up for moneyInput; it is posted to moneyInput's queue, so it runs on
 * the UI thread.
 */
class ShowKeyboardTask extends TimerTask {

    final XueDaiBaoActivity activity;

    ShowKeyboardTask(XueDaiBaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        InputMethodManager inputMethodManager = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(activity.moneyInput,
                InputMethodManager.SHOW_FORCED);
        // The toggle follows showSoftInput so the keyboard still appears when the show request
        // alone has no effect.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                InputMethodManager.HIDE_IMPLICIT_ONLY);
    }
}
