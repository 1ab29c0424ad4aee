package widget.adapter;

/**
 * Settings of the footer rows of a list.
 */
public class FooterConfig {
}
