/*
 * Holds a single public string constant, usable as a shared key or action name.
 */
package com.garlano.libs;

public class QuickstartPreferences {

    public static final String REGISTRATION_COMPLETE = "registrationComplete";
}
