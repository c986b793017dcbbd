/*
 * Hands back a loaded Kuaishou ad in a UniAdWraper, or reports failure.
 */
package com.galderel.moduletencentad.listener;

import com.galderel.moduletencentad.UniAdWraper;

public interface KuaishouNativeLoadListener {

    void onSuccess(UniAdWraper uniAdWraper);

    void onFailed();
}
