package clickspan;

/**
 * Marks the text of an open <font> element and keeps its attributes; nested fonts are merged into
 * the outer one attribute by attribute.
 */
public class FontTag {
    public String color;
    public String face;
    public String size;
    public String weight;

    public FontTag() {
    }

    public FontTag(String color, String face, String size, String weight) {
        this.color = color;
        this.face = face;
        this.size = size;
        this.weight = weight;
    }
}
