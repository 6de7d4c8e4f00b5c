// Stand-in for an obfuscated Firebase class, only so the app's com.google.firebase files
// compile.
package com.google.firebase;

public class b_2 {
    public b_2(String message) {
    }
}
