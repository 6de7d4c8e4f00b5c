// Stand-in for a Play-services internal helper (null-safe equality and a toString builder), only so
// the app's com.google.firebase files compile.
package com.google.android.gms.common.internal;

import java.util.Objects;

public final class zzbg {
    public static boolean equal(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static Helper zzx(Object instance) {
        return new Helper(instance);
    }

    public static final class Helper {
        private final StringBuilder text;
        private String separator = "";

        Helper(Object instance) {
            text = new StringBuilder(instance.getClass().getSimpleName()).append('{');
        }

        public Helper zzg(String name, Object value) {
            text.append(separator).append(name).append('=').append(value);
            separator = ", ";
            return this;
        }

        @Override
        public String toString() {
            return text + "}";
        }
    }
}
