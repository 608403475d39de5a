// Stand-in for the pay/sign-in SDK's init callback, which no registry serves.
package net.umipay.android.interfaces;

public interface InitCallbackListener {
	void onSdkInitFinished(int code, String message);
}
