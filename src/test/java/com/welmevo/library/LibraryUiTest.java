/*
 * Drives the library's UI pieces and system-facing managers inside Robolectric. It covers the web
 * fragment and its host callback, FastAdapter list items, the error dialog, network checks, zip
 * and file handling, and the download service fed by the system DownloadManager's broadcasts. It
 * also covers startup tasks, paged lists with retry and refresh, location, Play services and a
 * grid over a data source. Small public static classes play the app's screens, fragments and data
 * source, so the framework can create them by reflection. Each test sets system state through
 * Robolectric shadows first and then has the library code read it.
 */
package com.welmevo.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.welmevo.inshad.ServerTestCase;
import com.welmevo.library.control.managers.FilesManager;
import com.welmevo.library.control.managers.LocationManager;
import com.welmevo.library.fcm.managers.GooglePlayServicesManager;
import com.welmevo.library.model.datasource.DataSource;
import com.welmevo.library.view.fragments.DataSourceGridFragment;
import com.welmevo.library.view.fragments.ListWithLoadingFragment;
import com.welmevo.library.control.managers.NetworkManager;
import com.welmevo.library.control.managers.WebManager;
import com.welmevo.library.control.startup.StartupTask;
import com.welmevo.library.model.entities.Html;
import com.welmevo.library.model.web.downloads.DownloadService;
import com.welmevo.library.model.web.downloads.DownloadTask;
import com.welmevo.library.view.dialogs.ErrorMessageDialog;
import com.welmevo.library.view.fragments.WebFragment;
import com.welmevo.library.view.listitems.ImageTextCardItem;
import com.welmevo.library.view.listitems.ImageTextItem;
import com.google.android.gms.common.ConnectionResult;
import com.mikepenz.fastadapter.adapters.FastItemAdapter;
import com.mikepenz.fastadapter.items.AbstractItem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class LibraryUiTest extends ServerTestCase {
    /**
     * Listener reports in arrival order; JUnit makes a new instance for each test, so the list
     * starts empty.
     */
    private final List<Object> results = new ArrayList<>();

    /** A caller's screen that hosts the library's web fragment. */
    public static class HostActivity extends FragmentActivity implements WebFragment.OnFragmentInteractionListener {
        /**
         * Counts how many times the web fragment asks its host for data.
         */
        int fetches;

        @Override
        public void onFetchData() {
            fetches++;
        }
    }

    @Test
    public void webFragmentAsksItsHostShowsThePageOrRetries() {
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        WebFragment fragment = WebFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Attaching the fragment makes it ask its host for data once.
        assertEquals(1, host.fetches);
        Html page = new Html();
        page.setValue("<p>page</p>");
        fragment.setContent(page);
        // The HTML reaches the WebView through loadDataWithBaseURL, which the shadow records.
        assertEquals("<p>page</p>", shadowOf((WebView) fragment.getView().findViewById(R.id.content_WebView)).getLastLoadDataWithBaseURL().data);
        // A null page shows the error text instead, and clicking that text asks the host again,
        // which raises fetches to 2.
        fragment.setContent(null);
        TextView retry = fragment.getView().findViewById(R.id.error_message_TextView);
        assertEquals(View.VISIBLE, retry.getVisibility());
        retry.performClick();
        assertEquals(2, host.fetches);
    }

    @Test
    public void imageTextItemsShowTheirTextsInAGrid() {
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        RecyclerView grid = new RecyclerView(host);
        // Two columns put both items in the first row, so both views exist after layout.
        grid.setLayoutManager(new GridLayoutManager(host, 2));
        FastItemAdapter<AbstractItem> adapter = new FastItemAdapter<>();
        grid.setAdapter(adapter);
        host.setContentView(grid);
        // ImageTextItem's withImageResId takes an extra boolean that ImageTextCardItem's does not;
        // both layouts hold title_TextView.
        adapter.add(new ImageTextItem().withID(1).withText("Breezes").withImageResId(R.drawable.placeholder, true),
                new ImageTextCardItem().withID(2).withText("Lights").withImageResId(R.drawable.placeholder));
        waitFor(() -> grid.getChildCount() == 2);
        assertEquals("Breezes", ((TextView) grid.getChildAt(0).findViewById(R.id.title_TextView)).getText().toString());
        assertEquals("Lights", ((TextView) grid.getChildAt(1).findViewById(R.id.title_TextView)).getText().toString());
    }

    @Test
    public void errorDialogShowsItsMessage() {
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        ErrorMessageDialog.create(host, "Something failed").show();
        assertEquals("Something failed", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void networkIsCheckedBothWays() {
        assertTrue(NetworkManager.getManager().isNetworkAvailable());
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network makes isNetworkAvailable false.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertFalse(NetworkManager.getManager().isNetworkAvailable());
        // checkInternetConnection reports through the listener after the call returns; with no
        // network it calls onInternetDisconnected.
        WebManager.getManager().checkInternetConnection(new WebManager.OnCheckInternetConnectionListener() {
            public void onInternetConnected() {
                results.add(true);
            }

            public void onInternetDisconnected() {
                results.add(false);
            }
        });
        waitFor(() -> results.size() == 1);
        assertEquals(false, results.get(0));
    }

    @Test
    public void filesAreUnzippedCopiedAndMoved() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        File zip = new File(dir, "pack.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // The directory entry comes first so the unzip can create img/ before writing the file
            // into it.
            out.putNextEntry(new ZipEntry("img/"));
            out.putNextEntry(new ZipEntry("img/a.txt"));
            out.write("alpha".getBytes());
        }
        FilesManager files = FilesManager.getManager();
        // The expected out/img/a.txt shows that each entry name is placed under this path; true
        // means the archive was written out.
        assertTrue(files.unzipFile(dir.getPath() + "/out/", new FileInputStream(zip)));
        File a = new File(dir, "out/img/a.txt");
        assertTrue(files.isFileExisted(a.getPath()));
        // An archive cut short in its first entry's header can't be unzipped, and says so.
        File cut = new File(dir, "cut.zip");
        // A zip local header has 30 fixed bytes before the entry name, and "img/" needs 4 more, so
        // 32 bytes ends inside the first name.
        Files.write(cut.toPath(), Arrays.copyOf(Files.readAllBytes(zip.toPath()), 32));
        assertFalse(files.unzipFile(dir.getPath() + "/cut/", new FileInputStream(cut)));
        File b = new File(dir, "b.txt");
        // The move leaves nothing at a, and b holds the five bytes of "alpha".
        files.cutAndPasteFile(a, b);
        assertFalse(a.exists());
        assertEquals(5, b.length());
    }

    @Test
    public void downloadServiceReportsTheDownloadManagersWork() {
        // The device's Downloads app, which the library looks for first.
        ComponentName downloads = new ComponentName("com.android.providers.downloads.ui", "com.android.providers.downloads.ui.DownloadList");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(downloads);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        launcher.addCategory(Intent.CATEGORY_DEFAULT);
        // addIntentFilterForActivity declares a checked exception, so it is rethrown as an
        // assertion failure.
        try {
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(downloads, launcher);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        DownloadService service = new DownloadService() {
            public void onStartDownloading(DownloadTask task) {
                results.add("started");
            }

            public void onFinishDownloading(DownloadTask task) {
                results.add("finished");
            }

            public void onFailDownloading(DownloadTask task) {
                results.add("failed");
            }
        };
        DownloadTask task = new DownloadTask(Uri.parse(server.getHost() + "/files/tracks/2.mp3"), "Peace", "A track",
                Environment.DIRECTORY_MUSIC, "2.mp3");
        DownloadTask other = new DownloadTask(Uri.parse(server.getHost() + "/files/tracks/5.mp3"), "Salam", "A track",
                Environment.DIRECTORY_MUSIC, "5.mp3");
        // Each start enqueues a request with the system DownloadManager and reports started at
        // once. The task keeps the download id it was given.
        service.startDownloadTask(task);
        service.startDownloadTask(other);
        assertEquals(Arrays.asList("started", "started"), results);
        DownloadManager manager = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        // The request stored under the first task's id carries that task's URI.
        assertEquals(task.getUri(), shadowOf(shadowOf(manager).getRequest(task.getDownloadID())).getUri());
        // The device's download manager finishes the other one first: only that one is reported, once.
        shadowOf(shadowOf(manager).getRequest(other.getDownloadID())).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        Intent otherDone = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, other.getDownloadID());
        RuntimeEnvironment.getApplication().sendBroadcast(otherDone);
        waitFor(() -> results.size() == 3);
        // A second completion broadcast for the same id must add nothing. The count stays at 3
        // until the first task finishes, and the final list holds just two "finished" entries.
        RuntimeEnvironment.getApplication().sendBroadcast(otherDone);
        shadowOf(shadowOf(manager).getRequest(task.getDownloadID())).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, task.getDownloadID()));
        waitFor(() -> results.size() == 4);
        assertEquals(Arrays.asList("started", "started", "finished", "finished"), results);
    }

    @Test
    public void startupTaskReportsItsStatus() {
        // The task is built with the application and a percentage of 40. start is overridden to
        // finish at once with status 1.
        StartupTask task = new StartupTask(RuntimeEnvironment.getApplication(), 40) {
            @Override
            public void start() {
                finish(1);
            }
        };
        task.setOnStartupTaskCompleteListener(results::add);
        task.start();
        // finish calls the listener before returning, since nothing is waited for before this
        // check.
        assertEquals(task, results.get(0));
        assertEquals(1, task.getStatus());
        assertEquals(40, task.getPercentage());
    }

    /** A caller's paged list: three names on its first page, none after. */
    public static class NamesFragment extends ListWithLoadingFragment {
        /**
         * Items passed to getOnItemClick, in click order.
         */
        final List<Object> clicked = new ArrayList<>();

        /**
         * Left empty because invokeWebMethod is overridden and uses no web method.
         */
        @Override
        protected void initializeWebMethodObject() {
        }

        @Override
        protected void initializeListAdapterObject() {
            // listAdapter is the base fragment's field, and the base class fills it from each
            // page's result.
            listAdapter = new ArrayAdapter<Object>(getContext(), android.R.layout.simple_list_item_1);
        }

        @Override
        protected void getOnItemClick(Object item) {
            clicked.add(item);
        }

        /**
         * page is the base fragment's number for the page being asked for.
         */
        int pagesAsked() {
            return page;
        }

        int shown() {
            return listAdapter.getCount();
        }

        @Override
        protected void invokeWebMethod() {
            // Page 1 gives three names, and every later page gives an empty list, which ends the
            // paging.
            resultListener.onComplete(page == 1 ? new ArrayList<Object>(Arrays.asList("a", "b", "c")) : new ArrayList<Object>());
        }
    }

    @Test
    public void listWithLoadingPagesUntilAnEmptyPage() {
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        NamesFragment fragment = new NamesFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ListView list = fragment.getView().findViewById(R.id.fragment_list_view);
        // After page 1 fills, the fragment asks for page 2 by itself. The empty answer stops it,
        // leaving three names shown.
        waitFor(() -> fragment.pagesAsked() == 2);
        assertEquals(3, fragment.shown());
        // The click at position 1 reaches getOnItemClick with "b".
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals("b", fragment.clicked.get(0));
    }

    /** The caller's list answered only when the test lets each answer go: a, b, c; then d, which fails the first time; then none. */
    public static class HeldNamesFragment extends NamesFragment {
        /**
         * Every page number asked for, in order and with repeats.
         */
        final List<Integer> asked = new ArrayList<>();
        /**
         * Answers not yet sent, oldest first; answer() sends the oldest one.
         */
        final List<Runnable> held = new ArrayList<>();

        @Override
        protected void invokeWebMethod() {
            asked.add(page);
            // Only the first ask for page 2 fails. With asked [1, 2], indexOf(2) is 1, which
            // equals size - 1, so the ask fails. With asked [1, 2, 2], indexOf(2) is still 1 but
            // size - 1 is 2, so the retry succeeds.
            boolean fails = page == 2 && asked.indexOf(2) == asked.size() - 1;
            List<Object> names = page == 1 ? Arrays.asList("a", "b", "c") : page == 2 ? Arrays.asList("d") : Arrays.asList();
            // A null result is the failure that the base fragment reports with a toast.
            held.add(() -> resultListener.onComplete(fails ? null : new ArrayList<>(names)));
        }

        void answer() {
            held.remove(0).run();
        }
    }

    @Test
    public void listWithLoadingAsksAgainAfterNoNetworkOrAFailureAndDropsWhatARefreshOutdated() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is saved before it is cleared, so it can be restored after the no-network
        // toast shows.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        HeldNamesFragment fragment = new HeldNamesFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ListView list = fragment.getView().findViewById(R.id.fragment_list_view);
        // Without a network the fragment shows a toast instead of asking for a page.
        waitFor(() -> "No internet connection".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(connectivity).setActiveNetworkInfo(network);
        // A layout pass makes the list ask again now that the network is back.
        list.requestLayout();
        waitFor(() -> fragment.held.size() == 1);
        // Answers page 1, which leads the fragment to ask for page 2.
        fragment.answer();
        waitFor(() -> fragment.held.size() == 1);
        // Page 2's first ask fails, and the fragment shows the failure toast.
        fragment.answer();
        assertEquals("Could not load the data", ShadowToast.getTextOfLatestToast());
        list.requestLayout();
        waitFor(() -> fragment.held.size() == 1);
        // The third ask, a retry of page 2, is still held.
        assertEquals(Arrays.asList(1, 2, 2), fragment.asked);
        // A refresh while page 2 is asked for: page 1 is asked anew, and page 2's late answer is dropped.
        Field refresh = SwipeRefreshLayout.class.getDeclaredField("mListener");
        refresh.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) refresh.get(fragment.getView().findViewById(R.id.swipe_refresh))).onRefresh();
        // Two answers are held: the retry of page 2, then the refresh's page 1.
        waitFor(() -> fragment.held.size() == 2);
        // The outdated page 2 answer goes first and must be dropped; page 1's answer then fills a,
        // b, c.
        fragment.answer();
        fragment.answer();
        // Three items rather than four show that "d" from the outdated answer was not added.
        assertEquals(3, fragment.shown());
        assertEquals("a", list.getItemAtPosition(0));
    }

    @Test
    public void locationFromTheDevicesProviders() {
        android.location.LocationManager system = (android.location.LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // GPS is turned off so only the network provider can give a location.
        shadowOf(system).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, false);
        assertFalse(LocationManager.getManager().isGPSEnabled());
        Location amman = new Location(android.location.LocationManager.NETWORK_PROVIDER);
        amman.setLatitude(31.95);
        amman.setLongitude(35.91);
        shadowOf(system).setProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER, true);
        // With GPS off, getLocation returns the network provider's last known fix, the latitude
        // 31.95 set here.
        shadowOf(system).setLastKnownLocation(android.location.LocationManager.NETWORK_PROVIDER, amman);
        assertEquals(31.95, LocationManager.getManager().getLocation().getLatitude(), 0.001);
    }

    @Test
    public void playServicesAreMissingOnThisDevice() {
        // getManager is called with the application before the static checks use the manager.
        GooglePlayServicesManager.getManager(RuntimeEnvironment.getApplication());
        assertFalse(GooglePlayServicesManager.isGooglePlayServicesAvailable());
        // A success code has no dialog to show.
        GooglePlayServicesManager.showGooglePlayServicesErrorDialog(Robolectric.buildActivity(HostActivity.class).setup().get(), ConnectionResult.SUCCESS);
    }

    /** A caller's data source: two names. */
    public static class NamesSource extends DataSource<List<String>> {
        /**
         * writeToParcel writes nothing, so CREATOR rebuilds a fresh NamesSource; the source keeps
         * no state to restore.
         */
        public static final Parcelable.Creator<NamesSource> CREATOR = new Parcelable.Creator<NamesSource>() {
            public NamesSource createFromParcel(Parcel in) {
                return new NamesSource();
            }

            public NamesSource[] newArray(int size) {
                return new NamesSource[size];
            }
        };

        @Override
        public void invoke() {
            // listener is DataSource's result listener, which the grid sets in onPrepareData.
            listener.onComplete(Arrays.asList("Breezes", "Lights"));
        }

        @Override
        public void invoke(int index, int count) {
            // The paged call ignores the index and count and gives both names.
            invoke();
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
        }
    }

    /** A caller's grid over a data source. */
    public static class NamesGrid extends DataSourceGridFragment {
        @Override
        protected int getObjectCountInRow() {
            // One item per row.
            return 1;
        }

        @Override
        protected void onPrepareData() {
            // Each name becomes an ImageTextItem; on an error the grid is given null.
            dataSource.setResultListener(new DataSource.ResultListener<List<String>>() {
                public void onComplete(List<String> names) {
                    List<AbstractItem> items = new ArrayList<>();
                    for (String name : names) items.add(new ImageTextItem().withText(name));
                    onDisplayObjects(items);
                }

                public void onError(String... messages) {
                    onDisplayObjects(null);
                }
            });
        }

        @Override
        protected void onFetchData(int page) {
            // Only page 1 is fetched, with a count of 20; later pages fetch nothing.
            if (page == 1) dataSource.invoke(page, 20);
        }

        @Override
        protected void onObjectClicked(AbstractItem item, int position) {
        }
    }

    @Test
    public void dataSourceGridShowsWhatItsSourceGivesAndKeepsItOnRecreation() {
        ActivityController<HostActivity> host = Robolectric.buildActivity(HostActivity.class).setup();
        NamesGrid grid = new NamesGrid();
        grid.setDataSource(new NamesSource());
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, grid, "grid").commitNow();
        waitForList(host.get().getWindow().getDecorView(), R.id.card_RecyclerView, 2);
        // recreate rebuilds the activity and the grid from saved state. The grid must show both
        // names again, so its data source has to come back through its Parcelable.
        host.recreate();
        waitForList(host.get().getWindow().getDecorView(), R.id.card_RecyclerView, 2);
    }
}
