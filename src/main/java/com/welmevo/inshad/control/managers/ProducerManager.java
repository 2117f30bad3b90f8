/*
 * Holds the key name under which a producer ID is passed.
 */
package com.welmevo.inshad.control.managers;

public class ProducerManager {

    public static final String PARAMETER_PRODUCER_ID = "ProducerID";
}
