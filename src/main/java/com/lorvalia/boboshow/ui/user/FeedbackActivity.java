/*
 * Takes a feedback text, sends it through FeedbackPresenter and shows the answer that comes back.
 * The presenter is created in onCreate, reports through loadMsg and the loading callbacks, and is
 * detached in onDestroy.
 */
package com.lorvalia.boboshow.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import com.lorvalia.boboshow.R;
import com.lorvalia.boboshow.base.BaseActivity;
import com.lorvalia.boboshow.mvp.presenter.FeedbackPresenter;
import com.lorvalia.boboshow.mvp.view.FeedbackView;
import com.lorvalia.boboshow.util.ToastUtils;

/**
 * Help and feedback (UserFragment's help row): sends the text through FeedbackPresenter and shows the
 * server's answer; a sent feedback closes the screen.
 */
public class FeedbackActivity extends BaseActivity implements FeedbackView {
    private FeedbackPresenter presenter;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, FeedbackActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_layout);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // An empty title leaves the toolbar showing only the up arrow.
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        presenter = new FeedbackPresenter(this, this);
        findViewById(R.id.feedback_submit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read at click time and sent untrimmed; no check is made here.
                presenter.feedback(((EditText) findViewById(R.id.feedback_content_edit)).getText().toString());
            }
        });
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public void loadMsg(boolean ok, String msg) {
        // The message is shown in both cases. Only a success closes the screen, so after a failure
        // the text stays for another try.
        ToastUtils.show(this, msg);
        if (ok) {
            finish();
        }
    }

    @Override
    public void showLoadDialog() {
        showLoadingDialog();
    }

    @Override
    public void dimissLoadDialog() {
        dismissLoadingDialog();
    }
}
