/*
 * Removes voice calling from the chat input for video consultations. It takes the parent module's
 * plugins for the conversation type and drops every AudioPlugin, so the other plugins, video among
 * them, stay available.
 */
package com.lanrazo.cxktzxs.RongIM;

import io.rong.callkit.AudioPlugin;
import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.util.Iterator;
import java.util.List;

/***
 * 视频咨询：不要语音通话
 */
public class MyExtensionModuleNotAudio extends DefaultExtensionModule {

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        List<IPluginModule> pluginModules = super.getPluginModules(conversationType);
        // Removal goes through the iterator because removing from the list inside a for-each loop
        // would throw ConcurrentModificationException.
        Iterator<IPluginModule> iterator = pluginModules.iterator();
        while (iterator.hasNext()) {
            IPluginModule module = iterator.next();
            if (module instanceof AudioPlugin) {
                iterator.remove();
            }
        }
        return pluginModules;
    }
}
