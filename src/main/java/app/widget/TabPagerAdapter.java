/*
 * A ViewPager adapter whose pages are the views held in the protected items list, in list order.
 * ViewPager calls instantiateItem to attach a page's view to the container and gets that same View
 * back as the page key. isViewFromObject then matches pages by identity, and destroyItem removes
 * the view again. getItemCountAt and getPageTitle expose each TabItem's count and title. Each
 * method offers its call to the $surgeonFlag handler first.
 */
package app.widget;

import android.view.View;
import android.view.ViewGroup;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.ArrayList;
import java.util.List;

public class TabPagerAdapter extends androidx.viewpager.widget.PagerAdapter {

    private static transient ISurgeon $surgeonFlag;

    /**
     * The list index is the page position; subclasses fill this list, and null entries are allowed
     * only where the code checks for them.
     */
    protected List<TabItem> items = new ArrayList<>();

    public int getItemCountAt(int position) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return ((Integer) $surgeonFlag.surgeon$dispatch("3", new Object[]{this, Integer.valueOf(position)})).intValue();
        }
        // A position at or past the end gives 0 instead of throwing; a negative position still
        // reaches get and throws IndexOutOfBoundsException.
        if (position >= this.items.size()) {
            return 0;
        }
        TabItem item = this.items.get(position);
        return item != null ? item.getCount() : 0;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            $surgeonFlag.surgeon$dispatch("5", new Object[]{this, container, Integer.valueOf(position), object});
        } else if (items.size() > 0 && items.get(position).getView() != null) {
            container.removeView(items.get(position).getView());
        }
    }

    @Override
    public int getCount() {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            return ((Integer) $surgeonFlag.surgeon$dispatch("7", new Object[]{this})).intValue();
        } else if (items.size() <= 0) {
            return 0;
        } else {
            return items.size();
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return (CharSequence) $surgeonFlag.surgeon$dispatch("2", new Object[]{this, Integer.valueOf(position)});
        }
        // An out-of-range position or a null item gives an empty title.
        if (position >= this.items.size()) {
            return "";
        }
        TabItem item = this.items.get(position);
        return item != null ? item.getTitle() : "";
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            return $surgeonFlag.surgeon$dispatch("4", new Object[]{this, container, Integer.valueOf(position)});
        } else if (items.size() <= 0 || items.get(position).getView() == null) {
            return null;
        } else {
            container.addView(items.get(position).getView());
            return items.get(position).getView();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("6", new Object[]{this, view, object})).booleanValue();
        }
        // The page key is the View itself, as instantiateItem returns it, so a reference
        // comparison is enough.
        return view == object;
    }
}
