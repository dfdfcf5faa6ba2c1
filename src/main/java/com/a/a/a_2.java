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

public abstract class a_2 implements JSONAware, JSONStreamAware {
    public static String a = "@type";
    public static int b = Feature.AutoCloseSource.getMask() //
            | Feature.InternFieldNames.getMask() //
            | Feature.UseBigDecimal.getMask() //
            | Feature.AllowUnQuotedFieldNames.getMask() //
            | Feature.AllowSingleQuotes.getMask() //
            | Feature.AllowArbitraryCommas.getMask() //
            | Feature.SortFeidFastMatch.getMask() //
            | Feature.IgnoreNotMatch.getMask();
    public static String c = "";
    public static int d = //
            SerializerFeature.QuoteFieldNames.getMask() //
                    | SerializerFeature.SkipTransientField.getMask() //
                    | SerializerFeature.WriteEnumUsingToString.getMask() | SerializerFeature.SortField.getMask();

    public static <T> int a(DefaultJSONParser parser, T object) {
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

    public static final Object a(Object json, ParserConfig mapping) {
        if (json == null) {
            return null;
        }
        if (json instanceof a_2) {
            return (a_2) json;
        }
        if (json instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) json;
            JSONObject jsonObject = new JSONObject(map.size());
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                Object key = entry.getKey();
                String jsonKey = TypeUtils.castToString(key);
                Object jsonValue = b(entry.getValue());
                jsonObject.put(jsonKey, jsonValue);
            }
            return jsonObject;
        }
        if (json instanceof Collection) {
            Collection<?> collection = (Collection<?>) json;
            b_2 jsonArray = new b_2(collection.size());
            for (Object item : collection) {
                Object jsonValue = b(item);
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
            b_2 jsonArray = new b_2(len);
            for (int i = 0; i < len; ++i) {
                Object item = Array.get(json, i);
                Object jsonValue = b(item);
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
                Object jsonValue = b(value);
                jsonObject.put(fieldInfo.name, jsonValue);
            }
            return jsonObject;
        } catch (Exception e) {
            throw new JSONException("toJSON error", e);
        }
    }

    public static final Object a(String text) {
        return a(text, b);
    }

    public static final Object a(String json, int featureValues) {
        if (json == null) {
            return null;
        }
        DefaultJSONParser parser = new DefaultJSONParser(json, ParserConfig.getGlobalInstance(), featureValues);
        Object value = parser.parse();
        parser.handleResovleTask(value);
        parser.close();
        return value;
    }

    public static final <T> T a(String text, Class<T> clazz) {
        return (T) a(text, clazz, new Feature[0]);
    }

    public static final <T> T a(String text, Class<T> clazz, Feature... features) {
        return (T) a(text, clazz, ParserConfig.getGlobalInstance(), b, features);
    }

    public static final <T> T a(String text, Type clazz, ParserConfig config, int featureValues, Feature... features) {
        if (text == null) {
            return null;
        }

        for (Feature feature : features) {
            featureValues = Feature.config(featureValues, feature, true);
        }

        DefaultJSONParser parser = new DefaultJSONParser(text, config, featureValues);
        T value = parser.parseObject(clazz);
        parser.handleResovleTask(value);
        parser.close();

        return value;
    }

    public static final String a(Object object) {
        return a(object, new SerializerFeature[0]);
    }

    public static final String a(Object object, boolean prettyFormat) {
        if (!prettyFormat) {
            return a(object);
        }

        return a(object, new SerializerFeature[]{SerializerFeature.PrettyFormat});
    }

    public static final String a(Object object, SerializerFeature... features) {
        SerializeWriter out = new SerializeWriter();
        try {
            JSONSerializer serializer = new JSONSerializer(out);
            for (SerializerFeature feature : features) {
                serializer.config(feature, true);
            }
            serializer.write(object);

            return out.toString();
        } finally {
            out.close();
        }
    }

    public static final JSONObject b(String text) {
        Object obj = a(text);

        if (obj instanceof JSONObject) {
            return (JSONObject) obj;
        }

        return (JSONObject) b(obj);
    }

    public static final Object b(Object javaObject) {
        return a(javaObject, ParserConfig.getGlobalInstance());
    }

    public static final <T> List<T> b(String text, Class<T> clazz) {
        if (text == null) {
            return null;
        }

        List<T> list = null;

        DefaultJSONParser parser = new DefaultJSONParser(text, ParserConfig.getGlobalInstance(), b);
        JSONLexer lexer = parser.getLexer();

        if (lexer.token() == JSONToken.NULL) {
            lexer.nextToken();
        } else {
            list = new ArrayList<>();
            parser.parseArray(clazz, list);
            parser.handleResovleTask(list);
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
