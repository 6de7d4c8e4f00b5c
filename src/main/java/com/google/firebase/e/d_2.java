/*
 * Value holder for one token string. Equality and the hash code depend on the token alone, and
 * toString labels it "token". Arrays.hashCode over the one-element array gives 31 plus the token's
 * hashCode, or 31 for a null token.
 */
package com.google.firebase.e;

import com.google.android.gms.common.internal.zzbg;

import java.util.Arrays;

public final class d_2 {

    private String a;

    public d_2(String token) {
        this.a = token;
    }

    public final String a() {
        return a;
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof d_2)) return false;

        d_2 other = (d_2) o;
        return zzbg.equal(a, other.a);
    }

    @Override
    public final int hashCode() {

        return Arrays.hashCode(new Object[]{a});
    }

    @Override
    public final String toString() {

        return zzbg.zzx(this)
                .zzg("token", a)
                .toString();
    }

}
