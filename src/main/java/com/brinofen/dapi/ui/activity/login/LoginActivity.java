/*
 * Signs the user in through LoginPresenter, then starts the session. The presenter drives the
 * loading dialog and, on success, calls loginSucess. That method reads the token from the prefs,
 * connects RongIM with SealAppContext's callback, opens the user's store and replaces this screen
 * with MainActivity. RegisterActivity and ForgetPasswordActivity are started for a result, so a
 * mobile number either returns lands in the phone field.
 */
package com.brinofen.dapi.ui.activity.login;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.brinofen.dapi.R;
import com.brinofen.dapi.SealAppContext;
import com.brinofen.dapi.SealUserInfoManager;
import com.brinofen.dapi.server.widget.LoadDialog;
import com.brinofen.dapi.ui.activity.BaseActivity;
import com.brinofen.dapi.ui.activity.main.MainActivity;
import com.brinofen.dapi.utils.SharedPreferencesUtil;
import com.lorvalia.boboshow.mvp.presenter.LoginPresenter;
import com.lorvalia.boboshow.mvp.view.LoginView;

import io.rong.imkit.RongIM;

/**
 * Sign-in with mobile number and password (LoginPresenter writes the profile and tokens to the
 * prefs); on success connects RongIM, opens the user's store and goes to MainActivity with the
 * "launchBundle" it was given. Opens RegisterActivity and ForgetPasswordActivity, which hand the
 * mobile number back. Started with "kickedByOtherClient" it tells the user first.
 */
public class LoginActivity extends BaseActivity implements LoginView, View.OnClickListener {
    /**
     * Shared by both sub-screens, since each returns the same "phone" result.
     */
    private static final int REQUEST_PHONE = 1;

    private EditText countryCode;
    private EditText phone;
    private EditText password;
    private LoginPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setTitle(R.string.start_login);
        findViewById(R.id.base_head_left_btn).setVisibility(View.GONE);
        countryCode = (EditText) findViewById(R.id.login_country_code);
        phone = (EditText) findViewById(R.id.login_phone);
        password = (EditText) findViewById(R.id.login_password);
        // The number saved under "loginphone" is filled in, so a returning user may only need the
        // password.
        phone.setText(SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(this, "loginphone"));
        findViewById(R.id.login_sign_in).setOnClickListener(this);
        findViewById(R.id.login_register).setOnClickListener(this);
        findViewById(R.id.login_forget).setOnClickListener(this);
        presenter = new LoginPresenter(this, this);
        // With the "kickedByOtherClient" extra a dialog is shown first; its button only closes it.
        if (getIntent().getBooleanExtra("kickedByOtherClient", false)) {
            new AlertDialog.Builder(this).setMessage(R.string.start_kicked)
                    .setPositiveButton(R.string.start_ok, null).show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_sign_in:
                // Country code and number are trimmed, but the password is sent as typed.
                presenter.login(countryCode.getText().toString().trim(), phone.getText().toString().trim(),
                        password.getText().toString());
                break;
            case R.id.login_register:
                startActivityForResult(new Intent(this, RegisterActivity.class), REQUEST_PHONE);
                break;
            case R.id.login_forget:
                startActivityForResult(new Intent(this, ForgetPasswordActivity.class), REQUEST_PHONE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PHONE && resultCode == RESULT_OK && data != null) {
            // The returned number replaces the field, and the old password is cleared since it may
            // no longer match after a reset.
            phone.setText(data.getStringExtra("phone"));
            password.setText("");
        }
    }

    @Override
    public void loginSucess() {
        // The token is read from the prefs that LoginPresenter wrote before calling back.
        String token = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(this, "loginToken1");
        RongIM.connect(token, SealAppContext.getInstance().getConnectCallback());
        // The store is opened right after connect is called; neither step is awaited before
        // MainActivity starts.
        SealUserInfoManager.getInstance().openDB();
        Intent intent = new Intent(this, MainActivity.class);
        // A "launchBundle" given to this screen is passed on to MainActivity unchanged, and only
        // when present.
        Bundle launchBundle = getIntent().getBundleExtra("launchBundle");
        if (launchBundle != null) {
            intent.putExtra("launchBundle", launchBundle);
        }
        startActivity(intent);
        // finish takes sign-in off the back stack, so back from MainActivity does not return here.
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
