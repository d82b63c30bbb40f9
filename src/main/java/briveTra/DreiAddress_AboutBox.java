package briveTra;
import java.awt.Frame;
import javax.swing.*;
class DreiAddress_AboutBox extends JDialog {
	JLabel label1 = new JLabel(), label2 = new JLabel(), label3 = new JLabel(), label4 = new JLabel();
	DreiAddress_AboutBox(Frame f) { super(f); }
}
