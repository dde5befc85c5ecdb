// Google Mobile Ads stand-in: AdError.
package com.google.android.gms.ads;

public class AdError {
}
