package widget.adapter;

/**
 * The adapter's state handed to a binder with each row.
 */
public class BindingConfig {

	private int itemCount;
	private HeaderConfig headerConfig;
	private FooterConfig footerConfig;

	public BindingConfig setItemCount(int itemCount) {
		this.itemCount = itemCount;
		return this;
	}

	public BindingConfig setHeaderConfig(HeaderConfig headerConfig) {
		this.headerConfig = headerConfig;
		return this;
	}

	public BindingConfig setFooterConfig(FooterConfig footerConfig) {
		this.footerConfig = footerConfig;
		return this;
	}
}
