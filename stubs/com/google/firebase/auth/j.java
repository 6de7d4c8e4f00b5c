// Stand-in for an obfuscated Firebase Auth class, only so the app's com.google.firebase
// files compile.
package com.google.firebase.auth;

public class j {
}
