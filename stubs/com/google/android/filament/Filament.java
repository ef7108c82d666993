// Stand-in for the Filament renderer (com.google.android.filament), which no registry serves here.
// Filament.init() loads the native library in the real one; the stand-in has none to load.
package com.google.android.filament;

public class Filament {
    public static void init() {
    }
}
