/*
 * Prefixes a #RRGGBB color with a two-digit alpha byte, giving #AARRGGBB; any other input comes
 * back unchanged.
 */
package app.log6;

public class ColorUtil {

    public static String colorWithAlpha(String color, double alpha) {
        if (color == null || !color.matches("#([A-Fa-f0-9]{6})") || (alpha < 0) || (alpha > 1.0)) {
            return color;
        }

        // Alpha 0.5 gives round(127.5) = 128, which is hex 80.
        int alphaBanding = (int) (Math.round(alpha * 0xff));
        String hex = Integer.toHexString(alphaBanding).toUpperCase();
        hex = (hex.length() == 1) ? "0" + hex : hex;
        return "#" + hex + color.substring(1).toUpperCase();
    }
}
