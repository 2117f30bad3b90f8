/*
 * Shows every artist as an image card in a grid whose column count comes from
 * UiHelper.getGridColumnNumber1. onPrepareData builds the web method with a listener, and each
 * onFetchData call requests 30 artists for the given page, passing an empty string as the third
 * argument. Results become ImageAndTextItems carrying the artist's ID, name and image URL. Tapping
 * a card opens ArtistActivity with that ID.
 */
package com.welmevo.inshad.view.fragments;

import android.content.Intent;

import com.welmevo.inshad.model.entities.Artist;
import com.welmevo.inshad.model.web.webmethods.artist.GetArtistsWebMethod;
import com.welmevo.inshad.view.activities.ArtistActivity;
import com.welmevo.inshad.view.listitems.ImageAndTextItem;
import com.welmevo.inshad.view.utils.IntentHelper;
import com.welmevo.library.control.managers.ApplicationManager;
import com.welmevo.library.view.utils.UiHelper;
import com.mikepenz.fastadapter.items.AbstractItem;

import java.util.ArrayList;
import java.util.List;

public class ArtistsFragment extends CardsGridFragment {
    /**
     * Created in onPrepareData; onFetchData uses it without a null check.
     */
    private GetArtistsWebMethod webMethod;

    public ArtistsFragment() {
    }

    public static ArtistsFragment newInstance() {
        return new ArtistsFragment();
    }


    @Override
    protected int getObjectCountInRow() {
        return UiHelper.getGridColumnNumber1();
    }

    @Override
    protected void onPrepareData() {
        webMethod = new GetArtistsWebMethod(new GetArtistsWebMethod.MethodResultListener() {
            @Override
            public void onComplete(List<Artist> result) {
                List<AbstractItem> items = new ArrayList<>();
                if (result != null) {
                    for (int i = 0; i < result.size(); i++) {
                        // The image path from each artist is appended to the host URI from the
                        // application's web values to form the full image address.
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
        // 30 artists per page.
        webMethod.invoke(30, page, "");
    }

    @Override
    protected void onObjectClicked(AbstractItem item, int position) {
        Intent intent = new Intent(getContext(), ArtistActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The ID stored on the item when it was built is what tells ArtistActivity which artist to
        // show.
        intent.putExtra(IntentHelper.EXTRA_ENTITY_ID, ((ImageAndTextItem) item).id);
        getContext().startActivity(intent);
    }
}
