/*
 * Runs a third-party login through ShareSDK. login clears any existing authorization for the
 * chosen platform and asks for the user's profile. The SDK callbacks for that request are posted
 * to a main-looper Handler, which tells the OnLoginListener about loading, dismissal and the
 * result. setPlatform must be called before login.
 */
package com.lorvalia.boboshow.util.sharelogin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.lorvalia.boboshow.util.LogUtil;
import com.lorvalia.boboshow.util.ToastUtils;

import java.util.HashMap;

/**
 * 第三方登录授权api，使用时初始化LoginApi，
 * 再设置平台api.setPlatform("Wechat")，
 * 设置监听,最后调用api.login(Context context)
 * 其他操作请参考ShareSDK文档
 *
 */

public class LoginApi implements Handler.Callback {
	private static final int MSG_AUTH_CANCEL = 1;
	private static final int MSG_AUTH_ERROR = 2;
	private static final int MSG_AUTH_COMPLETE = 3;
	private String platform;
	private Context context;
	private OnLoginListener loginListener;
	/**
	 * Bound to the main looper, so handleMessage and the listener calls it makes run on the main
	 * thread.
	 */
	private Handler handler = new Handler(Looper.getMainLooper(),this);

	public void setPlatform(String platform) {
		this.platform = platform;
	}
	public void setOnLoginListener(OnLoginListener loginListener) {
		this.loginListener = loginListener;
	}


	/** 登录授权，要为具体的平台设置{@link #setPlatform(String)}<br>
	 * 成功后返回用户信息，并且回调{@link OnLoginListener#onLogin(String, HashMap)}
	 * 方法*/
	public void login(Context context) {
		// Stored before the null checks, so it is set even when login returns early. handleMessage
		// later uses it for the error toast.
		this.context=context.getApplicationContext();
		if (platform == null) {
			return;
		}

		Platform plat = ShareSDK.getPlatform(platform);
		if (plat == null) {
			return;
		}
		//如果授权就移除账号
		if (plat.isAuthValid()) {
			LogUtil.e("LoginApi", "plat.isAuthValid()");
			plat.removeAccount(true);
		}
		//指定如果未安装第三方软件，则使用webview登录，否则使用sso登录
		plat.SSOSetting(false);
		plat.setPlatformActionListener(new PlatformActionListener() {

			// ACTION_USER_INFOR: the action code of the showUser() request
			public void onError(Platform platform, int action, Throwable t) {
				// Only the user-info action is forwarded. Errors from any other action are only
				// printed.
				if(action==Platform.ACTION_USER_INFOR) {
					Message msg = new Message();
					msg.what = MSG_AUTH_ERROR;
					msg.arg2 = action;
					msg.obj = t;
					handler.sendMessage(msg);
				}
				t.printStackTrace();
			}

			public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
				if(action==Platform.ACTION_USER_INFOR) {
					Message msg = new Message();
					msg.what = MSG_AUTH_COMPLETE;
					msg.arg2 = action;
					// Packs the platform name and the profile map in this order. The
					// MSG_AUTH_COMPLETE branch reads them back as index 0 and index 1.
					msg.obj = new Object[] { platform.getName(), res };
					handler.sendMessage(msg);
				}
			}

			public void onCancel(Platform platform, int action) {
				if(action==Platform.ACTION_USER_INFOR) {
					Message msg = new Message();
					msg.what = MSG_AUTH_CANCEL;
					msg.arg2 = action;
					msg.obj = platform;
					handler.sendMessage(msg);
				}
			}
		});
		// If login runs on the main thread, this loading callback comes before any result, because
		// queued messages are handled only after login returns.
		plat.showUser(null);
		if (loginListener != null) {
			LogUtil.e("HTML", "onLoadingDailog");
			loginListener.onLoadingDailog();
		}

	}

	/**
	 * Cancel and error both dismiss the dialog, and only error also shows a toast. Only completion
	 * calls onLogin, and its return value is ignored. Returning false lets the Handler run its own
	 * handleMessage too.
	 */
	public boolean handleMessage(Message msg) {
		switch(msg.what) {
			case MSG_AUTH_CANCEL: {
				if (loginListener != null) {
					LogUtil.e("HTML", "cancel onDismissDailog");
					loginListener.onDismissDailog();
				}
			}
			break;
			case MSG_AUTH_ERROR: {
				if (loginListener != null) {
					LogUtil.e("HTML", "error onDismissDailog");
					loginListener.onDismissDailog();
				}
				Throwable t=(Throwable)msg.obj;
				String text = "操作失败: " + t.getMessage();
				ToastUtils.show(context,text);
				t.printStackTrace();
			}
			break;
			case MSG_AUTH_COMPLETE: {
				Object[] objs = (Object[]) msg.obj;
				String platform = (String) objs[0];
				HashMap<String, Object> res = (HashMap<String, Object>) objs[1];
				if (loginListener != null) {
					LogUtil.e("HTML", "onLogin");
					loginListener.onLogin(platform, res);
				}
			}
			break;
		}
		return false;
	}


	public interface OnLoginListener {
		public void onLoadingDailog();
		public boolean onLogin(String platform, HashMap<String, Object> res);
		public void onDismissDailog();
	}
}
