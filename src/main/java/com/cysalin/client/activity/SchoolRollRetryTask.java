/*
 * Runnable posted on request errors that only dismisses SchoolRollActivity's loading indicator; it
 * resends nothing.
 */
package com.cysalin.client.activity;

class SchoolRollRetryTask implements Runnable {
    final SchoolRollRequestListener listener;

    SchoolRollRetryTask(SchoolRollRequestListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.dismissLoading();
    }
}
