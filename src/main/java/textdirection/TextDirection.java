package textdirection;

/**
 * A text direction mode for laying out text; the modes are the constants of TextDirectionModes.
 */
public final class TextDirection {
    private final String name;

    TextDirection(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
