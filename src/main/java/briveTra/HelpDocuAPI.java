package briveTra;
import java.awt.Font;
import javax.swing.*;
class HelpDocuAPI extends JFrame {
	HelpDocuAPI(Node root, int kind) { }
	void setAllTextFonts(Font f) { }
}
