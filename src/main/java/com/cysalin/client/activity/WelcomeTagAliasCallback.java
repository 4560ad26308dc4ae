/*
 * Reports the result of the push alias registration requested after login: code 0 logs success
 * with the alias, any other code logs failure, and tags are ignored.
 */
package com.cysalin.client.activity;

import cn.jpush.android.api.TagAliasCallback;

import com.cysalin.client.util.Logger;

import java.util.Set;

class WelcomeTagAliasCallback implements TagAliasCallback {
    final WelcomeActivity activity;

    WelcomeTagAliasCallback(final WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void gotResult(int code, String alias, Set<String> tags) {
        switch (code) {
            case 0:
                Logger.e("WelcomeActivity", "设置别名成功 alias:" + alias);
                break;
            default:
                Logger.e("WelcomeActivity", "设置别名失败");
                break;
        }
    }
}
