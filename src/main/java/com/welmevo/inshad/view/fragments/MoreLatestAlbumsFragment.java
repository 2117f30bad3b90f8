/*
 * Shows recently added albums as image cards in a grid sized by UiHelper.getGridColumnNumber1.
 * onPrepareData builds the web method with a result listener, and onFetchData requests 20 albums
 * for each page; unlike the artist and playlist lists, it passes no third argument. Results become
 * ImageAndTextItems holding the album ID, name and host-prefixed image URL. Tapping a card opens
 * AlbumPlaylistActivity with that ID.
 */
package com.welmevo.inshad.view.fragments;

import android.content.Intent;

import com.welmevo.inshad.model.entities.Album;
import com.welmevo.inshad.model.web.webmethods.home.GetRecentlyAddedAlbumsWebMethod;
import com.welmevo.inshad.view.activities.AlbumPlaylistActivity;
import com.welmevo.inshad.view.listitems.ImageAndTextItem;
import com.welmevo.inshad.view.utils.IntentHelper;
import com.welmevo.library.control.managers.ApplicationManager;
import com.welmevo.library.view.utils.UiHelper;
import com.mikepenz.fastadapter.items.AbstractItem;

import java.util.ArrayList;
import java.util.List;

public class MoreLatestAlbumsFragment extends CardsGridFragment {

    /**
     * Package-private, unlike the private web method fields of the sibling fragments; it is
     * assigned in onPrepareData.
     */
    GetRecentlyAddedAlbumsWebMethod getRecentlyAlbumsWebMethod;

    public MoreLatestAlbumsFragment() {
    }

    public static MoreLatestAlbumsFragment newInstance() {
        return new MoreLatestAlbumsFragment();
    }

    @Override
    protected int getObjectCountInRow() {
        return UiHelper.getGridColumnNumber1();
    }

    @Override
    protected void onPrepareData() {
        getRecentlyAlbumsWebMethod = new GetRecentlyAddedAlbumsWebMethod(new GetRecentlyAddedAlbumsWebMethod.MethodResultListener() {
            @Override
            public void onComplete(List<Album> result) {
                List<AbstractItem> items = new ArrayList<>();
                if (result != null) {
                    for (int i = 0; i < result.size(); i++) {
                        // Each card keeps the album ID so a tap can identify the album without a
                        // separate list.
                        items.add(new ImageAndTextItem()
                                .withID(result.get(i).getId())
                                .withText(result.get(i).getName())
                                .withImage(ApplicationManager.getWebValues().getHostUri() + result.get(i).getImageUrl()));
                    }
                }
                onDisplayObjects(items);
            }

            @Override
            public void onError(String... errorMessages) {
                // On failure null is passed instead of an empty list.
                onDisplayObjects(null);
            }
        });
    }

    @Override
    protected void onFetchData(int page) {
        // Only a page size of 20 and the page number are passed.
        getRecentlyAlbumsWebMethod.invoke(20, page);
    }

    @Override
    protected void onObjectClicked(AbstractItem item, int position) {
        // The album ID travels under IntentHelper.EXTRA_ENTITY_ID, the same key ArtistsFragment
        // uses for artists.
        Intent intent = new Intent(getContext(), AlbumPlaylistActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(IntentHelper.EXTRA_ENTITY_ID, ((ImageAndTextItem) item).id);
        getContext().startActivity(intent);
    }
}
