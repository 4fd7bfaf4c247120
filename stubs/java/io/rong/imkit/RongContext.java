/* Stands in for RongCloud's IM SDK (IMKit): the kit's context, message templates and listeners. */
package io.rong.imkit;

import android.content.Context;
import android.content.ContextWrapper;

import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imkit.widget.provider.SummaryMessageItemProvider;
import io.rong.imlib.model.MessageContent;

import java.util.HashMap;
import java.util.Map;

/** The application context, as the kit's own; made by RongIM.init. */
public class RongContext extends ContextWrapper {
    private static RongContext instance;
    static final Map<Class<? extends MessageContent>, IContainerItemProvider.MessageProvider<?>> templates = new HashMap<>();
    private static final SummaryMessageItemProvider fallback = new SummaryMessageItemProvider();

    private RongContext(Context base) {
        super(base);
    }

    static void init(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext();
            instance = new RongContext(app != null ? app : context);
        }
    }

    public static RongContext getInstance() {
        return instance;
    }

    /** The provider registered for the type (or a superclass), else a plain summary provider. */
    public IContainerItemProvider.MessageProvider getMessageTemplate(Class<? extends MessageContent> type) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            IContainerItemProvider.MessageProvider<?> provider = templates.get(c);
            if (provider != null) {
                return provider;
            }
        }
        return fallback;
    }

    public RongIM.ConversationBehaviorListener getConversationBehaviorListener() {
        return RongIM.conversationBehaviorListener;
    }

    public RongIM.ConversationClickListener getConversationClickListener() {
        return RongIM.conversationClickListener;
    }

    public RongIM.ConversationListBehaviorListener getConversationListBehaviorListener() {
        return RongIM.conversationListBehaviorListener;
    }
}
