/*
 * Lists one producer's albums as a paged card grid and opens an album's playlist when a card is
 * tapped. newInstance stores only the producer's id in the arguments, onCreate copies it into
 * producerID, and onFetchData sends it with each page request through the web method built in
 * onPrepareData. Unlike the popular-albums screen, the listener neither checks isAdded nor shows a
 * snackbar: a null result just displays an empty grid, and an error displays null.
 */
package com.welmevo.inshad.view.fragments;

import android.content.Intent;
import android.os.Bundle;

import com.welmevo.inshad.model.entities.Album;
import com.welmevo.inshad.model.entities.Producer;
import com.welmevo.inshad.model.web.webmethods.album.GetProducerAlbumsWebMethod;
import com.welmevo.inshad.view.activities.AlbumPlaylistActivity;
import com.welmevo.inshad.view.listitems.ImageAndTextItem;
import com.welmevo.inshad.view.utils.IntentHelper;
import com.welmevo.library.control.managers.ApplicationManager;
import com.welmevo.library.view.utils.UiHelper;
import com.mikepenz.fastadapter.items.AbstractItem;

import java.util.ArrayList;
import java.util.List;

public class ProducerAlbumsFragment extends CardsGridFragment {

    /**
     * Key of the producer id in the arguments bundle.
     */
    private static final String ARG_PRODUCER_ID = "PRODUCER_ID";

    private int producerID;

    private GetProducerAlbumsWebMethod webMethod;

    /**
     * Only the producer's int id is stored, not the Producer object.
     */
    public static ProducerAlbumsFragment newInstance(Producer producer) {
        ProducerAlbumsFragment fragment = new ProducerAlbumsFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PRODUCER_ID, producer.getId());
        fragment.setArguments(args);
        return fragment;
    }

    public ProducerAlbumsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so producerID is already set while the base class runs its
        // own onCreate; without arguments it stays 0.
        if (getArguments() != null) {
            producerID = getArguments().getInt(ARG_PRODUCER_ID);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getObjectCountInRow() {
        return UiHelper.getGridColumnNumber1();
    }

    @Override
    protected void onPrepareData() {
        webMethod = new GetProducerAlbumsWebMethod(new GetProducerAlbumsWebMethod.MethodResultListener() {
            @Override
            public void onComplete(List<Album> albums) {
                List<AbstractItem> items = new ArrayList<>();
                if (albums!=null) {
                    for (int i = 0; i < albums.size(); i++) {
                        Album album = albums.get(i);
                        // The image address is the host URI followed by the album's image path.
                        items.add(new ImageAndTextItem()
                                .withID(album.getId())
                                .withText(album.getName())
                                .withImage(ApplicationManager.getWebValues().getHostUri() + albums.get(i).getImageUrl()));
                    }
                }
                onDisplayObjects(items);
            }

            @Override
            public void onError(String... messages) {
                onDisplayObjects(null);
            }
        });
    }

    @Override
    protected void onFetchData(int pageNumber) {
        // Page size 20, then the page number, then the producer id.
        webMethod.invoke(20, pageNumber, producerID);
    }

    @Override
    protected void onObjectClicked(AbstractItem item, int mPosition) {
        Intent intent = new Intent(getContext(),AlbumPlaylistActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // All cards are ImageAndTextItem, and the id extra is the album id set with withID.
        intent.putExtra(IntentHelper.EXTRA_ENTITY_ID, ((ImageAndTextItem)item).id);
        getContext().startActivity(intent);
    }

}
