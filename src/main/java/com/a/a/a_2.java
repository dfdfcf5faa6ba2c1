package com.a.a;

import com.a.a.b.a.r;
import com.a.a.b.d;
import com.a.a.b.k;
import com.a.a.c.aj;
import com.a.a.c.bb;
import com.a.a.c.bc;
import com.a.a.d.h;

import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public abstract class a_2 implements c_2, f {
    public static String a = "@type";
    public static int b = com.a.a.b.e.AutoCloseSource.a() //
            | com.a.a.b.e.InternFieldNames.a() //
            | com.a.a.b.e.UseBigDecimal.a() //
            | com.a.a.b.e.AllowUnQuotedFieldNames.a() //
            | com.a.a.b.e.AllowSingleQuotes.a() //
            | com.a.a.b.e.AllowArbitraryCommas.a() //
            | com.a.a.b.e.SortFeidFastMatch.a() //
            | com.a.a.b.e.IgnoreNotMatch.a();
    public static String c = "";
    public static int d = //
            bc.QuoteFieldNames.a() //
                    | bc.SkipTransientField.a() //
                    | bc.WriteEnumUsingToString.a() | bc.SortField.a();

    public static <T> int a(com.a.a.b.c_2 parser, T object) {
        int size = parser.g().size();

        for (int i = 0; i < size; ++i) {
            d fieldDeTail = (d) parser.g().get(i);
            r fieldDeser = fieldDeTail.c();
            Object fieldOwner = null;
            if (fieldDeTail.d() != null) {
                fieldOwner = fieldDeTail.d().b();
            }
            String fieldName = fieldDeTail.b();
            Object value;
            if (fieldName.startsWith("$")) {
                value = parser.a(fieldName);
            } else {
                value = fieldDeTail.a().b();
            }
            fieldDeser.a(fieldOwner, value);
        }
        return size;
    }

    public static final Object a(Object json, k mapping) {
        if (json == null) {
            return null;
        }
        if (json instanceof a_2) {
            return (a_2) json;
        }
        if (json instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) json;
            e jsonObject = new e(map.size());
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                Object key = entry.getKey();
                String jsonKey = h.a(key);
                Object jsonValue = b(entry.getValue());
                jsonObject.a(jsonKey, jsonValue);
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
        if (mapping.a(clazz)) {
            return json;
        }
        try {
            List<com.a.a.d.c_2> getters = h.a(clazz, (Map) null);
            e jsonObject = new e(getters.size());
            for (com.a.a.d.c_2 fieldInfo : getters) {
                Object value = fieldInfo.a(json);
                Object jsonValue = b(value);
                jsonObject.a(fieldInfo.c(), jsonValue);
            }
            return jsonObject;
        } catch (Exception e) {
            throw new d_2("toJSON error", e);
        }
    }

    public static final Object a(String text) {
        return a(text, b);
    }

    public static final Object a(String json, int featureValues) {
        if (json == null) {
            return null;
        }
        com.a.a.b.c_2 parser = new com.a.a.b.c_2(json, k.a(), featureValues);
        Object value = parser.j();
        a(parser, value);
        parser.close();
        return value;
    }

    public static final <T> T a(String text, Class<T> clazz) {
        return (T) a(text, clazz, new com.a.a.b.e[0]);
    }

    public static final <T> T a(String text, Class<T> clazz, com.a.a.b.e... features) {
        return (T) a(text, clazz, k.a(), b, features);
    }

    public static final <T> T a(String text, Type clazz, k config, int featureValues, com.a.a.b.e... features) {
        if (text == null) {
            return null;
        }

        for (com.a.a.b.e feature : features) {
            featureValues = com.a.a.b.e.a(featureValues, feature, true);
        }

        com.a.a.b.c_2 parser = new com.a.a.b.c_2(text, config, featureValues);
        T value = (T) parser.a(clazz);
        a(parser, value);
        parser.close();

        return value;
    }

    public static final String a(Object object) {
        return a(object, new bc[0]);
    }

    public static final String a(Object object, boolean prettyFormat) {
        if (!prettyFormat) {
            return a(object);
        }

        return a(object, new bc[]{bc.PrettyFormat});
    }

    public static final String a(Object object, bc... features) {
        bb out = new bb();
        try {
            aj serializer = new aj(out);
            for (bc feature : features) {
                serializer.a(feature, true);
            }
            serializer.d(object);

            return out.toString();
        } finally {
            out.close();
        }
    }

    public static final e b(String text) {
        Object obj = a(text);

        if (obj instanceof e) {
            return (e) obj;
        }

        return (e) b(obj);
    }

    public static final Object b(Object javaObject) {
        return a(javaObject, k.a());
    }

    public static final <T> List<T> b(String text, Class<T> clazz) {
        if (text == null) {
            return null;
        }

        List<T> list = null;

        com.a.a.b.c_2 parser = new com.a.a.b.c_2(text, k.a());
        com.a.a.b.f token = parser.k();

        if (token.d() == 8) {
            token.a();
        } else {
            list = new ArrayList<>();
            parser.a(clazz, list);
            a(parser, (Object) list);
        }

        parser.close();

        return list;
    }

    @Override
    public String a() {
        bb out = new bb();
        try {
            aj serializer = new aj(out);
            serializer.d(this);

            return out.toString();
        } finally {
            out.close();
        }
    }

    @Override
    public void a(Appendable appendable) {
        bb out = new bb();
        try {
            aj serializer = new aj(out);
            serializer.d(this);

            appendable.append(out.toString());
        } catch (IOException e) {
            throw new d_2(e.getMessage(), e);
        } finally {
            out.close();
        }
    }

    @Override
    public String toString() {
        return a();
    }
}
