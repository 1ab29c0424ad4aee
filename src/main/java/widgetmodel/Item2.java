package widgetmodel;

/**
 * One item of a selectable list.
 */
public class Item2 {
}
