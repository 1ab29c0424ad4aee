/*
 * Holds seven public, mutable settings: five boolean flags and two lists of integer ids.
 */
package me.ele.android.oblevel.mist;

import java.util.List;

public class MistConfig {
    public boolean enabled;

    public boolean loadable;

    public boolean refreshable;

    public boolean visible;

    public boolean cached;

    public List<Integer> blockedIds;

    public List<Integer> ignoredIds;
}
