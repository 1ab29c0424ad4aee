/*
 * Serves a fixed list of fragments to a ViewPager while tracking, by position, the fragment
 * instance actually attached to each page. instantiateItem records that instance, which can differ
 * from the list entry when the fragment manager restores one. destroyItem forgets it, and getItem
 * prefers it over the list. getRetainedFragments exposes only the pages that are currently
 * instantiated.
 */
package github.paolorotolo.appintro;

import android.support.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class PagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    /**
     * Maps a position to its attached fragment; it holds entries only between instantiateItem and
     * destroyItem for that position.
     */
    private Map<Integer, Fragment> retainedFragments;

    public PagerAdapter(FragmentManager fm, @NonNull List<Fragment> fragments) {
        super(fm);

        this.fragments = fragments;
        this.retainedFragments = new HashMap<>();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Dropped before the base class detaches the page, so a later getItem for this position
        // falls back to the list entry.
        if (retainedFragments.containsKey(position)) {
            retainedFragments.remove(position);
        }
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @NonNull
    public List<Fragment> getFragments() {
        return fragments;
    }

    @Override
    public Fragment getItem(int position) {
        if (retainedFragments.containsKey(position)) {
            return retainedFragments.get(position);
        }
        return fragments.get(position);
    }

    @NonNull
    public Collection<Fragment> getRetainedFragments() {
        return retainedFragments.values();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The base class may reuse a fragment already held by the manager instead of calling
        // getItem, so the returned instance is the one recorded.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        retainedFragments.put(position, fragment);
        return fragment;
    }
}
