// Stand-in for fastjson 1.1's ParserConfig (obfuscated com.a.a.b.k): fastjson 1.2.83's global parser config.
package com.a.a.b;

import com.alibaba.fastjson.parser.ParserConfig;

public class k {
    private static final k global = new k();

    public static k a() {
        return global;
    }

    public boolean a(Class<?> clazz) {
        return ParserConfig.getGlobalInstance().isPrimitive(clazz);
    }
}
