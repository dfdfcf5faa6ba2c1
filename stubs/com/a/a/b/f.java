// Stand-in for fastjson 1.1's JSONLexer (obfuscated com.a.a.b.f): the current token of fastjson 1.2.83's lexer.
package com.a.a.b;

import com.alibaba.fastjson.parser.JSONLexer;

public class f {
    private final JSONLexer lexer;

    f(JSONLexer lexer) {
        this.lexer = lexer;
    }

    public int d() {
        return lexer.token();
    }

    public void a() {
        lexer.nextToken();
    }
}
