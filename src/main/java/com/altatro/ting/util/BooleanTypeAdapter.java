package com.altatro.ting.util;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

// Writes booleans as the numbers 1 and 0 and reads them back the same way.
public final class BooleanTypeAdapter implements JsonSerializer<Boolean>, JsonDeserializer<Boolean> {
	/**
	 * A null input throws when it is unboxed.
	 */
	@Override
	public final JsonElement serialize(Boolean object, Type type, JsonSerializationContext context) {
		Integer value = object ? 1 : 0;
		return new JsonPrimitive(value);
	}

	@Override
	public final Boolean deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext context) {
		// Only the number 1 reads as true, so 0, 2 or -1 all read as false.
		return jsonElement.getAsInt() == 1 ? true : false;
	}

	private static JsonElement toJsonElement(Boolean value) {
		return new JsonPrimitive((value ? 1 : 0));
	}

	private static Boolean fromJsonElement(JsonElement jsonElement) {
		return jsonElement.getAsInt() == 1;
	}
}
