package briveTra;
import javax.swing.*;
class CStepByStep extends JDialog {
	int ReturnValue;
	JCheckBox jCheckBoxStepCheck = new JCheckBox();
	JLabel jLabel1 = new JLabel(), jLabel2 = new JLabel();
	JButton RunButton = new JButton(), NextStepButton = new JButton(), CancelButton = new JButton();
	CStepByStep(DreiAddressDlg dlg, String text, colorsAndText lan, boolean changeControl) { }
	void SetText(DreiAddressDlg dlg, String text, colorsAndText lan, boolean changeControl) { }
}
