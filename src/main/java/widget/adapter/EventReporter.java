/*
 * Fills one shared EmptyStateConfig with an event's fields and then dispatches it upward. The two
 * methods differ only in the detailed flag and the extra description and ReportExtra they write.
 */
package widget.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class EventReporter extends BaseReporter<EmptyStateConfig> {
	public EventReporter(@NonNull RecyclerView view, @NonNull EmptyStateConfig emptyStateConfig) {
		super(view, emptyStateConfig);
	}

	/**
	 * 发送给上层的事件通知
	 */
	public void reportEvent(String description, int code) {
		// The same config object serves every event, so the flag is reset here; description and
		// reportExtra are not written and keep whatever an earlier detailed call stored.
		config.setDetailed(false);
		config.setItemDescription(description);
		config.setCode(code);
		dispatch();
	}
	/**
	 * 发送给上层的事件通知
	 */
	public void reportEventDetail(String itemDescription, int code,String description,ReportExtra reportExtra) {
		config.setDetailed(true);
		config.setDescription(description);
		config.setReportExtra(reportExtra);
		config.setItemDescription(itemDescription);
		config.setCode(code);
		dispatch();
	}
}
