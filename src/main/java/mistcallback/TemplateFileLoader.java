package mistcallback;

/**
 * Reads a shared Mist template file (a package's "common" part) by name; null when unknown.
 */
public interface TemplateFileLoader {

    String load(String fileName);
}
