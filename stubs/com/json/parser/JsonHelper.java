// Stand-in for the JSON helper library com.json.parser (not published): hands on to fastjson 1.2.83, which also backs com.a.a.
package com.json.parser;

import com.alibaba.fastjson.JSON;

import java.util.List;

public class JsonHelper {
    public static <T> List<T> parseArray(String text, Class<T> clazz) {
        return JSON.parseArray(text, clazz);
    }

    public static String toJsonString(Object object, boolean pretty) {
        return JSON.toJSONString(object, pretty);
    }
}
