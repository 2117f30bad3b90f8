/*
 * Builds the app's side drawer, attached to the given activity and toolbar, with a header, five
 * entries, a divider and a disabled footer showing the version. The constructor builds the drawer
 * once and selects the entry with identifier activityID. Clicks dispatch by list position: they
 * start the library, search, about or about4ummah activities, or open a language dialog whose
 * changed choice is saved before the app restarts. Any exception while building also restarts the
 * app through ApplicationManager.
 */
package com.welmevo.inshad.view.widgets;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.welmevo.inshad.R;
import com.welmevo.inshad.view.activities.InshadAboutActivity;
import com.welmevo.inshad.view.activities.InshadLibraryActivity;
import com.welmevo.inshad.view.activities.SearchActivity;
import com.welmevo.library.control.TaskCompleteWithResultListener;
import com.welmevo.library.control.managers.ApplicationManager;
import com.welmevo.library.view.activities.About4UmmahActivity;
import com.welmevo.library.view.dialogs.SelectLanguageDialog;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.DividerDrawerItem;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

public class NavigationDrawer
{
    private Activity activity;
    private Drawer drawer;
    private Toolbar toolbar;
    /**
     * Used as the identifier of the library, about, about4ummah and version entries and as the
     * selection target, so these entries cannot be told apart by identifier.
     */
    private int activityID;

    public NavigationDrawer(Activity activity, Toolbar toolbar, int activityID)
    {
        this.activity = activity;
        this.toolbar = toolbar;
        this.activityID = activityID;

        try
        {
            // The header is added to the builder returned by build() before DrawerBuilder.build
            // creates the drawer.
            DrawerBuilder drawerBuilder = build();
            drawerBuilder.withHeader(R.layout.drawer_header);
            drawer = drawerBuilder.build();
            // false keeps the selection from firing the click listener, so marking the current
            // entry does not launch an activity.
            drawer.setSelection(activityID, false);
        }
        catch (Exception e) {
            // The restart finishes this activity and relaunches the package's launch screen;
            // drawer stays null, so getDrawer returns null for this instance.
            ApplicationManager.restartApplication(activity);
        }
    }

    public Drawer getDrawer()
    {
        return drawer;
    }

    private DrawerBuilder build()
    {
        // Search and language carry identifiers 10 and 20 and are not selectable, so tapping them
        // keeps the current selection. The version footer is disabled, so it shows but ignores
        // taps. The order of addDrawerItems fixes the positions the click listener switches on.
        DrawerBuilder builder = new DrawerBuilder()
                .withActivity(activity).withToolbar(toolbar)
                .addDrawerItems(
                        new PrimaryDrawerItem()
                                .withName(R.string.navDrawer_item_inshadLib)
                                .withIcon(R.drawable.ic_library_music)
                                .withIdentifier(activityID)
                                .withIconTintingEnabled(true),
                        new PrimaryDrawerItem()
                                .withName(R.string.action_search)
                                .withIcon(R.drawable.ic_search)
                                .withIdentifier(10)
                                .withIconTintingEnabled(true)
                                .withSelectable(false),
                        new PrimaryDrawerItem()
                                .withName(R.string.navDrawer_item_language)
                                .withIcon(R.drawable.ic_public_white_24dp)
                                .withIdentifier(20)
                                .withIconTintingEnabled(true)
                                .withSelectable(false),
                        new DividerDrawerItem(),
                        new PrimaryDrawerItem()
                                .withName(R.string.navDrawer_item_about)
                                .withIdentifier(activityID)
                                .withSelectable(false),
                        new PrimaryDrawerItem()
                                .withName(R.string.navDrawer_item_about4ummah)
                                .withIdentifier(activityID)
                                .withSelectable(false)
                )
                .addStickyDrawerItems(
                        new PrimaryDrawerItem()
                                .withName(activity.getString(R.string.navDrawer_item_version) + " " + ApplicationManager.getAppVersionName())
                                .withIdentifier(activityID)
                                .withSelectable(false)
                                .withEnabled(false)
                )
                .withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
                    @Override
                    public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {
                        // Dispatch uses position, not identifier, because identifiers repeat.
                        // Counting the items from 1: library is 1, search 2, language 3, the
                        // divider 4, about 5 and about4ummah 6. Adding, removing or reordering
                        // items in build must shift these cases.
                        if (drawerItem != null)
                        {
                            switch (position)
                            {
                                case 1:
                                    Intent myIntent = new Intent(activity, InshadLibraryActivity.class);
                                    activity.startActivity(myIntent);
                                    break;
                                case 2:
                                    myIntent = new Intent(activity, SearchActivity.class);
                                    activity.startActivity(myIntent);
                                    break;
                                case 3:
                                    // The language is captured before the dialog opens, so the
                                    // callback compares against the value at that moment. Picking
                                    // the same language does nothing; a new one, say "ar" over
                                    // "en", is applied, saved and followed by a restart so screens
                                    // reload in it.
                                    final String currentLang = ApplicationManager.getLanguage();
                                    SelectLanguageDialog dialog = new SelectLanguageDialog(activity, currentLang);
                                    dialog.addListener(new TaskCompleteWithResultListener(){
                                        @Override
                                        public void onComplete(Object result) {
                                            // Assumes the dialog reports a String; any other type
                                            // throws ClassCastException.
                                            String newLang = (String)result;
                                            if (!currentLang.equals(newLang))
                                            {
                                                ApplicationManager.setLanguage(newLang);
                                                ApplicationManager.restartApplication(activity);
                                            }
                                        }
                                    });
                                    dialog.show();
                                    break;
                                case 5:
                                    myIntent = new Intent(activity, InshadAboutActivity.class);
                                    activity.startActivity(myIntent);
                                    break;
                                case 6:
                                    myIntent = new Intent(activity, About4UmmahActivity.class);
                                    activity.startActivity(myIntent);
                                    break;
                                default:
                                    break;
                            }
                        }
                        // false leaves the drawer's own default click handling in place.
                        return false;
                    }
                });

        return builder;
    }

}
