/*
 * Resets a forgotten password through RetrievePwdPresenter, which calls back through the
 * RetrievePwdView methods here. Both buttons read the country code and mobile number. One asks the
 * presenter for an SMS code; the other submits them with the code and both passwords. The
 * presenter is created in onCreate and detached in onDestroy.
 */
package com.brinofen.dapi.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.brinofen.dapi.R;
import com.brinofen.dapi.server.widget.LoadDialog;
import com.brinofen.dapi.ui.activity.BaseActivity;
import com.lorvalia.boboshow.mvp.presenter.RetrievePwdPresenter;
import com.lorvalia.boboshow.mvp.view.RetrievePwdView;

/**
 * Retrieve password: mobile number, SMS code and the new password twice (RetrievePwdPresenter);
 * on success hands the mobile number back to LoginActivity as "phone". Uses the register layout
 * with the second password field shown.
 */
public class ForgetPasswordActivity extends BaseActivity implements RetrievePwdView, View.OnClickListener {
    private EditText countryCode;
    private EditText phone;
    private EditText code;
    private EditText password;
    private EditText passwordAgain;
    private RetrievePwdPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        setTitle(R.string.start_retrieve_title);
        countryCode = (EditText) findViewById(R.id.register_country_code);
        phone = (EditText) findViewById(R.id.register_phone);
        code = (EditText) findViewById(R.id.register_code);
        password = (EditText) findViewById(R.id.register_password);
        passwordAgain = (EditText) findViewById(R.id.register_password_again);
        // The repeat field is made visible because the presenter receives both passwords.
        passwordAgain.setVisibility(View.VISIBLE);
        Button submit = (Button) findViewById(R.id.register_submit);
        submit.setText(R.string.start_submit);
        submit.setOnClickListener(this);
        findViewById(R.id.register_send_code).setOnClickListener(this);
        presenter = new RetrievePwdPresenter(this, this);
    }

    @Override
    public void onClick(View v) {
        // Read for either button, since both the code request and the reset need them.
        String area = countryCode.getText().toString().trim();
        String mobile = phone.getText().toString().trim();
        if (v.getId() == R.id.register_send_code) {
            presenter.sendSmsCode(area, mobile);
        } else {
            // Passwords are passed untrimmed, so spaces are part of the password.
            presenter.forget(area, mobile, code.getText().toString().trim(), password.getText().toString(),
                    passwordAgain.getText().toString());
        }
    }

    @Override
    public void smsCodeSucess() {
        // After a code is sent, focus moves to the code field.
        code.requestFocus();
    }

    /** The password is reset: back to sign-in with the mobile number. */
    @Override
    public void loginSucess() {
        // The trimmed number goes back as "phone"; LoginActivity puts it in its phone field and
        // clears the password.
        setResult(RESULT_OK, new Intent().putExtra("phone", phone.getText().toString().trim()));
        finish();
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
        presenter.detachView();
        super.onDestroy();
    }
}
