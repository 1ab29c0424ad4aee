package app.config;

import java.util.HashMap;
import java.util.Map;

public class StatsCollector {

    private Map<String, Accumulator> collectors = new HashMap<>();

    public Accumulator obtain(String ns, String name) {
        String mapKey = ns + name;
        Accumulator accumulator = collectors.get(mapKey);
        if (accumulator == null) {
            accumulator = new Accumulator(ns, name);
            collectors.put(mapKey, accumulator);
        }
        return accumulator;
    }

    public Accumulator remove(String ns, String name) {
        String mapKey = ns + name;
        return collectors.remove(mapKey);
    }

    public void clear() {
        collectors.clear();
    }

    public Map<String, Accumulator> getCollectors() {
        return collectors;
    }


    public static class Accumulator {
        private final Map<String, StringBuilder> values = new HashMap<>();
        private final String namespace;
        private final String name;
        private int totalLength = 0;
        private int count = 0;

        public Accumulator(String ns, String name) {
            namespace = ns;
            this.name = name;
        }

        public void add(String key, String value) {
            if (key != null && value != null) {
                StringBuilder sb = values.get(key);
                if (sb == null) {
                    sb = new StringBuilder(value);
                    values.put(key, sb);
                } else {
                    sb.append('\u0001').append(value);
                }

                totalLength += value.length();
                count++;
            } else {
                throw new IllegalArgumentException();
            }
        }

        public Map<String, String> snapshot() {
            Map<String, String> m = new HashMap<>();
            for (Map.Entry<String, StringBuilder> e : values.entrySet()) {
                m.put(e.getKey(), e.getValue().toString());
            }
            return m;
        }

        public int getTotalLength() {
            return totalLength;
        }

        public String getNamespace() {
            return namespace;
        }

        public int getCount() {
            return count;
        }

        public String getName() {
            return name;
        }
    }
}
