// Stand-in for the pay/sign-in SDK, which no registry serves. Sign-in and billing services are not
// rebuilt: each call is logged under the tag "UmiPay". Sign-in fails unless a test has set the
// signed-in account with setTestAccount, and no payment is ever charged.
package net.umipay.android;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import net.umipay.android.interfaces.InitCallbackListener;
import net.umipay.android.interfaces.LoginCallbackListener;

public class UmiPaySDKManager {
	private static final int ERROR_NOT_SIGNED_IN = -1;
	private static final String TAG = "UmiPay";
	private static GameUserInfo account;

	/** For tests only: the account that sign-in answers with, or null for none. */
	public static void setTestAccount(String uid, String sign, long timestamp_s) {
		account = uid == null ? null : new GameUserInfo(uid, sign, timestamp_s);
	}

	public static void initSDK(Context context, GameParamInfo param, InitCallbackListener listener) {
		Log.i(TAG, "init app id " + param.appId + ", secret " + param.appSecret + ", test mode " + param.testMode);
		listener.onSdkInitFinished(0, "init finished");
	}

	public static void showLoginView(Activity activity, LoginCallbackListener listener) {
		Log.i(TAG, "login view, signed in: " + (account != null));
		if (account == null) {
			listener.callback(ERROR_NOT_SIGNED_IN, null);
		} else {
			listener.callback(0, account);
		}
	}

	public static void showChangeAccountView(Activity activity, LoginCallbackListener listener) {
		Log.i(TAG, "change account view: signed out");
		account = null;
		if (listener != null) {
			showLoginView(activity, listener);
		}
	}

	public static void showAccountManageView(Activity activity) {
		Log.i(TAG, "account manage view");
	}

	public static void showPayView(Activity activity, UmiPaymentInfo info) {
		Log.i(TAG, "pay view: service type " + info.serviceType + ", money " + info.payMoney
				+ ", desc " + info.desc + ", role grade " + info.roleGrade + ", role id " + info.roleId
				+ ", role name " + info.roleName + ", server id " + info.serverId
				+ ", custom info " + info.customInfo + "; unpaid");
	}
}
