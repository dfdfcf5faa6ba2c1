// Stand-in for fastjson 1.1's FieldDeserializer (obfuscated com.a.a.b.a.r): sets a resolved "$ref" on its owner.
// Never built: see com.a.a.b.d.
package com.a.a.b.a;

public interface r {
    void a(Object owner, Object value);
}
