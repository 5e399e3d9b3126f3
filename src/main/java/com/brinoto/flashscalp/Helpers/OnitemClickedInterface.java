/*
 * Callback that passes a clicked item's position to its listener.
 */
package com.brinoto.flashscalp.Helpers;

public interface OnitemClickedInterface {

    void onItemClicked(int position);
}
