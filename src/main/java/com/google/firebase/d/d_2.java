/*
 * Declares an empty interface whose only member is an empty nested interface.
 */
package com.google.firebase.d;

public interface d_2 {
    interface a_2 {
    }
}
