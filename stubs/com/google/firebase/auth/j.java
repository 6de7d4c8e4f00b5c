// Stand-in for an obfuscated Firebase Auth class, only so the first commit's com.google.firebase
// files compile.
package com.google.firebase.auth;

public class j {
}
