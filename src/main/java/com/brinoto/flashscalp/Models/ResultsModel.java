package com.brinoto.flashscalp.Models;

/**
 * Holds one result record: a type code, key, image string, heading text, detail and time string,
 * all set at construction. Getters exist only for the four fields ResultsAdapter shows, while type
 * and key stay package-visible.
 */
public class ResultsModel {

    int type;
    String key, image, text, detail, time;

    public ResultsModel(int type, String key, String image, String text, String detail, String time) {
        this.type = type;
        this.key = key;
        this.image = image;
        this.text = text;
        this.detail = detail;
        this.time = time;
    }

    public String getImage() {
        return image;
    }

    public String getText() {
        return text;
    }

    public String getDetail() {
        return detail;
    }

    public String getTime() {
        return time;
    }
}
