/*
 * Runs small programs that use the OUTPUT, INPUT and KEY devices and checks what reaches the
 * output window, a file and memory. Each device name is followed by the cells that cells builds,
 * and a program drives the device by assigning numbers to its name. The key window is opened by
 * the running program, so the test waits for it before sending a key.
 */
package briveTra;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Window;
import java.awt.event.KeyEvent;
import java.nio.file.Path;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DeviceTest {
	// the number, char, length and text cells after OUTPUT or INPUT, their names prefixed
	static String cells(String prefix, int number, String text) {
		// With prefix "i", number 0 and text "abc" this gives cells inum con 0, ich con 'x', ilen
		// con 3 and itxt con "abc"; the length cell always matches the text.
		return String.format(" %1$snum con %2$d\n %1$sch con 'x'\n %1$slen con %3$d\n %1$stxt con \"%4$s\"\n",
				prefix, number, text.length(), text);
	}

	@Test
	void outputWindowShowsNumberCharAndText() throws Exception {
		DreiAddressDlg dlg = Programs.run("OUTPUT\n" + cells("", 42, "Hello")
				+ " adr OUTPUT := con 1\n adr OUTPUT := con 2\n adr OUTPUT := con 3\n stop\n", "");
		OutputAusgabe out = dlg.ExecutingProgram.outputAusgabe;
		// Codes 1, 2 and 3 write the number, the char and the text with no separator between them,
		// which gives 42xHello.
		assertEquals("42xHello", out.jTextAreaOutput.getText());
		out.dispose();
	}

	@Test
	void numberWrittenToFileIsReadBack(@TempDir Path dir) throws Exception {
		String file = dir.resolve("n.txt").toAbsolutePath().toString();
		// Both devices name the same file in their text cell, so INPUT reads back what OUTPUT
		// wrote there.
		DreiAddressDlg dlg = Programs.run("OUTPUT\n" + cells("", 42, file) + "INPUT\n" + cells("i", 0, file)
				+ " adr OUTPUT := con 20\n adr OUTPUT := con 11\n adr OUTPUT := con -1\n"
				+ " adr INPUT := con 20\n adr INPUT := con 11\n stop\n", "");
		assertEquals(42, Programs.cell(dlg, "inum"));
	}

	@Test
	void keyTypedIntoKeyWindowIsRead() throws Exception {
		// The program loops on KEY until it reads a value other than zero, so the run ends only
		// after a key has reached the window.
		DreiAddressDlg dlg = Programs.compileAndLoad("KEY\nk con 0\nloop adr k := val KEY\n"
				+ " if val k == con 0 then goto con loop\n stop\n", "");
		dlg.ExecuteProgram(false);
		InputDialogue keys = null;
		for (int i = 0; keys == null && i < 200; i++) {
			Thread.sleep(50);
			for (Window w : Window.getWindows())
				if (w instanceof InputDialogue && w.isShowing())
					keys = (InputDialogue) w;
		}
		InputDialogue window = keys;
		// A KEY_TYPED event sent on the event thread passes through the window's key listener just
		// as a real key press would.
		SwingUtilities.invokeAndWait(() -> window.jTextAreaKeys.dispatchEvent(new KeyEvent(window.jTextAreaKeys,
				KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, 'q')));
		dlg.ExecutingProgram.join(20000);
		dlg.ExecutingProgram.killMe();
		assertEquals('q', Programs.cell(dlg, "k"));
		window.dispose();
	}
}
