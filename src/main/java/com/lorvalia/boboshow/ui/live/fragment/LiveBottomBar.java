/*
 * Bottom control bar of a live room that inflates one of two layouts, chosen by whether the user
 * is in the audience or broadcasting. Audience users get a gift panel, and broadcasters get a
 * camera switch and beauty sliders. Both get chat input, share and capture. Actions leave the bar
 * two ways: through the host's OnBottomBarClick callback (share, gift send, hide or show
 * animation, user status), and as local broadcast intents (capture, camera switch, slider values).
 * Chat text goes to LiveAppContext for roomId. The coin balance is kept as the "MONERY" shared
 * preference: the gift panel reads it, and updateGiftMoneryView writes it. onBackAction closes one
 * open layer per call.
 */
package com.lorvalia.boboshow.ui.live.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lorvalia.boboshow.R;
import com.lorvalia.boboshow.app.LiveAppContext;
import com.lorvalia.boboshow.bean.resdata.LiveRoomDetail;
import com.lorvalia.boboshow.ui.account.AccountActivity;
import com.lorvalia.boboshow.util.EmojiManager;
import com.lorvalia.boboshow.util.RxBus;
import com.lorvalia.boboshow.util.SharedPreferencesUtil;
import com.lorvalia.boboshow.util.SoftKeyBoardListener;
import com.lorvalia.boboshow.util.ToastUtils;
import com.lorvalia.boboshow.view.EmojiBoard;

import io.rong.message.TextMessage;

import java.util.List;

import org.lanbenex.giftlibrary.util.GiftPanelControl;
import org.lanbenex.giftlibrary.widget.GiftModel;

public class LiveBottomBar extends RelativeLayout {
    LinearLayout inputBar;
    LinearLayout llinputparent;
    /**
     * Decides the layout and which views are bound. For the audience, btn_switchCamer, btn_beauty
     * and meiyanLayout stay null. For a broadcaster, btn_gift and all gift-panel fields stay null.
     */
    boolean isAudience;
    EditText inputEditor;
    ImageView inputEmojiBtn;
    EmojiBoard inputEmojiBoard;
    TextView inputSend;


    private View btn_msg;
    private View btn_gift;
    private View btn_share;
    private View btn_capture;
    private View btn_switchCamer;
    private View btn_beauty;

    /**
     * Set by the host after construction, so it may be null while the bar is in use. Most callers
     * check it first.
     */
    OnBottomBarClick onBottomBarClick;
    private String roomId;
    LinearLayout meiyanLayout;

    /**
     * getContext() must be an Activity, because softKeyboardListnenr casts it. roomId is the
     * target of every chat message sent from the input bar.
     */
    public LiveBottomBar(Context context, boolean isAudience,String roomId) {
        super(context);
        this.isAudience = isAudience;
        this.roomId = roomId;
        int layoutId;
        if (isAudience) {
            layoutId = R.layout.layout_live_audience_bottom_bar;
        } else {
            layoutId = R.layout.layout_live_captrue_bottom_bar;
        }
        // Attaching to this makes the layout's views children of the bar, so every findViewById
        // call below searches them. This must happen before initView.
        LayoutInflater.from(context).inflate(layoutId, this, true);
        initView();
    }

    public void setOnBottomBarClick(OnBottomBarClick onBottomBarClick) {
        this.onBottomBarClick = onBottomBarClick;
    }

    private void initView() {
        // bindView must run first, because clickView and the keyboard listener use the fields it
        // fills.
        bindView();
        clickView();
        softKeyboardListnenr();
    }


    private void bindView() {
        llinputparent = findView(R.id.llinputparent);
        inputEditor = findView(R.id.input_editor);
        inputEmojiBtn = findView(R.id.input_emoji_btn);
        inputSend = findView(R.id.input_send);
        inputEmojiBoard = findView(R.id.input_emoji_board);
        inputBar = findView(R.id.input_bar);

        if (isAudience) {
            btn_msg = findView(R.id.audience_message);
            btn_gift = findView(R.id.audience_gift);
            btn_capture = findView(R.id.audience_screen_btn);
            btn_share = findView(R.id.audience_share);
            initGiftLayout();
        } else {
            btn_msg = findView(R.id.live_message);
            btn_capture = findView(R.id.live_screen_btn);
            btn_share = findView(R.id.live_share);
            btn_switchCamer = findView(R.id.live_camer_btn);
            btn_beauty = findView(R.id.live_beauty_btn);
            meiyanLayout = findView(R.id.meiyan_layout);
            initMeiYanLayout();
        }

    }

