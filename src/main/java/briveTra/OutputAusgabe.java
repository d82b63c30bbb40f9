package briveTra;
import javax.swing.*;
class OutputAusgabe extends JFrame {
	JLabel jLabelOutputPanel = new JLabel();
	JTextArea jTextAreaOutput = new JTextArea();
}
