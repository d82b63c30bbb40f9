/*
 * Builds a small non-modal dialog of four labels stacked above an OK button that disposes it.
 */
package briveTra;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

// Help > About: version, copyright, port and a line of text; OK closes it
class DreiAddress_AboutBox extends JDialog {
	private static final long serialVersionUID = 1L;
	JPanel jPanelText = new JPanel();
	JPanel jPanelButton = new JPanel();
	JLabel label1 = new JLabel();
	JLabel label2 = new JLabel();
	JLabel label3 = new JLabel();
	JLabel label4 = new JLabel();
	JButton button1 = new JButton();
	/**
	 * Four rows and one column, so each label gets a full-width row of its own.
	 */
	GridLayout gridLayout1 = new GridLayout(4, 1);

	DreiAddress_AboutBox(Frame parent) {
		// JDialog(Frame) without a modal flag is non-modal, so the main window stays usable while
		// this dialog is open.
		super(parent);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		this.setSize(new Dimension(400, 200));
		this.getContentPane().setLayout(new BorderLayout());
		jPanelText.setLayout(gridLayout1);
		// Pads the labels by 10 pixels at the top and 20 at each side, with nothing below them
		// because the button panel follows.
		jPanelText.setBorder(BorderFactory.createEmptyBorder(10, 20, 0, 20));
		jPanelText.setBackground(colorsAndText.ColPanelButton);
		jPanelButton.setBackground(colorsAndText.ColPanelButton);
		button1.setText("OK");
		button1.setBackground(colorsAndText.ColExitButton);
		// Disposing releases the window and does not just hide it.
		button1.addActionListener(e -> dispose());
		jPanelText.add(label1, null);
		jPanelText.add(label2, null);
		jPanelText.add(label3, null);
		jPanelText.add(label4, null);
		jPanelButton.add(button1, null);
		this.getContentPane().add(jPanelText, BorderLayout.CENTER);
		this.getContentPane().add(jPanelButton, BorderLayout.SOUTH);
	}
}