    public void initMeiYanLayout() {
        SeekBar seekBar1 = findView(R.id.seekBar1);
        SeekBar seekBar2 = findView(R.id.seekBar2);
        SeekBar seekBar3 = findView(R.id.seekBar3);
        seekBar1.setOnSeekBarChangeListener(seekBarListener);
        seekBar2.setOnSeekBarChangeListener(seekBarListener);
        seekBar3.setOnSeekBarChangeListener(seekBarListener);
        // A tap on the beauty overlay itself hides it.
        meiyanLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                meiyanLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Each change sends a separate broadcast carrying only that slider's key (s1, s2 or s3) with
     * its progress. fromUser is not checked, so progress set from code also broadcasts.
     */
    SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            Intent intent = new Intent("com.lorvalia.boboshow.live.room.ntf.switch.bey");
            if (seekBar.getId() == R.id.seekBar1) {
                intent.putExtra("s1", seekBar.getProgress());
            } else if (seekBar.getId() == R.id.seekBar2) {
                intent.putExtra("s2", seekBar.getProgress());
            } else if (seekBar.getId() == R.id.seekBar3) {
                intent.putExtra("s3", seekBar.getProgress());
            }
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    /**
     * Created with no Looper argument, so it runs on the thread that builds the view. showKeyboard
     * uses it only to post a delayed runnable.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
        }
    };

    private LinearLayout giftLayout;
    private ViewPager mViewpager;
    private LinearLayout mDotsLayout;
    private LinearLayout ll_portrait;
    private TextView giftMoneryTv;
    private TextView tvGiftNum;
    private TextView btnGift;
    private GiftPanelControl giftPanelControl;
    /**
     * Hold the gift last picked in GiftPanelControl. They stay empty until a pick, and the send
     * button treats an empty mGiftId as "nothing selected".
     */
    private String mGifturl = "";
    private String mGiftId = "";
    private String mGiftPrice = "";
    private TextView giftRechargeTv;

    /**
     * Called only for the audience layout. giftLayout is the full panel, and tapping outside the
     * toolbox hides it.
     */
    protected void initGiftLayout() {
        giftRechargeTv = (TextView) findViewById(R.id.toolbox_tv_recharge);
        giftMoneryTv = (TextView) findViewById(R.id.toolbox_tv_monery);

        ll_portrait = (LinearLayout) findViewById(R.id.ll_portrait);

        giftLayout = (LinearLayout) findViewById(R.id.giftLayout);

        tvGiftNum = (TextView) findViewById(R.id.toolbox_tv_gift_num);
        btnGift = (TextView) findViewById(R.id.toolbox_iv_face);
        mViewpager = (ViewPager) findViewById(R.id.toolbox_pagers_face);
        mDotsLayout = (LinearLayout) findViewById(R.id.face_dots_container);

        giftLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                giftLayout.setVisibility(View.GONE);
            }
        });
        giftRechargeTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AccountActivity.startActivity(getContext());
            }
        });
        findView(R.id.giftToolBox).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //拦截点击，避免点击礼物面板时将其关闭
            }
        });

        // The panel is empty until setGiftData passes the gift models to init.
        giftPanelControl = new GiftPanelControl(getContext(), mViewpager, mDotsLayout);
        giftPanelControl.setGiftListener(new GiftPanelControl.GiftListener() {
            @Override
            public void getGiftInfo(String giftId, String giftUrl, String giftPrice) {
                mGifturl = giftUrl;
                mGiftId = giftId;
                mGiftPrice = giftPrice;
            }
        });

        tvGiftNum.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        btnGift.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The balance is parsed before anything else. If the preference is missing or
                    // not a number, Integer.valueOf throws, the catch below prints the trace, and
                    // no gift is sent or toast shown.
                    int money = Integer.valueOf(SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(getContext(), "MONERY"));

                    if (TextUtils.isEmpty(mGiftId)) {
                        ToastUtils.show(getContext(), R.string.live_gift_send_null_toast);
                        return;
                    }
                    // Example: a balance of 50 and a price of 100 opens the recharge dialog
                    // instead of sending. A price that does not parse also lands in the catch.
                    if (money < Integer.valueOf(mGiftPrice)) {
                        showMonerReChange();
                        return;
                    }

                    // The count is fixed at "1", so both checks below pass and onSendGift always
                    // receives "1".
                    final String gitNum = "1";
                    if (TextUtils.isEmpty(gitNum)) {
                        return;
                    }
                    int gitNumInt = Integer.parseInt(gitNum);
                    if (gitNumInt == 0) {
                        return;
                    }
                    if (onBottomBarClick != null) {
                        // Nothing here lowers the stored balance. updateGiftMoneryView is what
                        // changes it.
                        onBottomBarClick.onSendGift(mGiftId, "1");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Shows the stored balance string as it is, read once when the panel is built.
        giftMoneryTv.setText(SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(getContext(), "MONERY"));
    }

    /**
     * On a broadcaster bar giftPanelControl is null, so the models are ignored.
     */
    public void setGiftData(List<GiftModel> models) {
        if (giftPanelControl != null) {
            giftPanelControl.init(models);
        }

    }

    @SuppressWarnings("ResultOfMethodCallIgnored")
    private void clickView() {
        // Shows the input bar and moves focus to its container. The keyboard is not opened here.
        btn_msg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                inputBar.setVisibility(VISIBLE);
                llinputparent.requestFocus();
            }
        });
        btn_share.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onBottomBarClick != null) {
                    onBottomBarClick.onShareClick();
                }
            }
        });
        // The broadcast has no extras. Whatever registered for this action decides what a capture
        // does.
        btn_capture.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent("com.lorvalia.boboshow.live.room.ntf.switch.capture");
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
            }
        });
        // Only the buttons bound for this role get listeners, since the other role's fields are
        // null.
        if (isAudience) {
            btn_gift.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showGiftLayout();
                }
            });
        } else {
            btn_switchCamer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent("com.lorvalia.boboshow.live.room.ntf.switch.cam");
                    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                }
            });
            btn_beauty.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (meiyanLayout.getVisibility() == View.GONE) {
                        meiyanLayout.setVisibility(View.VISIBLE);
                    } else {
                        meiyanLayout.setVisibility(View.GONE);
                    }
                }
            });
        }
        // Registering a listener makes the view clickable, so taps on it are used up here instead
        // of reaching a clickable parent.
        llinputparent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //空函数
            }
        });

        inputSend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // An audience user whose status is 1 gets the mute message in a dialog, and
                // nothing is sent. Broadcasters skip this check.
                if (isAudience && onBottomBarClick.getUserBean() != null
                        && onBottomBarClick.getUserBean().getStatus() == 1) {
                    showInputMessageDialog(getContext().getString(R.string.live_input_jinyan_error_toast));
                    return;
                }
                // The send button is enabled only while the editor holds text (see
                // afterTextChanged), so this normally sends non-empty text. Clearing the editor
                // afterwards disables the button again.
                TextMessage message = TextMessage.obtain(inputEditor.getText().toString());
                LiveAppContext.getInstance().sendMessage(
                        roomId, message);
                inputEditor.setText("");
            }
        });
        // A tap on the bar's backdrop first closes the emoji board, then hides the keyboard and
        // the bar.
        inputBar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inputEmojiBoard.getVisibility() == View.VISIBLE) {
                    inputEmojiBoard.setVisibility(View.GONE);
                    inputEmojiBtn.setSelected(false);
                }
                if (inputBar.getVisibility() == View.VISIBLE) {
                    hideKeyboard();
                    inputBar.setVisibility(View.GONE);
                }
            }
        });
        inputEmojiBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the board, and the button's selected state follows the board's new
                // visibility.
                inputEmojiBoard.setVisibility(inputEmojiBoard.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                inputEmojiBtn.setSelected(inputEmojiBoard.getVisibility() == View.VISIBLE);
            }
        });
        inputEditor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                inputSend.setEnabled(!s.toString().isEmpty());
                inputSend.setEnabled(!s.toString().isEmpty());
                // The selection is saved because setText below resets the cursor. It is restored
                // right after.
                int index = inputEditor.getSelectionStart();
                int end = inputEditor.getSelectionEnd();

                // The watcher is removed while the text is replaced with emoji spans. Otherwise
                // setText would call afterTextChanged again, over and over.
                inputEditor.removeTextChangedListener(this);
                CharSequence expressionSpanString = EmojiManager.parse(s.toString(), inputEditor.getTextSize());
                inputEditor.setText(expressionSpanString, TextView.BufferType.SPANNABLE);
                inputEditor.setSelection(index, end);
                inputEditor.addTextChangedListener(this);

            }
        });
        inputEmojiBoard.setItemClickListener(new EmojiBoard.OnEmojiItemClickListener() {
            @Override
            public void onClick(String str) {
                // "/DEL" from the board is turned into a backspace key press, so the editor
                // deletes as it would for the hardware key. Any other string is inserted at the
                // selection start.
                if (str.equals("/DEL")) {
                    inputEditor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                } else {
                    inputEditor.getText().insert(inputEditor.getSelectionStart(), str);
                }
            }
        });
    }

    public void showGiftLayout() {
        giftLayout.setVisibility(VISIBLE);
    }

    /**
     * The cast is unchecked. If the ID points to a different view type, the ClassCastException
     * comes at the caller's assignment.
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int resId) {
        return (T) findViewById(resId);
    }


    /**
     * Closes the topmost open layer and returns true, so the caller should skip its own back
     * handling. The order is emoji board, then input bar, then gift panel (audience) or beauty
     * panel (broadcaster). Example: with the board and the input bar both open, the first back
     * closes only the board, the second hides the keyboard and the bar, and the third returns
     * false.
     */
    public boolean onBackAction() {
        if (inputEmojiBoard.getVisibility() == VISIBLE) {
            inputEmojiBoard.setVisibility(GONE);
            inputEmojiBtn.setSelected(false);
            return true;
        }
        if (inputBar.getVisibility() == VISIBLE) {
            hideKeyboard();
            inputBar.setVisibility(GONE);
            return true;
        }
        if (isAudience) {
            if (giftLayout.getVisibility() == VISIBLE) {
                giftLayout.setVisibility(GONE);
                return true;
            }
        } else {
            if (meiyanLayout.getVisibility() == VISIBLE) {
                meiyanLayout.setVisibility(GONE);
                return true;
            }
        }
        return false;
    }

    private void showKeyboard() {
        // 延时100毫秒后弹出输入法
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs on the handler's thread after the delay. SHOW_FORCED asks the system to
                // show the keyboard even though it was not opened by the user.
                InputMethodManager imm = (InputMethodManager) getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(inputEditor, InputMethodManager.SHOW_FORCED);
            }
        }, 100);
    }

    /**
     * Uses inputEditor's window token, so the keyboard is hidden for that whole window whichever
     * view has focus.
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // 隐藏输入法键盘
        imm.hideSoftInputFromWindow(inputEditor.getWindowToken(), 0);
    }

    /**
     * When the keyboard shows, the emoji board is hidden so the two don't stack, and the host is
     * told to animate out. When the keyboard hides, the input bar is hidden and the host animates
     * back in.
     */
    private void softKeyboardListnenr() {
        SoftKeyBoardListener.setListener((Activity) getContext(), new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                if (onBottomBarClick != null)
                    onBottomBarClick.onAnimateToHide();
                inputEmojiBoard.setVisibility(GONE);
            }

            @Override
            public void keyBoardHide(int height) {
                inputBar.setVisibility(GONE);
                if (onBottomBarClick != null)
                    onBottomBarClick.onAnimateToShow();
            }
        });
    }

    /**
     * The label exists only on the audience bar, but the preference is always written. The next
     * gift send and the next initGiftLayout read this value.
     */
    public void updateGiftMoneryView(String monery) {
        if (giftMoneryTv != null) {
            giftMoneryTv.setText(monery);
        }
        SharedPreferencesUtil.getInstant().setStrPreference(getContext(), "MONERY", monery);
    }

    /**
     * Confirm closes the dialog and posts an "openWeb" event on RxBus carrying the charge address,
     * for a subscriber to open. Close only dismisses.
     */
    public void showMonerReChange() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(getContext().getString(R.string.dialog_monery_not));
        builder.setPositiveButton(R.string.dialog_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                RxBus.get().post("openWeb", "http://www.example//api/trade/charge");
            }
        });
        builder.setNegativeButton(R.string.dialog_close, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    public void showInputMessageDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(msg);
        builder.setPositiveButton(R.string.dialog_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Implemented by the host. getUserBean supplies the status the send button checks for muting,
     * and onSendGift receives the gift ID and count as strings.
     */
    interface OnBottomBarClick {
        void onAnimateToHide();

        void onAnimateToShow();

        void onShareClick();

        void onSendGift(String giftId, String giftNum);

        LiveRoomDetail.UserBean getUserBean();

    }

}
