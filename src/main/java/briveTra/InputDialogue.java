package briveTra;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JFrame;
import javax.swing.JTextArea;

// the key window: the last key typed into it is what a program reads from KEY
class InputDialogue extends JFrame {
	private static final long serialVersionUID = 1L;
	JTextArea jTextAreaKeys = new JTextArea();
	private int character = 0;	// written on the EDT, read by the program thread

	InputDialogue() {
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		setVisible(true);
	}

	private void jbInit() throws Exception {
		Statistics.setIcon(this);
		this.setTitle(colorsAndText.messages.getString("InputTitel"));
		this.getContentPane().setLayout(new BorderLayout());
		this.setSize(new Dimension(300, 120));
		jTextAreaKeys.setBackground(colorsAndText.ColPanelButton);
		jTextAreaKeys.setLineWrap(true);
		jTextAreaKeys.addKeyListener(new KeyAdapter() {
			public void keyTyped(KeyEvent e) {
				setCharacter(e.getKeyChar());
			}
		});
		this.getContentPane().add(jTextAreaKeys, BorderLayout.CENTER);
	}

	synchronized int getNextCharacter() {
		int c = character;
		character = 0;
		return c;
	}

	synchronized void setCharacter(int c) {
		character = c;
	}
}
