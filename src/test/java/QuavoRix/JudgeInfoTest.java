/*
 * Checks how JudgeInfo.ImportInfo parses the brace-grouped seal report. Too few groups or
 * mismatched totals give false, and a non-numeric field throws. Body groups decode into
 * SealInfoBody values.
 */
package QuavoRix;

import static org.junit.jupiter.api.Assertions.*;

import java.text.SimpleDateFormat;
import org.junit.jupiter.api.Test;

public class JudgeInfoTest {
	@Test
	public void RejectsTooFewPartsAndBadTotals()
	{
		assertFalse(new JudgeInfo().ImportInfo("{4}"));
		assertFalse(new JudgeInfo().ImportInfo("{0}{1|0|1}{1|1|U|1|1|0}"));
		assertThrows(NumberFormatException.class, () -> new JudgeInfo().ImportInfo("{0}{1|0|x|0}{1|1|U|1|1|0}"));
	}
	
	@Test
	public void ReadsEmptyFlagZeroTimeAndOptionalName() throws Exception
	{
		JudgeInfo jInfo = new JudgeInfo();
		// A fourth body field of 0 marks an empty seal, and a time of 0 leaves time and name null.
		// The second body's 1700000000 seconds come back as text worth 1700000000000 ms.
		assertTrue(jInfo.ImportInfo("{5}{2|1|0|1}{1|1|U|0|0|0}{2|2|U|1|0|1700000000|N}"));
		assertEquals(5, jInfo.iFuncRet);
		assertEquals(1, jInfo.iFailSeal);
		SealInfoBody sBlank = jInfo.SealBody[0], sSeal = jInfo.SealBody[1];
		assertTrue(sBlank.bIsEmptySeal);
		assertNull(sBlank.sTime);
		assertNull(sBlank.sSealName);
		assertFalse(sSeal.bIsEmptySeal || sSeal.bValid);
		assertEquals("N", sSeal.sSealName);
		assertEquals(1700000000000L, new SimpleDateFormat("yyyy年MM月dd HH:mm:ss").parse(sSeal.sTime).getTime());
	}
}
