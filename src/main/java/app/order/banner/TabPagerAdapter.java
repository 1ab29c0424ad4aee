/*
 * Supplies a list of order-list fragments to a pager: setPages replaces the stored items with
 * those given, b returns the fragment at a position, and getCount reports how many there are.
 */
package app.order.banner;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.k_2;

import java.util.ArrayList;
import java.util.List;

public class TabPagerAdapter extends k_2 {

    private final List<BaseOrderListFragment> pages = new ArrayList<>();

    public TabPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    public void setPages(List list) {
        pages.clear();
        pages.addAll(list);
    }

    @Override
    public BaseOrderListFragment b(int pos) {
        return pages.get(pos);
    }

    @Override
    public int getCount() {
        return pages.size();
    }
}
