/*
 * Collects a country code, mobile number, SMS code and password, and hands them to
 * RegiestPresenter, which answers through the RegiestView methods on this activity. One click
 * handler serves both buttons. A sent code moves focus to the code field, and a finished sign-up
 * returns the trimmed number and closes the screen.
 */
package com.brinofen.dapi.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.brinofen.dapi.R;
import com.brinofen.dapi.server.widget.LoadDialog;
import com.brinofen.dapi.ui.activity.BaseActivity;
import com.lorvalia.boboshow.mvp.presenter.RegiestPresenter;
import com.lorvalia.boboshow.mvp.view.RegiestView;

/**
 * Sign-up with mobile number, SMS code and password (RegiestPresenter); on success hands the
 * mobile number back to LoginActivity as "phone".
 */
public class RegisterActivity extends BaseActivity implements RegiestView, View.OnClickListener {
    private EditText countryCode;
    private EditText phone;
    private EditText code;
    private EditText password;
    private RegiestPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        setTitle(R.string.start_register);
        countryCode = (EditText) findViewById(R.id.register_country_code);
        phone = (EditText) findViewById(R.id.register_phone);
        code = (EditText) findViewById(R.id.register_code);
        password = (EditText) findViewById(R.id.register_password);
        findViewById(R.id.register_send_code).setOnClickListener(this);
        findViewById(R.id.register_submit).setOnClickListener(this);
        // Created after every field is found, because the RegiestView callbacks below read the
        // code and phone fields.
        presenter = new RegiestPresenter(this, this);
    }

    @Override
    public void onClick(View v) {
        // The country code and mobile are trimmed for both buttons.
        String area = countryCode.getText().toString().trim();
        String mobile = phone.getText().toString().trim();
        if (v.getId() == R.id.register_send_code) {
            presenter.sendSmsCode(area, mobile);
        } else {
            // The password is passed untrimmed, so leading or trailing spaces stay part of it,
            // while the SMS code is trimmed.
            presenter.regiest(area, mobile, password.getText().toString(), code.getText().toString().trim());
        }
    }

    @Override
    public void smsCodeSucess() {
        // Puts the cursor where the user types the received code.
        code.requestFocus();
    }

    /** Registered: back to sign-in with the mobile number. */
    @Override
    public void loginSucess() {
        // Read from the field again at this moment, trimmed the same way as when it was submitted.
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
