/*
 * Seeds one score in the "line" table and one in "cross", then opens a second high-score overlay
 * by tapping below hghs_pos and checks that the tab picked last stays selected (selectedhgh 2)
 * with its table loaded after the panel is closed at its foot and opened again.
 */
package games.lines;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The older main menu's high-score overlay (job 10). */
@RunWith(RobolectricTestRunner.class)
public class MenulTest {

	/** Taps a point of the high-score panel given as fractions of its width and height. */
	static void tapPanel(App app, Menul m, double fx, double fy) {
		int w = m.highscore.getWidth(), h = m.highscore.getHeight();
		// The panel is centred on the m.width by m.height area, so fx and fy are offsets from its
		// top left; with a 300-wide panel in 480, fx 0.8 gives 90 + 240 = 330.
		app.tap((float) (m.width / 2 - w / 2 + fx * w), (float) (m.height / 2 - h / 2 + fy * h));
	}

	@Test
	public void highscoresReopenOnTheLastPickedTabWithItsTable() throws Exception {
		App app = new App();
		app.lines.getSharedPreferences("line", 0).edit().putInt("1Al", 90).commit();
		app.lines.getSharedPreferences("cross", 0).edit().putInt("1Cy", 60).commit();
		Menul m = new Menul(480, 800, (android.widget.RelativeLayout) app.field(), app.lines, app.lines, app.lines.getResources());
		app.settle(50);
		app.tap(m.width / 2, m.hghs_pos.y + 50);
		assertArrayEquals(new String[] { "Al" }, m.nicks);
		tapPanel(app, m, 0.8, 0.17);
		assertArrayEquals(new String[] { "Cy" }, m.nicks);
		tapPanel(app, m, 0.5, 0.9);
		app.tap(m.width / 2, m.hghs_pos.y + 50);
		assertEquals(2, m.selectedhgh);
		assertArrayEquals(new String[] { "Cy" }, m.nicks);
	}
}
