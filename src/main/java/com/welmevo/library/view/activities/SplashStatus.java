/*
 * States a splash screen passes through, from counting down to finished.
 */
package com.welmevo.library.view.activities;

public enum SplashStatus {
    countingDown,
    findingAddress,
    finishedDatabaseUpdate,
    showingInstallLatestVersion,
    showingNoInternet,
    showingSelectCountryDialog,
    showingSelectCountryManuallyDialog,
    waitingForEnablingGps,
    finished
}
