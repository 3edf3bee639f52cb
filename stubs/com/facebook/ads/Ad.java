// Stand-in for the unserved Facebook Audience Network SDK (com.facebook.ads): Ad.
package com.facebook.ads;

/**
 * An ad unit, as handed to the listener callbacks.
 */
public interface Ad {
}
