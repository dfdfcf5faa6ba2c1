// Stand-in for fastjson 1.1's JSONStreamAware (obfuscated com.a.a.f): a value that writes its JSON text to an Appendable.
package com.a.a;

public interface f {
    void a(Appendable out);
}
