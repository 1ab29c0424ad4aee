package me.ele.shopcenter.ui.authentication.helper;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * Shows one page at a time in a container; pages opened from a page go on the back stack.
 */
public class FragmentSwitcher {
    private final FragmentManager fragmentManager;
    private final int containerId;

    public FragmentSwitcher(FragmentManager fragmentManager, int containerId) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
    }

    public void switchTo(Class<? extends Fragment> fragmentClass) {
        Fragment fragment = me.ele.shopcenter.ui.authentication.fragment.BaseFragment.newFragment(fragmentClass);
        fragmentManager.beginTransaction().replace(containerId, fragment, fragmentClass.getName()).commitAllowingStateLoss();
    }

    /**
     * The shown page may handle back itself (a page of this flow answers true when it did);
     * otherwise the back stack is popped. False when there is nothing to go back to.
     */
    public boolean goBack() {
        Fragment current = fragmentManager.findFragmentById(containerId);
        if (current instanceof me.ele.shopcenter.ui.authentication.fragment.BaseFragment
                && ((me.ele.shopcenter.ui.authentication.fragment.BaseFragment) current).onBackPressed()) {
            return true;
        }
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
            return true;
        }
        return false;
    }
}
