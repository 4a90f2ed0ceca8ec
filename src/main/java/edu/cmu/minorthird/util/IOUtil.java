/*
 * Writes one object to a file with Java serialization and reads it back; a class missing at read
 * time is reported as an IOException.
 */
package edu.cmu.minorthird.util;

import java.io.*;

public class IOUtil {
	public static void saveSerialized(Serializable object, File file) throws IOException {
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
			out.writeObject(object);
		}
	}

	public static Object loadSerialized(File file) throws IOException {
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
			return in.readObject();
		} catch (ClassNotFoundException e) {
			throw new IOException(e);
		}
	}
}
