package briveTra;
import javax.swing.*;
class InputDialogue extends JFrame {
	int getNextCharacter() { return 0; }
	void setCharacter(int c) { }
}
