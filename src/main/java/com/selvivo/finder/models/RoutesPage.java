package com.selvivo.finder.models;

import java.util.List;

/**
 * A page of transit_trips: next is the URL of the following page, or null on the last one.
 */
public class RoutesPage {
    /**
     * Paging stops when next is null. results is null if its key is absent.
     */
    private String next;
    private List<BusRoute> results;

    public String getNext() {
        return next;
    }

    public List<BusRoute> getResults() {
        return results;
    }
}
