// Stand-in for RongCloud IMKit 2.x (not served by any registry): a module of the chat input extension.
package io.rong.imkit;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.util.List;

public interface IExtensionModule {

    /** The "+" panel entries offered in a conversation of this type. */
    List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType);
}
