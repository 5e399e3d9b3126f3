/*
 * Holds an email address and its password as shared static constants.
 */
package com.brinoto.flashscalp.helperClass;

public class ConfigEmailForBrokerSignup {

    public static final String EMAIL = "broker-signup@mail.example";
    public static final String PASSWORD = "YOUR_EMAIL_PASSWORD";

}
