/*
 * Immutable value naming a payload encoding; two instances are equal exactly when their names are
 * equal.
 */
package transport.event;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class Encoding {
    private final String name;

    private Encoding(@NonNull String name) {
        // Rejects null here so equals and hashCode can dereference name without checks.
        if (name != null) {
            this.name = name;
        } else {
            throw new NullPointerException("name is null");
        }
    }

    public static Encoding of(@NonNull String name) {
        return new Encoding(name);
    }

    public String getName() {
        return this.name;
    }

    @Override // java.lang.Object
    @NonNull
    public String toString() {
        return "Encoding{name=\"" + this.name + "\"}";
    }

    @Override // java.lang.Object
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Encoding)) {
            return false;
        }
        return this.name.equals(((Encoding) o).name);
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Depends only on name, so equal encodings always give equal hashes; the XOR with 1000003
        // mixes in a fixed constant.
        return this.name.hashCode() ^ 1000003;
    }
}
