/* Stands in for RongCloud's IM SDK (IMKit): a module that adds plugins to the conversation screen. */
package io.rong.imkit;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.util.List;

public interface IExtensionModule {
    /** The plugins shown in the input bar of a conversation of that type (null or empty: none). */
    List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType);
}
