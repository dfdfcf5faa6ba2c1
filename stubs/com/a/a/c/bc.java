// Stand-in for fastjson 1.1's SerializerFeature (obfuscated com.a.a.c.bc): the same features, with fastjson 1.2.83's masks.
package com.a.a.c;

import com.alibaba.fastjson.serializer.SerializerFeature;

public enum bc {
    QuoteFieldNames, SkipTransientField, WriteEnumUsingToString, SortField, PrettyFormat;

    public int a() {
        return SerializerFeature.valueOf(name()).mask;
    }
}
