package com.brinofen.dapi.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinofen.dapi.R;
import com.brinofen.dapi.server.SealAction;
import com.brinofen.dapi.server.network.async.AsyncTaskManager;
import com.brinofen.dapi.server.network.async.OnDataListener;
import com.brinofen.dapi.server.network.http.HttpException;
import com.brinofen.dapi.server.response.BaseResponse;
import com.brinofen.dapi.server.utils.NToast;
import com.brinofen.dapi.server.widget.LoadDialog;
import com.brinofen.dapi.SealConst;
import com.lorvalia.boboshow.base.AppManager;

/**
 * Base of the dapi screens: a header (back button, title, right text and right image button) above
 * the screen's own content (layout_base), a SealAction, and request(code) which runs
 * doInBackground off the main thread and hands the result to onSuccess / onFailure.
 */
public class BaseActivity extends FragmentActivity implements OnDataListener {

    protected Context mContext;
    protected SealAction action;
    /** the header bar */
    protected ViewGroup mHeadLayout;
    /** the header's right text, hidden until a screen shows it */
    protected TextView mHeadRightText;
    /** the header's right image button, hidden until a screen shows it */
    protected ImageView mBtnRight;
    private TextView mHeadTitle;
    private ViewGroup mContentLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.setContentView is needed, because the override below fills base_content, which is
        // still null at this point.
        super.setContentView(R.layout.layout_base);
        mContext = this;
        action = new SealAction(this);
        mHeadLayout = (ViewGroup) findViewById(R.id.base_head_layout);
        mHeadTitle = (TextView) findViewById(R.id.base_head_title);
        mHeadRightText = (TextView) findViewById(R.id.base_head_right_text);
        mBtnRight = (ImageView) findViewById(R.id.base_head_right_btn);
        mContentLayout = (ViewGroup) findViewById(R.id.base_content);
        findViewById(R.id.base_head_left_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onHeadLeftButtonClick(v);
            }
        });
        // Until a screen calls setTitle, the header shows the activity's label.
        mHeadTitle.setText(getTitle());
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        AppManager.getAppManager().finishActivity(this);
        super.onDestroy();
    }

    /** Puts the layout below the header. */
    @Override
    public void setContentView(int layoutResID) {
        // Subclasses must call this after super.onCreate, because mContentLayout is only found
        // there.
        mContentLayout.removeAllViews();
        LayoutInflater.from(this).inflate(layoutResID, mContentLayout, true);
        // Called as the framework's own setContentView does, so onContentChanged hooks still run.
        onContentChanged();
    }

    /** Puts the view below the header. */
    @Override
    public void setContentView(View view) {
        mContentLayout.removeAllViews();
        mContentLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        onContentChanged();
    }

    /** setTitle(int) and setTitle(CharSequence) both end here: the header shows the title. */
    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // onTitleChanged can run before onCreate finds the header, hence the null check.
        if (mHeadTitle != null) {
            mHeadTitle.setText(title);
        }
    }

    public ImageView getHeadRightButton() {
        return mBtnRight;
    }

    /** The header's back button: closes the screen. */
    public void onHeadLeftButtonClick(View v) {
        finish();
    }

    /**
     * The result returns through this activity's doInBackground, then onSuccess or onFailure.
     */
    public void request(int requestCode) {
        AsyncTaskManager.getInstance(this).request(requestCode, this);
    }

    /** @param checkNetwork true to fail at once (AsyncTaskManager.HTTP_NULL_CODE) without a connection */
    public void request(int requestCode, boolean checkNetwork) {
        AsyncTaskManager.getInstance(this).request(requestCode, checkNetwork, this);
    }

    @Override
    public Object doInBackground(int requestCode, String id) throws HttpException {
        // A screen that calls request has to override this; the default does no work and returns
        // null.
        return null;
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
    }

    /** True, and the user is told why, when a request's answer is missing or not a success (code 1). */
    protected boolean failed(BaseResponse response) {
        if (response != null && response.getCode() == SealConst.ReqCode.SUCESS) {
            return false;
        }
        // A null response shows the generic network error; an empty server message shows no toast
        // at all.
        NToast.shortToast(this, response == null ? getString(R.string.network_error) : response.getMsg());
        return true;
    }

    /** Closes the loading dialog and tells the user that the network failed. */
    @Override
    public void onFailure(int requestCode, int state, Object result) {
        // Closes whichever loading dialog is open, not only one opened for this request.
        LoadDialog.dismiss(mContext);
        if (state == AsyncTaskManager.HTTP_NULL_CODE) {
            NToast.shortToast(mContext, R.string.base_network_unavailable);
        } else {
            NToast.shortToast(mContext, R.string.network_error);
        }
    }
}
