/*
 * Stand-in for the Facebook Audience Network SDK class of this name: only the members the app calls.
 * No ad network is reached and no ad ever loads.
 */
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50
}
