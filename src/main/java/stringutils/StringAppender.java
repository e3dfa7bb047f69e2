/*
 * Concatenates its three arguments in order: "a," with "b" and "," gives "a,b,". A null argument
 * appears as the text "null".
 */
package stringutils;

/**
 * Joins the text built so far, the next repeat and its separator.
 */
public class StringAppender {

    public static String append(String text, String repeat, String separator) {
        return text + repeat + separator;
    }
}
