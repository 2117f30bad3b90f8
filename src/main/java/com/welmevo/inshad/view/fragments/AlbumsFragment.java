/*
 * Shows all albums as a grid of image-and-text cards, with the column count taken from UiHelper.
 * Albums load 30 per page. Each album becomes an item carrying its ID, its name and a full image
 * URL. Tapping a card opens the album's playlist screen with that ID.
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

public class AlbumsFragment extends CardsGridFragment {

    private GetAlbumsWebMethod webMethod;

    public AlbumsFragment() {
    }

    /**
     * No arguments are needed, since the list is not filtered.
     */
    public static AlbumsFragment newInstance() {
        return new AlbumsFragment();
    }

    @Override
    protected int getObjectCountInRow() {
        return UiHelper.getGridColumnNumber1();
    }

    @Override
    protected void onPrepareData() {
        webMethod = new GetAlbumsWebMethod(new GetAlbumsWebMethod.MethodResultListener() {
            @Override
            public void onComplete(List<Album> albums) {
                List<AbstractItem> items = new ArrayList<>();
                if (albums != null) {
                    for (int i = 0; i < albums.size(); i++) {
                        Album album = albums.get(i);
                        // The host is prefixed here, so the item receives an absolute image URL.
                        // For example, a host plus "/img/a.jpg" becomes one full address.
                        items.add(new ImageAndTextItem()
                                .withID(album.getId())
                                .withText(album.getName())
                                .withImage(ApplicationManager.getWebValues().getHostUri() + album.getImageUrl()));
                    }
                }
                // A null album list shows an empty grid, while an error passes null.
                onDisplayObjects(items);
            }

            @Override
            public void onError(String... errorMessages) {
                onDisplayObjects(null);
            }
        });
    }

    @Override
    protected void onFetchData(int page) {
        // Unlike the track fragments, this override does not call super.onFetchData before
        // invoking the web method.
        webMethod.invoke(30, page, "");
    }

    @Override
    protected void onObjectClicked(AbstractItem item, int position) {
        Intent intent = new Intent(getContext(), AlbumPlaylistActivity.class);
        // The activity is started from getContext() rather than the activity, so
        // FLAG_ACTIVITY_NEW_TASK is added to the intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The cast holds because onPrepareData only ever adds ImageAndTextItem instances to the
        // grid.
        intent.putExtra(IntentHelper.EXTRA_ENTITY_ID, ((ImageAndTextItem)item).id);
        getContext().startActivity(intent);
    }
}
