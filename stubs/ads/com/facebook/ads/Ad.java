// Stand-in for the Facebook Audience Network SDK interface: no ad network here, loads never fill.
package com.facebook.ads;

public interface Ad {
}
