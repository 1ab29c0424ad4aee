package textdirection;

/**
 * The text direction modes a text layout can be given, matching TextDirectionHeuristics.
 */
public final class TextDirectionModes {
    public static final TextDirection LTR = new TextDirection("ltr");
    public static final TextDirection RTL = new TextDirection("rtl");
    public static final TextDirection FIRSTSTRONG_LTR = new TextDirection("firststrong-ltr");
    public static final TextDirection FIRSTSTRONG_RTL = new TextDirection("firststrong-rtl");
    public static final TextDirection ANYRTL_LTR = new TextDirection("anyrtl-ltr");
    public static final TextDirection LOCALE = new TextDirection("locale");

    private TextDirectionModes() {
    }
}
