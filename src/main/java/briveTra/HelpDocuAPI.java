/*
 * Shows a tree of Node chapters on the left of a split pane and the selected chapter's Text in a
 * read-only text area on the right. The constructor stores root and kind before calling jbInit,
 * because jbInit builds the tree from root and takes the title and line wrapping from kind. Kind 0
 * gives the handbook title, and any other value gives the examples title. Once every row is
 * expanded, the first row is selected, and the selection listener fills the text area straight
 * away.
 */
package briveTra;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.WindowConstants;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreeSelectionModel;

// window of a help document (handbook or examples): the chapter tree, the chosen chapter's text beside it
class HelpDocuAPI extends JFrame {
	private static final long serialVersionUID = 1L;
	Node root;
	int kind;
	JSplitPane jSplitPane1 = new JSplitPane();
	JScrollPane jScrollPaneTree = new JScrollPane();
	JScrollPane jScrollPaneText = new JScrollPane();
	JTree jTreeDocu;
	JTextArea jTextAreaDocu = new JTextArea();

	HelpDocuAPI(Node root, int kind) {
		this.root = root;
		this.kind = kind;
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		setVisible(true);
	}

	private void jbInit() throws Exception {
		Statistics.setIcon(this);
		// Each help window is freed on close instead of only being hidden.
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		this.setTitle(colorsAndText.messages.getString(kind == 0 ? "Help" : "MenuExamples"));
		this.setSize(new Dimension(800, 600));
		this.getContentPane().setLayout(new BorderLayout());
		jTreeDocu = new JTree(root);
		jTreeDocu.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		jTreeDocu.addTreeSelectionListener(new TreeSelectionListener() {
			public void valueChanged(TreeSelectionEvent e) {
				jTreeDocu_valueChanged(e);
			}
		});
		// the handbook wraps its lines, an example keeps its program lines as they are
		jTextAreaDocu.setEditable(false);
		jTextAreaDocu.setFont(new Font("Monospaced", Font.PLAIN, 12));
		jTextAreaDocu.setLineWrap(kind == 0);
		jTextAreaDocu.setWrapStyleWord(true);
		jTextAreaDocu.setBackground(colorsAndText.ColPanelButton);
		jSplitPane1.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
		// Leaves 250 pixels on the left for the chapter tree.
		jSplitPane1.setDividerLocation(250);
		this.getContentPane().add(jSplitPane1, BorderLayout.CENTER);
		jSplitPane1.add(jScrollPaneTree, JSplitPane.LEFT);
		jSplitPane1.add(jScrollPaneText, JSplitPane.RIGHT);
		jScrollPaneTree.getViewport().add(jTreeDocu, null);
		jScrollPaneText.getViewport().add(jTextAreaDocu, null);
		// getRowCount is read again on every pass, so rows that appear when a chapter opens are
		// expanded too, and the whole tree ends up open.
		for (int i = 0; i < jTreeDocu.getRowCount(); i++)
			jTreeDocu.expandRow(i);
		// Row 0 is the root, and selecting it fires valueChanged, so the root's text shows when
		// the window opens.
		jTreeDocu.setSelectionRow(0);
	}

	// show the text of the chosen chapter
	void jTreeDocu_valueChanged(TreeSelectionEvent e) {
		Node node = (Node) jTreeDocu.getLastSelectedPathComponent();
		// The last selected component is null when the selection has been cleared, and the text
		// then stays as it was.
		if (node == null)
			return;
		jTextAreaDocu.setText(node.Text);
		// Moves the view back to the top of the newly shown chapter.
		jTextAreaDocu.setCaretPosition(0);
	}

	/**
	 * Only the text area takes the new font, and the tree keeps its own.
	 */
	void setAllTextFonts(Font f) {
		jTextAreaDocu.setFont(f);
	}
}
