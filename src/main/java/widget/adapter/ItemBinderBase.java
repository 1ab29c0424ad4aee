/*
 * Adds nothing to AbstractItemBinder and serves as the base that BaseItem extends.
 */
package widget.adapter;

public abstract class ItemBinderBase<T> extends AbstractItemBinder<T> {
}
