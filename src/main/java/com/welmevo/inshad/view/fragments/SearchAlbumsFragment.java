/*
 * Shows album search results as a grid of image-and-text cards and opens an album's playlist
 * screen when a card is tapped. refreshQueryString saves the query and fetches page 1. onFetchData
 * sends that query to the GetAlbumsWebMethod built once in onPrepareData. The method's listener
 * then turns the returned albums into cards and hands them to onDisplayObjects.
 */
package com.welmevo.inshad.view.fragments;

import android.content.Intent;

import com.welmevo.inshad.model.entities.Album;
import com.welmevo.inshad.model.web.webmethods.album.GetAlbumsWebMethod;
import com.welmevo.inshad.view.activities.AlbumPlaylistActivity;
import com.welmevo.inshad.view.listitems.ImageAndTextItem;
import com.welmevo.inshad.view.utils.IntentHelper;
import com.welmevo.library.control.managers.ApplicationManager;
import com.welmevo.library.view.utils.UiHelper;
import com.mikepenz.fastadapter.items.AbstractItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of album search results. Each request asks for 20 albums matching the current queryString.
 */
public class SearchAlbumsFragment extends CardsGridFragment {
    /**
     * Package-private, unlike the other fields. It holds the last query given to
     * refreshQueryString and is read on every fetch, so every page requested after it uses the
     * same query.
     */
    String queryString;
    private GetAlbumsWebMethod webMethod;

    public static SearchAlbumsFragment newInstance() {
        return new SearchAlbumsFragment();
    }

    /**
     * The query is stored before fetching because onFetchData reads queryString. onPrepareData
     * must already have run, since webMethod is only assigned there.
     */
    public void refreshQueryString(String queryString) {
        this.queryString = queryString;
        onFetchData(1);
    }
    @Override
    protected int getObjectCountInRow() {
        return UiHelper.getGridColumnNumber1();
    }

    @Override
    protected void onPrepareData() {
        // The listener maps each non-null album to a card whose id is the album id, which is how
        // onObjectClicked finds the album again. A null list, or a list of only null albums, still
        // calls onDisplayObjects, with an empty list.
        webMethod = new GetAlbumsWebMethod(new GetAlbumsWebMethod.MethodResultListener() {
            @Override
            public void onComplete(List<Album> albums) {
                List<AbstractItem> items = new ArrayList<>();
                if (albums != null) {
                    for (int i = 0; i < albums.size(); i++) {
                        Album album = albums.get(i);
                        if (album != null) {
                            // The image URL is the host URI from the web values with the album's
                            // image path appended as-is, with no separator added between them.
                            items.add(new ImageAndTextItem()
                                    .withID(album.getId())
                                    .withText(album.getName())
                                    .withImage(ApplicationManager.getWebValues().getHostUri() + album.getImageUrl())
                            );
                        }
                    }
                }
                onDisplayObjects(items);
            }

            @Override
            public void onError(String... errorMessages) {

            }
        });
    }
    @Override
    protected void onFetchData(int page) {
        // Only page 1 resets the inherited currentPage; every other page number is passed to the
        // web method unchanged, with 20 albums asked for per page.
        if (page == 1)
            currentPage =  1;
        webMethod.invoke(20, page,queryString);
    }

    @Override
    protected void onObjectClicked(AbstractItem item, int position) {
        Intent i = new Intent(getContext(), AlbumPlaylistActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The cast holds because onComplete creates only ImageAndTextItem cards. The id read back
        // is the album id set by withID, and it is sent as EXTRA_ENTITY_ID to
        // AlbumPlaylistActivity.
        int entityID = ((ImageAndTextItem) item).id;
        i.putExtra(IntentHelper.EXTRA_ENTITY_ID, entityID);
        getContext().startActivity(i);
    }
}
