package briveTra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;

import org.junit.jupiter.api.Test;

class RunTest {
	@Test
	void loopProgramRunsToItsEnd() throws Exception {
		DreiAddressDlg dlg = Programs.run(Programs.LOOP, "x sum");
		assertEquals(10, Programs.cell(dlg, "x"));
		assertEquals(55, Programs.cell(dlg, "sum"));
		assertTrue(dlg.Control.getText().contains("x=10 sum=55"), dlg.Control.getText());
		assertEquals(Color.green, dlg.Control.getBackground());
	}
}
