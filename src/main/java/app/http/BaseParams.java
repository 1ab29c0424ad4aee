package app.http;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The fields of a form request, in the order they were put, and the files sent with it.
 */
public class BaseParams {

    private final Map<String, String> paramMap = new LinkedHashMap<>();
    private final Map<String, File> fileMap = new LinkedHashMap<>();

    public Map<String, String> getParamMap() {
        return paramMap;
    }

    public Map<String, File> getFileMap() {
        return fileMap;
    }

    /**
     * A null value leaves the field out.
     */
    public void put(String key, String value) {
        if (key != null && value != null) {
            paramMap.put(key, value);
        }
    }

    public void putParam(String key, String value) {
        put(key, value);
    }

    public void putFile(String key, File file) {
        if (key != null && file != null) {
            fileMap.put(key, file);
        }
    }

    public void remove(String key) {
        paramMap.remove(key);
    }

    /**
     * The fields as key=value pairs joined by "&", unescaped; empty when there are none.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : paramMap.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.toString();
    }
}
