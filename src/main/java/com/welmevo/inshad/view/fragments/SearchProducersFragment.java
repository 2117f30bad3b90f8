/*
 * Shows producer search results as a grid of image-and-text cards, and tapping one opens
 * ProducerActivity with that producer's id. refreshQueryString saves the query and requests page
 * 1, and onFetchData invokes the GetProducersWebMethod built in onPrepareData. That method's
 * listener turns the producers into cards for onDisplayObjects. queryString and webMethod are the
 * shared state, and onPrepareData has to run before the first fetch.
 */
package com.welmevo.inshad.view.fragments;

import android.content.Intent;

import com.welmevo.inshad.model.entities.Producer;
import com.welmevo.inshad.model.web.webmethods.producer.GetProducersWebMethod;
import com.welmevo.inshad.view.activities.ProducerActivity;
import com.welmevo.inshad.view.listitems.ImageAndTextItem;
import com.welmevo.inshad.view.utils.IntentHelper;
import com.welmevo.library.control.managers.ApplicationManager;
import com.welmevo.library.view.utils.UiHelper;
import com.mikepenz.fastadapter.items.AbstractItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of producer search results. Each request asks for 20 producers matching the current
 * queryString.
 */
public class SearchProducersFragment extends CardsGridFragment {
    private GetProducersWebMethod webMethod;
    private  String queryString;

    public static SearchProducersFragment newInstance() {
        return new SearchProducersFragment();
    }
    /**
     * The query must be saved before onFetchData runs, because onFetchData sends the field rather
     * than a parameter.
     */
    public void refreshQueryString(String queryString) {
        this.queryString = queryString;
        onFetchData(1);
    }

    @Override
    protected int getObjectCountInRow() {
        return  UiHelper. getGridColumnNumber1();
    }

    @Override
    protected void onPrepareData() {
        // Each completion builds a fresh item list. Null producers are dropped and a null result
        // gives an empty list, and onDisplayObjects receives the list in every case.
        webMethod = new GetProducersWebMethod(new GetProducersWebMethod.MethodResultListener() {
            @Override
            public void onComplete(List<Producer> producers) {
                List<AbstractItem> items = new ArrayList<>();
                if (producers != null) {
                    for (int i = 0; i < producers.size(); i++) {
                        Producer producer = producers.get(i);
                        if (producer != null) {
                            // The image address is the host URI plus the producer's image path
                            // with no separator added, so the two must already join correctly.
                            items.add(new ImageAndTextItem()
                                    .withID(producer.getId())
                                    .withText(producer.getName())
                                    .withImage(ApplicationManager.getWebValues().getHostUri() + producer.getImageUrl())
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
        if (page == 1)
            currentPage =  1;
        // Requests 20 producers for this page, and only page 1 resets currentPage.
        webMethod.invoke(20, page,queryString);
    }

    @Override
    protected void onObjectClicked(AbstractItem item, int position) {
        Intent i = new Intent(getContext(), ProducerActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The cast holds because onComplete creates only ImageAndTextItem cards, and their id is
        // the producer id.
        int entityID = ((ImageAndTextItem) item).id;
        i.putExtra(IntentHelper.EXTRA_ENTITY_ID, entityID);
        getContext().startActivity(i);
    }
}
