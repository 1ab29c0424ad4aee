// Stand-in for the kankan Android Wheel library's ArrayWheelAdapter (kankan.wheel, not served).
package kankan.wheel.widget.adapters;

import android.content.Context;

public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {

    private final T[] items;

    public ArrayWheelAdapter(Context context, T[] items, int itemResource, int itemTextResource) {
        super(context);
        this.items = items;
        setItemResource(itemResource);
        setItemTextResource(itemTextResource);
    }

    @Override
    public CharSequence getItemText(int index) {
        if (index >= 0 && index < items.length) {
            T item = items[index];
            return item instanceof CharSequence ? (CharSequence) item : String.valueOf(item);
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }
}
