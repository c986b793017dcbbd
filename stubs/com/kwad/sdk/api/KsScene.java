/*
 * Stand-in for the Kuaishou ad SDK, which no registry here serves: no ad service behind it.
 */
package com.kwad.sdk.api;

/**
 * The ad position a load asks for.
 */
public class KsScene {

    final String posId;

    public KsScene(String posId) {
        this.posId = posId;
    }
}
