/*
 * RecyclerView adapter over a caller-owned note list. onCreateViewHolder inflates item_nota and
 * attaches the two listeners held in the public fields. onBindViewHolder colours the card from the
 * note's RGB values, applies the AppSettings typeface, sizes and line limit, and hides blank or
 * locked content. The list is held by reference, so the caller must tell the adapter when it
 * changes the list.
 */
package app.listeners.notes;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.settings.AppSettings;
import com.company.maglia.notas.R;
import com.company.maglia.notas.data.NotaItem;

import java.util.List;

/**
 * Shows each note of the list as a card in the note's colour. The listeners go on each card's root
 * view, so the callers find the note with the RecyclerView's adapter position of the clicked view.
 */
public class NotesAdapter extends RecyclerView.Adapter<NotesAdapter.NotaViewHolder> {
    public final Context context;
    public final List<NotaItem> notes;
    /**
     * Read only when a view holder is created, so it must be set before the RecyclerView first
     * lays out. Views created earlier keep the old listener.
     */
    public View.OnClickListener clickListener;
    /**
     * Read only when a view holder is created, so it must be set before the RecyclerView first
     * lays out. Views created earlier keep the old listener.
     */
    public View.OnLongClickListener longClickListener;

    public NotesAdapter(Context context, List<NotaItem> notes) {
        this.context = context;
        this.notes = notes;
    }

    @NonNull
    @Override
    public NotaViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_nota, parent, false);
        view.setOnClickListener(clickListener);
        view.setOnLongClickListener(longClickListener);
        return new NotaViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NotaViewHolder holder, int position) {
        NotaItem note = notes.get(position);
        // Each component is taken as 0–255. For example, 255, 255, 255 gives a white card.
        holder.card.setCardBackgroundColor(Color.rgb(note.red, note.green, note.blue));

        // AppSettings is read on every bind, so a changed setting shows on cards as they are bound
        // again.
        holder.title.setTypeface(AppSettings.typeface, Typeface.BOLD);
        holder.title.setTextSize(AppSettings.titleSize);
        holder.text.setTypeface(AppSettings.typeface);
        holder.text.setTextSize(AppSettings.textSize);
        holder.text.setMaxLines(AppSettings.maxLines);
        // Together with the line limit above, text longer than maxLines lines ends in an ellipsis.
        holder.text.setEllipsize(TextUtils.TruncateAt.END);

        // "empety" is what the editor stores for a blank title or text; it is never shown. A
        // locked note shows its title only, since it opens only after the PIN.
        holder.title.setText(note.title);
        holder.title.setVisibility("empety".equals(note.title) ? View.GONE : View.VISIBLE);
        holder.text.setText(note.text);
        // For example, a note with locked 1 and text "buy milk" shows only its title. A note with
        // locked 0 and text "empety" shows no text either.
        holder.text.setVisibility(note.locked == 1 || "empety".equals(note.text) ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return notes.size();
    }

    /**
     * Looks up the three views once per inflated item, so binding doesn't call findViewById again.
     */
    public static class NotaViewHolder extends RecyclerView.ViewHolder {
        public final CardView card;
        public final TextView title;
        public final TextView text;

        public NotaViewHolder(View view) {
            super(view);
            card = view.findViewById(R.id.carditem);
            title = view.findViewById(R.id.titleitem);
            text = view.findViewById(R.id.textitem);
        }
    }
}
