/*
 * Maps a box shorthand style name to the four longhand names it sets; TemplateNode.flattenStyle
 * then fills each of them with the shorthand's value. Side groups are ordered left, top, right,
 * bottom, and corner radii run clockwise from top-left.
 */
package mist.flex.template;

/**
 * 简写属性（margin、padding、border-width、border-color、corner-radius）展开为四个方向的属性。
 */
public class ShorthandExpander {
    public static final String[][] shorthandGroups = {
            {"margin-left", "margin-top", "margin-right", "margin-bottom"},
            {"padding-left", "padding-top", "padding-right", "padding-bottom"},
            {"border-left-width", "border-top-width", "border-right-width", "border-bottom-width"},
            {"border-left-color", "border-top-color", "border-right-color", "border-bottom-color"},
            {"corner-radius-top-left", "corner-radius-top-right", "corner-radius-bottom-right", "corner-radius-bottom-left"}
    };

    /**
     * Returns the row of shorthandGroups itself, so writing into the result changes every later
     * expansion. Unknown names give null, and a null name throws NullPointerException from the
     * string switch.
     */
    public static String[] expand(String name) {
        switch (name) {
            case "margin":
                return shorthandGroups[0];

            case "padding":
                return shorthandGroups[1];

            case "border-width":
                return shorthandGroups[2];

            case "border-color":
                return shorthandGroups[3];

            case "corner-radius":
                return shorthandGroups[4];

            default:
                return null;
        }
    }
}
