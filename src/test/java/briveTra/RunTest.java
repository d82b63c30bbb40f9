/*
 * Runs whole programs and checks memory, the control pane's text and its colour. A normal end
 * leaves the pane green, and a run stopped by Stop leaves it cyan.
 */
package briveTra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class RunTest {
	@Test
	void loopProgramRunsToItsEnd() throws Exception {
		// The loop adds 1 to 10 into sum, so x ends at 10, sum at 55, and the pane lists each
		// named cell with its value.
		DreiAddressDlg dlg = Programs.run(Programs.LOOP, "x sum");
		assertEquals(10, Programs.cell(dlg, "x"));
		assertEquals(55, Programs.cell(dlg, "sum"));
		assertTrue(dlg.Control.getText().contains("x=10 sum=55"), dlg.Control.getText());
		assertEquals(Color.green, dlg.Control.getBackground());
	}

	@Test
	void floatOperatorInAComplexFunction() throws Exception {
		// Float cells hold the bits of a double; 1.5 -f 2.0 is -0.5, and the result stored through
		// absc is 0.5.
		DreiAddressDlg dlg = Programs.run("r con 0.0\na con 1.5\nb con 2.0\n absc adr r , val a -f val b\n stop\n", "");
		assertEquals(0.5, Double.longBitsToDouble(Programs.cell(dlg, "r")));
	}

	@Test
	void stopLeavesThePaneCyan() throws Exception {
		DreiAddressDlg dlg = Programs.compileAndLoad("c con 0\nagain adr c := val c + con 1\n goto con again\n", "c");
		dlg.ExecuteProgram(false);
		Execute run = dlg.ExecutingProgram;
		// Stop is clicked while the run waits to read the control pane; then the event thread stays busy until the run has ended
		SwingUtilities.invokeAndWait(() -> {
			while (run.getState() != Thread.State.WAITING)
				Thread.yield();
			dlg.jButtonStop_actionPerformed(null);
			SwingUtilities.invokeLater(() -> {
				try {
					run.join(1000);
				} catch (InterruptedException e) {
				}
			});
		});
		// The empty invokeAndWait lets pane updates still queued from the run finish before the
		// colour is read.
		run.join(20000);
		SwingUtilities.invokeAndWait(() -> { });
		assertEquals(Color.cyan, dlg.Control.getBackground());
	}
}
