/*
 * Checks the help texts and the help window. The handbook is parsed into a tree of titled
 * chapters, every example program must compile and load without opening a dialog, and the window
 * must show the chosen chapter in the font set in the options. find searches a chapter tree by
 * title, and answerDialogs closes any dialog the program opens while recording its title.
 */
package briveTra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.Test;

class HelpTest {
	@Test
	void handbookHasTitleChaptersAndTheirTexts() throws Exception {
		Programs.window("", "");
		TextDocument docu = new TextDocument("Handbook");
		Node root = docu.ScanDocu();
		assertEquals("3 Address Assembler", docu.Title);
		assertTrue(root.Text.contains("Compile"), root.Text);
		List<String> chapters = new ArrayList<>();
		for (int i = 0; i < root.getChildCount(); i++)
			chapters.add(root.getChildAt(i).toString());
		assertEquals(Arrays.asList("Programs", "Devices", "Main window"), chapters);
		Node output = find(root, "OUTPUT");
		assertTrue(output.Text.contains("1 shows the number"), output.Text);
		Node last = (Node) root.getLastLeaf();
		assertEquals("Menus", last.toString());
		assertTrue(last.Text.trim().endsWith("Help: this handbook, examples, about."), last.Text);
		// A short document: the .h0 line gives the title and root text, and the .h1 chapter runs
		// to the end of the text with its trailing newline kept.
		docu.Docu = "\n.h0 Title\nintro\n.h1 Last\nits text\n";	// no heading after the last chapter
		assertEquals("its text\n", ((Node) docu.ScanDocu().getChildAt(0)).Text);
	}

	@Test
	void everyExampleCompilesAndLoads() throws Exception {
		DreiAddressDlg dlg = Programs.window("", "");
		Node root = new TextDocument("Examples").ScanDocu();
		assertEquals(5, root.getChildCount());
		List<String> dialogs = new Vector<>();
		// A dialog would block compiling, so a timer closes every dialog; any title it records
		// means an example failed.
		Timer answer = answerDialogs(dialogs);
		try {
			for (int i = 0; i < root.getChildCount(); i++) {
				Node example = (Node) root.getChildAt(i);
				dlg.Edit1.setText(example.Text);
				// The flag is set again before each example so that one failure does not carry
				// over into the next example.
				dlg.noErrorDetected = true;
				dlg.compileProgram(false);
				assertEquals(0, dlg.errorCount, example + " " + dialogs);
				dlg.loadProgram(false);
				assertTrue(dlg.noErrorDetected, example + " " + dialogs);
			}
		} finally {
			answer.stop();
		}
		assertEquals(new ArrayList<String>(), dialogs);
	}

	@Test
	void helpWindowShowsTheChosenChapterInTheOptionsFont() throws Exception {
		DreiAddressDlg dlg = Programs.window("", "");
		// helpHelp builds Swing windows, so it runs on the event thread.
		SwingUtilities.invokeAndWait(() -> dlg.helpHelp());
		HelpDocuAPI help = dlg.helpDocument;
		assertTrue(help.isVisible());
		assertTrue(help.jTextAreaDocu.getText().startsWith("A three-address machine"), help.jTextAreaDocu.getText());
		Node stack = find((Node) help.jTreeDocu.getModel().getRoot(), "Stack");
		// Selecting a node in the tree puts that chapter's text into the text area.
		SwingUtilities.invokeAndWait(() -> help.jTreeDocu.setSelectionPath(new TreePath(stack.getPath())));
		assertEquals(stack.Text, help.jTextAreaDocu.getText());
		assertFalse(help.jTextAreaDocu.isEditable());
		int size = help.jTextAreaDocu.getFont().getSize();
		// Enlarging the option font must also give the help window the shared allFonts font.
		SwingUtilities.invokeAndWait(() -> dlg.OptionsSizePlus_actionPerformed(null));
		assertEquals(dlg.allFonts, help.jTextAreaDocu.getFont());
		assertTrue(help.jTextAreaDocu.getFont().getSize() > size);
		SwingUtilities.invokeAndWait(() -> help.dispose());
	}

	static Node find(Node root, String title) {
		// Searches breadth first, so the shallowest node with the given title is found.
		for (Enumeration<?> e = root.breadthFirstEnumeration(); e.hasMoreElements();) {
			Node node = (Node) e.nextElement();
			if (node.toString().equals(title))
				return node;
		}
		throw new AssertionError(title + " not found");
	}

	// closes every dialog the program opens and notes its title
	static Timer answerDialogs(List<String> titles) {
		// Runs every 200 ms on the event thread; disposing a modal dialog ends its wait, so the
		// blocked compile goes on.
		Timer timer = new Timer(200, e -> {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isVisible()) {
					titles.add(((JDialog) w).getTitle());
					w.dispose();
				}
		});
		timer.start();
		return timer;
	}
}
