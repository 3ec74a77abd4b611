// Stand-in for the Mobclix SDK's banner, placed by the layout: there is no ad service here, so it
// shows nothing and answers each listener's request with a failed load.
package com.mobclix.android.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MobclixAdView extends View {
	private static final int NO_AD_SERVICE = 503;

	public MobclixAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void addMobclixAdViewListener(MobclixAdViewListener listener) {
		listener.onFailedLoad(this, NO_AD_SERVICE);
	}
}
