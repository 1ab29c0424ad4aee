/*
 * Holds a count and parallel id and name arrays as a value compared by content. equals and
 * hashCode read only the first size entries of each array. Two sets with equal sizes and equal
 * leading entries therefore match even when their arrays have different lengths beyond that.
 */
package com.uc.proc;

public final class ServiceSet {
    final boolean valid;
    final int size;
    final int[] ids;
    final String[] names;

    public ServiceSet(int size, int[] ids, String[] names) {
        // Reading the field makes sure ServiceConfig is initialized.
        String configuredDexPath = ServiceConfig.dexPath;
        this.valid = true;

        // Checked only when assertions are enabled. Otherwise a negative size is stored, and the
        // loops in equals and hashCode then run zero times.
        assert size >= 0;

        this.size = size;
        // The arrays are kept by reference, not copied. Each must have at least size elements, or
        // equals and hashCode throw ArrayIndexOutOfBoundsException.
        this.ids = ids;
        this.names = names;
    }

    @Override
    public final boolean equals(Object other) {
        boolean result = true;
        if (this == other) {
            result = true;
        } else if (!(other instanceof ServiceSet)) {
            result = false;
        } else {
            ServiceSet that = (ServiceSet) other;
            // Comparing sizes first ensures the loop indexes both sets over the same range. Names
            // are then compared null-safely.
            if (this.size != that.size) {
                result = false;
            } else {
                for (int i = 0; i < this.size; ++i) {
                    if (this.ids[i] != that.ids[i]) {
                        return false;
                    }

                    if (this.names[i] == null) {
                        if (that.names[i] != null) {
                            return false;
                        }
                    } else if (!this.names[i].equals(that.names[i])) {
                        return false;
                    }
                }
            }
        }

        return result;
    }

    @Override
    public final int hashCode() {
        // Seeds with size and folds in each id and name with multiplier 31, hashing a null name as
        // 0. This agrees with equals treating two null names as equal.
        int result = size;
        for (int i = 0; i < size; ++i) {
            result = 31 * result + ids[i];
            result = 31 * result + (names[i] == null ? 0 : names[i].hashCode());
        }
        return result;
    }
}
