/*
 * Walks the wallet features through the UI and the app's SealAction client against the test
 * server. It covers setting and changing the pay password, chat transfers and their refund, and
 * receive codes drawn as QR and scanned back with ZXing. It also covers web-page orders, group and
 * private red packets, and bank withdrawals. Balances are read from and written to the server's
 * stored users, so each test asserts exact amounts. UI payments pass through PayActivity, driven
 * by pay and enterPassword, and for-result activities get their results by hand with
 * receiveResult. Several steps idle the main looper between clicks on the same view.
 */
package com.brinofen.dapi.ui.activity.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brinofen.dapi.AppTest;
import com.brinofen.dapi.R;
import com.brinofen.dapi.message.RedPacketMessage;
import com.brinofen.dapi.message.RedPacketOpenedMessage;
import com.brinofen.dapi.message.TransferAccountdMessage;
import com.brinofen.dapi.SealConst;
import com.brinofen.dapi.SealUserInfoManager;
import com.brinofen.dapi.server.SealAction;
import com.brinofen.dapi.server.response.ResRpSendResponse;
import com.brinofen.dapi.server.response.ResTransFer;
import com.brinofen.dapi.ui.activity.ConversationActivity;
import com.brinofen.dapi.ui.activity.main.MainActivity;
import com.brinofen.dapi.ui.activity.pay.PayActivity;
import com.brinofen.dapi.ui.activity.redpacker.RedPackerDetail;
import com.brinofen.dapi.ui.activity.redpacker.SendGroupEnvelopesActivity;
import com.brinofen.dapi.ui.activity.redpacker.SendSingleEnvelopesActivity;
import com.brinofen.dapi.ui.activity.web.RongWebActivity;
import com.brinofen.dapi.utils.ActionUrl;
import com.brinofen.dapi.utils.SharedPreferencesUtil;
import com.brinofen.dapi.wxapi.WXPayEntryActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import org.junit.Test;

import wendu.dsbridge.DWebView;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.List;

/**
 * Pay password, transfers from the chat, QR payment, and the payment rules (a wrong password,
 * a balance too low).
 */
public class WalletTest extends AppTest {

    /**
     * Normalizes the stored BigDecimal so equal amounts compare as strings: 87.50 gives "87.5",
     * 0.00 gives "0", and 100 strips to 1E+2, which toPlainString prints back as "100".
     */
    String money(String uid) {
        return server.store().user(uid).money.stripTrailingZeros().toPlainString();
    }

    /** A signed-in user's balance and pay password, set through the app's client. */
    void fund(String uid, String money) throws Exception {
        // The balance goes straight into the store, but the pay password goes through the client,
        // whose success code is 1. The client acts for the uid saved in preferences, so the user
        // must be signed in or have that uid set first.
        server.store().user(uid).money = new BigDecimal(money);
        assertEquals(1, new SealAction(app()).walletSetPayPwd("123456").getCode());
    }

    /** The last message of the private chat with a user, a transfer card. */
    static TransferAccountdMessage lastCard(String targetId) {
        // Reads up to the ten latest private messages; the last element is taken as the newest,
        // and the cast fails if that message is not a transfer card.
        List<Message> sent = RongIMClient.getInstance().getLatestMessages(Conversation.ConversationType.PRIVATE, targetId, 10);
        return (TransferAccountdMessage) sent.get(sent.size() - 1).getContent();
    }

    /** Opens the chat with a user as RongIM does. */
    ConversationActivity chat(Activity from, String targetId) throws Exception {
        RongIM.getInstance().startPrivateChat(from, targetId, "friend");
        return next(ConversationActivity.class);
    }

    /** Taps the bubble of the last message of the chat. */
    static void tapLastBubble(ConversationActivity chat) {
        // fromEnd 1 selects the newest row.
        tapBubble(chat, 1);
    }

    /** Taps the bubble of the n-th message from the end of the chat. */
    static void tapBubble(ConversationActivity chat, int fromEnd) {
        ListView list = find(chat.getWindow().getDecorView(), ListView.class, null);
        // getCount minus fromEnd gives the adapter position: with 5 rows, fromEnd 1 is position 4,
        // the newest, and fromEnd 2 is position 3.
        int last = list.getAdapter().getCount() - fromEnd;
        // The row view is built from the adapter and passed to performItemClick, so the list's
        // item click listener gets the row, position and id 0.
        list.performItemClick(list.getAdapter().getView(last, null, list), last, 0);
    }

