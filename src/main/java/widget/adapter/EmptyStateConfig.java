package widget.adapter;

/**
 * What a list shows while it has no items: a message with an icon (code is the icon's drawable
 * id), and in the detailed form a button with its text (description) and action.
 */
public class EmptyStateConfig {

    private final String emptyDescription;
    private boolean detailed;
    private String itemDescription;
    private int code;
    private String description;
    private ReportExtra reportExtra;

    public EmptyStateConfig(String emptyDescription) {
        this.emptyDescription = emptyDescription;
    }

    public void setDetailed(boolean detailed) {
        this.detailed = detailed;
    }

    public boolean isDetailed() {
        return detailed;
    }

    public void setItemDescription(String itemDescription) {
        this.itemDescription = itemDescription;
    }

    /**
     * The message shown, the list's default one when none was reported.
     */
    public String getItemDescription() {
        return itemDescription == null || itemDescription.isEmpty() ? emptyDescription : itemDescription;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setReportExtra(ReportExtra reportExtra) {
        this.reportExtra = reportExtra;
    }

    public ReportExtra getReportExtra() {
        return reportExtra;
    }
}
