// Google Mobile Ads stand-in: the banner AdView, an empty view that loads nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** loadAd: no ad is served here. */
    public void a(d.b.b.b.a.e_2 request) {
    }

    public void setAdListener(d.b.b.b.a.c_2 listener) {
    }
}
