/*
 * Base class and static entry points for JSON parsing and output, delegating to fastjson's
 * DefaultJSONParser and JSONSerializer. Each parse call builds a parser with a feature bitmask,
 * parses, resolves any pending reference tasks with handleResovleTask, then closes the parser, in
 * that order. toJSON turns plain Java values into JSONObject and JSONArray trees. Subclasses
 * serialize themselves through toJSONString, which toString also uses.
 */
package com.a.a;

import com.alibaba.fastjson.JSONAware;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSONStreamAware;
import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.DefaultJSONParser.ResolveTask;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.parser.JSONLexer;
import com.alibaba.fastjson.parser.JSONToken;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.parser.deserializer.FieldDeserializer;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.SerializeWriter;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.alibaba.fastjson.util.FieldInfo;
import com.alibaba.fastjson.util.TypeUtils;

import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public abstract class JSON implements JSONAware, JSONStreamAware {
    public static String DEFAULT_TYPE_KEY = "@type";
    /**
     * A bitmask formed by OR-ing each feature's mask; calls that take a featureValues int start
     * from this value.
     */
    public static int DEFAULT_PARSER_FEATURE = Feature.AutoCloseSource.getMask() //
            | Feature.InternFieldNames.getMask() //
            | Feature.UseBigDecimal.getMask() //
            | Feature.AllowUnQuotedFieldNames.getMask() //
            | Feature.AllowSingleQuotes.getMask() //
            | Feature.AllowArbitraryCommas.getMask() //
            | Feature.SortFeidFastMatch.getMask() //
            | Feature.IgnoreNotMatch.getMask();
    public static String c = "";
    public static int DEFAULT_GENERATE_FEATURE = //
            SerializerFeature.QuoteFieldNames.getMask() //
                    | SerializerFeature.SkipTransientField.getMask() //
                    | SerializerFeature.WriteEnumUsingToString.getMask() | SerializerFeature.SortField.getMask();

    /**
     * Fills in fields whose values were references during parsing. A reference starting with "$"
     * is looked up through parser.getObject, and any other reference takes the object of the
     * task's context. The value is then set on the owner's field, with a null owner when the task
     * has no owner context. Returns the number of tasks handled.
     */
    public static <T> int handleResovleTask(DefaultJSONParser parser, T object) {
        int size = parser.getResolveTaskList().size();

        for (int i = 0; i < size; ++i) {
            ResolveTask task = parser.getResolveTaskList().get(i);
            FieldDeserializer fieldDeser = task.fieldDeserializer;
            Object fieldOwner = null;
            if (task.ownerContext != null) {
                fieldOwner = task.ownerContext.object;
            }
            String fieldName = task.referenceValue;
            Object value;
            if (fieldName.startsWith("$")) {
                value = parser.getObject(fieldName);
            } else {
                value = task.context.object;
            }
            fieldDeser.setValue(fieldOwner, value);
        }
        return size;
    }

    /**
     * Converts recursively. null stays null, and JSON instances are returned as they are. Maps
     * become JSONObjects with keys cast to strings, collections and arrays become JSONArrays, and
     * enums become their name. Types the mapping treats as primitive are returned unchanged, and
     * any other object becomes a JSONObject built from its getters.
     */
    public static final Object toJSON(Object json, ParserConfig mapping) {
        if (json == null) {
            return null;
        }
        if (json instanceof JSON) {
            return (JSON) json;
        }
        if (json instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) json;
            JSONObject jsonObject = new JSONObject(map.size());
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                Object key = entry.getKey();
                String jsonKey = TypeUtils.castToString(key);
                // Nested values go through the one-argument overload, so they are converted with
                // the global ParserConfig rather than mapping.
                Object jsonValue = toJSON(entry.getValue());
                jsonObject.put(jsonKey, jsonValue);
            }
            return jsonObject;
        }
        if (json instanceof Collection) {
            Collection<?> collection = (Collection<?>) json;
            JSONArray jsonArray = new JSONArray(collection.size());
            for (Object item : collection) {
                Object jsonValue = toJSON(item);
                jsonArray.add(jsonValue);
            }
            return jsonArray;
        }
        Class<?> clazz = json.getClass();
        if (clazz.isEnum()) {
            return ((Enum<?>) json).name();
        }
        if (clazz.isArray()) {
            int len = Array.getLength(json);
            JSONArray jsonArray = new JSONArray(len);
            for (int i = 0; i < len; ++i) {
                Object item = Array.get(json, i);
                Object jsonValue = toJSON(item);
                jsonArray.add(jsonValue);
            }
            return jsonArray;
        }
        if (mapping.isPrimitive(clazz)) {
            return json;
        }
        try {
            List<FieldInfo> getters = TypeUtils.computeGetters(clazz, (Map) null);
            JSONObject jsonObject = new JSONObject(getters.size());
            for (FieldInfo fieldInfo : getters) {
                Object value = fieldInfo.get(json);
                Object jsonValue = toJSON(value);
                jsonObject.put(fieldInfo.name, jsonValue);
            }
            return jsonObject;
        } catch (Exception e) {
            // A failure while reading getters is wrapped, keeping the original exception as the
            // cause.
            throw new JSONException("toJSON error", e);
        }
    }

    public static final Object parse(String text) {
        return parse(text, DEFAULT_PARSER_FEATURE);
    }

    /**
     * null text gives null and builds no parser.
     */
    public static final Object parse(String json, int featureValues) {
        if (json == null) {
            return null;
        }
        DefaultJSONParser parser = new DefaultJSONParser(json, ParserConfig.getGlobalInstance(), featureValues);
        Object value = parser.parse();
        // References can only be resolved once the whole tree exists, so this runs after parse()
        // and before close().
        handleResovleTask(parser, value);
        parser.close();
        return value;
    }

    public static final <T> T parseObject(String text, Class<T> clazz) {
        return parseObject(text, clazz, new Feature[0]);
    }

    public static final <T> T parseObject(String text, Class<T> clazz, Feature... features) {
        return parseObject(text, clazz, ParserConfig.getGlobalInstance(), DEFAULT_PARSER_FEATURE, features);
    }

    public static final <T> T parseObject(String text, Type clazz, ParserConfig config, int featureValues, Feature... features) {
        if (text == null) {
            return null;
        }

        // Each extra feature is switched on in the bitmask, so passing none leaves featureValues
        // as given.
        for (Feature feature : features) {
            featureValues = Feature.config(featureValues, feature, true);
        }

        DefaultJSONParser parser = new DefaultJSONParser(text, config, featureValues);
        T value = parser.parseObject(clazz);
        handleResovleTask(parser, value);
        parser.close();

        return value;
    }

    public static final String toJSONString(Object object) {
        return toJSONString(object, new SerializerFeature[0]);
    }

    public static final String toJSONString(Object object, boolean prettyFormat) {
        if (!prettyFormat) {
            return toJSONString(object);
        }

        // Pretty output only adds PrettyFormat; false takes the same path as the plain overload.
        return toJSONString(object, new SerializerFeature[]{SerializerFeature.PrettyFormat});
    }

    public static final String toJSONString(Object object, SerializerFeature... features) {
        SerializeWriter out = new SerializeWriter();
        try {
            JSONSerializer serializer = new JSONSerializer(out);
            for (SerializerFeature feature : features) {
                serializer.config(feature, true);
            }
            serializer.write(object);

            return out.toString();
        } finally {
            // The writer is closed even when serialization throws.
            out.close();
        }
    }

    public static final JSONObject parseObject(String text) {
        Object obj = parse(text);

        if (obj instanceof JSONObject) {
            return (JSONObject) obj;
        }

        // A result that is not already a JSONObject goes through toJSON, and the cast requires
        // that conversion to produce a JSONObject.
        return (JSONObject) toJSON(obj);
    }

    public static final Object toJSON(Object javaObject) {
        return toJSON(javaObject, ParserConfig.getGlobalInstance());
    }

    public static final <T> List<T> parseArray(String text, Class<T> clazz) {
        if (text == null) {
            return null;
        }

        List<T> list = null;

        DefaultJSONParser parser = new DefaultJSONParser(text, ParserConfig.getGlobalInstance(), DEFAULT_PARSER_FEATURE);
        JSONLexer lexer = parser.getLexer();

        // A literal null array yields a null list after its token is consumed, while "[]" yields
        // an empty list.
        if (lexer.token() == JSONToken.NULL) {
            lexer.nextToken();
        } else {
            list = new ArrayList<>();
            parser.parseArray(clazz, list);
            handleResovleTask(parser, list);
        }

        parser.close();

        return list;
    }

    @Override
    public String toJSONString() {
        SerializeWriter out = new SerializeWriter();
        try {
            JSONSerializer serializer = new JSONSerializer(out);
            serializer.write(this);

            return out.toString();
        } finally {
            out.close();
        }
    }

    @Override
    public void writeJSONString(Appendable appendable) {
        // Output is built fully in a buffer and then appended in one call; an IOException from the
        // appendable is rethrown as a JSONException.
        SerializeWriter out = new SerializeWriter();
        try {
            JSONSerializer serializer = new JSONSerializer(out);
            serializer.write(this);

            appendable.append(out.toString());
        } catch (IOException e) {
            throw new JSONException(e.getMessage(), e);
        } finally {
            out.close();
        }
    }

    @Override
    public String toString() {
        return toJSONString();
    }
}
