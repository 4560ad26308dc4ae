/*
 * Each message with what 2 makes the owner scroll one page and reschedule after its
 * autoScrollDelayMs, repeating until removed.
 */
package com.cysalin.client.widge;

import android.os.Handler;
import android.os.Message;

class AutoScrollHandler extends Handler {
	final AdLoopView2 owner;
	AutoScrollHandler(AdLoopView2 owner) {this.owner = owner;}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2: // 滚动消息
			owner.scrollToNext();
			owner.scheduleScroll(owner.autoScrollDelayMs);
			break;
		}
	}
}
