// Stand-in for the kankan Android Wheel library's WheelViewAdapter (kankan.wheel, not served).
package kankan.wheel.widget.adapters;

import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {

    int getItemsCount();

    View getItem(int index, View convertView, ViewGroup parent);
}
