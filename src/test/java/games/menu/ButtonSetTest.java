/*
 * Sends raw presses, moves and releases to the main menu's button column and checks which rows
 * fire. A row fires only if the press started on it and the release lands on it; with a paused
 * game, Resume takes row 0 and every other row moves down by one.
 */
package games.menu;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.MotionEvent;

import games.lines.App;
import games.lines.Board;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** How touches map to the rows of the main menu, with and without Resume. */
@RunWith(RobolectricTestRunner.class)
public class ButtonSetTest {

	@Test
	public void aRowFiresOnlyWhenReleasedOnTheRowItWasPressedOn() {
		App app = new App();
		ButtonSetMain set = MenuTest.main(app);
		int[] help = App.row(set, 3), exit = App.row(set, 4);
		// The gap above row 3 and the space below the last row are no row.
		app.tap(help[0], set.y + 3 * (set.h + set.dy) - set.dy / 2);
		app.tap(help[0], set.y + 5 * (set.h + set.dy) + 5);
		app.touch(MotionEvent.ACTION_DOWN, help[0], help[1]);
		app.touch(MotionEvent.ACTION_MOVE, exit[0], exit[1]);
		// Pressed on Help but released on Exit: neither fires, and the Activity keeps running.
		app.touch(MotionEvent.ACTION_UP, exit[0], exit[1]);
		assertFalse(set.active_howtoplay);
		assertFalse(app.lines.isFinishing());
		app.touch(MotionEvent.ACTION_DOWN, help[0], help[1]);
		app.touch(MotionEvent.ACTION_MOVE, exit[0], exit[1]);
		app.touch(MotionEvent.ACTION_MOVE, help[0], help[1]);
		// Leaving the row and coming back before the release still counts as a press on Help.
		app.touch(MotionEvent.ACTION_UP, help[0], help[1]);
		assertTrue(set.active_howtoplay);
	}

	@Test
	public void withResumeTheTopRowResumesAndTheOthersMoveDownOne() {
		App app = new App(Board.SHAPE_LINE, Board.DIFFICULTY_HARD, Board.CONTROLS_DRAG, 0);
		MenuTest.tapRow(app, 0);
		app.key(KeyEvent.KEYCODE_MENU);
		// With Resume on top, High scores is row 3 instead of 2.
		MenuTest.tapRow(app, 3);
		assertTrue(MenuTest.main(app).active_highscore);
		MenuTest.tapPanel(app, 0.5, 0.9);
		MenuTest.tapRow(app, 0);
		assertNotNull(app.board());
		assertNull(app.shown(Menu.class));
	}
}
