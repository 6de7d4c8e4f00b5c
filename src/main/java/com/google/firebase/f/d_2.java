/*
 * Declares an empty public interface with no methods or constants.
 */
package com.google.firebase.f;

public interface d_2 {
}
