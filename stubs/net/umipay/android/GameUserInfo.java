// Stand-in for the pay/sign-in SDK's signed-in account, which no registry serves.
package net.umipay.android;

public class GameUserInfo {
	private final String uid;
	private final String sign;
	private final long timestamp_s;

	GameUserInfo(String uid, String sign, long timestamp_s) {
		this.uid = uid;
		this.sign = sign;
		this.timestamp_s = timestamp_s;
	}

	public String getUid() { return uid; }
	public String getSign() { return sign; }
	public long getTimestamp_s() { return timestamp_s; }
}
