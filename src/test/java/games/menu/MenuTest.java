/*
 * Drives the menu by its rows and panels: high scores, how to play, options, exit, sounds and
 * banners. tapRow picks the main or options column by the menu's state and settles after each tap,
 * so slides and posted work have run; tapPanel aims at the high-score panel centred on the screen.
 * Options are written to the "options" preferences and read back by a later App, and MediaPlayer
 * state comes from Robolectric's shadow.
 */
package games.menu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.media.MediaPlayer;

import com.google.ads.AdView;

import games.lines.App;
import games.lines.Board;
import games.lines.Music;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Jobs 10 to 15, each from Lines' start. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	static Menu menu(App app) {
		return app.shown(Menu.class);
	}

	static ButtonSetMain main(App app) {
		return (ButtonSetMain) menu(app).main_items.get(0);
	}

	/** Taps row r of the main menu, or of the options column once it has slid in. */
	static void tapRow(App app, int r) {
		Menu menu = menu(app);
		// Once the options column has slid in, rows are read from it instead of the main column.
		Item set = menu.state == menu.OPTIONSMENU ? menu.options_items.get(0) : menu.main_items.get(0);
		int[] at = App.row(set, r);
		app.tap(at[0], at[1]);
		app.settle(50);
	}

	/** Taps a point of the high-score panel given as fractions of its width and height. */
	static void tapPanel(App app, double fx, double fy) {
		ButtonSetMain set = main(app);
		int w = set.textures.highscore.getWidth(), h = set.textures.highscore.getHeight();
		app.tap((float) (set.scrx / 2 - w / 2 + fx * w), (float) (set.scry / 2 - h / 2 + fy * h));
	}

	@Test
	public void highscoresShowEachTableHighestFirstWithTheLatestSavedScore() {
		App app = new App(Board.SHAPE_LINE, Board.DIFFICULTY_HARD, Board.CONTROLS_DRAG, 0);
		SharedPreferences.Editor lines = app.lines.getSharedPreferences("line", 0).edit();
		lines.putInt("1Bo", 30).putInt("2Al", 90).putInt("3Cy", 60).commit();
		app.lines.getSharedPreferences("square", 0).edit().putInt("1Sq", 40).commit();
		tapRow(app, 0);
		// The saved 75 for "Di" goes into the "line" table beside the three seeded entries, so the
		// list shows highest first across both.
		Board b = app.endGame();
		App.<android.widget.EditText>get(b, "edit").setText("Di");
		App.assign(b, "score", 75);
		app.save();

		tapRow(app, 2);
		ButtonSetMain set = main(app);
		assertTrue(set.active_highscore);
		assertArrayEquals(new String[] { "Al", "Di", "Cy", "Bo" }, set.nicks);
		assertArrayEquals(new int[] { 90, 75, 60, 30 }, set.scrs);
		// The tab at 50% across shows "square", the one at 80% the empty "cross" table, and the
		// foot of the panel closes it and gives touches back to the menu.
		tapPanel(app, 0.5, 0.17);
		assertArrayEquals(new String[] { "Sq" }, set.nicks);
		tapPanel(app, 0.8, 0.17);
		assertEquals(0, set.nicks.length);
		tapPanel(app, 0.5, 0.9);
		assertFalse(set.active_highscore);
		assertTrue(menu(app).activetouch);
	}

	@Test
	public void howToPlayClosesOnAnyTouchAndTheMenuTakesTouchesAgain() {
		App app = new App();
		tapRow(app, 3);
		assertTrue(main(app).active_howtoplay);
		assertFalse(menu(app).activetouch);
		// Any touch closes How to play, even one far from the panel.
		app.tap(5, 5);
		assertFalse(main(app).active_howtoplay);
		tapRow(app, 2);
		assertTrue(main(app).active_highscore);
	}

	@Test
	public void optionsCycleAreSavedOnBackPlayedByANewGameAndLoadedAtTheNextStart() {
		App app = new App();
		tapRow(app, 1);
		// One second lets the options column slide in fully, pos ending at the screen width.
		app.settle(1000);
		assertEquals(menu(app).OPTIONSMENU, menu(app).state);
		assertEquals(480, menu(app).pos);
		// From the defaults, 4, 2, 1 and 3 taps on rows 0 to 3 leave 1, 2, 1 and 1; a music value
		// of 1 turns the sounds off.
		int[] taps = { 4, 2, 1, 3 };
		for (int r = 0; r < 4; r++)
			for (int k = 0; k < taps[r]; k++)
				tapRow(app, r);
		assertArrayEquals(new int[] { 1, 2, 1, 1 }, java.util.Arrays.copyOf(menu(app).options, 4));
		assertFalse(Music.enabled);
		// Row 4 of the options column goes back and saves the options.
		tapRow(app, 4);
		app.settle(1000);
		assertEquals(menu(app).MAINMENU, menu(app).state);
		assertEquals(0, menu(app).pos);
		SharedPreferences saved = app.lines.getSharedPreferences("options", 0);
		assertEquals(1, saved.getInt("SHAPES", -1));
		assertEquals(2, saved.getInt("DIFFICULTY", -1));
		assertEquals(1, saved.getInt("CONTROLS", -1));
		assertEquals(1, saved.getInt("MUSIC", -1));

		tapRow(app, 0);
		Board b = app.board();
		assertEquals(Board.SHAPE_SQUARE, (int) App.<Integer>get(b, "shape"));
		// The saved values reach the new board: square shapes, click controls, hard with 9
		// colours.
		assertEquals(9, (int) App.<Integer>get(b, "color_cnt"));
		assertEquals(Board.CONTROLS_CLICK, (int) App.<Integer>get(b, "controls"));
		assertEquals(Board.DIFFICULTY_HARD, (int) App.<Integer>get(b, "difficulty"));

		// Turned on first so the next start is seen to switch it off from the saved option.
		Music.enabled = true;
		App later = new App();
		assertArrayEquals(new int[] { 1, 2, 1, 1, 0 }, menu(later).options);
		assertFalse(Music.enabled);
	}

	static boolean started(String sound) {
		// A sound counts as played when its MediaPlayer is in the STARTED state.
		return shadowOf(App.<MediaPlayer>stat(Music.class, sound)).getState() == ShadowMediaPlayer.State.STARTED;
	}

	@Test
	public void soundsPlayOnlyWhileMusicIsOn() {
		App app = new App(Board.SHAPE_LINE, Board.DIFFICULTY_HARD, Board.CONTROLS_DRAG, 0);
		tapRow(app, 0);
		assertTrue(started("click1"));
		app.set(0, 0, 3, 1, 0, 3, 2, 0, 3, 3, 0, 3, 4, 4, 3);
		app.drag(4, 4, 4, 0);
		assertTrue(started("create"));
		assertTrue(started("bulk"));

		App off = new App(Board.SHAPE_LINE, Board.DIFFICULTY_HARD, Board.CONTROLS_DRAG, 1);
		tapRow(off, 0);
		off.set(0, 0, 3, 1, 0, 3, 2, 0, 3, 3, 0, 3, 4, 4, 3);
		off.drag(4, 4, 4, 0);
		// The line did vanish with music off, so no sound started because of the option, not for
		// lack of a move.
		assertEquals(50, (int) App.<Integer>get(off.board(), "score"));
		for (String sound : new String[] { "click1", "create", "bulk" })
			assertFalse(sound, started(sound));
	}

	@Test
	public void exitFinishesTheActivity() {
		App app = new App();
		tapRow(app, 4);
		assertTrue(app.lines.isFinishing());
	}

	@Test
	public void bannersAskAtStartAndEveryFiveSecondsAndTheMenuKeepsTheirAnswers() {
		App app = new App();
		Menu menu = menu(app);
		assertEquals(-1, menu.adStatus);
		// The banners answer at once with a failed load: the message is the error name and 503 the
		// code.
		assertEquals("NETWORK_ERROR", menu.adMessage);
		assertEquals(503, menu.adErrorCode);
		menu.adStatus = 0;
		// Five seconds on, a new request fails again and sets the status back to -1.
		app.settle(5000);
		assertEquals(-1, menu.adStatus);
		tapRow(app, 0);
		AdView banner = app.shown(AdView.class);
		assertNotNull(banner);
		// During a game the banner sits 10 pixels higher than on the menu: 725 - 10 = 715.
		assertEquals(800 - 50 * 480 / 320 - 10, banner.getTop());

		// Once the Activity is gone, no more ads are asked for.
		app.controller.destroy();
		menu.adStatus = 0;
		app.settle(6000);
		// After destroy the status stays as set, so no request came back in six seconds.
		assertEquals(0, menu.adStatus);
	}
}
