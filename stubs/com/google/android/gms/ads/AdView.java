// Stand-in for the Google Mobile Ads SDK's AdView (no ad service is reached): an empty view that
// layouts can hold; loadAd loads nothing, so, as an unloaded banner, it takes no room when wrapped.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(0, widthMeasureSpec), resolveSize(0, heightMeasureSpec));
    }

    /**
     * Loads nothing; the SDK's AdView requests an ad and shows it.
     */
    public void loadAd(AdRequest request) {
    }
}
