// Stand-in for the ComparatorGenerator library's (xiaofei.library:comparatorgenerator) sort order.
package xiaofei.library.comparatorgenerator;

public enum Order {
    ASCENDING,
    DESCENDING
}
