// Stand-in for fastjson 1.1's ParseContext (name not visible in the obfuscated code): the object a ResolveTask refers to.
// Never built: see d.
package com.a.a.b;

public interface g {
    Object b();
}
