/*
 * A plain ArrayAdapter: each option string, in list order, is shown in a view inflated from the
 * given resource, so adapter positions match the positions the selection listener checks.
 */
package app.listeners;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.company.maglia.notas.MainActivity;

import java.util.List;

/**
 * The adapter of a label's spinner in the drawer, over the options given: a blank entry, delete
 * and rename. The choice is handled by SpinnerSelectionListener.
 */
public class OptionsSpinnerAdapter extends ArrayAdapter<String> {

    public OptionsSpinnerAdapter(Context context, MainActivity activity, int resource, List<String> options) {
        super(context, resource, options);
    }
}
