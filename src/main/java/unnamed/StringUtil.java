package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

/**
 *
 * string util
 */
public class StringUtil
{
    /**
     * check if a string is null or empty
     *
     * @param s string to check
     *
     * @return true if null or empty
     */
    public static boolean isEmpty(String s)
    {
        return s == null || s.length() == 0;
    }

    /**
     * string value of an object, "" for null
     *
     * @param o object
     *
     * @return string value
     */
    public static String safeString(Object o)
    {
        return o == null ? "" : o.toString();
    }

    public static String toSafeString(String s)
    {
        return safeString(s);
    }

    public static String stringOf(Object o)
    {
        return safeString(o);
    }

    public static String trimToEmpty(String s)
    {
        return safeString(s).trim();
    }

    /**
     * null safe equals
     */
    public static boolean isEqual(String a, String b)
    {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean isSameKey(String a, String b)
    {
        return isEqual(a, b);
    }

    public static boolean nullSafeEquals(String a, String b)
    {
        return isEqual(a, b);
    }

    /**
     * trimmed and lower-cased string, null if empty
     */
    public static String normalize(String s)
    {
        s = trimToEmpty(s);
        return isEmpty(s) ? null : s.toLowerCase(Locale.ENGLISH);
    }

    /**
     * trimmed and lower-cased code (language, locale), "" if empty
     */
    public static String normalizeCode(String s)
    {
        return trimToEmpty(s).toLowerCase(Locale.ENGLISH);
    }

    /**
     * read a stream to its end as a string; the stream is left open
     *
     * @param in      stream to read
     * @param charset charset of the text
     *
     * @return text read
     */
    public static String readAll(InputStream in, String charset) throws IOException
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8 * 1024];
        int count;
        while ((count = in.read(buffer)) > 0)
        {
            out.write(buffer, 0, count);
        }
        return out.toString(charset);
    }
}
