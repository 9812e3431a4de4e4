/*
 * Binds the sealing natives to the UTCForJavaSeal library, which is loaded on class
 * initialisation. The overload sets the password first.
 */
package QuavoRix;

public class UTCForJavaSeal {
	static {
        System.loadLibrary("UTCForJavaSeal");
    }
	
	public native int DoBatchSealinByKey(String sSrcFile, int iSealType);
	
	public int DoBatchSealinByKey(String sSrcFile, int iSealType, String sPassWd)
	{
		SetDocumentPsd(sPassWd);
		return DoBatchSealinByKey(sSrcFile, iSealType);
	}
	
	public native String GetErrorInfo(int iError);
	
	public native int SetDocumentPsd(String sPassWd);
}
