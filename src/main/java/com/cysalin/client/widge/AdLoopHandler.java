/*
 * Each message with what 2 moves the owner one page and queues the next one after scrollInterval,
 * so rotation repeats until removed.
 */
package com.cysalin.client.widge;

import android.os.Handler;
import android.os.Message;

class AdLoopHandler extends Handler {
	final AdLoopView owner;
	AdLoopHandler(AdLoopView owner) {this.owner = owner;}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2: // 滚动消息
			owner.scrollToNext();
			owner.scheduleScroll(owner.scrollInterval);
			break;
		}
	}
}
