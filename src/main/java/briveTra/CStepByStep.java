/*
 * Shows one step of a stepped run in a modal dialog and hands the user's choice back through
 * ReturnValue. The constructor builds the layout in jbInit, centres the dialog on the calling
 * window and then calls SetText, so constructing the dialog already blocks until a button or the
 * close box hides it. Each further step can call SetText on the same object, which refills the
 * text and the check box and shows the dialog again.
 */
package briveTra;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

// modal step dialog: shows the next statement and the last change, waits for Run, Next step or Cancel
class CStepByStep extends JDialog {
	private static final long serialVersionUID = 1L;
	int ReturnValue;	// 1 run on, 2 next step, 0 cancelled or closed
	JLabel jLabel1 = new JLabel();
	JLabel jLabel2 = new JLabel();
	JTextArea jTextAreaStep = new JTextArea();
	JScrollPane jScrollPaneStep = new JScrollPane();
	JPanel jPanelSouth = new JPanel();
	JPanel jPanelButtons = new JPanel();
	JButton RunButton = new JButton();
	JButton NextStepButton = new JButton();
	JButton CancelButton = new JButton();
	JCheckBox jCheckBoxStepCheck = new JCheckBox();

	CStepByStep(DreiAddressDlg dlg, String text, colorsAndText lan, boolean changeControl) {
		// Modal to the calling window, so setVisible(true) blocks the calling thread until the
		// dialog is hidden.
		super(dlg, true);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs after jbInit has set the size, so the centring uses the 520 by 240 dimensions, and
		// before SetText, whose setVisible does not return until the user has chosen.
		setLocationRelativeTo(dlg);
		SetText(dlg, text, lan, changeControl);
	}

	// shows the text and waits until the user has chosen
	void SetText(DreiAddressDlg dlg, String text, colorsAndText lan, boolean changeControl) {
		jTextAreaStep.setText(text);
		jCheckBoxStepCheck.setSelected(changeControl);
		// Cleared before every showing, so closing the window without a button leaves 0 rather
		// than the previous step's choice.
		ReturnValue = 0;
		setVisible(true);
	}

	private void jbInit() throws Exception {
		this.setSize(new Dimension(520, 240));
		this.setTitle(colorsAndText.messages.getString("Steps"));
		this.getContentPane().setLayout(new BorderLayout());
		jLabel1.setText(colorsAndText.messages.getString("StepReport"));
		jLabel2.setText(colorsAndText.messages.getString("StepWhat"));
		jTextAreaStep.setEditable(false);
		jTextAreaStep.setLineWrap(true);
		jTextAreaStep.setWrapStyleWord(true);
		RunButton.setText(colorsAndText.messages.getString("StepRun"));
		NextStepButton.setText(colorsAndText.messages.getString("StepNext"));
		CancelButton.setText(colorsAndText.messages.getString("StepCancel"));
		jCheckBoxStepCheck.setText(colorsAndText.messages.getString("Change"));
		RunButton.setBackground(colorsAndText.ColMiscButton);
		NextStepButton.setBackground(colorsAndText.ColMiscButton);
		CancelButton.setBackground(colorsAndText.ColMiscButton);
		RunButton.addActionListener(e -> choose(1));
		NextStepButton.addActionListener(e -> choose(2));
		CancelButton.addActionListener(e -> choose(0));
		jPanelSouth.setLayout(new BorderLayout());
		jPanelSouth.add(jLabel2, BorderLayout.NORTH);
		jPanelSouth.add(jPanelButtons, BorderLayout.CENTER);
		jPanelSouth.add(jCheckBoxStepCheck, BorderLayout.SOUTH);
		jPanelButtons.add(RunButton, null);
		jPanelButtons.add(NextStepButton, null);
		jPanelButtons.add(CancelButton, null);
		jScrollPaneStep.getViewport().add(jTextAreaStep, null);
		this.getContentPane().add(jLabel1, BorderLayout.NORTH);
		this.getContentPane().add(jScrollPaneStep, BorderLayout.CENTER);
		this.getContentPane().add(jPanelSouth, BorderLayout.SOUTH);
		// Enter presses Next step, so stepping can go on from the keyboard.
		getRootPane().setDefaultButton(NextStepButton);
	}

	void choose(int value) {
		ReturnValue = value;
		// Hiding ends the blocking setVisible in SetText, and the dialog object stays available
		// for the next step.
		setVisible(false);
	}
}
