/*
 * Reports only success or failure of a native ad load; no ad object is passed.
 */
package com.galderel.moduletencentad.listener;

public interface NativeLoadListener {

    void onSuccess();

    void onFailed();
}
