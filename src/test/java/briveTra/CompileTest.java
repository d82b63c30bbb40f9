/*
 * Drives the main window's compiler, statistics, saved state and line formatter as its buttons
 * would, and checks what each leaves behind. Where the program shows dialogs, compiling runs on
 * its own thread, because each dialog blocks its caller until answered. answer runs on the test
 * thread: it finds the showing dialog, sets the chosen option on the event thread and returns the
 * message, so a test can check a report and then decide whether compiling goes on.
 */
package briveTra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CompileTest {
	// waits for the program's next message dialog, answers it and gives its text back
	static String answer(int option) throws Exception {
		// Polls 200 times at 50 ms, about ten seconds, and takes the first showing JDialog to hold
		// a JOptionPane as its first component.
		for (int i = 0; i < 200; i++) {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing()) {
					JOptionPane pane = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
					String text = pane.getMessage().toString();
					// Setting the pane's value ends the dialog's modal wait, which lets the
					// compiling thread go on.
					SwingUtilities.invokeAndWait(() -> pane.setValue(option));
					return text;
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no dialog");
	}

	@Test
	void wrongLineIsReportedAndNoStopsCompiling() throws Exception {
		// The second program line is the first wrong one; answering No there ends compiling, so
		// the third is never reported and the summary counts a single error.
		DreiAddressDlg dlg = Programs.window("x con 0\n adr x := val\n adr x := val\n stop\n", "x");
		Thread compiler = new Thread(() -> dlg.compileProgram(false));
		compiler.start();
		String report = answer(JOptionPane.NO_OPTION);
		assertTrue(report.startsWith(colorsAndText.messages.getString("DADOnLine") + " 2,"), report);
		assertTrue(answer(JOptionPane.OK_OPTION).contains(", 1 " + colorsAndText.messages.getString("DADSyntErr")));
		// Waits for the compiler thread so the counts read below are final.
		compiler.join(5000);
		assertEquals(1, dlg.errorCount);
		assertFalse(dlg.noErrorDetected);
		// A failed compile keeps no instructions.
		assertEquals(null, dlg.Instructions);
	}

	@Test
	void statisticsCountTheLastRun() throws Exception {
		Programs.run(Programs.LOOP, "x");
		// The loop runs ten times with two additions and one comparison each, so the add row shows
		// 20 and the less row 10; after Transfer the next column shows the same 20.
		StatTableModel model = DreiAddressDlg.StatFrame.model;
		assertEquals(20, model.getValueAt(3, 2));	// add
		assertEquals(10, model.getValueAt(22, 2));	// less
		DreiAddressDlg.StatFrame.Transfer.doClick();
		assertEquals(20, model.getValueAt(3, 3));
	}

	@Test
	void stateComesBackAtTheNextStart(@TempDir File dir) throws Exception {
		DreiAddressDlg dlg = Programs.window(Programs.LOOP, "x sum");
		dlg.ReplaceValues.setSelected(false);
		dlg.jSliderSpeed.setValue(33);
		File ini = new File(dir, "dreiAddress.ini");
		// A snapshot of the first window is stored and then loaded into a fresh, empty window, as
		// the next start would do.
		SaveState.store(new SaveStateClass(dlg), ini);
		DreiAddressDlg next = Programs.window("", "");
		((SaveStateClass) SaveState.load(ini)).load(next);
		assertEquals(Programs.LOOP, next.Edit1.getText());
		assertEquals("x sum", next.Control.getText());
		assertFalse(next.ReplaceValues.isSelected());
		assertEquals(33, next.jSliderSpeed.getValue());
	}

	@Test
	void formatLinesNumbersLinesAndPadsLabels() throws Exception {
		DreiAddressDlg dlg = Programs.window("10 x con 0\n  20   adr x := con 1\n stop\n", "");
		dlg.FormatLines(dlg.Edit1.getText(), false);
		// Each leading number becomes a running line number and the label field is padded to ten
		// characters, so "x" gets nine spaces and a missing label ten.
		assertEquals("1 x         con 0\n2           adr x := con 1\n3           stop\n", dlg.Edit1.getText());
	}

	@Test
	void formatAllGivesTheSameTextWhereverTheCaretIs() throws Exception {
		DreiAddressDlg dlg = Programs.window(Programs.LOOP, "");
		// The text is formatted once with the caret at the end and once with it inside the label
		// start; both results must match.
		dlg.Edit1.setCaretPosition(Programs.LOOP.length());
		dlg.FormatLines(dlg.Edit1.getText(), false);
		String caretAtEnd = dlg.Edit1.getText();
		dlg.Edit1.setText(Programs.LOOP);
		dlg.Edit1.setCaretPosition(Programs.LOOP.indexOf("start") + 2);
		dlg.FormatLines(dlg.Edit1.getText(), false);
		assertEquals(caretAtEnd, dlg.Edit1.getText());
	}

	@Test
	void loadAfterACompileWithoutCodeCannotLoad() throws Exception {
		// The first compile and load succeed; the second compile asks whether to generate code,
		// and answering No leaves nothing to load, so loading reports that it cannot load and
		// Memory ends up null.
		DreiAddressDlg dlg = Programs.compileAndLoad(Programs.LOOP, "");
		Thread compileAndLoad = new Thread(() -> {
			dlg.compileProgram(true);
			dlg.loadProgram(true);
		});
		compileAndLoad.start();
		answer(JOptionPane.NO_OPTION);	// generate the code? No
		assertEquals(colorsAndText.messages.getString("DADCantLoad"), answer(JOptionPane.OK_OPTION));
		compileAndLoad.join(5000);
		assertEquals(null, dlg.Memory);
	}
}
