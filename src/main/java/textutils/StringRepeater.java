/*
 * Appends the text count times to one builder. repeat("ab", 3) gives "ababab", and a negative
 * count never enters the loop.
 */
package textutils;

/**
 * Repeats a text a given number of times; a count of 0 or less gives an empty text.
 */
public class StringRepeater {

    public static String repeat(String text, int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            sb.append(text);
        }
        return sb.toString();
    }
}
