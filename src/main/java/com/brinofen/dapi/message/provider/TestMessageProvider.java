/*
 * Renders TestMessage rows as plain text from the message's content and uses the same text as the
 * conversation-list summary. Tapping a row does nothing.
 */
package com.brinofen.dapi.message.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinofen.dapi.R;
import com.brinofen.dapi.message.TestMessage;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * 测试消息的 Provider：显示消息里的文字。
 */
@ProviderTag(messageContent = TestMessage.class)
public class TestMessageProvider extends IContainerItemProvider.MessageProvider<TestMessage> {

    @Override
    public View newView(Context context, ViewGroup group) {
        // Inflated with no parent, so the root's layout_* attributes are not applied as layout
        // params here.
        return LayoutInflater.from(context).inflate(R.layout.test_message_provider, null);
    }

    @Override
    public void bindView(View v, int position, TestMessage content, UIMessage message) {
        ((TextView) v.findViewById(R.id.test_message_content)).setText(content.getContent());
    }

    @Override
    public Spannable getContentSummary(TestMessage data) {
        // SpannableString cannot take null, so a message decoded without "content" gets an empty
        // summary instead.
        return new SpannableString(data.getContent() == null ? "" : data.getContent());
    }

    @Override
    public void onItemClick(View view, int position, TestMessage content, UIMessage message) {
    }
}
