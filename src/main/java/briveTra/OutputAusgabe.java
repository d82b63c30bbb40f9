/*
 * Opens as soon as it is constructed: a coloured label above a scrollable, line-wrapping,
 * read-only text area.
 */
package briveTra;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

// the output window: a program's OUTPUT 1..7 append to its text area
class OutputAusgabe extends JFrame {
	private static final long serialVersionUID = 1L;
	JLabel jLabelOutputPanel = new JLabel();
	JScrollPane jScrollPaneOutput = new JScrollPane();
	JTextArea jTextAreaOutput = new JTextArea();

	OutputAusgabe() {
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		setVisible(true);
	}

	private void jbInit() throws Exception {
		Statistics.setIcon(this);
		this.getContentPane().setLayout(new BorderLayout());
		this.setSize(new Dimension(400, 300));
		// A JLabel is transparent by default, so its background colour would not show without
		// this.
		jLabelOutputPanel.setOpaque(true);
		jLabelOutputPanel.setBackground(colorsAndText.ColPanelButton);
		// Typing by the user cannot change the text, but the code can still set it or append to
		// it.
		jTextAreaOutput.setEditable(false);
		jTextAreaOutput.setLineWrap(true);
		this.getContentPane().add(jLabelOutputPanel, BorderLayout.NORTH);
		this.getContentPane().add(jScrollPaneOutput, BorderLayout.CENTER);
		jScrollPaneOutput.getViewport().add(jTextAreaOutput, null);
	}
}
