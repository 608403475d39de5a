// Stand-in for the pay/sign-in SDK's sign-in callback, which no registry serves.
package net.umipay.android.interfaces;

import net.umipay.android.GameUserInfo;

public interface LoginCallbackListener {
	void callback(int errCode, GameUserInfo userInfo);
}
