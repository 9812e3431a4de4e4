/*
 * Gives one entry point that creates a new seal or verify wrapper on each call and delegates to
 * it. Each wrapper loads its own native library when its class is first used.
 */
package QuavoRix;

public class UTCForJava {
	public int DoBatchSealinByKey(String sSrcFile, int iSealType)
	{
		UTCForJavaSeal uSeal = new UTCForJavaSeal();
		return uSeal.DoBatchSealinByKey(sSrcFile, iSealType);
	}
	
	public int DoBatchSealinByKey(String sSrcFile, int iSealType, String sPassWd)
	{
		UTCForJavaSeal uSeal = new UTCForJavaSeal();
		// The password is set on the same instance that then does the sealing.
		uSeal.SetDocumentPsd(sPassWd);
		return uSeal.DoBatchSealinByKey(sSrcFile, iSealType);
	}
	
	public int JudgeSealinFile(String sSrcFile)
	{
		UTCForJavaVerfy uVerfy = new UTCForJavaVerfy();
		return uVerfy.JudgeSealinFile(sSrcFile);
	}
	
	public String JudgeSealinFileEX(String sSrcFile)
	{
		UTCForJavaVerfy uVerfy = new UTCForJavaVerfy();
		return uVerfy.JudgeSealinFileEX(sSrcFile);
	}
	
	public String GetErrorInfo(int iError)
	{
		boolean bIsSuccess = false;
		String sRet = null;
		
		// Throwable also catches the UnsatisfiedLinkError raised when a library fails to load. The
		// method then falls back to the seal library, and it returns null if both attempts fail.
		try
		{
			UTCForJavaVerfy uVerfy = new UTCForJavaVerfy();
			sRet = uVerfy.GetErrorInfo(iError);
			bIsSuccess = true;
		}
		catch(Throwable e)
		{
			System.out.println("GetErrorInfo UTCForJavaVerfy loadLibrary catch");
		}
		
		if (!bIsSuccess)
		{
			try
			{
				UTCForJavaSeal uSeal = new UTCForJavaSeal();
				sRet = uSeal.GetErrorInfo(iError);
				bIsSuccess = true;
			}
			catch(Throwable e)
			{
				System.out.println("GetErrorInfo UTCForJavaSeal loadLibrary catch");
			}
		}
		
		return sRet;
	}
	
	public JudgeInfo JudgeSeal(String sSrcFile)
	{
		UTCForJavaVerfy uVerfy = new UTCForJavaVerfy();
		return uVerfy.JudgeSeal(sSrcFile);
	}

}
