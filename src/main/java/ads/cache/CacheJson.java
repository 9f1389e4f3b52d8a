/*
 * Writing goes through toJson, which turns the value into JSON values by recursing through
 * toJsonValue and then into text. Reading goes through fromJson, which parses the text once and
 * hands the result to fromJsonValue. fromJsonValue walks down the tree, one element-type level per
 * step. A plain class is built by toObject, which calls back into fromJsonValue for each field
 * with that field's own type. Neither direction throws: any failure at any depth turns the whole
 * result into null.
 */
package ads.cache;

import com.huawei.hms.ads.fe;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A reflection JSON mapper. An object becomes a JSON object of its instance fields (superclass
 * fields too, static and transient ones left out, null values left out); lists and maps become
 * JSON arrays and objects. Reading back takes field types, and the element types of List and Map
 * fields, from the class through ReflectUtils. JSON that does not parse gives null.
 */
public final class CacheJson {
    private static final String TAG = "CacheJson";

    private CacheJson() {
    }

    /**
     * A JSONException anywhere in the recursion gives null, never partial JSON.
     */
    public static String toJson(Object value) {
        if (value == null) {
            return null;
        }
        try {
            return toJsonValue(value).toString();
        } catch (JSONException e) {
            fe.I(TAG, "toJson " + e.getClass().getSimpleName());
            return null;
        }
    }

    /**
     * The element types describe what the top-level type holds, one level each: for
     * fromJson(json, Map.class, List.class, X.class) the map's values are lists of X. Without
     * them, elements come back as plain values (String, Integer, Long, Boolean, Map, List).
     */
    @SuppressWarnings("unchecked")
    public static <T> T fromJson(String json, Class type, Class... elementTypes) {
        // Empty text or a missing type returns null without parsing.
        if (json == null || json.length() == 0 || type == null) {
            return null;
        }
        try {
            Object value = fromJsonValue(new JSONTokener(json).nextValue(), type, elementTypes, 0);
            // A primitive class such as int.class never passes isInstance, so callers must pass
            // the boxed class; JSON null also ends here as null.
            return type.isInstance(value) ? (T) value : null;
        } catch (Exception e) {
            fe.I(TAG, "fromJson " + e.getClass().getSimpleName());
            return null;
        }
    }

    private static Object toJsonValue(Object value) throws JSONException {
        if (value == null) {
            // A null inside a list or map keeps its slot as JSON null; null fields of an object
            // are skipped instead.
            return JSONObject.NULL;
        }
        if (value instanceof String || value instanceof Number || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Map) {
            JSONObject object = new JSONObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                // Keys become text, so the keys 1 and "1" land on one JSON key and the later entry
                // replaces the earlier.
                object.put(String.valueOf(entry.getKey()), toJsonValue(entry.getValue()));
            }
            return object;
        }
        if (value instanceof Collection) {
            JSONArray array = new JSONArray();
            for (Object element : (Collection<?>) value) {
                array.put(toJsonValue(element));
            }
            return array;
        }
        JSONObject object = new JSONObject();
        Field[] fields = ReflectUtils.getAllFields(value.getClass());
        for (int i = 0; fields != null && i < fields.length; i++) {
            Field field = fields[i];
            if (!isMapped(field)) {
                continue;
            }
            try {
                Object fieldValue = ReflectUtils.setFieldAccessible(field, true).get(value);
                if (fieldValue != null) {
                    object.put(field.getName(), toJsonValue(fieldValue));
                }
            } catch (IllegalAccessException e) {
                fe.I(TAG, "toJson field " + field.getName());
            }
        }
        return object;
    }

    private static Object fromJsonValue(Object json, Class type, Class[] elementTypes, int level)
            throws Exception {
        if (json == null || json == JSONObject.NULL) {
            return null;
        }
        // Picks the element type by depth. For fromJson(json, Map.class, List.class, X.class): the
        // map is read at level 0 with element type List. Its values are read at level 1 as lists
        // of X. Their elements are read at level 2 as X, with no element type.
        Class elementType = elementTypes != null && level < elementTypes.length ? elementTypes[level] : null;
        if (type == null || type == Object.class) {
            // With no type given, the JSON shape decides it: objects become maps, arrays become
            // lists, and anything else keeps its parsed class.
            type = json instanceof JSONObject ? Map.class : json instanceof JSONArray ? List.class : json.getClass();
        }
        if (List.class.isAssignableFrom(type)) {
            JSONArray array = (JSONArray) json;
            List<Object> list = new ArrayList<Object>(array.length());
            for (int i = 0; i < array.length(); i++) {
                list.add(fromJsonValue(array.get(i), elementType, elementTypes, level + 1));
            }
            return list;
        }
        if (Map.class.isAssignableFrom(type)) {
            JSONObject object = (JSONObject) json;
            // A HashMap does not keep the key order of the JSON object.
            Map<String, Object> map = new HashMap<String, Object>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, fromJsonValue(object.get(key), elementType, elementTypes, level + 1));
            }
            return map;
        }
        if (type == String.class) {
            // Any scalar becomes its text, so 5 becomes "5".
            return String.valueOf(json);
        }
        if (type == Integer.class || type == int.class) {
            // intValue truncates and wraps: 3.9 gives 3, and 4294967297 gives 1. Text such as "12"
            // is parsed, while "abc" throws and makes the whole read null.
            return json instanceof Number ? ((Number) json).intValue() : Integer.valueOf(String.valueOf(json));
        }
        if (type == Long.class || type == long.class) {
            return json instanceof Number ? ((Number) json).longValue() : Long.valueOf(String.valueOf(json));
        }
        if (type == Boolean.class || type == boolean.class) {
            // Text other than "true", in any case, gives false.
            return json instanceof Boolean ? json : Boolean.valueOf(String.valueOf(json));
        }
        if (json instanceof JSONObject) {
            return toObject((JSONObject) json, type);
        }
        // Any other type gets the value as parsed, with no conversion.
        return json;
    }

    private static Object toObject(JSONObject json, Class type) throws Exception {
        // The class needs a no-argument constructor, of any visibility; without one,
        // NoSuchMethodException makes the whole read null.
        Constructor constructor = type.getDeclaredConstructor();
        constructor.setAccessible(true);
        Object object = constructor.newInstance();
        Field[] fields = ReflectUtils.getAllFields(type);
        for (int i = 0; fields != null && i < fields.length; i++) {
            Field field = fields[i];
            // Fields absent from the JSON keep the values the constructor gave them.
            if (!isMapped(field) || !json.has(field.getName())) {
                continue;
            }
            // A List or Map field gets its element type from its generic declaration.
            Class elementType = ReflectUtils.getCollectionElementType(field);
            Object value = fromJsonValue(json.get(field.getName()), field.getType(),
                    elementType == null ? null : new Class[]{elementType}, 0);
            // JSON null is not set on a primitive field, since setting null there would throw; the
            // field keeps its default.
            if (value != null || !field.getType().isPrimitive()) {
                ReflectUtils.setFieldAccessible(field, true).set(object, value);
            }
        }
        return object;
    }

    private static boolean isMapped(Field field) {
        int modifiers = field.getModifiers();
        // Synthetic fields, such as an inner class's reference to its outer instance, are never
        // mapped.
        return !Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic();
    }
}
