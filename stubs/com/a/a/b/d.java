// Stand-in for fastjson 1.1's ResolveTask (obfuscated com.a.a.b.d): a pending "$ref" to resolve.
// Never built: c_2 resolves references through fastjson 1.2.83 and its g() lists none.
package com.a.a.b;

import com.a.a.b.a.r;

public interface d {
    r c();

    g d();

    String b();

    g a();
}
