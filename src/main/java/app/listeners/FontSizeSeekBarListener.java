/*
 * Maps seek bar progress to one of four preset size pairs. Each step resizes the title and body
 * preview texts and sets the label. It records the pair in the activity's preview fields. Nothing
 * is persisted here; FontSizeSaveListener later writes those fields to preferences.
 */
package app.listeners;

import android.widget.SeekBar;

import com.company.maglia.notas.R;
import com.company.maglia.notas.SettingActivity;

public class FontSizeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final SettingActivity activity;

    public FontSizeSeekBarListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        // Steps 0 to 3 give title/body sizes 18/16, 22/20, 26/24 and 30/28, so the title is always
        // 2 larger than the body.
        if (i == 0) {
            // setTextSize with a single float argument uses sp units.
            activity.previewTitleText.setTextSize(18);
            activity.previewBodyText.setTextSize(16);
            activity.fontSizeLabel.setText(activity.getString(R.string.pequeño));
            activity.previewTitleSize = 18;
            activity.previewBodySize = 16;
        }
        if(i == 1){
            activity.previewTitleText.setTextSize(22);
            activity.previewBodyText.setTextSize(20);
            activity.fontSizeLabel.setText(activity.getString(R.string.predeterminado));
            activity.previewTitleSize = 22;
            activity.previewBodySize = 20;
        }
        if(i == 2){
            activity.previewTitleText.setTextSize(26);
            activity.previewBodyText.setTextSize(24);
            activity.fontSizeLabel.setText(activity.getString(R.string.grande));
            activity.previewTitleSize = 26;
            activity.previewBodySize = 24;
        }
        // Progress outside 0 to 3 matches no branch and leaves the preview and stored fields
        // unchanged.
        if(i == 3){
            activity.previewTitleText.setTextSize(30);
            activity.previewBodyText.setTextSize(28);
            activity.fontSizeLabel.setText(activity.getString(R.string.maximo));
            activity.previewTitleSize = 30;
            activity.previewBodySize = 28;
        }
    }

    /**
     * Touch start and stop need no handling because every progress change already updates the
     * preview.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
