// Stand-in for fastjson 1.1's JSONAware (obfuscated com.a.a.c_2): a value that writes itself as JSON text.
package com.a.a;

public interface c_2 {
    String a();
}
