/*
 * Enter-key handler for the feedback field: empty text gets a prompt, otherwise it submits unless
 * a submission is in flight and then hides the keyboard.
 */
package com.cysalin.client.activity;

import android.view.KeyEvent;
import android.view.View;

import com.cysalin.client.util.CommonUtil;

class OpinionKeyListener implements View.OnKeyListener {
    final OpinionFeedbackActivity activity;

    OpinionKeyListener(OpinionFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean flag;
        switch (keyCode) {
            case KeyEvent.KEYCODE_ENTER:
                // Returning true consumes Enter even when nothing is sent; every other key returns
                // false and passes through.
                flag = true;
                String value = activity.feedbackEdit.getText().toString();
                if (CommonUtil.isEmpty(value)) {
                    activity.showToastMessage("请输入意见");
                } else if (activity.submitting == false) {
                    activity.submitFeedback();
                    BaseActivity.closeBoard(v);
                }
                break;
            default:
                flag = false;
                break;
        }
        return flag;
    }
}
