/*
 * Shows producers as a paged card grid and opens ProducerActivity for a tapped card. onPrepareData
 * builds the web method, whose listener maps each Producer to an ImageAndTextItem carrying its id,
 * name and host-prefixed image. onFetchData requests pages through that field, so it must run
 * after onPrepareData. A null result displays an empty grid, and an error displays null.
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

public class ProducersFragment extends CardsGridFragment {

    private GetProducersWebMethod webMethod;

    public static ProducersFragment newInstance() {
        return new ProducersFragment();
    }

    @Override
    protected int getObjectCountInRow() {
        return UiHelper.getGridColumnNumber1();
    }

    @Override
    protected void onPrepareData() {
        webMethod = new GetProducersWebMethod(new GetProducersWebMethod.MethodResultListener() {
            @Override
            public void onComplete(List<Producer> producers) {
                List<AbstractItem> items = new ArrayList<>();
                if (producers!=null) {
                    for (int i = 0; i < producers.size(); i++) {
                        // The image address is the host URI joined with the producer's image path.
                        items.add(new ImageAndTextItem()
                                .withID(producers.get(i).getId())
                                .withText(producers.get(i).getName())
                                .withImage(ApplicationManager.getWebValues().getHostUri() + producers.get(i).getImageUrl()));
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
        // 20 producers per page; the third argument is an empty string on every call here.
        webMethod.invoke(20, pageNumber, "");
    }

    @Override
    protected void onObjectClicked(AbstractItem item, int mPosition) {
        Intent intent = new Intent(getContext(),ProducerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The card's id is the producer id set with withID, so ProducerActivity receives it under
        // EXTRA_ENTITY_ID.
        intent.putExtra(IntentHelper.EXTRA_ENTITY_ID, ((ImageAndTextItem)item).id);
        getContext().startActivity(intent);
    }

}
