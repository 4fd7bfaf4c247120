/*
 * Adds four tab fragments to one container once, in onCreate, and then switches between them by
 * showing one and hiding the rest, so each instance lives across tab changes. The fragments and
 * tabs arrays run in parallel: showTab uses one index both to pick the fragment and to colour its
 * label. The red-dot broadcast marks the chat tab only while that fragment is hidden, and showing
 * tab 0 clears it. Start-up also sets up push, loads the profile and runs any action passed in the
 * launch intent.
 */
package com.brinofen.dapi.ui.activity.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinofen.dapi.R;
import com.brinofen.dapi.SealAppContext;
import com.brinofen.dapi.SealConst;
import com.brinofen.dapi.server.PushIntentService;
import com.brinofen.dapi.server.broadcast.BroadcastManager;
import com.brinofen.dapi.server.widget.LoadDialog;
import com.brinofen.dapi.ui.activity.BaseActivity;
import com.brinofen.dapi.ui.adapter.SubConversationListAdapterEx;
import com.brinofen.dapi.ui.fragment.MineFragment;
import com.brinofen.dapi.ui.widget.MorePopWindow;
import com.brinofen.dapi.utils.ActionUrl;
import com.brinofen.dapi.utils.SharedPreferencesUtil;
import com.igexin.sdk.PushManager;
import com.lorvalia.boboshow.bean.UserInfos;
import com.lorvalia.boboshow.mvp.presenter.MainPresenter;
import com.lorvalia.boboshow.mvp.view.MainView;
import com.lorvalia.boboshow.ui.home.HomeFragment;
import com.lorvalia.boboshow.ui.user.UserFragment;

import io.rong.imkit.fragment.ConversationListFragment;

/**
 * The main screen: tabs for the conversation list, the live home, the live user centre and "Me"
 * (MineFragment); the header button opens MorePopWindow. It runs the "actionUrl" of its
 * "launchBundle" and a scanned code (request 1, "codedContent") through ActionUrl, refreshes the
 * profile prefs through MainPresenter, and shows a red dot on the chat tab on update_red_dot.
 */
public class MainActivity extends BaseActivity implements MainView, View.OnClickListener {
    /**
     * Only results with this request code are treated as scans in onActivityResult.
     */
    private static final int REQUEST_SCAN = 1;

