/*
 * Runs the seal library end to end on temporary text files. The tests seal twice and read both
 * seals back, and show that a file sealed with a password refuses a seal without it. They also
 * cover codes for unsealed, sealed and altered files, a missing file, and the two other wrapper
 * classes.
 */
package QuavoRix;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class UTCForJavaTest {
	@TempDir
	Path pDir;
	
	/**
	 * JUnit builds a new test-class instance per test method by default, so each test gets its own
	 * instance.
	 */
	UTCForJava uJava = new UTCForJava();
	
	private String NewFile() throws Exception
	{
		// Each call makes a distinct file with fixed text under this test's temporary directory.
		return Files.writeString(Files.createTempFile(pDir, "doc", ".txt"), "合同正文\n").toString();
	}
	
	@Test
	public void SealsAndReadsSealsBack() throws Exception
	{
		String sFile = NewFile();
		assertEquals(0, uJava.DoBatchSealinByKey(sFile, 1));
		assertEquals(0, uJava.DoBatchSealinByKey(sFile, 2));
		// The raw report has the format JudgeSeal parses: return code 0, totals for two seals,
		// then the first seal's fields up to its time.
		assertTrue(uJava.JudgeSealinFileEX(sFile).startsWith("{0}{2|0|2|0}{1|1|QuavoRix Lab|1|1|"));
		JudgeInfo jInfo = uJava.JudgeSeal(sFile);
		assertEquals(2, jInfo.iAllSeal);
		assertEquals(2, jInfo.iSuccSeal);
		for (int i = 0; i < 2; i++)
		{
			SealInfoBody sBody = jInfo.SealBody[i];
			assertEquals("QuavoRix Lab", sBody.sUserName);
			assertEquals("Li Lei", sBody.sSealName);
			long lTime = new SimpleDateFormat("yyyy年MM月dd HH:mm:ss").parse(sBody.sTime).getTime();
			// Each seal time must fall within a minute of now, so the time field holds the sealing
			// moment.
			assertTrue(Math.abs(System.currentTimeMillis() - lTime) < 60000);
		}
	}
	
	@Test
	public void ProtectedFileTakesSealOnlyWithItsPassword() throws Exception
	{
		String sFile = NewFile();
		assertEquals(0, uJava.DoBatchSealinByKey(sFile, 1, "pw"));
		String sSealed = Files.readString(Path.of(sFile));
		// Without the password the call returns 3 and leaves the file bytes exactly as sealed.
		assertEquals(3, uJava.DoBatchSealinByKey(sFile, 1));
		assertEquals(sSealed, Files.readString(Path.of(sFile)));
		assertEquals(0, uJava.DoBatchSealinByKey(sFile, 1, "pw"));
		assertEquals(2, uJava.JudgeSeal(sFile).iSuccSeal);
	}
	
	@Test
	public void JudgesSealedChangedAndUnsealedFiles() throws Exception
	{
		String sFile = NewFile();
		// An unsealed file gives 4. After sealing the check gives 0, and one prepended byte makes
		// it 5.
		assertEquals(4, uJava.JudgeSealinFile(sFile));
		assertEquals(4, uJava.JudgeSeal(sFile).iFuncRet);
		uJava.DoBatchSealinByKey(sFile, 1);
		assertEquals(0, uJava.JudgeSealinFile(sFile));
		Files.writeString(Path.of(sFile), "X" + Files.readString(Path.of(sFile)));
		assertEquals(5, uJava.JudgeSealinFile(sFile));
	}
	
	@Test
	public void UnreadableFileGivesNoSealsAndErrorTexts()
	{
		String sMissing = pDir.resolve("missing.txt").toString();
		// A missing file gives null rather than a JudgeInfo.
		assertNull(uJava.JudgeSeal(sMissing));
		assertEquals("文件打开失败", uJava.GetErrorInfo(uJava.DoBatchSealinByKey(sMissing, 1)));
		assertEquals("成功", uJava.GetErrorInfo(0));
		assertEquals("未知错误", uJava.GetErrorInfo(99));
	}
	
	@Test
	public void OldAndNoDllClassesSealAndReadBack() throws Exception
	{
		String sFile = NewFile();
		assertEquals(0, new UTCForJavaOld().DoBatchSealinByKey(sFile, 1, "pw"));
		// UTCForJavaOld has loaded the library that UTCForJavaNoDll needs.
		UTCForJavaNoDll uNoDll = new UTCForJavaNoDll();
		assertEquals(0, uNoDll.DoBatchSealinByKey(sFile, 2, "pw"));
		// Seals from both classes read back as valid, counting two.
		assertEquals(2, uNoDll.JudgeSeal(sFile).iSuccSeal);
	}
}
