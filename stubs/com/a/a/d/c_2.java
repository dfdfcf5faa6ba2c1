// Stand-in for fastjson 1.1's FieldInfo (obfuscated com.a.a.d.c_2): one property of a bean, over fastjson 1.2.83's FieldInfo.
package com.a.a.d;

import com.alibaba.fastjson.util.FieldInfo;

public class c_2 {
    private final FieldInfo info;

    c_2(FieldInfo info) {
        this.info = info;
    }

    public Object a(Object object) throws Exception {
        return info.get(object);
    }

    public String c() {
        return info.name;
    }
}