    /** Waits for the activity that one starts for a result; returns its intent (to hand the result back). */
    Intent startedForResult(Activity from) throws Exception {
        // Waits on the application-wide shadow because the start can come from a callback after a
        // server reply; peeking leaves the start in place for next to take.
        waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        // Returns the intent of the pending for-result start, which receiveResult later needs to
        // route the result to this activity.
        return shadowOf(from).peekNextStartedActivityForResult().intent;
    }

    /** Pays the PayActivity the app started: the order's "next", then the password and pay. */
    PayActivity pay(String password) throws Exception {
        // Takes the PayActivity the app just started; the caller must have triggered a payment
        // before calling this.
        PayActivity pay = next(PayActivity.class);
        // The dialog tagged pay is added after the order loads. Its first btn_pay click is the
        // order's next step, and idling then lets the password view show before the password is
        // typed.
        waitUntil(() -> pay.getSupportFragmentManager().findFragmentByTag("pay") != null);
        pay.getSupportFragmentManager().findFragmentByTag("pay").getView().findViewById(R.id.btn_pay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        enterPassword(pay, password);
        return pay;
    }

    void enterPassword(PayActivity pay, String password) throws Exception {
        // The password view's first child is the EditText that receives the digits; the pay button
        // is then clicked a second time to submit.
        View dialog = pay.getSupportFragmentManager().findFragmentByTag("pay").getView();
        ((EditText) ((ViewGroup) dialog.findViewById(R.id.gpv_pswd)).getChildAt(0)).setText(password);
        // The toast from before the click is kept, so the wait ends when the pay screen finishes
        // or when a different latest toast appears, as with a wrong password.
        String toast = ShadowToast.getTextOfLatestToast();
        dialog.findViewById(R.id.btn_pay).performClick();
        waitUntil(() -> pay.isFinishing() || ShadowToast.getTextOfLatestToast() != toast);
    }

    /** Opens the red packet whose bubble was tapped: the dialog's open button, then its detail. */
    RedPackerDetail openPacket(ConversationActivity chat) throws Exception {
        // The open dialog is a DialogFragment tagged open_rp. Its open button starts the pick, and
        // the detail activity starts only after that, hence the second wait.
        waitUntil(() -> chat.getSupportFragmentManager().findFragmentByTag("open_rp") != null);
        ((DialogFragment) chat.getSupportFragmentManager().findFragmentByTag("open_rp"))
                .getDialog().findViewById(R.id.iv_open_rp).performClick();
        waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        return next(RedPackerDetail.class);
    }

    @Test
    public void setPayPasswordInTheWalletThenChangeIt() throws Exception {
        MainActivity main = signIn("13900000001", "secret");
        String uid = server.store().userByMobile("13900000001").id;
        main.findViewById(R.id.main_tab_me).performClick();
        main.findViewById(R.id.my_wallet).performClick();
        MyWalletActivity wallet = next(MyWalletActivity.class);
        // A new user's balance shows as 0.00 with two decimals; the wait also ensures the wallet
        // has loaded before the next click.
        waitUntil(() -> "0.00".equals(((TextView) wallet.findViewById(R.id.tv_change)).getText().toString()));
        wallet.findViewById(R.id.rl_secureSetting).performClick();
        SecureActivity secure = next(SecureActivity.class);
        secure.findViewById(R.id.rl_set_pay_pwd).performClick();
        // The request intent is captured before the set screen is taken, so its result code can be
        // returned to SecureActivity.
        Intent setIntent = startedForResult(secure);
        PaySetPwdActivity set = next(PaySetPwdActivity.class);
        type(set, R.id.cet_pwd, "123456");
        type(set, R.id.cet_confirm_pwd, "123456");
        set.findViewById(R.id.btn_confirm).performClick();
        waitUntil(set::isFinishing);
        // With the result delivered, SecureActivity hides the set entry, leaving the edit entry
        // for a user who has a password.
        shadowOf(secure).receiveResult(setIntent, shadowOf(set).getResultCode(), null);
        assertEquals(View.GONE, secure.findViewById(R.id.rl_set_pay_pwd).getVisibility());
        secure.findViewById(R.id.rl_help).performClick();
        DWebView help = next(RongWebActivity.class).findViewById(R.id.rongweb_webview);
        assertEquals("https://pay.app.example/web/help/index", shadowOf(help).getLastLoadedUrl());

        secure.findViewById(R.id.rl_edit_pay_pwd).performClick();
        PayEditPwdActivity edit = next(PayEditPwdActivity.class);
        type(edit, R.id.cet_pwd, "123456");
        type(edit, R.id.cet_newpwd, "654321");
        type(edit, R.id.cet_confirm_pwd, "654321");
        edit.findViewById(R.id.btn_confirm).performClick();
        waitUntil(edit::isFinishing);
        // the new password pays, the old one no longer does
        server.store().user(uid).money = BigDecimal.TEN;
        String friend = signUp("13900000002", "secret");
        // The uid is set to the payer so the client below acts for the payer, not for the friend
        // just signed up.
        SharedPreferencesUtil.getInstant().setStrPreference(app(), "uid", uid);
        SealAction action = new SealAction(app());
        ResTransFer order = action.walletTransferFriendSend("1", friend);
        // A wrong password returns PAY_PWD_ERROR and leaves the order payable, so the same order
        // number is then paid with the new password.
        assertEquals(SealConst.ReqCode.PAY_PWD_ERROR, action.payOrderSubmit(order.getData().getOrder_no(), "123456").getCode());
        assertEquals(SealConst.ReqCode.SUCESS, action.payOrderSubmit(order.getData().getOrder_no(), "654321").getCode());
    }

    @Test
    public void transferToAFriendIsPaidThenReceived() throws Exception {
        String bob = signUp("13900000012", "secret");
        MainActivity main = signIn("13900000011", "secret");
        String alice = server.store().userByMobile("13900000011").id;
        // fund gives 100 and the pay password 123456 that pay uses below.
        fund(alice, "100");
        ConversationActivity chat = chat(main, bob);
        // The transfer entry of the chat is found by its label text.
        find(chat.getWindow().getDecorView(), TextView.class, chat.getString(R.string.wallet_transfer)).performClick();
        Intent transferIntent = startedForResult(chat);
        TransferAccountActivity transfer = next(TransferAccountActivity.class);
        type(transfer, R.id.cet_money, "12.5");
        type(transfer, R.id.transfer_ly_edit, "lunch");
        transfer.findViewById(R.id.btn_next).performClick();
        Intent payIntent = startedForResult(transfer);
        // Pays 12.5 out of 100, which leaves 87.5 as money() prints it.
        PayActivity pay = pay("123456");
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        assertEquals("87.5", money(alice));
        // Results are returned innermost first: pay to transfer, then transfer to chat, and the
        // chat result is what sends the card.
        shadowOf(transfer).receiveResult(payIntent, Activity.RESULT_OK, null);
        shadowOf(chat).receiveResult(transferIntent, shadowOf(transfer).getResultCode(), shadowOf(transfer).getResultIntent());
        TransferAccountdMessage card = lastCard(bob);
        assertEquals("12.5", card.getMoney());
        assertEquals("1", card.getStatus());
        // the sender's own pending card sends it again
        shadowOf(Looper.getMainLooper()).idle();
        tapLastBubble(chat);
        TransferAccountDetail mine = next(TransferAccountDetail.class);
        TextView tips = mine.findViewById(R.id.transfer_tips_tv);
        // The tips text becomes Spanned only after the detail has loaded; its first ClickableSpan
        // is the link that sends the card again.
        waitUntil(() -> tips.getText() instanceof Spanned);
        ((Spanned) tips.getText()).getSpans(0, tips.length(), ClickableSpan.class)[0].onClick(tips);
        waitUntil(mine::isFinishing);
        // Two messages, and the last card keeps the first card's id: the resend repeated the same
        // transfer and made no new one.
        assertEquals(2, RongIMClient.getInstance().getLatestMessages(Conversation.ConversationType.PRIVATE, bob, 10).size());
        assertEquals(card.getId(), lastCard(bob).getId());

        // Signing in as the receiver switches the client user, so the chat is opened from the
        // other side.
        MainActivity bobMain = signIn("13900000012", "secret");
        ConversationActivity bobChat = chat(bobMain, alice);
        tapLastBubble(bobChat);
        TransferAccountDetail detail = next(TransferAccountDetail.class);
        waitUntil(() -> detail.findViewById(R.id.transfer_rec_btn).getVisibility() == View.VISIBLE);
        // The detail shows two decimals, 12.50, while money() strips the zero to 12.5.
        assertEquals("12.50", ((TextView) detail.findViewById(R.id.transfer_money_tv)).getText().toString());
        detail.findViewById(R.id.transfer_rec_btn).performClick();
        waitUntil(() -> detail.findViewById(R.id.transfer_rec_btn).getVisibility() == View.GONE);
        assertEquals("12.5", money(bob));
        // After receiving, the name line shows the received wording from the string resource.
        assertEquals(detail.getString(R.string.wallet_transfer_detail_name_rec_to),
                ((TextView) detail.findViewById(R.id.transfer_name_tv)).getText().toString());
    }

    @Test
    public void pendingTransferRefundedGoesBackToTheSender() throws Exception {
        String alice = signUp("13900000021", "secret");
        String bob = signUp("13900000022", "secret");
        // The client acts for the uid in preferences, so it is set to the sender before funding
        // and ordering.
        SharedPreferencesUtil.getInstant().setStrPreference(app(), "uid", alice);
        fund(alice, "30");
        SealAction action = new SealAction(app());
        // The whole balance of 30 is sent, so after paying money() gives 0 and the refund must
        // bring back exactly 30.
        ResTransFer order = action.walletTransferFriendSend("30", bob);
        assertEquals(SealConst.ReqCode.SUCESS, action.payOrderSubmit(order.getData().getOrder_no(), "123456").getCode());
        assertEquals("0", money(alice));
        MainActivity main = signIn("13900000022", "secret");
        // The transfer card is put into the receiver's chat by hand, built from the paid order's
        // trade id with the sender as the last argument.
        receive(bob, Conversation.ConversationType.PRIVATE, alice,
                TransferAccountdMessage.obtain(order.getData().getTrade_id(), "30", "", "1", alice));
        ConversationActivity chat = chat(main, alice);
        tapLastBubble(chat);
        TransferAccountDetail detail = next(TransferAccountDetail.class);
        TextView tips = detail.findViewById(R.id.transfer_tips_tv);
        waitUntil(() -> tips.getText() instanceof Spanned);
        ((Spanned) tips.getText()).getSpans(0, tips.length(), ClickableSpan.class)[0].onClick(tips);
        // Waits on the status of the last card in the conversation with the sender, then checks
        // that the money went back and the receiver got nothing.
        waitUntil(() -> "3".equals(lastCard(alice).getStatus()));
        assertEquals("30", money(alice));
        assertEquals("0", money(bob));
    }

    @Test
    public void scannedReceiveCodeIsPaid() throws Exception {
        String alice = signUp("13900000031", "secret");
        MainActivity bobMain = signIn("13900000032", "secret");
        String bob = server.store().userByMobile("13900000032").id;
        bobMain.findViewById(R.id.main_tab_me).performClick();
        bobMain.findViewById(R.id.my_wallet).performClick();
        next(MyWalletActivity.class).findViewById(R.id.rl_qrDetail).performClick();
        QrReceivablesActivity receive = next(QrReceivablesActivity.class);
        receive.findViewById(R.id.wallet_qr_set_money_tv).performClick();
        Intent setIntent = startedForResult(receive);
        QrReceivablesSetMoneyActivity setMoney = next(QrReceivablesSetMoneyActivity.class);
        type(setMoney, R.id.cet_money, "0.5");
        setMoney.findViewById(R.id.btn_next).performClick();
        // An amount of 0.5 is not accepted: the screen stays open, so the amount is retyped as 8.
        assertFalse(setMoney.isFinishing());
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click a frame
        type(setMoney, R.id.cet_money, "8");
        setMoney.findViewById(R.id.btn_next).performClick();
        // Returning the chosen amount redraws the QR image with it.
        shadowOf(receive).receiveResult(setIntent, shadowOf(setMoney).getResultCode(), shadowOf(setMoney).getResultIntent());
        Bitmap qr = ((BitmapDrawable) ((ImageView) receive.findViewById(R.id.wallet_qr_img)).getDrawable()).getBitmap();
        // Copies the bitmap's ARGB pixels row by row into one array for ZXing's luminance source.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // Decodes the QR back to its text, so the payer acts on exactly what the screen shows.
        String scanned = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        shadowOf(Looper.getMainLooper()).idle();
        receive.findViewById(R.id.wallet_qr_save_tv).performClick(); // the card saved as a picture
        // The folder is named by a string resource under external storage and must hold exactly
        // the one saved picture.
        String[] saved = new File(Environment.getExternalStorageDirectory(), receive.getString(R.string.rc_image_default_saved_path)).list();
        assertEquals(1, saved.length);

        MainActivity main = signIn("13900000031", "secret");
        // Funded after the payer signs in, so the client sets the pay password for the payer.
        fund(alice, "100");
        // The scanned text goes to ActionUrl, which opens QrPayActivity with the amount already
        // fixed at 8.
        ActionUrl.doAction(main, scanned);
        QrPayActivity qrPay = next(QrPayActivity.class);
        assertEquals("8", ((TextView) qrPay.findViewById(R.id.wallet_qr_money_tv)).getText().toString());
        // Waits for the payee's name to load before paying.
        waitUntil(() -> ((TextView) qrPay.findViewById(R.id.user_name_tv)).length() > 0);
        qrPay.findViewById(R.id.btn_next).performClick();
        Intent payIntent = startedForResult(qrPay);
        // pay returns the PayActivity; its result code goes back to QrPayActivity, which then
        // opens the success screen.
        shadowOf(qrPay).receiveResult(payIntent, shadowOf(pay("123456")).getResultCode(), null);
        assertEquals("8", ((TextView) next(QrPaySucessActivity.class).findViewById(R.id.wallet_qr_money_tv)).getText().toString());
        // 100 minus 8 leaves 92, and the payee goes from 0 to 8.
        assertEquals("92", money(alice));
        assertEquals("8", money(bob));
    }

    @Test
    public void wrongPasswordAndLowBalanceAreRefusedThenTheCorrectedAmountIsPaid() throws Exception {
        String bob = signUp("13900000042", "secret");
        MainActivity main = signIn("13900000041", "secret");
        String alice = server.store().userByMobile("13900000041").id;
        fund(alice, "5");
        // QrPayActivity is started directly for the payee, without a scan, so the amount is typed.
        QrPayActivity.starActivity(main, bob, 0);
        QrPayActivity qrPay = next(QrPayActivity.class);
        type(qrPay, R.id.cet_money, "10");
        qrPay.findViewById(R.id.btn_next).performClick();
        Intent payIntent = startedForResult(qrPay);
        // A wrong password keeps the pay screen open with its toast, so the same screen takes the
        // next try.
        PayActivity pay = pay("111111");
        assertEquals("Wrong pay password", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());
        // The right password for 10 against a balance of 5 is refused for the amount, and this
        // time the pay screen closes.
        enterPassword(pay, "123456");
        assertEquals("The balance is too low", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isFinishing());
        assertEquals("5", money(alice));
        // Returning the failed result leaves QrPayActivity open for a smaller amount.
        shadowOf(qrPay).receiveResult(payIntent, shadowOf(pay).getResultCode(), null);
        assertFalse(qrPay.isFinishing());

        type(qrPay, R.id.cet_money, "3");
        qrPay.findViewById(R.id.btn_next).performClick();
        // The intent is not kept: nothing is handed back this time, and only the pay result code
        // is checked.
        startedForResult(qrPay);
        assertEquals(Activity.RESULT_OK, shadowOf(pay("123456")).getResultCode());
        // 5 minus 3 leaves 2.
        assertEquals("2", money(alice));
        assertEquals("3", money(bob));
    }

    @Test
    public void webPageOrderIsPaidAlipayAnswersUnpaidWeChatHandsOnItsResult() throws Exception {
        String bob = signUp("13900000052", "secret");
        MainActivity main = signIn("13900000051", "secret");
        String alice = server.store().userByMobile("13900000051").id;
        fund(alice, "20");
        // The order is made by the client beforehand; the web page only passes its number through
        // the bridge.
        String orderNo = new SealAction(app()).walletQrPayMenut("6", bob).getData().getOrder_no();
        main.findViewById(R.id.main_tab_me).performClick();
        main.findViewById(R.id.my_wallet).performClick();
        next(MyWalletActivity.class).findViewById(R.id.ll_wallet_recharge).performClick();
        RongWebActivity web = next(RongWebActivity.class);
        DWebView page = web.findViewById(R.id.rongweb_webview);
        // The recharge entry loads a page in RongWebActivity's DWebView, whose bridge handles
        // payOrder, payAliSdk and payWeiXinSdk.
        assertEquals("https://pay.wallet.example/web/money/recharge", shadowOf(page).getLastLoadedUrl());
        // Calling payOrder from the page side starts the app's pay flow for the given order id.
        page.call("payOrder", "{\"orderId\":\"" + orderNo + "\"}");
        Intent payIntent = startedForResult(web);
        shadowOf(web).receiveResult(payIntent, shadowOf(pay("123456")).getResultCode(), null);
        shadowOf(Looper.getMainLooper()).idle();
        // After the pay result returns, the page is told through payNotify with 1; the
        // window.payNotify guard skips the call on a page that lacks it.
        assertEquals("window.payNotify&&window.payNotify(1)", shadowOf(page).getLastEvaluatedJavascript());
        // 20 minus the 6 ordered leaves 14.
        assertEquals("14", money(alice));

        page.call("payAliSdk", "{\"paykey\":\"order=1\"}");
        // Waits for payNotify(0), the unpaid answer the Alipay path gives here.
        waitUntil(() -> "window.payNotify&&window.payNotify(0)".equals(shadowOf(page).getLastEvaluatedJavascript()));

        page.call("payWeiXinSdk", "{\"appid\":\"wx1\",\"partnerid\":\"p\",\"prepayid\":\"pp\",\"noncestr\":\"n\","
                + "\"timestamp\":\"1\",\"package\":\"Sign=WXPay\",\"sign\":\"s\",\"data\":\"1\"}");
        // WeChat answers the app's pay entry with a paid result
        Bundle result = new Bundle();
        // The response is serialized into the bundle with toBundle and sent with MMessageActV2 to
        // the app's WXPayEntryActivity, the route the SDK uses to deliver it.
        new PayResp().toBundle(result);
        result.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args answer = new MMessageActV2.Args();
        answer.targetPkgName = app().getPackageName();
        answer.targetClassName = WXPayEntryActivity.class.getName();
        answer.content = "weixin://sendresp";
        answer.bundle = result;
        MMessageActV2.send(app(), answer);
        // The entry activity finishes at once after passing the result on, and the page gets
        // payNotify(1).
        assertTrue(next(WXPayEntryActivity.class).isFinishing());
        assertEquals("window.payNotify&&window.payNotify(1)", shadowOf(page).getLastEvaluatedJavascript());
    }

    @Test
    public void groupRedPacketSentFromTheChatIsOpenedAndTheDetailListsWhoPicked() throws Exception {
        String alice = signUp("13900000061", "secret");
        String bob = signUp("13900000062", "secret");
        // The nickname is set in the store so the detail list can be checked by name.
        server.store().user(bob).nickname = "Bob";
        SharedPreferencesUtil.getInstant().setStrPreference(app(), "uid", alice);
        // Group setup switches the uid in preferences between the users: alice creates, bob asks
        // to join, alice agrees.
        String group = new SealAction(app()).createGroup("Hikers", "").getData().getGroup_id();
        SharedPreferencesUtil.getInstant().setStrPreference(app(), "uid", bob);
        new SealAction(app()).JoinGroup(group);
        SharedPreferencesUtil.getInstant().setStrPreference(app(), "uid", alice);
        new SealAction(app()).agreeGroup(group, bob);
        fund(alice, "10");
        MainActivity main = signIn("13900000061", "secret");
        // Waits for the member cache to hold both users before the packet is sent.
        waitUntil(() -> SealUserInfoManager.getInstance().getGroupMembers(group).size() == 2);
        receive(group, Conversation.ConversationType.GROUP, bob, TextMessage.obtain("hello")); // bob in the group's traffic
        RongIM.getInstance().startGroupChat(main, group, "Hikers");
        ConversationActivity chat = next(ConversationActivity.class);
        find(chat.getWindow().getDecorView(), TextView.class, chat.getString(R.string.redpacker)).performClick();
        Intent sendIntent = startedForResult(chat);
        SendGroupEnvelopesActivity send = next(SendGroupEnvelopesActivity.class);
        type(send, R.id.et_peak_amount, "6");
        type(send, R.id.et_peak_num, "3");
        send.findViewById(R.id.btn_putin).performClick();
        // Three packets for two members are refused with the max-number message naming 2; the
        // looper is then idled before the corrected click.
        assertEquals(send.getString(R.string.jrmf_rp_max_num, 2), ((TextView) send.findViewById(R.id.pop_message)).getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        type(send, R.id.et_peak_num, "2");
        send.findViewById(R.id.btn_putin).performClick();
        Intent payIntent = startedForResult(send);
        shadowOf(send).receiveResult(payIntent, shadowOf(pay("123456")).getResultCode(), null);
        // Results are returned innermost first again; the chat result sends the packet card.
        shadowOf(chat).receiveResult(sendIntent, shadowOf(send).getResultCode(), shadowOf(send).getResultIntent());
        // 10 minus the 6 in the packet leaves 4.
        assertEquals("4", money(alice));

        MainActivity bobMain = signIn("13900000062", "secret");
        RongIM.getInstance().startGroupChat(bobMain, group, "Hikers");
        ConversationActivity bobChat = next(ConversationActivity.class);
        tapLastBubble(bobChat);
        ListView pickers = openPacket(bobChat).findViewById(R.id.listView);
        // The list has header rows, so they are subtracted: one picker, bob.
        assertEquals(1, pickers.getAdapter().getCount() - pickers.getHeaderViewsCount());
        View row = pickers.getAdapter().getView(pickers.getHeaderViewsCount(), null, pickers);
        assertEquals("Bob", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        BigDecimal picked = new BigDecimal(((TextView) row.findViewById(R.id.tv_amount)).getText().toString());
        // The amount shown equals bob's whole balance, since he started at 0, and it lies strictly
        // between 0 and 6, a share of the packet.
        assertEquals(0, picked.compareTo(server.store().user(bob).money));
        assertTrue(picked.signum() > 0 && picked.compareTo(new BigDecimal("6")) < 0);
    }

    @Test
    public void withdrawalToABankCardTakesTheAmountAndTheFee() throws Exception {
        MainActivity main = signIn("13900000081", "secret");
        String uid = server.store().userByMobile("13900000081").id;
        // 20.5 is set directly; the withdrawal below leaves 0.5.
        server.store().user(uid).money = new BigDecimal("20.5");
        main.findViewById(R.id.main_tab_me).performClick();
        main.findViewById(R.id.my_wallet).performClick();
        MyWalletActivity wallet = next(MyWalletActivity.class);
        // The block runs under offline, so the form's data does not load and its error layout
        // shows.
        GetPositActivity unloaded = offline(() -> { // confirm on a form whose data failed to load does nothing
            wallet.findViewById(R.id.ll_my_change).performClick();
            // Takes the pending for-result start, so later waits see only the second opening of
            // the form.
            shadowOf(wallet).getNextStartedActivityForResult();
            GetPositActivity failed = next(GetPositActivity.class);
            waitUntil(() -> failed.findViewById(R.id.error_layout).getVisibility() == View.VISIBLE);
            failed.findViewById(R.id.vip_todraw_confirm_btn).performClick();
            return failed;
        });
        assertFalse(unloaded.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        wallet.findViewById(R.id.ll_my_change).performClick();
        Intent withdrawIntent = startedForResult(wallet);
        GetPositActivity withdraw = next(GetPositActivity.class);
        // The hint text fills in only after the form's data loads.
        waitUntil(() -> ((TextView) withdraw.findViewById(R.id.vip_todraw_hit)).length() > 0);
        type(withdraw, R.id.vip_todraw_input_name_edit, "Ann Lee");
        type(withdraw, R.id.vip_todraw_input_khzh_edit, "Central branch");
        type(withdraw, R.id.vip_todraw_input_card_number_edit, "6222000011112222");
        type(withdraw, R.id.vip_todraw_input_money_edit, "19");
        withdraw.findViewById(R.id.vip_todraw_confirm_btn).performClick();
        // With 20.5, 19 is too much once the fee is added. The all button fills in 18, and
        // withdrawing it leaves 0.5, so the fee comes to 2.
        assertEquals(withdraw.getString(R.string.wallet__tixian_money_notz), ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        withdraw.findViewById(R.id.vip_todraw_alltk_btn).performClick();
        assertEquals("18", ((TextView) withdraw.findViewById(R.id.vip_todraw_input_money_edit)).getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        withdraw.findViewById(R.id.vip_todraw_confirm_btn).performClick();
        waitUntil(withdraw::isFinishing);
        assertEquals("0.5", money(uid));
        shadowOf(wallet).receiveResult(withdrawIntent, shadowOf(withdraw).getResultCode(), null);
        // The wallet shows the new balance with two decimals, 0.50, after the result is returned.
        waitUntil(() -> "0.50".equals(((TextView) wallet.findViewById(R.id.tv_change)).getText().toString()));
    }

    @Test
    public void privateRedPacketIsOpenedOnceAndItsSenderTold() throws Exception {
        String bob = signUp("13900000092", "secret");
        MainActivity main = signIn("13900000091", "secret");
        String alice = server.store().userByMobile("13900000091").id;
        // fund gives 10; a packet of 3 then leaves 7.
        fund(alice, "10");
        ConversationActivity chat = chat(main, bob);
        find(chat.getWindow().getDecorView(), TextView.class, chat.getString(R.string.redpacker)).performClick();
        Intent sendIntent = startedForResult(chat);
        SendSingleEnvelopesActivity send = next(SendSingleEnvelopesActivity.class);
        type(send, R.id.et_peak_amount, "3");
        send.findViewById(R.id.btn_putin).performClick();
        Intent payIntent = startedForResult(send);
        shadowOf(send).receiveResult(payIntent, shadowOf(pay("123456")).getResultCode(), null);
        shadowOf(chat).receiveResult(sendIntent, shadowOf(send).getResultCode(), shadowOf(send).getResultIntent());
        assertEquals("7", money(alice));

        ConversationActivity bobChat = chat(signIn("13900000092", "secret"), alice);
        tapLastBubble(bobChat);
        openPacket(bobChat);
        assertEquals("3", money(bob));
        List<Message> told = RongIMClient.getInstance().getLatestMessages(Conversation.ConversationType.PRIVATE, alice, 10);
        // The opener sends the sender a RedPacketOpenedMessage whose packet sender id is alice.
        assertEquals(alice, ((RedPacketOpenedMessage) told.get(told.size() - 1).getContent()).getSendPacketId());
        // opened already: its bubble goes straight to the detail, nothing is picked twice
        shadowOf(Looper.getMainLooper()).idle();
        // The packet card is now second from the end, below the opened notice.
        tapBubble(bobChat, 2);
        waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        next(RedPackerDetail.class);
        // The balance is unchanged: the second tap only shows the detail.
        assertEquals("3", money(bob));
    }

    @Test
    public void redPacketClosedWhileItsPickRunsIsStillTakenAndItsSenderTold() throws Exception {
        String alice = signUp("13900000111", "secret");
        String bob = signUp("13900000112", "secret");
        SharedPreferencesUtil.getInstant().setStrPreference(app(), "uid", alice);
        fund(alice, "10");
        SealAction action = new SealAction(app());
        // The packet is made and paid through the client as alice; bob then gets its card by hand.
        ResRpSendResponse packet = action.redpakcerSendSingle(bob, "3", "for you");
        assertEquals(SealConst.ReqCode.SUCESS, action.payOrderSubmit(packet.getData().getOrder_no(), "123456").getCode());
        MainActivity main = signIn("13900000112", "secret");
        receive(bob, Conversation.ConversationType.PRIVATE, alice, RedPacketMessage.obtain(packet.getData().getTrade_id(), "for you"));
        ConversationActivity chat = chat(main, alice);
        tapLastBubble(chat);
        waitUntil(() -> chat.getSupportFragmentManager().findFragmentByTag("open_rp") != null);
        Dialog dialog = ((DialogFragment) chat.getSupportFragmentManager().findFragmentByTag("open_rp")).getDialog();
        dialog.findViewById(R.id.iv_open_rp).performClick();
        // closed at once, before the pick's answer (a tap a frame later: ButterKnife takes one click a frame)
        Field debounce = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.set(null, true);
        dialog.findViewById(R.id.iv_close).performClick();
        // Runs the dismissal now, so the dialog is gone while the pick is still pending.
        chat.getSupportFragmentManager().executePendingTransactions();
        // Both the balance and a second message in the conversation, the card plus the opened
        // notice, are awaited.
        waitUntil(() -> "3".equals(money(bob)) && RongIMClient.getInstance()
                .getLatestMessages(Conversation.ConversationType.PRIVATE, alice, 10).size() == 2);
        List<Message> told = RongIMClient.getInstance().getLatestMessages(Conversation.ConversationType.PRIVATE, alice, 10);
        assertEquals(alice, ((RedPacketOpenedMessage) told.get(1).getContent()).getSendPacketId());
        // No detail activity is started, since the dialog was closed.
        assertNull(shadowOf(app()).peekNextStartedActivity());
    }

    @Test
    public void payingWithoutAPayPasswordSetsOneThenPays() throws Exception {
        String bob = signUp("13900000102", "secret");
        MainActivity main = signIn("13900000101", "secret");
        String alice = server.store().userByMobile("13900000101").id;
        // Balance only and no pay password, unlike fund.
        server.store().user(alice).money = BigDecimal.TEN;
        QrPayActivity.starActivity(main, bob, 0);
        QrPayActivity qrPay = next(QrPayActivity.class);
        type(qrPay, R.id.cet_money, "4");
        qrPay.findViewById(R.id.btn_next).performClick();
        startedForResult(qrPay);
        PayActivity pay = pay("123456");
        // Paying without a password asks for one and opens PaySetPwdActivity, while the pay screen
        // stays open.
        assertEquals("Set a pay password first", ShadowToast.getTextOfLatestToast());
        PaySetPwdActivity set = next(PaySetPwdActivity.class);
        type(set, R.id.cet_pwd, "123456");
        type(set, R.id.cet_confirm_pwd, "123456");
        set.findViewById(R.id.btn_confirm).performClick();
        waitUntil(set::isFinishing);
        // Idling after the set screen closes returns to the pay dialog, so the new password can be
        // entered there.
        shadowOf(Looper.getMainLooper()).idle();
        enterPassword(pay, "123456");
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        // 10 minus 4 leaves 6, and the payee gets 4.
        assertEquals("6", money(alice));
        assertEquals("4", money(bob));
    }
}
