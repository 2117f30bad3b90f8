/*
 * Shows one artist's albums as a paged grid. newInstance stores the artist id in the arguments,
 * onCreate reads it back, and onFetchData sends it with each page request. The listener from
 * onPrepareData turns each album into an AlbumListItem carrying its id, name, image and track
 * count. A tapped cell opens AlbumPlaylistActivity with the album id, artist id and track count
 * taken from that item.
 */
package com.welmevo.inshad.view.fragments;

import android.content.Intent;
import android.os.Bundle;

import com.welmevo.inshad.model.entities.Album;
import com.welmevo.inshad.model.entities.Artist;
import com.welmevo.inshad.model.web.webmethods.album.GetArtistAlbumsWebMethod;
import com.welmevo.inshad.view.activities.AlbumPlaylistActivity;
import com.welmevo.inshad.view.listitems.AlbumListItem;
import com.welmevo.inshad.view.listitems.ImageAndTextItem;
import com.welmevo.inshad.view.utils.IntentHelper;
import com.welmevo.library.control.managers.ApplicationManager;
import com.welmevo.library.view.utils.UiHelper;
import com.mikepenz.fastadapter.items.AbstractItem;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is the fragment of showing albums of specific artist.
 */
public class ArtistAlbumsFragment extends CardsGridFragment {
    //region Members
    private static final String ARG_ARTIST_ID = "ARTIST_ID";
    /**
     * Stays 0 when no arguments were supplied, and 0 is then sent to the web method.
     */
    private int artistID;
    private GetArtistAlbumsWebMethod webMethod;
    //endregion

    //region Fragment Methods

    /**
     * Create new instance with specific artist to show albums for first.
     *
     * @param artist, the specific artist.
     * @return created instance.
     */
    public static ArtistAlbumsFragment newInstance(Artist artist) {
        ArtistAlbumsFragment fragment = new ArtistAlbumsFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_ARTIST_ID, artist.getId());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (getArguments() != null) {
            // getInt returns 0 when the key is absent.
            artistID = getArguments().getInt(ARG_ARTIST_ID);
        }
        // artistID is assigned before super.onCreate, so it is already set if the base class
        // prepares or fetches data during its own onCreate.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getObjectCountInRow() {
        return UiHelper.getGridColumnNumber1();
    }

    @Override
    protected void onPrepareData() {
        webMethod = new GetArtistAlbumsWebMethod(new GetArtistAlbumsWebMethod.MethodResultListener() {
            @Override
            public void onComplete(List<Album> albums) {
                List<AbstractItem> items = new ArrayList<>();
                // A null album list becomes an empty item list, whereas the error path passes
                // null.
                if (albums != null) {

                    for (int i = 0; i < albums.size(); i++) {
                        final Album album = albums.get(i);
                        // The image address is built by plain string concatenation of the host URI
                        // and the album's image path, so no separator is added here.
                        items.add(new AlbumListItem().withTrackNumber(album.getTracksNumber()).withID(album.getId()).withText(album.getName()).withImage(ApplicationManager.getWebValues().getHostUri() + album.getImageUrl()));
                    }
                }
                onDisplayObjects(items);
            }

            @Override
            public void onError(String... errorMessages) {
                onDisplayObjects(null);
            }
        });
    }

    @Override
    protected void onFetchData(int pageNum) {
        // pageNum comes from the base class, and the fixed 20 and the artist id are sent along
        // with it on every page.
        webMethod.invoke(20, pageNum, artistID);
    }

    @Override
    protected void onObjectClicked(AbstractItem item, int position) {

        Intent intent = new Intent(getContext(), AlbumPlaylistActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Both casts rely on every grid item being an AlbumListItem built in onComplete. Any other
        // item type would throw ClassCastException.
        intent.putExtra(IntentHelper.EXTRA_ENTITY_ID, ((ImageAndTextItem) item).id);
        intent.putExtra(IntentHelper.EXTRA_ARTIST_ID, artistID);
        intent.putExtra(IntentHelper.EXTRA_TRACKS_NUMBER, ((AlbumListItem) item).trackNumber);

        getContext().startActivity(intent);
    }
    //endregion

}
