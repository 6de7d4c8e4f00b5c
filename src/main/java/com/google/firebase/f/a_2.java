/*
 * Holds a shared zero-length byte array constant; the class has no other members.
 */
package com.google.firebase.f;

public class a_2 {

    public static final byte[] a = new byte[0];


}
