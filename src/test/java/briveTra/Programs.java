package briveTra;

import javax.swing.SwingUtilities;

// compiles, loads and runs a program in the main window, as its buttons do
class Programs {
	/**
	 * After the run x ends at 10 and sum at 1+2+…+10 = 55.
	 */
	static final String LOOP = "x con 0\nsum con 0\nstart adr x := val x + con 1\n adr sum := val sum + val x\n"
			+ " if val x < con 10 then goto con start\n stop\n";

	static DreiAddressDlg window(String program, String control) throws Exception {
		// An array, so the lambda can hand out the window built on the event thread.
		final DreiAddressDlg[] dlg = new DreiAddressDlg[1];
		SwingUtilities.invokeAndWait(() -> dlg[0] = new DreiAddressDlg());
		dlg[0].Edit1.setText(program);
		dlg[0].Control.setText(control);
		return dlg[0];
	}

	static DreiAddressDlg compileAndLoad(String program, String control) throws Exception {
		DreiAddressDlg dlg = window(program, control);
		dlg.compileProgram(false);
		dlg.loadProgram(false);
		return dlg;
	}

	// runs the loaded program to its end (or until the test stops it) and waits for the window
	static void run(DreiAddressDlg dlg, boolean stepByStep) throws Exception {
		dlg.ExecuteProgram(stepByStep);
		// This waits at most 20 seconds.
		dlg.ExecutingProgram.join(20000);
		// The empty task lets the updates queued by the run finish before the test looks at the
		// window.
		SwingUtilities.invokeAndWait(() -> { });
	}

	static DreiAddressDlg run(String program, String control) throws Exception {
		DreiAddressDlg dlg = compileAndLoad(program, control);
		run(dlg, false);
		return dlg;
	}

	// the value of a named cell
	static long cell(DreiAddressDlg dlg, String name) {
		// GetValueOfName gives the cell's address, which is used as the index into Memory.
		return dlg.Memory[(int) dlg.GetValueOfName(name)];
	}
}
