/*
 * Immutable scanner settings holding a formats value and an optional Executor, built through the
 * nested Builder. Equality and hashing use only these two fields.
 */
package barcode;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.Executor;

import util.ObjectUtils;

public class BarcodeScannerOptions {
    private final int formats;
    @Nullable
    private final Executor executor;

    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof BarcodeScannerOptions)) {
            return false;
        } else {
            BarcodeScannerOptions other = (BarcodeScannerOptions) obj;
            // Executors compare through ObjectUtils.equal, so two options that both have no
            // executor are equal when their formats match.
            return this.formats == other.formats
                    && ObjectUtils.equal(this.executor, other.executor);
        }
    }

    /**
     * The third argument is not stored, so it plays no part in equality or in the getters.
     */
    BarcodeScannerOptions(int formats, Executor executor, ExpressionGroup expressionGroup) {
        this.formats = formats;
        this.executor = executor;
    }

    public final int getFormats() {
        return this.formats;
    }

    @Nullable
    public final Executor getExecutor() {
        return this.executor;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, which keeps the two consistent.
        return ObjectUtils.hashCode(new Object[]{this.formats, this.executor});
    }

    public static class Builder {
        /**
         * Stays 0 unless it is set, and 0 is the value build passes on.
         */
        private int formats = 0;
        @Nullable
        private Executor executor;

        public Builder() {
        }

        @NonNull
        public BarcodeScannerOptions build() {
            return new BarcodeScannerOptions(this.formats, this.executor, null);
        }

        @NonNull
        public Builder setExecutor(@NonNull Executor executor) {
            this.executor = executor;
            return this;
        }
    }
}
