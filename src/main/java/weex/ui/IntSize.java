/*
 * Immutable integer width and height, with equality on both values and a "WxH" string form.
 */
package weex.ui;

public final class IntSize {
    private final int height;
    private final int width;

    public IntSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public boolean equals(Object other) {
        boolean result = false;
        boolean matches = false;
        if (other == null) {
            return false;
        } else if (this == other) {
            return true;
        } else {
            // Equal only to another IntSize with the same width and height; 3x4 equals 3x4 but not
            // 4x3.
            if (other instanceof IntSize) {
                IntSize size = (IntSize) other;
                boolean same = matches;
                if (this.width == size.width) {
                    same = matches;
                    if (this.height == size.height) {
                        same = true;
                    }
                }

                result = same;
            }

            return result;
        }
    }

    public int getHeight() {
        return this.height;
    }

    public int getWidth() {
        return this.width;
    }

    public String toString() {
        // Width comes first, so width 1080 and height 1920 print as "1080x1920".
        return this.width + "x" + this.height;
    }
}
