// Stand-in for fastjson 1.1's TypeUtils (obfuscated com.a.a.d.h): hands on to fastjson 1.2.83's TypeUtils.
package com.a.a.d;

import com.alibaba.fastjson.util.FieldInfo;
import com.alibaba.fastjson.util.TypeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class h {
    public static String a(Object value) {
        return TypeUtils.castToString(value);
    }

    public static List<c_2> a(Class<?> clazz, Map<String, String> aliasMap) {
        List<c_2> getters = new ArrayList<c_2>();
        for (FieldInfo info : TypeUtils.computeGetters(clazz, aliasMap)) {
            getters.add(new c_2(info));
        }
        return getters;
    }

    public static Integer m(Object value) {
        return TypeUtils.castToInt(value);
    }

    public static Long l(Object value) {
        return TypeUtils.castToLong(value);
    }
}
