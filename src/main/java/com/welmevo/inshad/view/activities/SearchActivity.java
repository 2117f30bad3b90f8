/*
 * Runs a live search screen whose results appear while the user types. Each text change or submit
 * in the toolbar SearchView stores the text in queryString and calls search(), which clears the
 * list for empty text or raises pendingSearches and asks GetSearchResultManager for web results.
 * The listener rebuilds the list with a separator and inflated rows for tracks, albums, artists
 * and producers. Each row finds its image, name and click action by casting the entity through
 * Track, Album, Artist and Producer in turn. A row click plays the track or opens the entity's
 * screen, and the see-all button hands the query to SearchLibraryActivity.
 */
package com.welmevo.inshad.view.activities;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welmevo.inshad.R;
import com.welmevo.inshad.control.audio.playlist.Playlist;
import com.welmevo.inshad.control.managers.AnalyticsManager;
import com.welmevo.inshad.control.managers.gettingdata.GetSearchResultManager;
import com.welmevo.inshad.control.services.AsyncPlayTrackTask;
import com.welmevo.inshad.model.entities.Album;
import com.welmevo.inshad.model.entities.Artist;
import com.welmevo.inshad.model.entities.Producer;
import com.welmevo.inshad.model.entities.Search;
import com.welmevo.inshad.model.entities.Track;
import com.welmevo.inshad.model.values.AppValues;
import com.welmevo.inshad.view.utils.IntentHelper;
import com.welmevo.library.control.managers.ApplicationManager;
import com.welmevo.library.model.values.Values;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends AppBaseActivity {

    private LinearLayout searchResultListView;
    private Button btnSeeAll;
    private GetSearchResultManager searchLibraryManager;
    private LayoutInflater inflater;
    private String queryString;

    protected ProgressBar progressBar;

    private List<Artist> artists = null;
    private List<Album> albums = null;
    private List<Track> tracks = null;
    private List<Producer> producers = null;
    /**
     * Counts requests sent but not yet answered; search() raises it and every reply lowers it.
     */
    private int pendingSearches = 0;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_search;
    }

    @Override
    protected Values getValues(){
        return new AppValues(this);
    }

    /**
     * Left empty because results arrive through the search listener rather than through an entity
     * id.
     */
    @Override
    protected void loadData(int identity) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AnalyticsManager.trackScreen("Search");

        initializeToolbar();

        searchResultListView = (LinearLayout)findViewById(R.id.list_search_result);
        // Starts the result list empty so no rows show before the first query.
        searchResultListView.removeAllViews();
        btnSeeAll = (Button)findViewById(R.id.btn_see_all);

        progressBar = (ProgressBar) findViewById(R.id.progressBar) ;

        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // One manager serves every query of this screen, so its listener is registered once here
        // and reused by each later request.
        searchLibraryManager = new GetSearchResultManager();
        // A null result changes nothing: earlier rows, the progress bar and the button stay as
        // they were. Only the reply to the latest request counts, and none once the field is
        // cleared.
        searchLibraryManager.setListener(new GetSearchResultManager.OnReceiveSearchResultListener() {
            @Override
            public void onReceive(Search searchResult) {
                // The decrement runs before the other tests, so a null or late reply still lowers
                // the counter. Typing "a" then "ab" sends two requests and the count reaches 2;
                // the first reply drops it to 1 and is skipped, and the second drops it to 0 and
                // is drawn.
                if(--pendingSearches == 0 && searchResult != null && !queryString.isEmpty()) {
                    // All four lists must be non-null here, because size() is called on each one
                    // below.
                    tracks = searchResult.getTrackList();
                    albums = searchResult.getAlbumList();
                    artists = searchResult.getArtistList();
                    producers = searchResult.getProducerList();

                    // Removes the previous query's rows so the new result replaces them rather
                    // than being appended.
                    searchResultListView.removeAllViews();
                    progressBar.setVisibility(View.GONE);
                    btnSeeAll.setVisibility(View.GONE);


                    // A category gets a separator and rows only if it has entries; the button
                    // shows if any category has entries, and stays hidden if all four are empty.
                    if (tracks.size() > 0) {
                        searchResultListView.addView(getSeparatorView(ApplicationManager.getContext().getString(R.string.title_tracks)));
                        for (int i = 0; i < tracks.size(); i++) {
                            searchResultListView.addView(getItemView(tracks.get(i)));
                        }

                        btnSeeAll.setVisibility(View.VISIBLE);
                    }

                    if (albums.size() > 0) {
                        searchResultListView.addView(getSeparatorView(ApplicationManager.getContext().getString(R.string.title_albums)));
                        for (int i = 0; i < albums.size(); i++) {
                            searchResultListView.addView(getItemView(albums.get(i)));
                        }

                        btnSeeAll.setVisibility(View.VISIBLE);
                    }

                    if (artists.size() > 0) {
                        searchResultListView.addView(getSeparatorView(ApplicationManager.getContext().getString(R.string.title_artists)));
                        for (int i = 0; i < artists.size(); i++) {
                            searchResultListView.addView(getItemView(artists.get(i)));
                        }

                        btnSeeAll.setVisibility(View.VISIBLE);
                    }

                    if (producers.size() > 0) {
                        searchResultListView.addView(getSeparatorView(ApplicationManager.getContext().getString(R.string.title_producers)));
                        for (int i = 0; i < producers.size(); i++) {
                            searchResultListView.addView(getItemView(producers.get(i)));
                        }

                        btnSeeAll.setVisibility(View.VISIBLE);
                    }

                }

            }
        });
        // Must run before the first RequestGettingSearchResultFromWeb call, which comes later from
        // search().
        searchLibraryManager.PrepareGettingSearchResultFromWeb();

        btnSeeAll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SearchActivity.this, SearchLibraryActivity.class);
                // Passes the query as it stands at click time, so later typing changes what the
                // next click sends.
                intent.putExtra("QueryString", queryString);
                startActivity(intent);
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);

        MenuItem searchMenuItem = menu.findItem(R.id.action_search);

        if(searchMenuItem != null) {
            SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
            final SearchView view = (SearchView) searchMenuItem.getActionView();
            if(view != null) {
                view.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
                // Opens the search field expanded as soon as the menu is built, instead of leaving
                // only the search icon.
                view.setIconified(false);
                view.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        // Clearing focus on submit lets the keyboard go away; the query is also
                        // sent as the text changes.
                        view.clearFocus();
                        queryString = query;
                        search();
                        return true;
                    }

                    @Override
                    public boolean onQueryTextChange(String newText) {
                        queryString = newText;
                        search();
                        return true;
                    }
                });

                view.setOnCloseListener(new SearchView.OnCloseListener() {
                    @Override
                    public boolean onClose() {
                        // Closing the search field leaves this screen; returning false lets the
                        // SearchView also apply its default close handling.
                        finish();
                        return false;
                    }
                });
            }

            // Puts back a query that was already typed when the menu is built again.
            if(!TextUtils.isEmpty(queryString) && view != null)
                view.setQuery(queryString, false);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Consumes taps on the search item, so the base class never handles them.
        if (id == R.id.action_search) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * queryString must be non-null on entry; both callers set it from the SearchView text first.
     */
    private void search(){
        // An empty query sends no request and leaves pendingSearches unchanged, so a reply that is
        // still on its way lowers the counter but draws nothing.
        if(queryString.isEmpty()) {
            searchResultListView.removeAllViews();
            btnSeeAll.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        }
        else{
            progressBar.setVisibility(View.VISIBLE);
            pendingSearches++;
            searchLibraryManager.RequestGettingSearchResultFromWeb(queryString);
        }
    }


    private View getItemView(final Object object) {
        // Inflates against the list so the row uses its layout params, but with attachToRoot false
        // so the caller decides where to add it.
        View itemView = inflater.inflate(R.layout.search_item, searchResultListView, false);

        ImageView img_object_photo = (ImageView)itemView.findViewById(R.id.img_object_photo);
        // The entity holds a path that is appended to the host URI; a failed load shows the
        // placeholder drawable.
        Picasso.with(this)
                .load(ApplicationManager.getWebValues().getHostUri() + getImageUrl(object))
                .error(R.drawable.placeholder)
                .into(img_object_photo);

        TextView txt_object_name = (TextView)itemView.findViewById(R.id.txt_object_name);
        txt_object_name.setText(getName(object));
        txt_object_name.setTextColor(Color.DKGRAY);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the keyboard before acting, so it does not stay over the track player or
                // the next screen.
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                getOnClickListener(object);
            }
        });

        return itemView;
    }

    private View getSeparatorView(String separatorText) {
        View itemView = inflater.inflate(R.layout.search_separator, searchResultListView, false);

        TextView txt_object_type = (TextView)itemView.findViewById(R.id.txt_object_type);
        txt_object_type.setText(separatorText);
        txt_object_type.setTextColor(Color.WHITE);

        return itemView;
    }

    /**
     * Tries each entity type in turn, and a failed cast moves on to the next one. Any exception in
     * a branch, not only the cast, falls through to the next cast. Producer is the last cast and
     * has no catch, so an object of any other type throws from here.
     */
    protected void getOnClickListener(Object object) {
        try
        {
            Track track = (Track) object;
            playTrack(track);
        }
        catch(Exception e)
        {
            try
            {
                Album album = (Album) object;
                Intent intent = new Intent(getApplicationContext(), AlbumPlaylistActivity.class);
                // The intent is built from the application context, and it carries the new-task
                // flag.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(IntentHelper.EXTRA_ENTITY_ID, album.getId());
                startActivity(intent);
            }
            catch(Exception ex)
            {
                try
                {
                    Artist artist = (Artist) object;
                    Intent intent = new Intent(getApplicationContext(), ArtistActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra(IntentHelper.EXTRA_ENTITY_ID, artist.getId());
                    startActivity(intent);
                }
                catch(Exception exx)
                {
                    Producer producer = (Producer) object;
                    Intent intent = new Intent(getApplicationContext(), ProducerActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra(IntentHelper.EXTRA_ENTITY_ID, producer.getId());
                    startActivity(intent);
                }
            }
        }
    }

    protected void playTrack(Track track) {
        // Expand SlidingUpPanel
        slidingUpPanelView.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        // Start Playing Track
        List<Track> list = new ArrayList<Track>();
        list.add(track);
        // Wraps the single track in its own playlist, so playback holds only this track.
        com.welmevo.inshad.control.audio.playlist.Playlist playlist = new Playlist(list);
        // The thread-pool executor runs this task in parallel rather than queuing it behind other
        // AsyncTasks on the default serial executor.
        new AsyncPlayTrackTask(playlist, track)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Uses the same cast chain as getOnClickListener and returns the entity's getter value
     * unchanged, which may be null.
     */
    private String getImageUrl(Object object) {
        String imageUrl = null;
        try
        {
            Track track = (Track) object;
            imageUrl = track.getImageUrl();
        }
        catch(Exception e)
        {
            try
            {
                Album album = (Album) object;
                imageUrl = album.getImageUrl();
            }
            catch(Exception ex)
            {
                try
                {
                    Artist artist = (Artist) object;
                    imageUrl = artist.getImageUrl();
                }
                catch(Exception exx)
                {
                    Producer producer = (Producer) object;
                    imageUrl = producer.getImageUrl();
                }
            }
        }
        return imageUrl;
    }

    /**
     * Uses the same cast chain, but maps a null name to "" so the row's text is never set to null.
     */
    private String getName(Object object) {
        String name = "";
        try
        {
            Track track = (Track) object;
            name = track.getName() == null ? "" : track.getName();
        }
        catch(Exception e)
        {
            try
            {
                Album album = (Album) object;
                name = album.getName() == null ? "" : album.getName();
            }
            catch(Exception ex)
            {
                try
                {
                    Artist artist = (Artist) object;
                    name = artist.getName() == null ? "" : artist.getName();
                }
                catch(Exception exx)
                {
                    Producer producer = (Producer) object;
                    name = producer.getName() == null ? "" : producer.getName();
                }
            }
        }
        return name;
    }
}
