// Stand-in for the analytics runtime's phenotype flag: a named value with a default, overridden from the flags SharedPreferences.
package com.google.android.gms.internal.measurement;

import android.app.ActivityThread;
import android.content.Context;

public final class PhenotypeFlag {
    public static final String PREFS_NAME = "com.google.android.gms.measurement.flags";

    public final String name;
    public final Object defaultValue;

    public PhenotypeFlag(String name, Object defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }

    public Object a() {
        Context context = ActivityThread.currentApplication();
        Object value = context != null ? context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getAll().get(name) : null;
        return value != null ? value : defaultValue;
    }
}
