// Plain stand-in for Google Mobile Ads' AdError (the stand-in's ads never fail to show).
package com.google.android.gms.ads;

public class a {
}
