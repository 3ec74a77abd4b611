/*
 * Starts Lines with saved options, taps the main menu's New game and then drives the board by
 * drags, taps and keys. Most tests replace the dealt balls with App.set, so shapes and counts are
 * exact, and read the result from b.cells (active balls only, as app.active() counts them) and
 * b.balls (active and pending). The newGame helper, the pending filter and App's touch helpers are
 * shared with RulesTest.
 */
package games.lines;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.widget.EditText;

import games.menu.Menu;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 2 to 9, each from Lines' start. */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {

	static App newGame(int shape, int difficulty, int controls) {
		App app = new App(shape, difficulty, controls, 0);
		// On a fresh start no game is paused, so row 0 of the main column is New game rather than
		// Resume.
		int[] at = App.row(App.<List<?>>get(app.shown(Menu.class), "main_items").get(0), 0);
		app.tap(at[0], at[1]);
		// Runs the main looper so whatever the tap posted has run before the caller looks for the
		// board.
		app.settle(50);
		return app;
	}

	/**
	 * Pending balls are those with state false; they sit in b.balls but not in b.cells, so they
	 * can only be found by scanning the list.
	 */
	static List<Ball> pending(Board b) {
		List<Ball> p = new ArrayList<Ball>();
		for (Ball ball : b.balls)
			if (!ball.state)
				p.add(ball);
		return p;
	}

	@Test
	public void newGameDealsThreeBallsAndThreePendingOnEasy() {
		App app = newGame(0, Board.DIFFICULTY_EASY, Board.CONTROLS_DRAG);
		Board b = app.board();
		assertNotNull(b);
		assertNull(app.shown(Menu.class));
		assertEquals(3, app.active());
		assertEquals(3, pending(b).size());
		assertEquals(0, b.score);
		// At score 0 the score bitmap is the very bitmap of digit 0, not a copy.
		assertSame(App.<android.graphics.Bitmap[]>stat(Textures.class, "numbers")[0], Textures.score);
	}

	@Test
	public void dragMovesABallToACellItCanReachAndDeals() {
		App app = newGame(0, Board.DIFFICULTY_HARD, Board.CONTROLS_DRAG);
		// Triples of x, y, colour: one ball at (0, 0) and one at (2, 2); on hard a move that makes
		// no shape deals three active balls, so 2 + 3 = 5.
		Board b = app.set(0, 0, 1, 2, 2, 2);
		Ball ball = b.cells[0][0];
		app.drag(0, 0, 4, 5);
		assertSame(ball, b.cells[4][5]);
		assertEquals(4, ball.x);
		assertEquals(5, app.active());
		assertNull(b.actball);
	}

	@Test
	public void dragSnapsBackFromAnOccupiedUnreachableOrOwnCell() {
		App app = newGame(0, Board.DIFFICULTY_HARD, Board.CONTROLS_DRAG);
		// (0, 0) is walled in by (1, 0) and (0, 1); (8, 8) is free but out of its reach.
		Board b = app.set(0, 0, 1, 1, 0, 2, 0, 1, 3);
		Ball ball = b.cells[0][0];
		// Onto an occupied cell, onto a free but walled-off cell, and onto its own cell: none
		// counts as a move, so the ball stays at (0, 0), px and py return to 0 and nothing is
		// dealt.
		app.drag(0, 0, 1, 0);
		app.drag(0, 0, 8, 8);
		app.drag(0, 0, 0, 0);
		assertSame(ball, b.cells[0][0]);
		assertEquals(0, ball.px);
		assertEquals(0, ball.py);
		assertEquals(3, app.active());
	}

	@Test
	public void clickMovesTheTappedBallToTheTappedCell() {
		App app = newGame(0, Board.DIFFICULTY_HARD, Board.CONTROLS_CLICK);
		Board b = app.set(3, 3, 4);
		Ball ball = b.cells[3][3];
		app.tap(App.cell(3), App.cell(3));
		assertSame(ball, b.actball);
		app.tap(App.cell(7), App.cell(1));
		assertNull(b.actball);
		assertSame(ball, b.cells[7][1]);
		assertEquals(1, ball.y);
		assertEquals(4, app.active());
	}

	@Test
	public void aLineOfFiveVanishesScoresAndDealsNothing() {
		App app = newGame(Board.SHAPE_LINE, Board.DIFFICULTY_HARD, Board.CONTROLS_DRAG);
		// Colour 5 fills (0, 0) to (3, 0) and waits at (4, 2); dragging it to (4, 0) makes five in
		// a row, while the colour 1 ball at (8, 8) is left alone.
		Board b = app.set(0, 0, 5, 1, 0, 5, 2, 0, 5, 3, 0, 5, 4, 2, 5, 8, 8, 1);
		app.drag(4, 2, 4, 0);
		for (int i = 0; i < 5; i++)
			assertNull(b.cells[i][0]);
		// Five balls score 50, and a move that scores deals nothing, leaving only the ball at (8,
		// 8) active.
		assertEquals(50, b.score);
		assertEquals(1, app.active());
		android.graphics.Bitmap[] digits = App.stat(Textures.class, "numbers");
		// The score bitmap is the digits "5" and "0" side by side, so its width is their widths
		// summed.
		assertEquals(digits[5].getWidth() + digits[0].getWidth(), Textures.score.getWidth());
		// b.cells empties at once; b.balls is checked only after 25 drawn frames, by which the
		// five vanished balls are gone from it.
		app.frames(25);
		assertEquals(1, b.balls.size());
	}

	@Test
	public void easyActivatesThePendingBallsWhereTheyWereAndReplacesOneMovedOnto() {
		App app = newGame(0, Board.DIFFICULTY_EASY, Board.CONTROLS_DRAG);
		Board b = app.board();
		List<Ball> before = pending(b);
		Ball onto = before.get(0);
		int[] from = null;
		// Any active ball will do, so this keeps the last one found.
		for (Ball ball : b.balls)
			if (ball.state)
				from = new int[] { ball.x, ball.y };
		// Moving onto a previewed cell: that pending ball is dropped and replaced elsewhere, the
		// other two activate where they were, so 3 + 2 + 1 = 6 active and a new preview of 3.
		app.drag(from[0], from[1], onto.x, onto.y);
		assertFalse(b.balls.contains(onto));
		assertTrue(b.cells[onto.x][onto.y].state);
		for (Ball p : before.subList(1, 3))
			assertSame(p, b.cells[p.x][p.y]);
		assertEquals(6, app.active());
		assertEquals(3, pending(b).size());
	}

	@Test
	public void normalDealsThePreviewedColours() {
		App app = newGame(0, Board.DIFFICULTY_NORMAL, Board.CONTROLS_DRAG);
		Board b = app.set(0, 0, 6);
		int[] preview = b.nextcolor.clone();
		// Only (8, 8) has x + y equal to 16, so the other three balls are the ones just dealt;
		// sorting both arrays compares the colours regardless of order.
		app.drag(0, 0, 8, 8);
		int[] dealt = new int[3];
		int k = 0;
		for (Ball ball : b.balls)
			if (ball.x + ball.y != 16)
				dealt[k++] = ball.color;
		java.util.Arrays.sort(preview);
		java.util.Arrays.sort(dealt);
		assertArrayEquals(preview, dealt);
		// Normal deals straight to active balls and keeps no pending ones.
		assertEquals(0, pending(b).size());
	}

	@Test
	public void undoAreaAndBackKeyRestoreTheBoardBeforeTheLastMove() {
		App app = newGame(0, Board.DIFFICULTY_HARD, Board.CONTROLS_DRAG);
		Board b = app.board();
		// The strip below the board holds the undo area at 73% of its width; the menu area used
		// later sits at 88%.
		float undoX = b.width * 0.73f, stripY = b.height + 10;
		// At the start, undo puts back the opening deal.
		List<Ball> deal = new ArrayList<Ball>(b.balls);
		// Undo at the very start puts back the opening deal, checked colour by colour on a copy of
		// the list.
		app.tap(undoX, stripY);
		for (Ball d : deal)
			assertEquals(d.color, b.cells[d.x][d.y].color);
		assertEquals(3, app.active());

		app.set(0, 0, 5, 1, 0, 5, 2, 0, 5, 3, 0, 5, 4, 2, 5);
		app.drag(4, 2, 4, 0);
		assertEquals(50, b.score);
		// Undo returns the score to 0 and the ball to (4, 2), with the line on row 0 short of (4,
		// 0) again.
		app.tap(undoX, stripY);
		assertEquals(0, b.score);
		assertEquals(5, b.cells[4][2].color);
		assertNull(b.cells[4][0]);
		assertEquals(5, app.active());

		app.drag(0, 0, 8, 8);
		assertEquals(8, app.active());
		// The back key undoes too: the move to (8, 8) and the three dealt balls go, 8 back to 5.
		app.key(KeyEvent.KEYCODE_BACK);
		assertEquals(5, app.active());
		assertNull(b.cells[8][8]);
		assertEquals(5, b.cells[0][0].color);
	}

	@Test
	public void theMenuAreaPausesAndResumeReturnsToTheSameBoard() {
		App app = newGame(0, Board.DIFFICULTY_HARD, Board.CONTROLS_DRAG);
		Board b = app.set(0, 0, 1);
		app.tap(b.width * 0.88f, b.height + 10);
		Menu menu = app.shown(Menu.class);
		assertNotNull(menu);
		assertNull(app.board());
		app.settle(50);
		Object buttons = App.<List<?>>get(menu, "main_items").get(0);
		// With a game paused, row 0 is Resume and returns the very same Board object.
		int[] resume = App.row(buttons, 0);
		app.tap(resume[0], resume[1]);
		app.settle(50);
		assertSame(b, app.board());
		app.drag(0, 0, 5, 5);
		// The ball at (0, 0) moves with no shape, so three are dealt: 1 + 3 = 4.
		assertEquals(4, app.active());

		app.key(KeyEvent.KEYCODE_MENU);
		assertNotNull(app.shown(Menu.class));
		assertNull(app.board());

		// A new game from the paused menu replaces the board, whose redraw loop ends.
		int[] newGame = App.row(App.<List<?>>get(menu, "main_items").get(0), 1);
		app.tap(newGame[0], newGame[1]);
		app.settle(50);
		assertNotNull(app.board());
		// No message 0 is queued on the old board's handler, so its redraw loop has stopped.
		assertFalse(b.updateHandler.hasMessages(0));
	}

	@Test
	public void aFullBoardEndsTheGameAndSaveStoresTheNameAndScore() {
		App app = newGame(Board.SHAPE_SQUARE, Board.DIFFICULTY_HARD, Board.CONTROLS_DRAG);
		app.key(KeyEvent.KEYCODE_MENU);
		int[] resume = App.row(App.<List<?>>get(app.shown(Menu.class), "main_items").get(0), 0);
		app.tap(resume[0], resume[1]);
		app.settle(50);
		// After fill, moving (6, 8) to (7, 8) leaves two free cells where hard deals three, so the
		// game ends and the name box shows.
		Board b = app.endGame();
		// Set after the game ended, yet 70 is what gets saved, so the score is read when Save is
		// tapped.
		b.score = 70;
		assertFalse(b.active);
		EditText name = app.shown(EditText.class);
		assertNotNull(name);
		name.setText("Ann");
		app.settle(50);
		app.save();
		SharedPreferences table = app.lines.getSharedPreferences(Menul.records[Board.SHAPE_SQUARE], 0);
		// The key is the slot "1" followed by the name; one entry in all, as the table started
		// empty.
		assertEquals(70, table.getInt("1Ann", -1));
		assertEquals(1, table.getAll().size());
		assertNotNull(app.shown(Menu.class));
		assertNull(app.board());
		assertNull(app.shown(EditText.class));
		assertFalse(b.updateHandler.hasMessages(0));
		// The ended game cannot be resumed: the menu shows no Resume button.
		assertEquals(5, (int) App.<Integer>get(App.<List<?>>get(app.shown(Menu.class), "main_items").get(0), "buttonCount"));
	}
}
