package com.caldevel.toolkit.network.convert;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Lenient Float: an empty string or "null" from the server reads as 0 instead of failing.
 */
public class FloatJsonSerializer implements JsonSerializer<Float>, JsonDeserializer<Float> {

    @Override
    public Float deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // JSON null, "", "  " and "NULL" all end up at the 0 branch.
        String text = json.isJsonNull() ? "" : json.getAsString().trim();
        if (text.isEmpty() || "null".equalsIgnoreCase(text)) {
            return 0F;
        }
        try {
            return json.getAsFloat();
        } catch (NumberFormatException e) {
            // Other text, such as "abc" or true, fails the whole body instead of reading as 0.
            throw new JsonParseException(e);
        }
    }

    @Override
    public JsonElement serialize(Float src, Type typeOfSrc, JsonSerializationContext context) {
        // The leniency applies only when reading; a value is written as a plain JSON number.
        return new JsonPrimitive(src);
    }
}
