/*
 * Persists single objects to files with Java serialization. saveObject writes an object to a path,
 * replacing any existing file, and loadObject reads it back through readObjectFromFile. Failures
 * are caught and printed, so callers see only a null object or a false result rather than an
 * exception.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

public class ObjectFileStore {

	/**
	 * Reads an object from a file and returns it
	 * 
	 * @return Object - can be null
	 * 
	 */
	public static Object readObjectFromFile(File file) {
		Object obj = null;

		// A null or missing file gives null without opening any stream.
		if (file == null || !file.exists()) {
			return obj;
		}

		FileInputStream fis = null;
		ObjectInputStream ois = null;
		try {
			fis = new FileInputStream(file);
			ois = new ObjectInputStream(fis);
			// Any read or class-resolution error leaves obj null; an empty file already fails in
			// the ObjectInputStream constructor, which reads the stream header.
			obj = ois.readObject();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (StreamCorruptedException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} finally {
			try {
				if (fis != null) {
					fis.close();
				}

				if (ois != null) {
					ois.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return obj;
	}

	/**
	 * Load an object from the specified path. Return null if no object in the
	 * path file.
	 */
	public static Object loadObject(String path) {
		Object obj = null;
		// Null or empty paths return null, but a path of only spaces passes this check.
		if (path != null && !"".equals(path)) {
			File file = new File(path);
			// A missing file is passed to FileUtils.createFile before reading, so a first load on
			// a new path returns null rather than throwing.
			if (!file.exists()) {
				file = FileUtils.createFile(path);
			}
			obj = readObjectFromFile(file);
		}
		return obj;
	}

	public static boolean saveObject(Object obj, String path) {
		boolean result = false;

		// Argument validation check
		if (obj == null || StringUtils.isBlank(path)) {
			return result;
		}

		FileOutputStream fos = null;
		ObjectOutputStream oos = null;

		try {
			// Replace an existing file, or create the missing one.
			File file = new File(path);
			// An existing file is deleted before writing; FileOutputStream then creates it again.
			if (file.exists()) {
				file.delete();
			} else {
				FileUtils.createFile(path);
			}
			fos = new FileOutputStream(path);
			oos = new ObjectOutputStream(fos);
			oos.writeObject(obj);
			oos.flush();
			// Set only after writeObject and flush succeed; an object that is not Serializable
			// throws an IOException here and leaves the result false.
			result = true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}

				if (oos != null) {
					oos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

}
