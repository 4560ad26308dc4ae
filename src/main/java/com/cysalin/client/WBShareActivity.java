/*
 * Empty subclass that exposes the library's share callback activity under this package.
 */
package com.cysalin.client;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
