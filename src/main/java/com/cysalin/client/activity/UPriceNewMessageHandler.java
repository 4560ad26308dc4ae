/*
 * Handles price-screen messages by code: 11 jumps the carousel to its pending item, 22 animates
 * the price, 33 opens the attestation screen, 44 hides the title and approval views, and 55 locks
 * the selected card and clears the approved flag.
 */
package com.cysalin.client.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.cysalin.client.R;

class UPriceNewMessageHandler implements Handler.Callback {

    final UPriceNewActivity activity;

    UPriceNewMessageHandler(UPriceNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 11:
                // When approved, the jump uses a 1000 ms scroll, and the duration then goes back
                // to 500 for later scrolls.
                if (activity.approved) {
                    activity.carousel.setScrollDuration(1000);
                    activity.jumpToPendingItem();
                    activity.carousel.setScrollDuration(500);
                } else {
                    activity.jumpToPendingItem();
                }
                break;
            case 22:
                activity.animateNumber(activity.priceText, activity.lastIndex, (int) activity.priceInfo.getPriceValue());
                // lastIndex keeps the value now shown, so the next animation starts from it.
                activity.lastIndex = (int) activity.priceInfo.getPriceValue();
                break;
            case 33:
                if (null != activity.attestationIntent) {
                    // Request code 128 identifies this screen's result; nothing starts when the
                    // intent is null.
                    activity.startActivityForResult(activity.attestationIntent, 128);
                    activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }
                break;
            case 44:
                // 隐藏标签
                activity.titleLayout.setVisibility(View.GONE);
                // INVISIBLE keeps approveLayout's space in the layout, while GONE removes the
                // title's.
                activity.approveLayout.setVisibility(View.INVISIBLE);
                break;
            case 55: {
                if (activity.cards.size() > 0) {
                    // Skipped when there are no cards, so an empty list is not indexed; approved
                    // is cleared either way.
                    activity.cards.get(activity.selectedIndex).animateLock();
                }
                activity.approved = false;
            }
            break;
        }
        // Every message is reported as handled, including unknown codes.
        return true;
    }
}
