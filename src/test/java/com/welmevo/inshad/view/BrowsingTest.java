/*
 * Robolectric tests that drive the browsing screens against a test server: home strips, library
 * tabs, More lists, album, playlist, artist and producer screens, the drawer and paged grids. Each
 * test launches or starts a screen through Launcher, waits with waitForList until a card list
 * reaches an expected row count, then clicks or taps views. Clicks that open a screen are followed
 * by nextStarted, which reads the intent that screen sent. The counts, names and ids checked are
 * the fixture data the server returns.
 */
package com.welmevo.inshad.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welmevo.inshad.R;
import com.welmevo.inshad.ServerTestCase;
import com.welmevo.inshad.start.Launcher;
import com.welmevo.inshad.view.activities.AlbumPlaylistActivity;
import com.welmevo.inshad.view.activities.ArtistActivity;
import com.welmevo.inshad.view.activities.InshadLibraryActivity;
import com.welmevo.inshad.view.activities.MoreActivity;
import com.welmevo.inshad.view.activities.InshadAboutActivity;
import com.welmevo.inshad.view.activities.ProducerActivity;
import com.welmevo.inshad.view.activities.SearchActivity;
import com.welmevo.inshad.view.activities.YoutubePlayerActivity;
import com.welmevo.library.view.activities.About4UmmahActivity;
import com.welmevo.inshad.view.activities.PublicPlaylistActivity;
import com.welmevo.inshad.view.utils.HomeScreenMoreType;
import com.welmevo.inshad.view.utils.IntentHelper;
import com.welmevo.library.control.managers.ApplicationManager;

import com.mikepenz.materialdrawer.Drawer;

import com.welmevo.inshad.view.fragments.ArtistsFragment;
import com.welmevo.library.view.fragments.GridFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;

public class BrowsingTest extends ServerTestCase {

