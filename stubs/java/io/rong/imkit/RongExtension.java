/* Stands in for RongCloud's IM SDK (IMKit): the conversation screen's input bar and plugin bar. */
package io.rong.imkit;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import io.rong.imkit.mention.RongMentionManager;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * A text field with a send button (sends a TextMessage), above a bar with one button per plugin of
 * the registered extension modules. A plugin's activity result and permission request come back
 * through its fragment: request codes carry the plugin's place ((index + 1) << 8 | code & 0xff).
 */
public class RongExtension extends LinearLayout {
    private final Fragment fragment;
    private final Conversation.ConversationType conversationType;
    private final String targetId;
    private final EditText input;
    private final List<IPluginModule> plugins = new ArrayList<>();

    public RongExtension(Context context, Fragment fragment, Conversation.ConversationType conversationType, String targetId) {
        super(context);
        this.fragment = fragment;
        this.conversationType = conversationType;
        this.targetId = targetId;
        setOrientation(VERTICAL);

        LinearLayout inputRow = new LinearLayout(context);
        input = new EditText(context);
        inputRow.addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText();
            }
        });
        inputRow.addView(send);
        addView(inputRow);

        LinearLayout bar = new LinearLayout(context);
        for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            List<IPluginModule> modulePlugins = module.getPluginModules(conversationType);
            if (modulePlugins != null) {
                for (IPluginModule plugin : modulePlugins) {
                    bar.addView(pluginButton(context, plugin));
                }
            }
        }
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        scroll.addView(bar);
        addView(scroll);
        RongMentionManager.getInstance().setExtension(this);
    }

    private View pluginButton(Context context, final IPluginModule plugin) {
        plugins.add(plugin);
        Button button = new Button(context);
        button.setText(plugin.obtainTitle(context));
        Drawable icon = plugin.obtainDrawable(context);
        if (icon != null && icon.getIntrinsicWidth() <= 0) {
            int size = (int) (32 * context.getResources().getDisplayMetrics().density);
            icon.setBounds(0, 0, size, size);
            button.setCompoundDrawables(null, icon, null, null);
        } else {
            button.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
        }
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                plugin.onClick(fragment, RongExtension.this);
            }
        });
        return button;
    }

    private void sendText() {
        String text = input.getText().toString();
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        input.setText("");
        Message message = Message.obtain(targetId, conversationType, TextMessage.obtain(text));
        RongIM.getInstance().sendMessage(message, null, null, (IRongCallback.ISendMessageCallback) null);
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public EditText getInputEditText() {
        return input;
    }

    /**
     * Request codes above 255 are cut to their low 8 bits here without any warning. IMKit's
     * RongExtension instead throws IllegalArgumentException for such a code.
     */
    private int requestCode(int requestCode, IPluginModule plugin) {
        return ((plugins.indexOf(plugin) + 1) << 8) | (requestCode & 0xff);
    }

    public void startActivityForPluginResult(Intent intent, int requestCode, IPluginModule plugin) {
        fragment.startActivityForResult(intent, requestCode(requestCode, plugin));
    }

    /** The grant result comes back to the fragment; plugins hear only their activity results. */
    public void requestPermissionForPluginResult(String[] permissions, int requestCode, IPluginModule plugin) {
        fragment.requestPermissions(permissions, requestCode(requestCode, plugin));
    }

    public void showRequestPermissionFailedAlter(String content) {
        new AlertDialog.Builder(getContext()).setMessage(content).setPositiveButton(android.R.string.ok, null).show();
    }

    /** Hands an activity result started by a plugin back to it; false when no plugin started it. */
    public boolean onActivityPluginResult(int requestCode, int resultCode, Intent data) {
        int index = (requestCode >> 8) - 1;
        if (index < 0 || index >= plugins.size()) {
            return false;
        }
        plugins.get(index).onActivityResult(requestCode & 0xff, resultCode, data);
        return true;
    }
}
