/*
 * Stand-in for the Tapjoy SDK (an ad network that no registry here serves): only the members
 * that the SDK calls.
 */
package com.tapjoy;

/** A placement whose content is ready once requested, and is shown and then dismissed. */
public class TJPlacement {
    private final TJPlacementListener listener;
    private boolean contentReady;

    TJPlacement(TJPlacementListener listener) {
        this.listener = listener;
    }

    public void requestContent() {
        Tapjoy.MAIN.post(() -> {
            if (!Tapjoy.isConnected()) {
                listener.onRequestFailure(this, new TJError(-1, "Tapjoy is not connected"));
                return;
            }
            // Every request fills here once connected, while Tapjoy can succeed a request that has
            // no content available.
            contentReady = true;
            listener.onRequestSuccess(this);
            listener.onContentReady(this);
        });
    }

    public boolean isContentReady() {
        return contentReady;
    }

    public void showContent() {
        Tapjoy.MAIN.post(() -> {
            if (!contentReady) {
                return;
            }
            contentReady = false;
            listener.onContentShow(this);
            listener.onContentDismiss(this);
        });
    }
}
