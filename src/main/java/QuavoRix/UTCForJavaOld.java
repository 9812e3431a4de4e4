/*
 * Loads the UTCForJava library when the class is initialised and exposes both the sealing and the
 * verification natives. The password overload sets the password, then seals through the same
 * instance.
 */
package QuavoRix;

public class UTCForJavaOld {
	static {
        System.loadLibrary("UTCForJava");
    }
	
	public native int DoBatchSealinByKey(String sSrcFile, int iSealType);
	
	public int DoBatchSealinByKey(String sSrcFile, int iSealType, String sPassWd)
	{
		SetDocumentPsd(sPassWd);
		return DoBatchSealinByKey(sSrcFile, iSealType);
	}
	
	public native int JudgeSealinFile(String sSrcFile);
	
	public native String JudgeSealinFileEX(String sSrcFile);
	
	public native String GetErrorInfo(int iError);
	
	public JudgeInfo JudgeSeal(String sSrcFile)
	{
		JudgeInfo jInfo = null;
		String sData = JudgeSealinFileEX(sSrcFile);
		// An empty report gives null, and the result of ImportInfo is not checked.
		if (sData.length() > 0) 
		{
			jInfo = new JudgeInfo();
			jInfo.ImportInfo(sData);
		}
		return jInfo;
	}
	
	public native int SetDocumentPsd(String sPassWd);
}
