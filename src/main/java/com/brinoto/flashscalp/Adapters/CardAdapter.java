/*
 * Lets callers reach a card pager's cards by position, along with their count and base elevation.
 */
package com.brinoto.flashscalp.Adapters;

import androidx.cardview.widget.CardView;

public interface CardAdapter {

    float getBaseElevation();

    CardView getCardViewAt(int position);

    int getCount();
}
