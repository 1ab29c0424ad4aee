/*
 * Lets an item act as its own binder: getBinder returns this, describe falls back to toString, and
 * a ReportExtra can be attached for reporting.
 */
package widget.adapter;

import androidx.annotation.NonNull;

/**
 * 优势  1 不需要提供{@link ItemBinder} 内部类
 */
public abstract class BaseItem<T extends BaseItem> extends ItemBinderBase<T> implements Bindable {
	protected ReportExtra reporter;

	@Override
	public ItemBinder getBinder() {
		return this;
	}

	@NonNull
	@Override
	public String describe() {
		return this.toString();
	}

	public void setReporter(ReportExtra reporter) {
		this.reporter = reporter;
	}
}
