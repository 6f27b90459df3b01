/*
 * Removes video calling from the chat input for voice consultations. It takes the parent module's
 * plugins for the conversation type and drops every VideoPlugin, so audio and the other plugins
 * stay.
 */
package com.lanrazo.cxktzxs.RongIM;

import io.rong.callkit.VideoPlugin;
import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.util.Iterator;
import java.util.List;

/***
 * 语音咨询：不要视频通话
 */
public class MyExtensionModuleNotVideo extends DefaultExtensionModule {

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        List<IPluginModule> pluginModules = super.getPluginModules(conversationType);
        Iterator<IPluginModule> iterator = pluginModules.iterator();
        while (iterator.hasNext()) {
            IPluginModule module = iterator.next();
            // Matching uses instanceof, so a subclass of VideoPlugin is removed as well.
            if (module instanceof VideoPlugin) {
                iterator.remove();
            }
        }
        return pluginModules;
    }
}
