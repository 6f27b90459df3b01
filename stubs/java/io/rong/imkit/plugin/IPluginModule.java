// Stand-in for RongCloud IMKit 2.x (not served by any registry): an entry of the chat "+" panel.
package io.rong.imkit.plugin;

import android.content.Context;

public interface IPluginModule {

    String obtainTitle(Context context);
}
