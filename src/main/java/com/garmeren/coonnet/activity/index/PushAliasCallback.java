/*
 * When JPush reports the alias-and-tags result, the code, alias and tag set are only logged under
 * MainActivity's tag; a failing code brings no retry and no change on screen.
 */
package com.garmeren.coonnet.activity.index;

import android.util.Log;

import java.util.Set;

import cn.jpush.android.api.TagAliasCallback;

/** Result of setting the push alias and tags (code 0 = set). */
class PushAliasCallback implements TagAliasCallback {
    private final MainActivity main;

    PushAliasCallback(MainActivity main) {
        this.main = main;
    }

    @Override
    public void gotResult(int responseCode, String alias, Set<String> tags) {
        Log.e(main.tag, "push alias " + alias + " tags " + tags + " result " + responseCode);
    }
}
