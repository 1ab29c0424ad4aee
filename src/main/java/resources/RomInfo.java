package resources;

import me.ele.shopcenter.R;

/**
 * Raw resources of the foundation library.
 */
public final class RomInfo {

    /** The PNG whose chunks carry the pinned certificates. */
    public static final int foundation_logo = R.raw.foundation_logo;
}
