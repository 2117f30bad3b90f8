/*
 * Fetches one producer, by the id given at construction, through GetProducerWebMethod, stores the
 * result and forwards it to an optional listener. Call PrepareGettingProducerFromWeb before
 * RequestGettingProducerFromWeb.
 */
package com.welmevo.inshad.control.managers.gettingdata;

import com.welmevo.inshad.model.entities.Producer;
import com.welmevo.inshad.model.web.webmethods.producer.GetProducerWebMethod;

public class GetProducerManager {

    private GetProducerWebMethod webMethod;
    private Producer producer;
    private int producerID;

    private OnReceiveProducerListener listener;

    /**
     * The id is fixed for each manager; a different producer needs a new instance.
     */
    public GetProducerManager(int producerID) {
        this.producerID = producerID;
    }

    public void PrepareGettingProducerFromWeb() {
        webMethod = new GetProducerWebMethod(producerID, new GetProducerWebMethod.MethodResultListener() {
            @Override
            public void onComplete(Producer result) {
                producer = result;
                if (listener != null)
                    listener.onReceive(producer);
            }

            // Failures are swallowed: the listener never hears of them, unlike the managers that
            // pass null.
            @Override
            public void onError(String... errorMessages) {

            }
        });
    }

    public void RequestGettingProducerFromWeb() {
        webMethod.invoke();
    }

    public void setListener(OnReceiveProducerListener listener) {
        this.listener = listener;
    }
}
