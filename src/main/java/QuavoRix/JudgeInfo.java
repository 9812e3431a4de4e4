/*
 * Parses a verification report string into a return code, four seal totals and one SealInfoBody
 * per seal record. Groups are wrapped in braces and fields inside a group are separated by "|". It
 * returns false when the header is too short or the totals do not have four fields; a malformed
 * number throws NumberFormatException.
 */
package QuavoRix;

import java.text.SimpleDateFormat;
import java.util.Date;

public class JudgeInfo {
	public int iFuncRet;	//返回值
	//签章汇总信息
	public int iAllSeal;	//签章总数
	public int iEmptySeal;	//空白签章数
	public int iSuccSeal;	//成功数
	public int iFailSeal;	//失败数
	
	public SealInfoBody SealBody[]; //签章信息数组
	
	public boolean ImportInfo(String sData)
	{
		String sHeadInfo[] = null;
		String sTotalInfo[] = null;
		String sBodyInfo[] = null;
		int iLoop = 0;
		int iCount = 0;
		long lTime = 0;
		
		// For example, "{0}{2|0|2|0}{1|a|b|1|1|0}" becomes the groups ["0", "2|0|2|0",
		// "1|a|b|1|1|0"], because split drops the trailing empty piece.
		sData = sData.replace("{", "");
		sHeadInfo = sData.split("}");

		// Needs the return code and the totals; seal records may follow.
		if (sHeadInfo.length < 2) return false;
		
		iFuncRet = Integer.parseInt(sHeadInfo[0]);
		
		//解析汇总数据
		sTotalInfo = sHeadInfo[1].split("\\|");
		// By this point iFuncRet is already set, even if the method then returns false.
		if (sTotalInfo.length != 4) return false;
		iAllSeal = Integer.parseInt(sTotalInfo[0]);
		iEmptySeal = Integer.parseInt(sTotalInfo[1]);
		iSuccSeal = Integer.parseInt(sTotalInfo[2]);
		iFailSeal = Integer.parseInt(sTotalInfo[3]);
		
		//解析具体签章信息
		iCount = sHeadInfo.length - 2;
		// When there are no seal records, SealBody keeps its earlier value, which is null on a
		// fresh object.
		if (iCount > 0)
		{
			SealBody = new SealInfoBody[iCount];
			for(iLoop = 0; iLoop < iCount; iLoop++)
			{
				sBodyInfo = sHeadInfo[iLoop + 2].split("\\|");
				
				SealBody[iLoop] = new SealInfoBody();
				SealBody[iLoop].iNo = Integer.parseInt(sBodyInfo[0]);
				SealBody[iLoop].sSealType = sBodyInfo[1];
				SealBody[iLoop].sUserName = sBodyInfo[2];
				// Only "1" marks a seal that is not empty.
				SealBody[iLoop].bIsEmptySeal = !sBodyInfo[3].equals("1");
				SealBody[iLoop].bValid = sBodyInfo[4].equals("1");
				
				// The name field is optional; when it is absent, sSealName stays null.
				if (sBodyInfo.length > 6)
				{
					SealBody[iLoop].sSealName = sBodyInfo[6];
				}
				
				// Field 5 holds seconds since the epoch, and 0 means there is no time. Formatting
				// uses the JVM default time zone.
				lTime = Long.parseLong(sBodyInfo[5]);
				if (lTime == 0)
				{
					SealBody[iLoop].sTime = null;
				}
				else
				{
					lTime = lTime * 1000;//秒转换为毫秒
					SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd HH:mm:ss");
					SealBody[iLoop].sTime = formatter.format(new Date(lTime));
				}
			}
			return true;
		}
		else
		{
			return true;
		}
		
	}

}
