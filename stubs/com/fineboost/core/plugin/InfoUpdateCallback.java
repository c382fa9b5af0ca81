// Stand-in for the FineBoost agent's callback once its information is up to date.
package com.fineboost.core.plugin;

public interface InfoUpdateCallback {
    void onCall();
}
