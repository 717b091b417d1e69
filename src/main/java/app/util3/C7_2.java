package app.util3;

import com.google.common.base.Strings;

/**
 * Message templates with %s placeholders.
 */
public final class C7_2 {
    public static String a(String template, Object... args) {
        return Strings.lenientFormat(template, args);
    }
}
