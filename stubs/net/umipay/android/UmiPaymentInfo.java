// Stand-in for the pay/sign-in SDK's payment, which no registry serves: it holds what is set.
package net.umipay.android;

public class UmiPaymentInfo {
	int serviceType;
	int payMoney;
	String desc;
	String roleGrade;
	String roleId;
	String roleName;
	String serverId;
	String customInfo;

	public void setServiceType(int serviceType) { this.serviceType = serviceType; }
	public void setPayMoney(int payMoney) { this.payMoney = payMoney; }
	public void setDesc(String desc) { this.desc = desc; }
	public void setRoleGrade(String roleGrade) { this.roleGrade = roleGrade; }
	public void setRoleId(String roleId) { this.roleId = roleId; }
	public void setRoleName(String roleName) { this.roleName = roleName; }
	public void setServerId(String serverId) { this.serverId = serverId; }
	public void setCustomInfo(String customInfo) { this.customInfo = customInfo; }
}