    /**
     * Fixed at four, the same as the tab ids; the add loop and showTab walk the whole array, so
     * every slot must be filled before the first transaction.
     */
    private final Fragment[] fragments = new Fragment[4];
    private final TextView[] tabs = new TextView[4];
    private View chatDot;
    private MainPresenter presenter;
    private BroadcastReceiver redDotReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setTitle(R.string.app_name);
        findViewById(R.id.base_head_left_btn).setVisibility(View.GONE);
        ImageView more = getHeadRightButton();
        more.setImageResource(R.drawable.main_activity_contact_more);
        more.setVisibility(View.VISIBLE);
        more.setOnClickListener(this);
        chatDot = findViewById(R.id.main_chat_dot);
        // This order fixes each tab's index and must match the order of the fragments below: chat,
        // live, user, me.
        int[] tabIds = {R.id.main_tab_chat, R.id.main_tab_live, R.id.main_tab_user, R.id.main_tab_me};
        for (int i = 0; i < tabs.length; i++) {
            tabs[i] = (TextView) findViewById(tabIds[i]);
            tabs[i].setOnClickListener(this);
        }
        ConversationListFragment conversations = new ConversationListFragment();
        // The conversation list gets its adapter before it is added.
        conversations.setAdapter(new SubConversationListAdapterEx(this));
        fragments[0] = conversations;
        fragments[1] = new HomeFragment();
        fragments[2] = new UserFragment();
        fragments[3] = new MineFragment();
        // All four fragments go into the same container in one transaction; showTab then hides
        // three of them.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : fragments) {
            transaction.add(R.id.main_content, fragment);
        }
        // commitNow rather than commit, so the fragments are attached before showTab runs its own
        // transaction on them straight after.
        transaction.commitNow();
        showTab(0);

        // The receiver is kept in redDotReceiver so onDestroy can remove this same instance.
        BroadcastManager.getInstance(this).addAction(SealAppContext.UPDATE_RED_DOT, redDotReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // isVisible is false while the chat fragment is hidden, so the dot appears only
                // while another tab is showing.
                if (!fragments[0].isVisible()) {
                    chatDot.setVisibility(View.VISIBLE);
                }
            }
        });
        // 个推：注册后 PushIntentService 收到 cid，以登录用户的 uid 绑定
        PushManager.getInstance().initialize(this);
        PushManager.getInstance().registerPushIntentService(this, PushIntentService.class);
        presenter = new MainPresenter(this, this);
        // The answer arrives in onGetUserInfoCallBack, which writes it to the prefs.
        presenter.getUserInfo();

        Bundle launchBundle = getIntent().getBundleExtra("launchBundle");
        // Runs only when the intent carries a launchBundle, after the tabs and the presenter are
        // set up.
        if (launchBundle != null) {
            ActionUrl.doAction(this, launchBundle.getString("actionUrl"));
        }
    }

    private void showTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            // One transaction shows the chosen fragment and hides the others, and each label is
            // recoloured: the chosen one in the button colour, the rest gray.
            if (i == index) {
                transaction.show(fragments[i]);
            } else {
                transaction.hide(fragments[i]);
            }
            tabs[i].setTextColor(i == index ? getResources().getColor(R.color.button_backgroud) : Color.GRAY);
        }
        // Committed at once, so the receiver's isVisible check already sees the new tab.
        transaction.commitNow();
        // Opening the chat tab clears the red dot; the other tabs leave it as it is.
        if (index == 0) {
            chatDot.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The header button is checked first and returns, so it never reaches the tab loop.
        if (v == getHeadRightButton()) {
            new MorePopWindow(this).showPopupWindow(v);
            return;
        }
        // Tabs are matched by identity; a click on any other view does nothing.
        for (int i = 0; i < tabs.length; i++) {
            if (v == tabs[i]) {
                showTab(i);
            }
        }
    }

    /** The scanned code of CaptureActivity (started by MorePopWindow). */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled scans and null data are ignored; the decoded text goes to ActionUrl unchanged.
        if (requestCode == REQUEST_SCAN && resultCode == RESULT_OK && data != null) {
            ActionUrl.doAction(this, data.getStringExtra("codedContent"));
        }
    }

    /** Keeps the signed-in user's profile prefs current, and tells MineFragment (CHANGEINFO). */
    @Override
    public void onGetUserInfoCallBack(UserInfos userInfos) {
        // Each field is stored as a string under a fixed key and overwritten on every load.
        SharedPreferencesUtil prefs = SharedPreferencesUtil.getInstant();
        prefs.setStrPreference(this, "loginnickname", userInfos.getUsername());
        prefs.setStrPreference(this, "loginPortrait", userInfos.getImage());
        prefs.setStrPreference(this, "sex", userInfos.getSex());
        prefs.setStrPreference(this, "age", userInfos.getAge());
        prefs.setStrPreference(this, "MONERY", userInfos.getMoney());
        prefs.setStrPreference(this, "SingtnTrue", userInfos.getSignature());
        // Sent after every key is written, so a listener that reloads from the prefs sees the
        // whole new profile.
        BroadcastManager.getInstance(this).sendBroadcast(SealConst.CHANGEINFO);
    }

    @Override
    public void showLoadDialog() {
        LoadDialog.show(this);
    }

    @Override
    public void dimissLoadDialog() {
        LoadDialog.dismiss(this);
    }

    @Override
    protected void onDestroy() {
        // Removes the receiver added in onCreate and detaches the presenter before the activity is
        // torn down.
        BroadcastManager.getInstance(this).removeAction(redDotReceiver);
        presenter.detachView();
        super.onDestroy();
    }
}
