// Stand-in for the AdMob SDK (no ad service here): the banner's size.
package com.google.ads;

public enum AdSize {
	BANNER
}
