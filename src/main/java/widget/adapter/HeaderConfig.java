package widget.adapter;

/**
 * Settings of the header rows of a list.
 */
public class HeaderConfig {
}
