// Stand-in for RongCloud IMKit 2.x (not served by any registry): the default extension module with its plugins.
package io.rong.imkit;

import io.rong.callkit.AudioPlugin;
import io.rong.callkit.VideoPlugin;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.ImagePlugin;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class DefaultExtensionModule implements IExtensionModule {

    /** A fresh, modifiable list: picture, voice call, video call. */
    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        List<IPluginModule> plugins = new ArrayList<>();
        plugins.add(new ImagePlugin());
        plugins.add(new AudioPlugin());
        plugins.add(new VideoPlugin());
        return plugins;
    }
}
