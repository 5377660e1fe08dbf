// Stand-in for the Facebook Audience Network SDK class: no ad network here, loads never fill.
package com.facebook.ads;

public class AdSettings {

    public static void addTestDevice(String deviceIdHash) {
    }
}
