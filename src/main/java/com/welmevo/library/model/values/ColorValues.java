/*
 * Abstract source of three color ints: primary, primary dark and accent.
 */
package com.welmevo.library.model.values;

public abstract class ColorValues {
    public abstract int getColorPrimary();
    public abstract int getColorPrimaryDark();
    public abstract int getColorAccent();
}
