/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.google.firebase.f;

public class c_2 {
}
