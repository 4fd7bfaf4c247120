/*
 * Serves as a base activity that sets one of five colour themes from a saved preference. On create
 * it registers itself with AppManager, builds a waiting dialog and holds an RxManger. On destroy
 * it reverses this: it closes the dialog, clears the RxManger and unregisters from AppManager. It
 * also has helpers to show and hide the soft keyboard, and a main-thread Handler shared through a
 * static field.
 */
package com.lorvalia.boboshow.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.lorvalia.boboshow.R;
import com.lorvalia.boboshow.util.LogUtil;
import com.lorvalia.boboshow.util.RxManger;
import com.lorvalia.boboshow.util.SharedPreferencesUtil;
import com.lorvalia.boboshow.view.MyProgressDialog;

@SuppressLint("NewApi")
public class BaseActivity extends AppCompatActivity{
	/**
	 * Static, so a single Handler on the main looper is shared by every activity and lives beyond
	 * any one of them.
	 */
	private static Handler handler;
	/**
	 * Holds this activity's subscriptions, which are cleared in onDestroy.
	 */
	public RxManger rxManger  = new RxManger();
	private MyProgressDialog mProgressDialog;

	/**
	 * Neither state override calls super, so the framework's automatic saving and restoring of
	 * view state does not happen when the activity is recreated.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState){
	}

	@Override
	protected void onSaveInstanceState(Bundle outState){
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//设置主题
		switch (SharedPreferencesUtil.getInstant().getIntPreferenceByParamName(this,"COLOR_SP")) {
			case 1:
				setTheme(R.style.MyTheme_blue);
				break;
			case 2:
				setTheme(R.style.MyTheme_red);
				break;
			case 3:
				setTheme(R.style.MyTheme_pink);
				break;
			case 4:
				setTheme(R.style.MyTheme_gree);
				break;
			case 5:
				setTheme(R.style.MyTheme_black);
				break;
		}
		mProgressDialog = new MyProgressDialog(this, getString(R.string.dialog_title_waitting));
		// Pairs with finishActivity in onDestroy, which removes this activity from AppManager
		// again.
		AppManager.getAppManager().addActivity(this);
		}

	@Override
    protected void onDestroy() {
        // dismissLoadingDialog returns early on a finishing activity, so a showing dialog is
        // dismissed here before the field is nulled.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = null;
	    rxManger.clear();
        dismissLoadingDialog();
	    AppManager.getAppManager().finishActivity(this);
        super.onDestroy();
    }

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	 @Override
		public boolean onOptionsItemSelected(MenuItem item) {
	        switch (item.getItemId()) {
	            // The toolbar home button closes this activity instead of moving to a parent
	            // screen.
	            case android.R.id.home:
	                finish();
	                return true;
	        }
	        return super.onOptionsItemSelected(item);
	    }

	/**
	 * Does nothing if the dialog is gone, already showing, or the activity is finishing. An
	 * exception while showing is logged instead of thrown.
	 */
	public void showLoadingDialog() {
        if (mProgressDialog == null) {
            return;
        }

        if (mProgressDialog.isShowing()) {
            return;
        }

        if (isFinishing()) {
            return;
        }
        try {
            if (!mProgressDialog.isShowing()){
				mProgressDialog.show();
			}
        } catch (Exception e) {
            LogUtil.e("BaseActivity","progressDialog error",e);
        }
    }

    public void dismissLoadingDialog() {
        // A finishing activity returns early here, so onDestroy dismisses the dialog itself.
        if (isFinishing()) {
            return;
        }

        if (mProgressDialog == null) {
            return;
        }

        if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    public void showInputMethodWindow(EditText edittextview)
    {
    	InputMethodManager imm = (InputMethodManager) edittextview.getContext().getSystemService( Context.INPUT_METHOD_SERVICE );
    	// This toggles the keyboard: it opens when hidden and closes when open, so calling it
    	// while the keyboard is up hides it.
    	imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
    public void hideInputMethodWindow(EditText edittextview)
	  {
		  InputMethodManager imm = (InputMethodManager) edittextview.getContext().getSystemService( Context.INPUT_METHOD_SERVICE );
		  imm.hideSoftInputFromWindow(edittextview.getWindowToken(), 0);
	  }

    protected void hideInput(){
		InputMethodManager inputmanger = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		// With no focused view there is no window token, so nothing is hidden.
		if (inputmanger != null && this.getCurrentFocus() != null) {
		inputmanger.hideSoftInputFromWindow(this.getCurrentFocus().getApplicationWindowToken(),
		InputMethodManager.HIDE_NOT_ALWAYS);
		}
		}

	public void hideSoftInputView() {
		InputMethodManager manager = ((InputMethodManager)getSystemService(Activity.INPUT_METHOD_SERVICE));
        // Skipped when the window's soft input mode is already set to stay hidden.
        if (this.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null){
                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
             }
        }
     }
	protected final Handler getHandler() {
        // Created on the first call, from whichever activity calls first. Every later call from
        // any activity returns that same instance.
        if (handler == null) {
        	handler = new Handler(getMainLooper());
        }
        return handler;
    }
}
