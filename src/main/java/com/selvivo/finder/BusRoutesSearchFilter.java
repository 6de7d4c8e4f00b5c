/*
 * Supplies stop-name suggestions for its adapter. performFiltering runs the activity's stop-name
 * search for the typed text and returns the shared static stopNames list as the result.
 * publishResults then refreshes the adapter or invalidates it, depending on the count.
 */
package com.selvivo.finder;

import android.util.Log;
import android.widget.Filter;

class BusRoutesSearchFilter extends Filter {
    final BusRoutesSearchActivity.StopSuggestionAdapter adapter;

    BusRoutesSearchFilter(BusRoutesSearchActivity.StopSuggestionAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults filterResults = new FilterResults();
        // A null constraint leaves the result empty with count 0, which publishResults treats as
        // invalidation.
        if (constraint != null) {
            Log.e(adapter.searchActivity.TAG, "keyword: " + constraint.toString());
            try {
                // stopNames is read right after this call, so whatever that list holds then is
                // reported; an exception is only printed, and the list is still returned.
                adapter.searchActivity.searchStopNames(constraint.toString(), 5);
            } catch (Exception e) {
                e.printStackTrace();
            }
            filterResults.values = BusRoutesSearchActivity.stopNames;
            filterResults.count = BusRoutesSearchActivity.stopNames.size();
        }
        return filterResults;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        if (results != null && results.count > 0) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyDataSetInvalidated();
        }
    }
}
