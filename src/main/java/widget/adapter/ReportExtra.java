package widget.adapter;

/**
 * The action behind the button of a list's empty state.
 */
public interface ReportExtra {

    void onAction();
}
