/*
 * Click handler that only closes the dialog of the view-note activity and changes none of its
 * reminder fields.
 */
package app.listeners;

import android.view.View;

import com.company.maglia.notas.MainVistaNotaActivity;

public class DismissVistaListener implements View.OnClickListener{
    public final MainVistaNotaActivity activity;

    public DismissVistaListener(MainVistaNotaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.cancel();
    }
}
