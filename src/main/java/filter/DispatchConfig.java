package filter;

/** A dispatch rule: hits that match In are sent again as described by Out. */
public class DispatchConfig {
    public EventFilter inFilter;
    public EventFilter outFilter;
}
