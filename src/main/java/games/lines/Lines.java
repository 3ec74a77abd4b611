package games.lines;

import android.app.Activity;
import android.os.Bundle;
import android.view.Display;
import android.widget.RelativeLayout;

import com.mobclix.android.sdk.MobclixAdView;

import games.menu.Menu;

import java.io.IOException;

/**
 * The program's start: loads the sounds and shows the main menu on the game field, full screen.
 */
public class Lines extends Activity {
	Menu menu;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		try {
			Music.setMusic(this);
		} catch (IOException e) {
			e.printStackTrace();
		}
		Display display = getWindowManager().getDefaultDisplay();
		RelativeLayout rl = (RelativeLayout) findViewById(R.id.game_field);
		menu = new Menu(this, display.getWidth(), display.getHeight(), rl, this);
		// The menu takes the callbacks of the layout's banner too.
		((MobclixAdView) findViewById(R.id.BannerView)).addMobclixAdViewListener(menu);
	}

	@Override
	protected void onDestroy() {
		menu.stop();
		super.onDestroy();
	}
}
