package util;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.zip.CRC32;

/**
 * Ids, checksums and the JSON form of tracking events.
 */
public class IdGenerator {

    /** A random id, unique for each call. */
    public static String generateId() {
        return UUID.randomUUID().toString();
    }

    /** CRC-32 of the text's UTF-8 bytes. */
    public static long hash(String text) {
        CRC32 crc = new CRC32();
        crc.update(text.getBytes(StandardCharsets.UTF_8));
        return crc.getValue();
    }

    public static JSONObject mapToJson(Map<String, ?> map) {
        return new JSONObject(map);
    }
}
