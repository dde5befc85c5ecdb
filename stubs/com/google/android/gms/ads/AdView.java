// Google Mobile Ads stand-in: the banner AdView, an empty view that loads nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** No ad is served here. */
    public void loadAd(AdRequest request) {
    }

    /**
     * The listener is dropped; Google's AdView calls it as ads load.
     */
    public void setAdListener(AdListener listener) {
    }
}
