/*
 * Checks the shared library's parts one at a time against ServerTestCase's server and
 * Robolectric's application. It covers settings kept in the database, country and city lookups,
 * Hijri formatting, count-downs, blocked countries and the country dialog, server-driven database
 * updates, file upload, topic subscription, entry checks and the install dialog. Listener reports
 * are collected in the shared results list, and a test waits on the list's size when the callback
 * may come later. Several tests store a country first, so values such as the lunar-day shift
 * depend on the setting made just before.
 */
package com.welmevo.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import com.welmevo.calendar.CountDownCounter;
import com.welmevo.calendar.CountDownManager;
import com.welmevo.calendar.DateManager;
import com.welmevo.calendar.IslamicCalendar;
import com.welmevo.calendar.IslamicDate;
import com.welmevo.inshad.ServerTestCase;
import com.welmevo.library.control.managers.CountryManager;
import com.welmevo.library.control.managers.SettingsManager;
import com.welmevo.library.control.utils.EntryChecker;
import com.welmevo.library.model.database.DatabaseUpdater;
import com.welmevo.library.model.database.adapters.CityAdapter;
import com.welmevo.library.model.database.adapters.CountryAdapter;
import com.welmevo.library.model.entities.Country;
import com.welmevo.library.model.web.webmethods.UploadFileWebMethod;
import com.welmevo.library.view.adapters.CountriesListAdapter;
import com.welmevo.library.view.dialogs.InstallLatestVersionDialog;
import com.welmevo.library.view.dialogs.SelectCountryDialog;
import com.welmevo.library.view.dialogs.SelectCountryDialogResult;
import com.welmevo.library.fcm.topic.SubscribeTopic;
import com.welmevo.library.fcm.topic.UnsubscribeTopic;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class LibraryTest extends ServerTestCase {
    /**
     * Holds what listeners report, in arrival order. JUnit makes a new test instance for each test
     * method, so the list starts empty every time.
     */
    private final List<Object> results = new ArrayList<>();

    @Test
    public void settingsRoundTripThroughTheDatabase() {
        SettingsManager settings = SettingsManager.getManager();
        // On a fresh database the language is "en", no country is stored, and the last update date
        // is the string "0".
        assertEquals("en", settings.getLanguage());
        assertNull(settings.getCountry());
        assertEquals("0", settings.getLastUpdateDate());
        settings.setLanguage("ar");
        settings.setCountry("EG");
        settings.setLastUpdateDate("2024-01-01");
        // Setting the country again replaces EG, so only JO is read back.
        settings.setCountry("JO");
        assertEquals("ar", settings.getLanguage());
        assertEquals("JO", settings.getCountry());
        assertEquals("2024-01-01", settings.getLastUpdateDate());
    }

    @Test
    public void countriesAndCitiesByIdCodeAndName() {
        CountryAdapter countries = CountryAdapter.getAdapter();
        // getCountryByid takes the row id; row 2 of the seeded table is Egypt.
        assertEquals("Egypt", countries.getCountryByid(2).getNameEN());
        // Each country carries a lunar-day shift; MA's is -2.
        assertEquals(-2, countries.getCountryByCode("MA").getAdjustLunarDay());
        // An unknown code gives the unknown country, which shifts nothing.
        assertNull(countries.getCountryByCode("XX").getNameEN());
        // Name search matches a partial English name and a full Arabic name alike, and either way
        // the row carries both names.
        assertEquals("الأردن", countries.getCountriesByName("Jord").get(0).getNameAR());
        assertEquals("Jordan", countries.getCountriesByName("الأردن").get(0).getNameEN());
        // The seeded tables hold five countries and six cities.
        assertEquals(5, countries.getAllCountries().size());
        // JSON without a name gives no country.
        assertNull(countries.parseJsonObject("{\"code\": \"EG\"}"));
        CityAdapter cities = CityAdapter.getAdapter();
        assertEquals("Cairo", cities.getCityById(3).getNameEN());
        assertEquals("Dubai", cities.getCitiesByName("دبي").get(0).getNameEN());
        assertEquals(6, cities.getAllCities().size());
    }

    @Test
    public void hijriDatesFormatWithMonthNamesAndTheirOwnWeekday() {
        IslamicDate date = new IslamicDate(1445, 9, 5);
        assertEquals("05 Ramadan", IslamicCalendar.hijriDateToString(date, DateManager.DATE_FORMAT_2));
        assertEquals("05 Ramadan 1445", IslamicCalendar.hijriDateToString(date, DateManager.DATE_FORMAT_3));
        // 5 Ramadan 1445 was Friday 15 March 2024.
        assertEquals("Friday 05 Ramadan 1445", IslamicCalendar.hijriDateToString(date, DateManager.DATE_FORMAT_4));
        // DATE_FORMAT_1 yields an empty string for a Hijri date.
        assertEquals("", IslamicCalendar.hijriDateToString(date, DateManager.DATE_FORMAT_1));
        // Equal dates are one key.
        assertEquals(1, new HashSet<>(Arrays.asList(date, new IslamicDate(1445, 9, 5))).size());
        // subtract returns a date whose day is the gap: 15 - 5 = 10.
        assertEquals(10, IslamicCalendar.subtract(new IslamicDate(1445, 9, 15), date).getDay());
        // Today's date, moved by the stored country's AdjustLunarDay.
        SettingsManager.getManager().setCountry("MA");
        // Today's date under MA's shift of -2 must equal the one-argument IslamicDate(-2).
        assertEquals(new IslamicDate(-2), DateManager.getCurrentIslamicDate());
    }

    @Test
    public void countDownsCountToTheirDateAndReachTheirListeners() {
        Calendar end = Calendar.getInstance();
        // The end is 3 days, 5 hours and 1 minute ahead. The extra minute keeps the hours at 5
        // even though some milliseconds pass before the counter reads the clock.
        end.add(Calendar.DAY_OF_MONTH, 3);
        end.add(Calendar.HOUR_OF_DAY, 5);
        end.add(Calendar.MINUTE, 1);
        CountDownCounter counter = new CountDownCounter(end.getTime());
        assertEquals(3, counter.getDays());
        assertEquals(5, counter.getHours());
        // A date in another layout is refused.
        assertThrows(IllegalArgumentException.class, () -> new CountDownCounter("2024-03-15 10:00"));
        CountDownManager manager = CountDownManager.getManager();
        // The manager counts towards the listed end dates. After updateCounter, each listener's
        // showCounter receives the days, hours, minutes and seconds left.
        manager.initCounters(Collections.singletonList(end.getTime()));
        manager.addListener(new CountDownManager.OnCountDownListener() {
            @Override
            public void showCounter(int days, int hours, int minutes, int seconds) {
                results.add(days + "d" + hours + "h");
            }

            @Override
            public int getEventOrder() {
                return 0;
            }
        });
        manager.updateCounter();
        // Two reports show the manager keeps ticking, and the first of them still reads 3 days and
        // 5 hours.
        waitFor(() -> results.size() >= 2);
        assertEquals("3d5h", results.get(0));
    }

    @Test
    public void countryAdjustBlockedCodesAndTheCountryDialog() {
        SettingsManager.getManager().setCountry("JO");
        // With JO stored, the manager's shift is JO's seeded -1, reached through the settings.
        assertEquals(-1, CountryManager.getManager().getAdjustLunarDay());
        assertTrue(CountryManager.getManager().checkIfBlockedCountry("SY"));
        // An empty code counts as blocked, as SY does; JO does not.
        assertTrue(CountryManager.getManager().checkIfBlockedCountry(""));
        assertFalse(CountryManager.getManager().checkIfBlockedCountry("JO"));

        // The list adapter and the dialog need an Activity context, so the library screen is
        // started to host them.
        android.app.Activity screen = com.welmevo.inshad.start.Launcher.start(
                com.welmevo.inshad.view.utils.IntentHelper.getInshadLibraryIntent(RuntimeEnvironment.getApplication()));
        ListView list = new ListView(screen);
        // "Arab" matches two countries, and the first row's text_country reads Saudi Arabia.
        list.setAdapter(new CountriesListAdapter(screen, CountryAdapter.getAdapter().getCountriesByName("Arab")));
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Saudi Arabia", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.text_country)).getText().toString());

        Country chosen = CountryAdapter.getAdapter().getCountryByCode("AE");
        SelectCountryDialog dialog = new SelectCountryDialog(screen, chosen);
        dialog.addListener(results::add);
        dialog.show();
        AlertDialog shown = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) shown.findViewById(android.R.id.message)).getText().toString().startsWith("Your country: United Arab Emirates"));
        // The positive button stores the dialog's country as the setting and hands countrySelected
        // to the listener.
        shown.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> results.size() == 1);
        assertEquals("AE", SettingsManager.getManager().getCountry());
        assertEquals(SelectCountryDialogResult.countrySelected, results.get(0));
    }

    @Test
    public void databaseUpdatesRunTheServersNewerStatements() {
        // The stored last update date is where the update starts from; once the update is done it
        // holds the server's 2024-06-15.
        SettingsManager.getManager().setLastUpdateDate("2024-01-01");
        DatabaseUpdater updater = new DatabaseUpdater();
        // There are two setListener overloads: one receives a Boolean and the other a no-argument
        // callback. The expected [true, "done"] shows both fire, in that order.
        updater.setListener(results::add);
        updater.setListener(() -> results.add("done"));
        updater.getUpdatesFromServer();
        waitFor(() -> results.size() == 2);
        assertEquals(Arrays.asList(true, "done"), results);
        // The server's statements change JO's shift from the seeded -1 to 1 and add city 7.
        assertEquals(1, CountryAdapter.getAdapter().getCountryByCode("JO").getAdjustLunarDay());
        assertEquals("Jeddah", CityAdapter.getAdapter().getCityById(7).getNameEN());
        assertEquals("2024-06-15", SettingsManager.getManager().getLastUpdateDate());
    }

    @Test
    public void uploadSendsTheFileThatTheServerKeeps() throws Exception {
        final File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("a small photo".getBytes());
        }
        // The anonymous subclass supplies the URL, the file path and the stored name; only the URL
        // points at the test server.
        UploadFileWebMethod upload = new UploadFileWebMethod() {
            @Override
            protected String getUrl() {
                return server.getHost() + "/upload";
            }

            @Override
            protected String getFilePath() {
                return file.getPath();
            }

            @Override
            protected String getFileName() {
                // generateImageName(7) gives img_0007_ followed by date, time and millisecond
                // digits and .jpg, which the regex below checks.
                return generateImageName(7);
            }
        };
        upload.setListener(results::add);
        upload.invoke();
        waitFor(() -> results.size() == 1);
        // The server keeps each upload keyed by its file name, and this test makes only one.
        String name = server.getUploads().keySet().iterator().next();
        assertTrue(name.matches("img_0007_\\d{8}_\\d{6}_\\d{3}\\.jpg"));
        assertEquals("a small photo", new String(server.getUploads().get(name)));
        // The listener receives the server's reply as is: a quoted JSON string holding the stored
        // path.
        assertEquals("\"/uploads/" + name + "\"", results.get(0));
    }

    @Test
    public void topicsAreSubscribedAndUnsubscribed() {
        // After execute, SubscribeTopic reports through onSuccess or onFail.
        new SubscribeTopic("news", new SubscribeTopic.OnCompleteSubscribeTopic() {
            public void onSuccess() {
                results.add("subscribed");
            }

            public void onFail() {
            }
        }).execute();
        waitFor(() -> results.contains("subscribed"));
        // The topic set records the name with a /topics/ prefix.
        assertTrue(FirebaseMessaging.getInstance().getTopics().contains("/topics/news"));
        // UnsubscribeTopic is given a null listener here and still completes the unsubscribe.
        new UnsubscribeTopic("news", null).execute();
        waitFor(() -> !FirebaseMessaging.getInstance().getTopics().contains("/topics/news"));
        // A null topic ends in onFail rather than in an exception.
        new SubscribeTopic(null, new SubscribeTopic.OnCompleteSubscribeTopic() {
            public void onSuccess() {
            }

            public void onFail() {
                results.add("failed");
            }
        }).execute();
        waitFor(() -> results.contains("failed"));
    }

    @Test
    public void entriesAreCheckedWithTheirMessages() {
        EntryChecker checker = new EntryChecker();
        assertEquals("This field is required", checker.checkTextEmpty(""));
        assertNull(checker.checkEmail("info@alnour.example"));
        // An address with nothing after @ is refused, while a well-formed one yields null.
        assertEquals("Invalid email address", checker.checkEmail("info@"));
        // abc12 has five characters and is refused as too short.
        assertEquals("Password is too short", checker.checkPassword("abc12"));
        assertEquals("Passwords don't match", checker.checkPasswordsMatching("abc123", "abc124"));
    }

    @Test
    public void installDialogOpensTheStorePage() {
        android.app.Activity screen = com.welmevo.inshad.start.Launcher.start(
                com.welmevo.inshad.view.utils.IntentHelper.getInshadLibraryIntent(RuntimeEnvironment.getApplication()));
        InstallLatestVersionDialog dialog = new InstallLatestVersionDialog(screen);
        dialog.addListener(results::add);
        dialog.show();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> results.size() == 1);
        // nextStarted takes the next intent the app started, here the view of the store page.
        Intent store = nextStarted();
        assertEquals("http://play.google.com/store/apps/details?id=com.welmevo.inshad", store.getDataString());
        // After the positive button, the listener receives true.
        assertEquals(true, results.get(0));
    }
}
