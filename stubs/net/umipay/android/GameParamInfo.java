// Stand-in for the pay/sign-in SDK's app parameters, which no registry serves: it holds what is set.
package net.umipay.android;

public class GameParamInfo {
	String appId;
	String appSecret;
	boolean testMode;

	public void setAppId(String appId) { this.appId = appId; }
	public void setAppSecret(String appSecret) { this.appSecret = appSecret; }
	public void setTestMode(boolean testMode) { this.testMode = testMode; }
}
