// Stand-in for fastjson 1.1's JSONException (obfuscated com.a.a.d_2).
package com.a.a;

public class d_2 extends RuntimeException {
    public d_2(String message, Throwable cause) {
        super(message, cause);
    }
}
