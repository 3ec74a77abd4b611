// Stand-in for the Mobclix SDK (no ad service here): what a banner tells its listener.
package com.mobclix.android.sdk;

public interface MobclixAdViewListener {
	void onSuccessfulLoad(MobclixAdView view);

	void onFailedLoad(MobclixAdView view, int errorCode);

	void onAdClick(MobclixAdView view);

	boolean onOpenAllocationLoad(MobclixAdView view, int openAllocationCode);

	String keywords();

	String query();

	void onCustomAdTouchThrough(MobclixAdView view, String string);
}
