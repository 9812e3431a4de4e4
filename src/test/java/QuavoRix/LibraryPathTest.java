package QuavoRix;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import org.junit.jupiter.api.Test;

// Surefire runs this with a library path that holds the seal library alone, then neither.
public class LibraryPathTest {
	@Test
	public void GetErrorInfoFallsBackToSealLibraryElseNull()
	{
		boolean bHasSeal = new File(System.getProperty("java.library.path"), "libUTCForJavaSeal.so").exists();
		String sText = new UTCForJava().GetErrorInfo(0);
		if (bHasSeal) assertEquals("成功", sText);
		else assertNull(sText);
	}
}
