// Stand-in for the obfuscated Baidu location SDK class com.baidu.a.a.a: only the outer type that
// src/main/java/com/baidu/a/a/b.java holds a reference to; it has no members.
package com.baidu.a.a;

public final class a {
}
