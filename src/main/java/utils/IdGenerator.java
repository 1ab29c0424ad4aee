package utils;

import java.util.UUID;

public class IdGenerator {

    /** A random id, unique for each call. */
    public static String generateId() {
        return UUID.randomUUID().toString();
    }
}
