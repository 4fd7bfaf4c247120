/*
 * Builds the input bar's plugin list for a conversation type. The default plugins come first, then
 * this app's own plugins are added, for private and group chats only.
 */
package com.brinofen.dapi.message.module;

import com.brinofen.dapi.message.plugin.BaiDuLocationPlugin;
import com.brinofen.dapi.message.plugin.RedPackerPlugin;
import com.brinofen.dapi.message.plugin.TransferAccountPlugin;
import com.brinofen.dapi.message.plugin.VideoVPlugin;
import com.brinofen.dapi.message.plugin.VideosPlugin;

import java.util.List;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

/**
 * 会话输入栏的插件：在默认插件后加红包、转账（仅单聊：转给会话对方）、录视频、选视频、位置。
 */
public class SealExtensionModule extends DefaultExtensionModule {

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        List<IPluginModule> plugins = super.getPluginModules(conversationType);
        // Example: PRIVATE gets the defaults plus five plugins, GROUP gets the defaults plus four
        // (no transfer), and any other type gets the defaults alone.
        if (conversationType == Conversation.ConversationType.PRIVATE || conversationType == Conversation.ConversationType.GROUP) {
            plugins.add(new RedPackerPlugin());
            if (conversationType == Conversation.ConversationType.PRIVATE) {
                plugins.add(new TransferAccountPlugin());
            }
            // The order of the add calls is the plugins' order in the returned list.
            plugins.add(new VideoVPlugin());
            plugins.add(new VideosPlugin());
            plugins.add(new BaiDuLocationPlugin());
        }
        return plugins;
    }
}
