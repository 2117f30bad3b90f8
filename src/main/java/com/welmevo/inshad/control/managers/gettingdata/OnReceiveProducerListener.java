/*
 * Callback that receives one fetched producer.
 */
package com.welmevo.inshad.control.managers.gettingdata;

import com.welmevo.inshad.model.entities.Producer;

public interface OnReceiveProducerListener {
    void onReceive(Producer producer);
}
