/*
 * Static store for the application, its context, the configuration value objects, and the
 * resources, configuration and display metrics taken from that context. init must run before the
 * other methods, since most of them read these fields. init also hands the context to VolleyHelper
 * and, when database connecting is enabled, opens the database and restores the saved language.
 * Language changes go through setLanguage, which rewrites the held configuration's locale and
 * saves the choice in SettingsManager.
 */
package com.welmevo.library.control.managers;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.util.DisplayMetrics;

import com.welmevo.library.model.database.adapters.Database;
import com.welmevo.library.model.values.ColorValues;
import com.welmevo.library.model.values.DatabaseValues;
import com.welmevo.library.model.values.Values;
import com.welmevo.library.model.values.WebValues;
import com.welmevo.library.model.web.volley.VolleyHelper;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class ApplicationManager
{
    private static Application application;
    private static Context context;
    private static ColorValues colorValues;
    private static WebValues webValues;
    private static DatabaseValues databaseValues;
    private static Resources resources;
    private static Configuration configuration;
    private static DisplayMetrics displayMetrics;

    public static void init(Application application, Context context, Values values)
    {
        ApplicationManager.setApplication(application);
        ApplicationManager.setContext(context);
        databaseValues = values.getDatabaseValues();
        webValues = values.getWebValues();
        colorValues = values.getColorValues();

        // Taken once here; setLanguage later mutates this same Configuration object, so
        // getLanguage and getLocale reflect it.
        resources = context.getResources();
        displayMetrics = resources.getDisplayMetrics();
        configuration = resources.getConfiguration();


        VolleyHelper.getInstance().setContext(context);

        // Example: with no saved language and a device locale of "en", this calls
        // setLanguage("en"), which also stores "en" for the next start.
        if (databaseValues.EnableDatabaseConnecting())
        {
            Database.init();
            String lang = SettingsManager.getManager().getLanguage();
            if (lang == null)
                lang = Locale.getDefault().getLanguage();
            setLanguage(lang);
        }
    }

    public static Application getApplication() {
        return application;
    }

    public static void setApplication(Application application) {
        ApplicationManager.application = application;
    }

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        ApplicationManager.context = context;
    }

    public static ColorValues getColorValues() {
        return colorValues;
    }

    public static WebValues getWebValues() {
        return webValues;
    }

    public static DatabaseValues getDatabaseValues() {
        return databaseValues;
    }

    public static void restartApplication(Activity activity)
    {
        // Relies on init's context. It looks up the launch intent for the activity's package,
        // starts it with FLAG_ACTIVITY_CLEAR_TASK and finishes the calling activity.
        Intent i = context.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(i);
        activity.finish();
    }

    public static void closeApplication()
    {
        // Ends the whole process with status 0 without finishing activities.
        System.exit(0);
    }

    public static void launchAppPageOnPlayStore(Activity activity)
    {
        String appId = context.getPackageName();

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appId));
        boolean marketFound = false;

        // Only a handler from package com.android.vending is used, pinned by component so no
        // chooser or other store opens.
        final List<ResolveInfo> otherApps = activity.getPackageManager().queryIntentActivities(intent, 0);

        if (otherApps.size() > 0) {
            for (ResolveInfo otherApp : otherApps) {
                if (otherApp.activityInfo.applicationInfo.packageName.equals("com.android.vending")){
                    //Make sure it's Google Play
                    final ActivityInfo otherAppActivity = otherApp.activityInfo;
                    final ComponentName componentName = new ComponentName(otherAppActivity.applicationInfo.packageName, otherAppActivity.name);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.setComponent(componentName);
                    activity.startActivity(intent);
                    marketFound = true;
                    break;
                }
            }
        }

        // The fallback starts from the application context, which is not an activity, so
        // FLAG_ACTIVITY_NEW_TASK is required to open the web page.
        if (!marketFound) {
            Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appId));
            webIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(webIntent);
        }
    }

    /**
     * Looks up the app's own package; the checked NameNotFoundException is rethrown unchecked, so
     * callers need no try.
     */
    public static int getAppVersion()
    {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    /**
     * Same lookup as getAppVersion, returning the version name, which the drawer footer shows.
     */
    public static String getAppVersionName()
    {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);

            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    /**
     * Reads the live configuration locale. If that fails, for example while configuration is still
     * null before init, it falls back to the saved setting and then to an empty string.
     */
    public static String getLanguage()
    {
        String lang;
        try
        {
            lang = configuration.locale.getLanguage();
        }
        catch (Exception e)
        {
            try {
                lang = SettingsManager.getManager().getLanguage();
            }catch (Exception f) {
                lang = "";
            }
        }

        return lang;
    }

    /**
     * The locale is set before updateConfiguration so resources resolve strings in the new
     * language, and saving it lets init restore it on the next start. Needs init first, since
     * configuration and resources are null before it.
     */
    public static void setLanguage(String lang)
    {
        configuration.locale = new Locale(lang);

        resources.updateConfiguration(configuration, displayMetrics);

        SettingsManager.getManager().setLanguage(lang);
    }

    public static Locale getLocale()
    {
        return configuration.locale;
    }

    /**
     * True when at least one activity resolves for an intent naming only the package; the sort
     * reorders the list but does not change the count.
     */
    public static boolean isIntentAvailable(String packageName, Context context)
    {
        final Intent intent = new Intent();
        intent.setPackage(packageName);

        // Verify it resolves
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, 0);
        Collections.sort(activities, new ResolveInfo.DisplayNameComparator(packageManager));
        return activities.size() > 0;
    }
}
