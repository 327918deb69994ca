/*
 * Reports whether a string is null, empty, or made only of spaces, newlines, carriage returns and
 * tabs; any other whitespace counts as content.
 */
package unnamed;

public class StringUtils {

	public static boolean isBlank(String value) {
		if (value == null || value.length() == 0) {
			return true;
		}

		value = value.replaceAll(" ", "");

		if (value == null || value.length() == 0) {
			return true;
		}

		value = value.replaceAll("\n", "");
		value = value.replaceAll("\r", "");
		value = value.replaceAll("\t", "");

		if (value == null || value.length() == 0) {
			return true;
		}

		return false;
	}
}
