package com.google.android.gms.internal.measurement;

import android.os.Bundle;

/**
 * The settings that the app hands in: p start time, q enabled, r app instance id, s gmp app id,
 * t app id, u extras, v app version.
 */
public final class b1_2 {
    public long p;
    public boolean q;
    public String r;
    public String s;
    public String t;
    public Bundle u;
    public String v;
}
