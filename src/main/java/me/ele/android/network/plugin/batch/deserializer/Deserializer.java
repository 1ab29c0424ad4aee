/*
 * Gson deserializer that builds a BatchResult subclass from a JSON object keyed by segment name.
 * For each field with @Segment it reads the child object under the annotation's value, which must
 * hold a "code". A 2xx code has its "body" string parsed as JSON and converted to the field's
 * type; SegmentResponse fields get code and body set by reflection. A failed required segment
 * throws BatchException, while an optional one yields null or a SegmentResponse holding only the
 * code. Errors are collected across fields and the first is thrown, except that a 401 is thrown at
 * once.
 */
package me.ele.android.network.plugin.batch.deserializer;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;
import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import batch.BatchResult;
import net.eltaria.Preconditions2;
import batch.ErrorMessage;
import batch.SegmentResponse;

@SuppressWarnings("ALL")
public class Deserializer implements JsonDeserializer<BatchResult> {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Used only to parse a segment's body string into a JSON tree.
     */
    private final Gson gson = new Gson();
    private Field codeField;
    private Field bodyField;

    @Override
    public BatchResult deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (BatchResult) surgeon.surgeon$dispatch("1", new Object[]{this, json, typeOfT, context});
        }
        JsonObject root = json.getAsJsonObject();
        Class<?> type = Preconditions2.getRawType(typeOfT);
        Object record;
        try {
            // Needs an accessible no-argument constructor. A failure is wrapped and ends
            // deserialization.
            record = type.newInstance();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        List<RuntimeException> errors = new ArrayList<RuntimeException>();
        // Only fields declared on this exact class are scanned, not inherited ones.
        for (Field field : type.getDeclaredFields()) {
            Segment segment = field.getAnnotation(Segment.class);
            if (segment != null) {
                JsonElement child = root.get(segment.value());
                // A missing key leaves the field at its default with no error, even when the
                // segment is not optional.
                if (child == null) {
                    continue;
                }
                try {
                    Object value = parseSegment(segment, child, field.getGenericType(), context);
                    field.setAccessible(true);
                    field.set(record, value);
                } catch (BatchException e) {
                    // A 401 skips the fields still unprocessed and the errors already collected.
                    if (e.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                        throw e;
                    }
                    errors.add(e);
                } catch (RuntimeException e) {
                    errors.add(e);
                } catch (Exception e) {
                    // Checked reflection exceptions are wrapped so that all errors share one type.
                    errors.add(new RuntimeException(e));
                }
            }
        }
        if (!errors.isEmpty()) {
            // Every field is attempted first, then only the earliest error is thrown; the rest are
            // dropped.
            throw errors.get(0);
        }
        return (BatchResult) record;
    }

    /**
     * @throws RuntimeException if code is not exist
     * @throws Exception        if failed to parse body
     */
    private Object parseSegment(Segment segment, JsonElement child, Type type, JsonDeserializationContext context) throws IllegalAccessException, InstantiationException {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return surgeon.surgeon$dispatch("2", new Object[]{this, segment, child, type, context});
        }
        // A child that is not a JSON object throws here; deserialize records that as a
        // RuntimeException.
        JsonObject json = child.getAsJsonObject();
        JsonElement code = json.get("code");
        if (code == null) {
            throw new RuntimeException(String.format("Segment response %s's code not exist", segment.value()));
        }
        Class<?> clazz = Preconditions2.getRawType(type);
        int respCode = (Integer) context.deserialize(code, int.class);
        // A code from 200 to 299 counts as success, for example 204. A code of 300 takes the error
        // path below.
        if (respCode >= 200 && respCode < 300) {
            Object result = null;
            if (clazz == SegmentResponse.class) {
                cacheResponseFields();
                Object temp = clazz.newInstance();
                try {
                    // The field must be declared as SegmentResponse<T>; its type argument T is the
                    // target for the body. For an optional segment, a failure here (for example
                    // code 200 with an unparsable body) yields a SegmentResponse with code 500 and
                    // a null body.
                    result = context.deserialize(extractBody(json, false), ((ParameterizedType) type).getActualTypeArguments()[0]);
                } catch (Exception e) {
                    if (segment.optional()) {
                        respCode = HttpURLConnection.HTTP_INTERNAL_ERROR;
                    } else {
                        throw e;
                    }
                }
                codeField.set(temp, respCode);
                bodyField.set(temp, result);
                return temp;
            }
            try {
                // Non-SegmentResponse fields receive only the converted body and lose the code. An
                // optional segment whose body fails to convert becomes null.
                result = context.deserialize(extractBody(json, false), type);
            } catch (Exception e) {
                if (segment.optional()) {
                    result = null;
                } else {
                    throw e;
                }
            }
            return result;
        }

        if (!segment.optional()) {
            // The error body is extracted with ignore set, so a malformed body gives a null
            // ErrorMessage instead of a parse failure.
            throw new BatchException(respCode, parseErrorMessage(extractBody(json, true), context), null);
        }

        // An optional segment with a non-2xx code yields a SegmentResponse carrying that code and
        // a null body; any other field type yields null.
        if (clazz == SegmentResponse.class) {
            cacheResponseFields();
            Object temp = clazz.newInstance();
            codeField.set(temp, respCode);
            return temp;
        }

        return null;
    }

    private void cacheResponseFields() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this});
            return;
        }
        // Returns early only when both fields were found. If either annotation is absent, the scan
        // repeats on every call.
        if (codeField != null && bodyField != null) {
            return;
        }
        for (Field field : SegmentResponse.class.getDeclaredFields()) {
            SerializedName serializedName = field.getAnnotation(SerializedName.class);
            if (serializedName != null) {
                if ("code".equals(serializedName.value())) {
                    codeField = field;
                    codeField.setAccessible(true);
                } else if ("body".equals(serializedName.value())) {
                    bodyField = field;
                    bodyField.setAccessible(true);
                }
            }
        }
    }

    private ErrorMessage parseErrorMessage(JsonElement json, JsonDeserializationContext context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (ErrorMessage) surgeon.surgeon$dispatch("4", new Object[]{this, json, context});
        }
        ErrorMessage message = null;
        try {
            // Only JsonParseException is swallowed, leaving the message null.
            message = context.deserialize(json, ErrorMessage.class);
        } catch (JsonParseException ignored) {
        }
        return message;
    }

    private JsonElement extractBody(JsonObject json, boolean ignore) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (JsonElement) surgeon.surgeon$dispatch("3", new Object[]{this, json, ignore});
        }
        // The body is a JSON string that is parsed a second time; for example "{\"a\":1}" becomes
        // the object {a:1}. A missing body gives null.
        JsonElement body = json.get("body");
        JsonElement result = null;
        if (body != null) {
            try {
                // ignore governs only JsonParseException. A body that is an object or array fails
                // in getAsString and propagates either way.
                result = gson.fromJson(body.getAsString(), JsonElement.class);
            } catch (JsonParseException e) {
                if (!ignore) {
                    throw e;
                }
            }
        }
        return result;
    }

}
