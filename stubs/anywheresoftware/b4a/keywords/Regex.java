// Stand-in for the B4A runtime's Regex keyword (not served by any registry).
package anywheresoftware.b4a.keywords;

import java.util.regex.Pattern;

public class Regex {
    /** Splits text around each match of pattern, keeping empty fields at the end as B4A does. */
    public static String[] Split(String pattern, String text) {
        return Pattern.compile(pattern).split(text, -1);
    }
}
