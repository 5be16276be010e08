/* Replacement for the maker's plug-in base library: JSON conversion handed on to Jackson,
   written from this plug-in's calls. */
package com.netease.pluginbasiclib.common.json;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Collection;

public class JsonSerializer {

    private static final JsonSerializer INSTANCE = new JsonSerializer();

    private final ObjectMapper mapper;

    private JsonSerializer() {
        mapper = new ObjectMapper();
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }

    public static JsonSerializer getInstance() {
        return INSTANCE;
    }

    public String serialize(Object value) {
        try {
            return mapper.writeValueAsString(value);
        } catch (JsonProcessingException e) {
            throw new IllegalArgumentException("Cannot write JSON: " + e.getMessage(), e);
        }
    }

    /**
     * Reads a JSON array into a collection of the given class (an interface such as List gets
     * Jackson's default implementation) holding elements of the given class. With Object
     * elements, whole numbers come back as Integer (Long when too large).
     */
    @SuppressWarnings("rawtypes")
    public <C extends Collection> C deserialize(String json, Class<C> collectionClass, Class<?> elementClass) {
        JavaType type = mapper.getTypeFactory().constructCollectionType(collectionClass, elementClass);
        try {
            return mapper.readValue(json, type);
        } catch (JsonProcessingException e) {
            throw new IllegalArgumentException("Cannot read JSON: " + e.getMessage(), e);
        }
    }
}
