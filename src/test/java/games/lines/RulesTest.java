/*
 * Checks the scoring and dealing rules by calling Board directly on boards laid out with put, all
 * on hard with dragging. checkShapes(x, y, colour) is called for a ball already placed and returns
 * how many balls it cleared; the score and app.active() show the effect. The last test goes
 * through a whole ended game and Save to check how a full high-score table takes a new score.
 */
package games.lines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the play jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	static App app(int shape) {
		return PlayTest.newGame(shape, Board.DIFFICULTY_HARD, Board.CONTROLS_DRAG);
	}

	/** Sets balls of colour 2 on the given cells of an empty board, "x,y" each, at score 0. */
	static Board put(App app, int... xy) {
		// Each x, y pair becomes an x, y, colour triple, so 5 pairs make 15 numbers.
		int[] xyc = new int[xy.length / 2 * 3];
		for (int k = 0; k < xy.length / 2; k++) {
			xyc[3 * k] = xy[2 * k];
			xyc[3 * k + 1] = xy[2 * k + 1];
			xyc[3 * k + 2] = 2;
		}
		Board b = app.set(xyc);
		// set leaves the score as it was, so it is reset for each case.
		b.score = 0;
		return b;
	}

	@Test
	public void linesOfFiveInAnyDirectionVanishAndScoreFiftyPlusTwentyAnExtraBall() {
		App app = app(Board.SHAPE_LINE);
		Board b = app.board();
		int[][] lines = { { 2, 4, 3, 4, 4, 4, 5, 4, 6, 4 }, { 4, 2, 4, 3, 4, 4, 4, 5, 4, 6 },
				{ 2, 2, 3, 3, 4, 4, 5, 5, 6, 6 }, { 6, 2, 5, 3, 4, 4, 3, 5, 2, 6 } };
		for (int[] line : lines) {
			put(app, line);
			// Row, column and both diagonals through (4, 4) each clear all five for 50.
			assertEquals(5, b.checkShapes(4, 4, 2));
			assertEquals(0, app.active());
			assertEquals(50, b.score);
		}
		put(app, 3, 4, 4, 4, 5, 4, 6, 4, 7, 4, 8, 4);
		// Six in a row score 50 plus 20 for the extra ball: 70.
		assertEquals(6, b.checkShapes(3, 4, 2));
		assertEquals(70, b.score);
		// Two lines crossing at the new ball.
		put(app, 2, 4, 3, 4, 4, 4, 5, 4, 6, 4, 4, 2, 4, 3, 4, 5, 4, 6);
		// Two lines sharing (4, 4) clear 9 balls: 50 + 4 × 20 = 130.
		assertEquals(9, b.checkShapes(4, 4, 2));
		assertEquals(130, b.score);
		put(app, 2, 4, 3, 4, 4, 4, 5, 4);
		assertEquals(0, b.checkShapes(4, 4, 2));
		assertEquals(4, app.active());
		assertEquals(0, b.score);
	}

	@Test
	public void squaresOfFourVanishAndScoreFortyOrOneHundredTwentyForTwo() {
		App app = app(Board.SHAPE_SQUARE);
		Board b = app.board();
		put(app, 0, 0, 1, 0, 0, 1, 1, 1);
		assertEquals(4, b.checkShapes(1, 1, 2));
		assertEquals(0, app.active());
		assertEquals(40, b.score);
		put(app, 3, 3, 4, 3, 3, 4, 4, 4, 5, 4, 4, 5, 5, 5);
		// Two squares share (4, 4), so 4 + 4 = 8 is returned for 7 balls cleared, and the score is
		// 120 rather than twice 40.
		assertEquals(8, b.checkShapes(4, 4, 2));
		assertEquals(0, app.active());
		assertEquals(120, b.score);
		put(app, 0, 0, 1, 0, 0, 1);
		assertEquals(0, b.checkShapes(0, 1, 2));
		assertEquals(3, app.active());
	}

	@Test
	public void fourBallsRoundACellVanishButNotTheCellItself() {
		App app = app(Board.SHAPE_CROSS);
		Board b = app.board();
		put(app, 3, 4, 5, 4, 4, 3, 4, 5, 4, 4);
		// The centre gets another colour, so it is no part of the shape and stays on the board.
		b.cells[4][4].color = 0;
		assertEquals(4, b.checkShapes(4, 5, 2));
		assertEquals(1, app.active());
		assertNotNull(b.cells[4][4]);
		assertEquals(40, b.score);
		put(app, 3, 4, 5, 4, 4, 3);
		assertEquals(0, b.checkShapes(4, 3, 2));
		assertEquals(3, app.active());
	}

	@Test
	public void addBallsPlacesOnlyOnFreeCellsAndNotOnAPendingOne() {
		App app = app(Board.SHAPE_LINE);
		Board b = app.fill();
		// (0, 0) holds a pending ball instead of an active one.
		b.balls.remove(b.cells[0][0]);
		b.cells[0][0] = null;
		b.balls.add(new Ball(0, 0, false, b, 1));
		// fill leaves (7, 8) and (8, 8) free; they take two of the three balls, and the pending
		// ball's cell stays empty: 78 active + 1 pending + 2 new = 81 in the list.
		b.addBalls(true, 3);
		assertNull(b.cells[0][0]);
		assertNotNull(b.cells[7][8]);
		assertNotNull(b.cells[8][8]);
		assertEquals(81, b.balls.size());
	}

	@Test
	public void aFullTableKeepsNineEntriesAndTheNewScoreReplacesTheLowest() {
		App app = app(Board.SHAPE_LINE);
		SharedPreferences.Editor table = app.lines.getSharedPreferences(Menul.records[0], 0).edit();
		for (int i = 1; i <= 9; i++)
			table.putInt(i + "p" + i, i * 10);
		table.commit();
		Board b = app.endGame();
		b.score = 55;
		app.save();
		Map<String, ?> stored = app.lines.getSharedPreferences(Menul.records[0], 0).getAll();
		assertEquals(9, stored.size());
		// No name is typed, so the key is "1" alone; the lowest entry "1p1" (10) has given up its
		// slot.
		assertEquals(55, stored.get("1"));
		List<Object> scores = new ArrayList<Object>(stored.values());
		scores.remove((Object) 55);
		for (int i = 2; i <= 9; i++)
			assertTrue(scores.remove((Object) (i * 10)));
	}
}
