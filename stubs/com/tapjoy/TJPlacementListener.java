/*
 * Stand-in for the Tapjoy SDK (an ad network that no registry here serves): only the members
 * that the SDK calls.
 */
package com.tapjoy;

public interface TJPlacementListener {
    void onRequestSuccess(TJPlacement placement);
    void onRequestFailure(TJPlacement placement, TJError error);
    void onContentReady(TJPlacement placement);
    void onContentShow(TJPlacement placement);
    void onContentDismiss(TJPlacement placement);
}
