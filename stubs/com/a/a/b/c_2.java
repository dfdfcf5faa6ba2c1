// Stand-in for fastjson 1.1's DefaultJSONParser (obfuscated com.a.a.b.c_2): fastjson 1.2.83's parser under the old names.
// It resolves "$ref" references itself (handleResovleTask), so g() hands a_2 no tasks left to resolve.
package com.a.a.b;

import com.a.a.a_2;
import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.ParserConfig;

import java.lang.reflect.Type;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class c_2 extends DefaultJSONParser {
    public c_2(String text, k config) {
        this(text, config, a_2.b);
    }

    public c_2(String text, k config, int features) {
        super(text, ParserConfig.getGlobalInstance(), features);
    }

    public List g() {
        return Collections.emptyList();
    }

    public Object a(String ref) {
        return getObject(ref);
    }

    public Object j() {
        Object value = parse();
        handleResovleTask(value);
        return value;
    }

    public <T> T a(Type type) {
        T value = parseObject(type);
        handleResovleTask(value);
        return value;
    }

    public void a(Class<?> clazz, Collection list) {
        parseArray(clazz, list);
        handleResovleTask(list);
    }

    public f k() {
        return new f(getLexer());
    }
}
