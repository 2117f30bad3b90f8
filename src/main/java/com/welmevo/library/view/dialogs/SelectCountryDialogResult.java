/*
 * Which button closed SelectCountryDialog, as passed to its listeners.
 */
package com.welmevo.library.view.dialogs;

public enum SelectCountryDialogResult {
    manually,
    countrySelected,
    enablingGps
}
