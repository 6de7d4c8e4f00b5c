package com.selvivo.finder;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

/**
 * Autocomplete field whose chosen suggestion is written into the box as its toString().
 */
public class CustomAutoCompleteTextView
        extends AutoCompleteTextView {

    // MUST be defined
    public CustomAutoCompleteTextView(
            Context context,
            AttributeSet attrs) {
        super(context, attrs);
    }

    // THIS is what determines what gets placed into the
    // editable part of the autocompletetextview when a
    // suggestion is clicked.
    @Override
    protected String convertSelectionToString(Object selectedItem) {
        String str = "";

        // A null selection puts an empty string into the field instead of throwing.
        if (selectedItem != null)
            str = selectedItem.toString();
        else
            str = "";

        return str;
    }
}
