/*
 * Binds the verification natives to the UTCForJavaVerfy library. JudgeSeal parses the extended
 * report into a JudgeInfo and returns null when the report is empty.
 */
package QuavoRix;

public class UTCForJavaVerfy {
	static {
        System.loadLibrary("UTCForJavaVerfy");
    }
	
	public native int JudgeSealinFile(String sSrcFile);
	
	public native String JudgeSealinFileEX(String sSrcFile);
	
	public native String GetErrorInfo(int iError);
	
	public JudgeInfo JudgeSeal(String sSrcFile)
	{
		JudgeInfo jInfo = null;
		String sData = JudgeSealinFileEX(sSrcFile);
		if (sData.length() > 0) 
		{
			jInfo = new JudgeInfo();
			jInfo.ImportInfo(sData);
		}
		return jInfo;
		
	}
}
