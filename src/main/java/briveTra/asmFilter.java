package briveTra;

import java.io.File;
import javax.swing.filechooser.FileFilter;

// the file chooser shows folders and 3 address programs (*.asm)
class asmFilter extends FileFilter {
	public boolean accept(File f) {
		return f.isDirectory() || f.getName().toLowerCase().endsWith(".asm");
	}

	public String getDescription() {
		return "*.asm";
	}
}
