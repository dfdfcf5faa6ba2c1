// Stand-in for fastjson 1.1's SerializeWriter (obfuscated com.a.a.c.bb): holds a fastjson 1.2.83 writer (that class is final).
package com.a.a.c;

import com.alibaba.fastjson.serializer.SerializeWriter;

public class bb {
    final SerializeWriter writer = new SerializeWriter();

    public String toString() {
        return writer.toString();
    }

    public void close() {
        writer.close();
    }
}
