package me.ele.android.network.entity;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The header fields of a request or response, in order. Names compare without regard to case;
 * a name may appear more than once.
 */
public final class Headers {
    private final List<String> namesAndValues;

    private Headers(List<String> namesAndValues) {
        this.namesAndValues = namesAndValues;
    }

    /** The last value of the name, or null. */
    @Nullable
    public String get(String name) {
        for (int i = namesAndValues.size() - 2; i >= 0; i -= 2) {
            if (name.equalsIgnoreCase(namesAndValues.get(i))) {
                return namesAndValues.get(i + 1);
            }
        }
        return null;
    }

    public int size() {
        return namesAndValues.size() / 2;
    }

    public String name(int index) {
        return namesAndValues.get(index * 2);
    }

    public String value(int index) {
        return namesAndValues.get(index * 2 + 1);
    }

    public Set<String> names() {
        Set<String> result = new LinkedHashSet<>();
        for (int i = 0; i < size(); i++) {
            result.add(name(i));
        }
        return Collections.unmodifiableSet(result);
    }

    public List<String> values(String name) {
        List<String> result = new ArrayList<>();
        for (int i = 0; i < size(); i++) {
            if (name.equalsIgnoreCase(name(i))) {
                result.add(value(i));
            }
        }
        return Collections.unmodifiableList(result);
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.namesAndValues.addAll(namesAndValues);
        return builder;
    }

    /** Every name (lower case) with its values in order. */
    public Map<String, List<String>> toMultimap() {
        Map<String, List<String>> result = new LinkedHashMap<>();
        for (int i = 0; i < size(); i++) {
            String name = name(i) == null ? null : name(i).toLowerCase(Locale.US);
            List<String> values = result.get(name);
            if (values == null) {
                values = new ArrayList<>(2);
                result.put(name, values);
            }
            values.add(value(i));
        }
        return result;
    }

    public static Headers of(Map<String, String> headers) {
        Builder builder = new Builder();
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            builder.add(entry.getKey(), entry.getValue());
        }
        return builder.build();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Headers && ((Headers) other).namesAndValues.equals(namesAndValues);
    }

    @Override
    public int hashCode() {
        return namesAndValues.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < size(); i++) {
            result.append(name(i)).append(": ").append(value(i)).append("\n");
        }
        return result.toString();
    }

    public static final class Builder {
        final List<String> namesAndValues = new ArrayList<>(20);

        public Builder add(String name, String value) {
            namesAndValues.add(name);
            namesAndValues.add(value == null ? "" : value.trim());
            return this;
        }

        public Builder addAll(Headers headers) {
            for (int i = 0; i < headers.size(); i++) {
                add(headers.name(i), headers.value(i));
            }
            return this;
        }

        public Builder set(String name, String value) {
            removeAll(name);
            return add(name, value);
        }

        public Builder removeAll(String name) {
            for (int i = 0; i < namesAndValues.size(); i += 2) {
                if (name.equalsIgnoreCase(namesAndValues.get(i))) {
                    namesAndValues.remove(i);
                    namesAndValues.remove(i);
                    i -= 2;
                }
            }
            return this;
        }

        @Nullable
        public String get(String name) {
            for (int i = namesAndValues.size() - 2; i >= 0; i -= 2) {
                if (name.equalsIgnoreCase(namesAndValues.get(i))) {
                    return namesAndValues.get(i + 1);
                }
            }
            return null;
        }

        public Headers build() {
            return new Headers(new ArrayList<>(namesAndValues));
        }
    }
}
