package unnamed;

import java.io.File;
import java.io.IOException;

public class FileUtils {

	/**
	 * Creates the file at the path, with its missing parent folders
	 * 
	 * @return File - the file, or null if it could not be created
	 */
	public static File createFile(String path) {
		File file = new File(path);
		File parent = file.getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		try {
			file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return file;
	}
}
