// Stand-in for RongCloud IMKit 2.x (not served by any registry): the "send a picture" plugin.
package io.rong.imkit.plugin;

import android.content.Context;

public class ImagePlugin implements IPluginModule {

    @Override
    public String obtainTitle(Context context) {
        return "图片";
    }
}
