// Stand-in for fastjson 1.1's parser Feature (obfuscated com.a.a.b.e): the same features, with fastjson 1.2.83's masks.
package com.a.a.b;

import com.alibaba.fastjson.parser.Feature;

public enum e {
    AutoCloseSource, InternFieldNames, UseBigDecimal, AllowUnQuotedFieldNames, AllowSingleQuotes,
    AllowArbitraryCommas, SortFeidFastMatch, IgnoreNotMatch;

    public int a() {
        return Feature.valueOf(name()).mask;
    }

    public static int a(int features, e feature, boolean state) {
        return Feature.config(features, Feature.valueOf(feature.name()), state);
    }
}
