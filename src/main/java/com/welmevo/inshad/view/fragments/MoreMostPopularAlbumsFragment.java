/*
 * Shows the most popular albums as a paged grid of cards and opens an album's playlist when a card
 * is tapped. onPrepareData creates the web method with a listener that turns each returned page of
 * albums into ImageAndTextItem cards and hands them to onDisplayObjects. onFetchData requests
 * pages through that same field, so onPrepareData has to have run before any fetch. The id stored
 * on each card is what the click handler forwards to AlbumPlaylistActivity.
 */
package com.welmevo.inshad.view.fragments;

import android.content.Intent;
import android.support.design.widget.Snackbar;

import com.welmevo.inshad.R;
import com.welmevo.inshad.model.entities.Album;
import com.welmevo.inshad.model.web.webmethods.home.GetMostPopularAlbumsWebMethod;
import com.welmevo.inshad.view.activities.AlbumPlaylistActivity;
import com.welmevo.inshad.view.listitems.ImageAndTextItem;
import com.welmevo.inshad.view.utils.IntentHelper;
import com.welmevo.library.control.managers.ApplicationManager;
import com.welmevo.library.view.utils.UiHelper;
import com.mikepenz.fastadapter.items.AbstractItem;

import java.util.ArrayList;
import java.util.List;

public class MoreMostPopularAlbumsFragment extends CardsGridFragment{

    GetMostPopularAlbumsWebMethod getMostPopularAlbumsWebMethod;

    public static MoreMostPopularAlbumsFragment newInstance() {
        return new MoreMostPopularAlbumsFragment();
    }

    @Override
    protected int getObjectCountInRow() {
        return UiHelper.getGridColumnNumber1();
    }

    @Override
    protected void onPrepareData() {
        getMostPopularAlbumsWebMethod = new GetMostPopularAlbumsWebMethod(new GetMostPopularAlbumsWebMethod.MethodResultListener() {
            @Override
            public void onComplete(List<Album> albums) {
                // Results arrive asynchronously, so they are dropped once the fragment is
                // detached; getString below needs an attached fragment.
                if (isAdded()) {
                    List<AbstractItem> items = new ArrayList<>();
                    if (albums != null) {
                        for (int i = 0; i < albums.size(); i++) {
                            // The image address is the host URI from ApplicationManager's web
                            // values followed by the album's image path.
                            items.add(new ImageAndTextItem()
                                    .withID(albums.get(i).getId())
                                    .withText(albums.get(i).getName())
                                    .withImage(ApplicationManager.getWebValues().getHostUri() + albums.get(i).getImageUrl()));
                        }
                    } else {
                        // A null list still shows an empty page, plus a no-connection snackbar
                        // when the recycler view exists.
                        if (recyclerView != null)
                            Snackbar.make(recyclerView, getString(R.string.no_internet_connection), Snackbar.LENGTH_LONG).show();
                    }
                    onDisplayObjects(items);
                }
            }

            @Override
            public void onError(String... messages) {
                // Errors pass null to onDisplayObjects, whereas a null result passes an empty
                // list.
                onDisplayObjects(null);
            }
        });
    }

    @Override
    protected void onFetchData(int pageNumber) {
        // Requests pages of 20 albums.
        getMostPopularAlbumsWebMethod.invoke(20, pageNumber);
    }

    @Override
    protected void onObjectClicked(AbstractItem item, int mPosition) {
        Intent intent = new Intent(getContext(),AlbumPlaylistActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Every item built here is an ImageAndTextItem, so the cast holds, and its id is the album
        // id set with withID.
        intent.putExtra(IntentHelper.EXTRA_ENTITY_ID, ((ImageAndTextItem)item).id);
        getContext().startActivity(intent);
    }

}
