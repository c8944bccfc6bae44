/*
 * Keeps one app id in a mutable static field that is shared across the process and stays null
 * until something assigns it.
 */
package com.ixnevex.tmkit.dev.track2.model;

public class TrackConfig {

    public static String appId;

}
