/*
 * Seals the file named in the first argument, passing 1 and, if a second argument is given, a
 * password. It then checks the file and prints the code and text for each step. Last, it lists
 * every seal read back, or a message when none can be read.
 */
import QuavoRix.*;

// Seals the file named first, with the document password if one follows, and reads its seals.
public class SealExample {
	public static void main(String[] args)
	{
		UTCForJava uJava = new UTCForJava();
		int iRet = args.length > 1 ? uJava.DoBatchSealinByKey(args[0], 1, args[1]) : uJava.DoBatchSealinByKey(args[0], 1);
		System.out.println("seal: " + iRet + " " + uJava.GetErrorInfo(iRet));
		iRet = uJava.JudgeSealinFile(args[0]);
		System.out.println("check: " + iRet + " " + uJava.GetErrorInfo(iRet));
		JudgeInfo jInfo = uJava.JudgeSeal(args[0]);
		// JudgeSeal returns null for a file it cannot open, and the loop below needs SealBody set.
		if (jInfo == null || jInfo.SealBody == null)
		{
			System.out.println("no seal could be read");
			return;
		}
		for (SealInfoBody sBody : jInfo.SealBody)
		{
			System.out.println(sBody.iNo + "|" + sBody.sSealType + "|" + sBody.sUserName + "|" + sBody.sSealName + "|empty "
				+ sBody.bIsEmptySeal + "|valid " + sBody.bValid + "|" + sBody.sTime);
		}
	}
}
