package briveTra;

import javax.swing.tree.DefaultMutableTreeNode;

// a chapter of a help document: the tree shows its title, the text beside it
class Node extends DefaultMutableTreeNode {
	private static final long serialVersionUID = 1L;
	public String Text;

	Node(String title, String text) {
		super(title);
		Text = text;
	}
}
