/*
 * Runs the loop program step by step and presses the step dialog's buttons from the test thread.
 * press waits for the dialog that the program thread opens. Two steps followed by Run finish the
 * loop normally, while Cancel ends it early, leaving x below 10 and the pane light grey.
 */
package briveTra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Window;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class StepTest {
	// waits until the program thread shows the step dialog (dlg.csbs is set only after the first), then presses a button
	private static void press(java.util.function.Function<CStepByStep, JButton> button) throws Exception {
		// Polls for about ten seconds at 50 ms intervals, then clicks on the event thread as a
		// user would.
		for (int i = 0; i < 200; i++) {
			for (Window w : Window.getWindows())
				if (w instanceof CStepByStep && w.isShowing()) {
					SwingUtilities.invokeAndWait(() -> button.apply((CStepByStep) w).doClick());
					return;
				}
			Thread.sleep(50);
		}
		throw new AssertionError("no step dialog");
	}

	@Test
	void twoStepsThenRunEndsTheLoop() throws Exception {
		DreiAddressDlg dlg = Programs.compileAndLoad(Programs.LOOP, "x sum");
		dlg.ExecuteProgram(true);
		press(c -> c.NextStepButton);
		press(c -> c.NextStepButton);
		press(c -> c.RunButton);
		dlg.ExecutingProgram.join(20000);
		assertEquals(10, Programs.cell(dlg, "x"));
		assertEquals(55, Programs.cell(dlg, "sum"));
	}

	@Test
	void cancelStopsTheProgram() throws Exception {
		DreiAddressDlg dlg = Programs.compileAndLoad(Programs.LOOP, "x sum");
		dlg.ExecuteProgram(true);
		press(c -> c.CancelButton);
		dlg.ExecutingProgram.join(20000);
		assertTrue(Programs.cell(dlg, "x") < 10);
		assertEquals(Color.lightGray, dlg.Control.getBackground());
	}
}
