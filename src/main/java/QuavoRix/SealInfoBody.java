package QuavoRix;

public class SealInfoBody {
	public int iNo;
	public String sSealType; 	//签名印章类型
	public String sUserName;	//签名人员单位
	public boolean bIsEmptySeal;//是否空白印章
	public boolean bValid;		//当前验证是否有效
	/**
	 * Null when the verifier reports time 0.
	 */
	public String sTime;		//时间戳 格式：yyyy年MM月dd HH:mm:ss
	/**
	 * Null when the record has no seventh field.
	 */
	public String sSealName;	//签名人姓名
}
