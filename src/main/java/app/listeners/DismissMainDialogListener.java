/*
 * Click handler that only closes the dialog held by the given note activity and changes no other
 * state on it.
 */
package app.listeners;

import android.view.View;

import com.company.maglia.notas.MainNotaActivity;

public class DismissMainDialogListener implements View.OnClickListener {
    public final MainNotaActivity activity;

    public DismissMainDialogListener(MainNotaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.cancel();
    }
}
