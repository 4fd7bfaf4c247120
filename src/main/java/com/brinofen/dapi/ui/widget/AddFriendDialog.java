/*
 * Shows a dialog that asks for a phone number, a message and a four-digit code that the dialog
 * itself displays, and checks them in that order when OK is pressed. Only when the typed phone
 * equals the given phone exactly, the message is non-empty and the typed code equals the shown
 * code does it pass the message text to the callback. Any failed check shows a toast and stops
 * there.
 */
package com.brinofen.dapi.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brinofen.dapi.R;
import com.brinofen.dapi.server.utils.NToast;

public class AddFriendDialog extends Dialog {


    Button btnOK;
    Button cancel;
    private EditText editPhone;
    private EditText editMsg;
    private EditText editCode;
    private TextView showCodeTv;

    private String code;

    public interface DialogCallBack{

        void onSucess(String codes);
    }

    public AddFriendDialog(final Context context, final String phone, final DialogCallBack callBack){
        super(context, R.style.InputDialog);
        setContentView(R.layout.friend_add_dialog);
        showCodeTv = (TextView) findViewById(R.id.code_tv);
        editPhone = (EditText) findViewById(R.id.edit_phone);
        editMsg = (EditText) findViewById(R.id.edit_msg);
        editCode = (EditText) findViewById(R.id.edit_code);

        // Math.random() lies in [0,1), so the product lies in [1000,10000) and the cast truncates
        // it to a four-digit number; for 0.5 it gives 5.5 * 1000 = 5500.
        code = ""+(int)((Math.random() * 9 + 1)*1000);

        showCodeTv.setText("驗證碼:"+code);

        btnOK = (Button) findViewById(R.id.btn_update_id_ok);
        cancel = (Button) findViewById(R.id.btn_update_id_cancel);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!phone.equals(
                        editPhone.getText().toString()
                )){
                    NToast.shortToast(context,"手機號碼不匹配");
                    return;
                }
                if(TextUtils.isEmpty(editMsg.getText().toString())){
                    NToast.shortToast(context,"驗證信息不允許為空");
                    return;
                }
                if(!code.equals(
                        editCode.getText().toString()
                )){
                    NToast.shortToast(context,"驗證碼不正確");
                    return;
                }
                // The callback gets the message text. The dialog is not dismissed here, so closing
                // it after a success is up to the caller.
                callBack.onSucess(
                        editMsg.getText().toString()
                );
            }
        });


    }
}
