package com.selvivo.finder.adapters;

import java.util.HashMap;

    /**
     * Compares {@link HashMap}s that are expected to have the key "simpleName"
     * with {@link String} values.
     */
    class SimpleNameComparator
            implements java.util.Comparator<HashMap<String, String>> {
        /**
         * The adapter is kept but not used by compare.
         */
        final FavouritesAdapter adapter;
        SimpleNameComparator(FavouritesAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public int compare(HashMap<String, String> map1,
                           HashMap<String, String> map2) {
            // Throws NullPointerException if either map lacks "simpleName"; ordering is
            // case-sensitive String order.
            return map1.get("simpleName").compareTo(map2.get("simpleName"));
        }
    }