    /**
     * Scrolls the home list to the given adapter position so that strip gets bound, waits until
     * its view holder exists, and returns the holder's item view. Without the scroll, a strip
     * below the visible rows never gets a holder and the wait could not succeed.
     */
    private static View strip(RecyclerView home, int position) {
        home.scrollToPosition(position);
        waitFor(() -> home.findViewHolderForAdapterPosition(position) != null);
        return home.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Takes the first menu_toolbar view inside a card, casts it to a Toolbar and returns its menu,
     * so tests can count and look up the actions a card offers.
     */
    private static Menu cardMenu(View card) {
        return ((Toolbar) Launcher.find(card, R.id.menu_toolbar).get(0)).getMenu();
    }

    /**
     * Native graphics and a fixed 360 by 640 dp extra-high density screen make text layout,
     * ellipsis counts and measured widths real and repeatable.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void homeStripsOpenMoreAndTheirCardsOfferWhatTheTrackAllows() {
        Activity screen = Launcher.launch();
        // The home list must show six strips before anything is read; child 0 is the latest tracks
        // strip.
        RecyclerView home = waitForList(screen.getWindow().getDecorView(), R.id.list_RecyclerView, 6);
        View latestTracks = home.getChildAt(0);
        latestTracks.findViewById(R.id.more_TextView).performClick();
        Intent more = nextStarted();
        assertEquals(MoreActivity.class.getName(), more.getComponent().getClassName());
        // The More screen learns which list to show only from the MORE_TYPE extra, so the strip's
        // more link must put RECENTLY_ADDED_TRACKS there.
        assertEquals(HomeScreenMoreType.RECENTLY_ADDED_TRACKS, more.getSerializableExtra("MORE_TYPE"));
        // "Hope" (7) can't be downloaded and has no lyrics or video; "Dawn" (6) has a download and a video.
        List<View> cards = Launcher.find(latestTracks, R.id.card_parent);
        // A cut subtitle ends in an ellipsis, and the play count shows whole beside its drawable.
        assertTrue(((TextView) cards.get(0).findViewById(R.id.subtitle_TextView)).getLayout().getEllipsisCount(0) > 0);
        TextView count = cards.get(1).findViewById(R.id.left_TextView);
        // The view must be at least as wide as its left and right compound padding plus the
        // measured width of the text "12", otherwise the count would be clipped beside its
        // drawable.
        assertTrue(count.getWidth() >= count.getCompoundPaddingLeft() + count.getCompoundPaddingRight() + count.getPaint().measureText("12"));
        Menu hope = cardMenu(cards.get(0));
        // Menu sizes follow what each track allows: one item for Hope, with id 1, and three for
        // Dawn, including ids 2 and 4 but not 3.
        assertEquals(1, hope.size());
        assertTrue(hope.findItem(1) != null);
        Menu dawn = cardMenu(cards.get(1));
        assertEquals(3, dawn.size());
        assertTrue(dawn.findItem(2) != null && dawn.findItem(4) != null && dawn.findItem(3) == null);
        // The videos strip: a card opens its video screen.
        Launcher.find(strip(home, 1), R.id.card_parent).get(0).performClick();
        Intent video = nextStarted();
        assertEquals(YoutubePlayerActivity.class.getName(), video.getComponent().getClassName());
        // TrackID 6 is Dawn, the track with a video; the 0 default makes a missing extra fail the
        // check.
        assertEquals(6, video.getIntExtra("TrackID", 0));
        // The playlists strip: a card opens its playlist.
        Launcher.find(strip(home, 2), R.id.card_parent).get(0).performClick();
        Intent playlist = nextStarted();
        assertEquals(PublicPlaylistActivity.class.getName(), playlist.getComponent().getClassName());
        // Card 0 of the playlists strip must open playlist 1; as above, a missing extra reads as 0
        // and fails.
        assertEquals(1, playlist.getIntExtra("EntityID", 0));
    }

    @Test
    public void tabsListTheLibraryAndMirrorInArabic() {
        // The language is set before the screen starts, so the tabs come up in Arabic in mirrored
        // order: home sits at index 3, producers at index 0, and the pager opens on index 3.
        ApplicationManager.setLanguage("ar");
        Activity screen = Launcher.start(IntentHelper.getInshadLibraryIntent(RuntimeEnvironment.getApplication()));
        ViewPager pager = screen.findViewById(R.id.viewpager);
        TabLayout tabs = screen.findViewById(R.id.tabs);
        assertEquals("الرئيسية", tabs.getTabAt(3).getText());
        assertEquals("المنتجون", tabs.getTabAt(0).getText());
        assertEquals(3, pager.getCurrentItem());
        // Index 2 is the artists tab; its grid must show four cards before the first one is
        // tapped.
        pager.setCurrentItem(2);
        RecyclerView artists = waitForList(screen.getWindow().getDecorView(), R.id.card_RecyclerView, 4);
        tap(artists, 0);
        Intent artist = nextStarted();
        assertEquals(ArtistActivity.class.getName(), artist.getComponent().getClassName());
        // Only a positive id is required here, not a particular artist.
        assertTrue(artist.getIntExtra("EntityID", 0) > 0);
    }

    /**
     * At extra-high density a dp dimension differs from its pixel size, so the video title check
     * below compares scaled pixels.
     */
    @Test
    @Config(qualifiers = "xhdpi")
    public void eachMoreTypeShowsItsList() throws Exception {
        // Each More type is paired with the number of cards its list must reach: 8 tracks, 3
        // videos, 4 albums, 4 artists, 8 most played tracks and 2 playlists.
        Object[][] expected = {{HomeScreenMoreType.RECENTLY_ADDED_TRACKS, 8}, {HomeScreenMoreType.RECENTLY_ADDED_VIDEO_TRACKS, 3},
                {HomeScreenMoreType.RECENTLY_ADDED_ALBUMS, 4}, {HomeScreenMoreType.MOST_POPULAR_ARTISTS, 4},
                {HomeScreenMoreType.MOST_LISTENING_TRACKS, 8}, {HomeScreenMoreType.ALL_PLAYLISTS, 2}};
        for (Object[] type : expected) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoreActivity.class);
            // The cast is needed because the array holds Object, which no putExtra overload
            // accepts; as an enum the value goes in as a Serializable.
            intent.putExtra("MORE_TYPE", (HomeScreenMoreType) type[0]);
            Activity screen = Launcher.start(intent);
            RecyclerView list = waitForList(screen.getWindow().getDecorView(), R.id.card_RecyclerView, (Integer) type[1]);
            if (type[0] == HomeScreenMoreType.RECENTLY_ADDED_VIDEO_TRACKS) {
                // A video card's title is as large as its dimension, at any density.
                TextView title = list.getChildAt(0).findViewById(R.id.title_TextView);
                // Text sizes are floats, so they are compared with a 0.01 tolerance.
                assertEquals(screen.getResources().getDimension(R.dimen.text_xsmall2), title.getTextSize(), 0.01f);
            }
        }
        // A type MoreActivity doesn't handle leaves the screen empty.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoreActivity.class);
        intent.putExtra("MORE_TYPE", HomeScreenMoreType.MOST_POPULAR_ALBUMS);
        Activity screen = Launcher.start(intent);
        // The check runs right after start, without waiting, so it asserts that no card list
        // exists in the view tree at all.
        assertTrue(Launcher.find(screen.getWindow().getDecorView(), R.id.card_RecyclerView).isEmpty());
        // Without the server, the most played tracks say that they could not be had.
        intent.putExtra("MORE_TYPE", HomeScreenMoreType.MOST_LISTENING_TRACKS);
        // The same intent is reused, since putExtra replaces the earlier MORE_TYPE value; the
        // screen started while the server is down must come to show Retry.
        withServerDown(() -> {
            View down = Launcher.start(intent).getWindow().getDecorView();
            waitFor(() -> Launcher.shownTexts(down).contains("Retry"));
        });
    }

    @Test
    public void albumScreenShowsItsHeaderTracksAndMenuAndPlaysAll() {
        // Album 1 has three tracks. The header name is waited for on its own and not assumed ready
        // once the list is full.
        AlbumPlaylistActivity screen = Launcher.start(IntentHelper.getAlbumIntent(RuntimeEnvironment.getApplication(), 1));
        RecyclerView tracks = waitForList(screen.getWindow().getDecorView(), R.id.card_RecyclerView, 3);
        waitFor(() -> "The Full Moon".contentEquals(((TextView) screen.findViewById(R.id.playlist_name)).getText()));
        TextView producer = screen.findViewById(R.id.playlist_producer);
        assertEquals("Al-Nour Productions", producer.getText().toString());
        Menu menu = ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu();
        // The download action reaches the toolbar only after loading, so it is waited for before
        // share is checked.
        waitFor(() -> menu.findItem(R.id.action_download_track) != null);
        assertTrue(menu.findItem(R.id.action_share) != null);
        // Tapping the producer name must open the producer screen.
        producer.performClick();
        assertEquals(ProducerActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Play all must make track 1, the album's first, the player's current track; the null test
        // stops getId from being called before any track is set.
        screen.findViewById(R.id.playlist_play_all).performClick();
        waitFor(() -> com.welmevo.inshad.control.audio.audioplayer.AudioPlayer.getInstance().getCurrentTrack() != null
                && com.welmevo.inshad.control.audio.audioplayer.AudioPlayer.getInstance().getCurrentTrack().getId() == 1);
        // Starting playback leaves the list at its three tracks.
        assertEquals(3, tracks.getAdapter().getItemCount());
    }

    @Test
    public void albumOpenedFromAnArtistShowsTheirTracksAndSeeAll() {
        // ArtistID and TracksNumber make the album screen list only that artist's tracks, followed
        // by a see all row.
        Intent intent = IntentHelper.getAlbumIntent(RuntimeEnvironment.getApplication(), 1);
        intent.putExtra("ArtistID", 2);
        intent.putExtra("TracksNumber", 3);
        AlbumPlaylistActivity screen = Launcher.start(intent);
        // Tracks 1 and 3 of the album are Yusuf Nour's, then "see all".
        RecyclerView tracks = waitForList(screen.getWindow().getDecorView(), R.id.card_RecyclerView, 3);
        // Row 2 is the see all row. It reopens album 1 without ArtistID, so the full album shows,
        // and the filtered screen finishes.
        tap(tracks, 2);
        Intent all = nextStarted();
        assertEquals(1, all.getIntExtra("EntityID", 0));
        assertFalse(all.hasExtra("ArtistID"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void publicPlaylistShowsItsTracksInOrder() {
        Activity screen = Launcher.start(IntentHelper.getPlaylistIntent(RuntimeEnvironment.getApplication(), 1));
        // Playlist 1 lists three tracks; Salam in row 0 shows the server's order is kept.
        RecyclerView tracks = waitForList(screen.getWindow().getDecorView(), R.id.card_RecyclerView, 3);
        waitFor(() -> "Selections".contentEquals(((TextView) screen.findViewById(R.id.playlist_name)).getText()));
        assertEquals("Salam", ((TextView) tracks.getChildAt(0).findViewById(R.id.txt_top_main_title)).getText().toString());
        Menu menu = ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu();
        waitFor(() -> menu.findItem(R.id.action_share) != null);
    }

    @Test
    public void artistScreenHasAlbumsTracksAndInfoWithOnlyTheLinksThatAreSet() {
        Activity screen = Launcher.start(IntentHelper.getArtistIntent(RuntimeEnvironment.getApplication(), 2));
        waitFor(() -> "Yusuf Nour".contentEquals(((TextView) screen.findViewById(R.id.profile_name)).getText()));
        ViewPager pager = screen.findViewById(R.id.view_pager);
        View root = screen.getWindow().getDecorView();
        waitForList(root, R.id.card_RecyclerView, 2);   // albums 1 and 2
        // The pager holds the albums, tracks and info pages in that order, and each page's card
        // list is waited for after switching to it.
        pager.setCurrentItem(1);
        waitForList(root, R.id.card_RecyclerView, 4);   // tracks 1, 3, 4 and 5
        pager.setCurrentItem(2);
        // About text, the divider, then SoundCloud, Telegram and the website.
        RecyclerView info = waitForList(root, R.id.card_RecyclerView, 5);
        // Row 0 is the about text view itself. Row 4, the website, must open as ACTION_VIEW with
        // its link as data.
        assertEquals("A singer and writer.", ((TextView) info.getChildAt(0)).getText().toString());
        tap(info, 4);
        Intent website = nextStarted();
        assertEquals(Intent.ACTION_VIEW, website.getAction());
        assertEquals("http://yusufnour.example", website.getDataString());
    }

    @Test
    public void producerScreenLoadsOnlyForAnIdAndItsLinksOpenInTheBrowser() {
        // With id 0 the pager is left without an adapter, so nothing loads; id 1 then loads
        // normally.
        Activity none = Launcher.start(IntentHelper.getProducerIntent(RuntimeEnvironment.getApplication(), 0));
        assertNull(((ViewPager) none.findViewById(R.id.view_pager)).getAdapter());
        Activity screen = Launcher.start(IntentHelper.getProducerIntent(RuntimeEnvironment.getApplication(), 1));
        waitFor(() -> "Al-Nour Productions".contentEquals(((TextView) screen.findViewById(R.id.profile_name)).getText()));
        View root = screen.getWindow().getDecorView();
        waitForList(root, R.id.card_RecyclerView, 2);
        ((ViewPager) screen.findViewById(R.id.view_pager)).setCurrentItem(2);
        // About, divider, then Facebook, YouTube, SoundCloud, Twitter, the website and the email,
        // each through the browser, or the app when Android resolves its link.
        RecyclerView info = waitForList(root, R.id.card_RecyclerView, 8);
        // The expected data for rows 2 to 7, in order; Twitter uses its app scheme and the email a
        // mailto link.
        String[] links = {"https://m.facebook.com/alnour", "https://www.youtube.com/user/alnour", "https://soundcloud.com/alnour",
                "twitter://user?screen_name=alnour", "http://alnour.example", "mailto:info@alnour.example"};
        for (int i = 0; i < links.length; i++) {
            // Each row is scrolled to and bound before the tap, since rows below the fold have no
            // view holder. The index is copied into a final local so the lambda can use it.
            info.scrollToPosition(i + 2);
            final int position = i + 2;
            waitFor(() -> info.findViewHolderForAdapterPosition(position) != null);
            tap(info, position);
            Intent started = nextStarted();
            // The email goes through a chooser, started in a task of its own from outside any screen.
            if (started.hasExtra(Intent.EXTRA_INTENT)) {
                // Masking with FLAG_ACTIVITY_NEW_TASK tests that bit alone, whatever other flags
                // are set; the chooser's inner intent is then the one whose data is compared.
                assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
                started = started.getParcelableExtra(Intent.EXTRA_INTENT);
            }
            assertEquals(links[i], started.getDataString());
        }
    }

    @Test
    public void drawerItemsOpenTheirScreensAndShowTheVersion() {
        InshadLibraryActivity screen = Launcher.start(IntentHelper.getInshadLibraryIntent(RuntimeEnvironment.getApplication()));
        // Indexed by drawer position; null marks positions that the loop does not check.
        String[] opened = {null, InshadLibraryActivity.class.getName(), SearchActivity.class.getName(), null, null,
                InshadAboutActivity.class.getName(), About4UmmahActivity.class.getName()};
        // Positions 1, 2, 5 and 6 each start a screen, and the class of the started screen must
        // match the table.
        for (int position : new int[]{1, 2, 5, 6}) {
            tapDrawerItem(screen, position);
            assertEquals(opened[position], nextStarted().getComponent().getClassName());
        }
        // Position 3 shows a dialog instead of starting a screen; the drawer's slider also shows
        // the version text.
        Drawer drawer = tapDrawerItem(screen, 3);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(Launcher.shownTexts(drawer.getSlider()).contains("Version 1.0"));
    }

    /**
     * A 300 dp tall screen keeps the grid short, so a 2000 pixel scroll reaches its end.
     */
    @Test
    @Config(qualifiers = "w360dp-h300dp")
    public void gridsAskForTheNextPageAtTheirEndUntilOneIsEmpty() throws Exception {
        Activity screen = Launcher.start(IntentHelper.getInshadLibraryIntent(RuntimeEnvironment.getApplication()));
        ((ViewPager) screen.findViewById(R.id.viewpager)).setCurrentItem(1);
        RecyclerView artists = waitForList(screen.getWindow().getDecorView(), R.id.card_RecyclerView, 4);
        // The artists fragment is picked from the activity's fragments so its page counter can be
        // read.
        GridFragment grid = (GridFragment) ((InshadLibraryActivity) screen).getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof ArtistsFragment).findFirst().get();
        // currentPage is private, so reflection makes it readable for the checks below.
        Field page = GridFragment.class.getDeclaredField("currentPage");
        page.setAccessible(true);
        // Its end is in view: page 2 is asked for.
        artists.scrollBy(0, 2000);
        waitFor(() -> page(page, grid) == 2);
        // Page 2 was empty: the end of the list asks for nothing more.
        artists.scrollBy(0, -50);
        // Scrolling up a little and then down again reaches the end a second time; since page 2
        // came back empty, no page 3 may be requested.
        artists.scrollBy(0, 2000);
        Launcher.waitFor(() -> true);
        // The page stays at 2 and the adapter keeps its four artists.
        assertEquals(2, page.getInt(grid));
        assertEquals(4, artists.getAdapter().getItemCount());
    }

    @Test
    @Config(qualifiers = "w320dp-h480dp")
    public void aOneColumnGridKeepsItsCardsInside() {
        Activity screen = Launcher.start(IntentHelper.getInshadLibraryIntent(RuntimeEnvironment.getApplication()));
        ((ViewPager) screen.findViewById(R.id.viewpager)).setCurrentItem(1);
        RecyclerView artists = waitForList(screen.getWindow().getDecorView(), R.id.card_RecyclerView, 4);
        View card = artists.getChildAt(0);
        assertEquals(1, ((GridLayoutManager) artists.getLayoutManager()).getSpanCount());
        // The card's right edge plus its right margin must fit inside the list's width minus its
        // right padding.
        assertTrue(card.getRight() + ((ViewGroup.MarginLayoutParams) card.getLayoutParams()).rightMargin
                <= artists.getWidth() - artists.getPaddingRight());
    }

    /**
     * Reads the page field for the waitFor lambda, which cannot throw the checked
     * IllegalAccessException; that exception becomes an AssertionError so the test fails.
     */
    private static int page(Field page, GridFragment grid) {
        try {
            return page.getInt(grid);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }
}
