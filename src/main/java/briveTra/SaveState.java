package briveTra;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

// keeps the state of the program (SaveStateClass) in a file between two starts
class SaveState {
	/**
	 * Reads back one serialized object; the caller casts it, e.g. to SaveStateClass.
	 */
	static Object load(File file) throws IOException, ClassNotFoundException {
		FileInputStream stream = new FileInputStream(file);
		try {
			return new ObjectInputStream(stream).readObject();
		} finally {
			stream.close();	// also when the header is missing or damaged
		}
	}

	static void store(Object o, File file) throws IOException {
		// An existing file is overwritten; close in finally flushes and releases it even when
		// writeObject fails.
		ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
		try {
			out.writeObject(o);
		} finally {
			out.close();
		}
	}
}
