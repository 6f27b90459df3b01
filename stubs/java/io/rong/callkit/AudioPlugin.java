// Stand-in for RongCloud CallKit 2.x (not served by any registry): the "voice call" plugin.
package io.rong.callkit;

import android.content.Context;

import io.rong.imkit.plugin.IPluginModule;

public class AudioPlugin implements IPluginModule {

    @Override
    public String obtainTitle(Context context) {
        return "语音通话";
    }
}
