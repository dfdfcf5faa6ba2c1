// Stand-in for fastjson 1.1's JSONSerializer (obfuscated com.a.a.c.aj): fastjson 1.2.83's serializer under the old names.
package com.a.a.c;

import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.SerializerFeature;

public class aj extends JSONSerializer {
    public aj(bb out) {
        super(out.writer);
    }

    public void a(bc feature, boolean state) {
        config(SerializerFeature.valueOf(feature.name()), state);
    }

    public void d(Object object) {
        write(object);
    }
}
