/*
 * Holds the two drawable resource ids that one card shows, an image and a button, both fixed when
 * the card is built.
 */
package com.brinoto.flashscalp.Adapters;

public class CardItem {

    private int imageResource, buttonResource;

    public CardItem(int imageResource, int buttonResource) {
        this.imageResource = imageResource;
        this.buttonResource = buttonResource;
    }

    public int getImageResource() {
        return imageResource;
    }

    public int getButtonResource() {
        return buttonResource;
    }
}
