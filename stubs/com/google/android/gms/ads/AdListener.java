// Stand-in for the ads SDK's listener. a() is "an ad loaded"; with no ad server it is never called.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void a() {
    }
}
