// Stand-in for RongCloud CallKit 2.x (not served by any registry): the "video call" plugin.
package io.rong.callkit;

import android.content.Context;

import io.rong.imkit.plugin.IPluginModule;

public class VideoPlugin implements IPluginModule {

    @Override
    public String obtainTitle(Context context) {
        return "视频通话";
    }
}
