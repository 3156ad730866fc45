/*
 * True for null, empty or whitespace-only strings; false otherwise.
 */
package app.binding.adapters;

public class StringUtils {
    public static boolean isBlank(String s) {
        return (s == null || s.isEmpty() || s.trim().length()==0);
    }
}
