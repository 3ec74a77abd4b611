// Stand-in for the AdMob SDK (no ad service here): an ad source, as the listener's callbacks name it.
package com.google.ads;

public interface Ad {
}
