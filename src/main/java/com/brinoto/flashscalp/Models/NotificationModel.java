/*
 * Holds one notification's key, text and time strings, all set at construction. Only text and time
 * have getters, so the key is reachable only as a package-visible field.
 */
package com.brinoto.flashscalp.Models;

public class NotificationModel {

    String notificationKey, notificationText, notificationTime;

    public NotificationModel(String notificationKey, String notificationText, String notificationTime) {
        this.notificationKey = notificationKey;
        this.notificationText = notificationText;
        this.notificationTime = notificationTime;
    }

    public String getNotificationText() {
        return notificationText;
    }

    public String getNotificationTime() {
        return notificationTime;
    }
}
