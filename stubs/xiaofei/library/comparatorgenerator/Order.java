// Stand-in for ComparatorGenerator's sort order (xiaofei ComparatorGenerator library, not served).
package xiaofei.library.comparatorgenerator;

public enum Order {
    ASCENDING,
    DESCENDING
}
