/*
 * Starts Lines with no saved options and checks what the first screen shows: the menu sized to the
 * whole 480 by 800 screen with the game field at the top left, the main column of five buttons,
 * the four sounds loaded, and the banner along the bottom.
 */
package games.lines;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.google.ads.AdView;

import games.menu.ButtonSetMain;
import games.menu.Menu;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 1; this test is the README's start command. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void startShowsTheMainMenuFullScreenWithSoundsAndBanner() {
		App app = new App();
		Menu menu = app.shown(Menu.class);
		assertNotNull(menu);
		assertEquals(480, menu.scrx);
		assertEquals(800, menu.scry);
		int[] at = new int[2];
		app.field().getLocationOnScreen(at);
		assertArrayEquals(new int[] { 0, 0 }, at);
		Object buttons = App.<List<?>>get(menu, "main_items").get(0);
		assertEquals(ButtonSetMain.class, buttons.getClass());
		assertEquals(5, (int) App.<Integer>get(buttons, "buttonCount"));
		for (String sound : new String[] { "click1", "click2", "create", "bulk" })
			assertNotNull(sound, App.stat(Music.class, sound));
		// A 50-high banner scaled by 480 / 320 is 75 high, so its top is 800 - 75 = 725.
		assertEquals(800 - 50 * 480 / 320, app.shown(AdView.class).getTop());
	}
}
