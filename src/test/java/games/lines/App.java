package games.lines;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts Lines as the launcher does and drives it as a user would: touches in screen coordinates
 * and keys, dispatched to the Activity.
 */
public class App {
	public final ActivityController<Lines> controller;
	public final Lines lines;

	public App() {
		this(-1, -1, -1, -1);
	}

	/**
	 * Starts Lines after an earlier run saved these options (shape, difficulty, controls, music);
	 * -1 saves none.
	 */
	public App(int shape, int difficulty, int controls, int music) {
		if (shape >= 0)
			RuntimeEnvironment.getApplication().getSharedPreferences("options", 0).edit()
					.putInt("SHAPES", shape).putInt("DIFFICULTY", difficulty)
					.putInt("CONTROLS", controls).putInt("MUSIC", music).commit();
		// The host's part: Robolectric's MediaPlayer plays any data source for 100 ms.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
		controller = Robolectric.buildActivity(Lines.class).setup();
		lines = controller.get();
		settle(100);
	}

	/** Lets the threads the app starts post to the main looper, then runs it for ms. */
	public void settle(long ms) {
		try {
			Thread.sleep(50);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	public void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
		lines.dispatchTouchEvent(e);
		e.recycle();
	}

	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	public void key(int code) {
		lines.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		lines.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
	}

	/** Draws the screen n times, as the display would every frame. */
	public void frames(int n) {
		Canvas c = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
		for (int i = 0; i < n; i++)
			lines.getWindow().getDecorView().draw(c);
	}

	/** Centre of the main menu's or options column's row r, in screen coordinates. */
	public static int[] row(Object buttons, int r) {
		int h = App.<Integer>get(buttons, "h"), dy = App.<Integer>get(buttons, "dy");
		return new int[] { App.<Integer>get(buttons, "x") + 20, App.<Integer>get(buttons, "y") + r * (h + dy) + h / 2 };
	}

	/** Centre of cell (i, j) of the board, which starts at the screen's top left. */
	public static int cell(int i) {
		return i * Ball.width + Ball.width / 2;
	}

	/** Press a ball, drag it and release it. */
	public void drag(int i, int j, int ti, int tj) {
		touch(MotionEvent.ACTION_DOWN, cell(i), cell(j));
		touch(MotionEvent.ACTION_MOVE, (cell(i) + cell(ti)) / 2, (cell(j) + cell(tj)) / 2);
		touch(MotionEvent.ACTION_MOVE, cell(ti), cell(tj));
		touch(MotionEvent.ACTION_UP, cell(ti), cell(tj));
	}

	/** Empties the board and sets active balls of the given colours; "x,y,colour" each. */
	public Board set(int... xyc) {
		Board b = board();
		b.balls.clear();
		b.cells = new Ball[9][9];
		for (int k = 0; k < xyc.length; k += 3) {
			Ball ball = new Ball(xyc[k], xyc[k + 1], true, b, xyc[k + 2]);
			b.balls.add(ball);
			b.cells[ball.x][ball.y] = ball;
		}
		return b;
	}

	/** Fills the board but for cells (7, 8) and (8, 8) with colours that make no shape. */
	public Board fill() {
		int[] xyc = new int[79 * 3];
		int k = 0;
		for (int i = 0; i < 9; i++)
			for (int j = 0; j < 9; j++)
				if (j < 8 || i < 7) {
					xyc[k++] = i;
					xyc[k++] = j;
					xyc[k++] = (i + 3 * j) % 7;
				}
		return set(xyc);
	}

	/** On hard, fills the board and makes the move that deals the last two balls: the game ends. */
	public Board endGame() {
		Board b = fill();
		drag(6, 8, 7, 8);
		return b;
	}

	/** Taps the Save area of the save-score panel. */
	public void save() {
		Board b = board();
		int w = Textures.savescores.getWidth(), h = Textures.savescores.getHeight();
		tap(b.width / 2 - w / 2 + w * 0.48f, b.full_h / 2 - h / 2 + h * 0.885f);
	}

	public int active() {
		int n = 0;
		for (Ball[] column : board().cells)
			for (Ball b : column)
				if (b != null)
					n++;
		return n;
	}

	public ViewGroup field() {
		return (ViewGroup) lines.findViewById(R.id.game_field);
	}

	/** The view of type t the game field shows, or null. */
	public <T extends View> T shown(Class<T> t) {
		for (int i = 0; i < field().getChildCount(); i++)
			if (t.isInstance(field().getChildAt(i)))
				return t.cast(field().getChildAt(i));
		return null;
	}

	public Board board() {
		return shown(Board.class);
	}

	/** Reads a static field of c, whatever its access. */
	@SuppressWarnings("unchecked")
	public static <T> T stat(Class<?> c, String name) {
		try {
			Field f = c.getDeclaredField(name);
			f.setAccessible(true);
			return (T) f.get(null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Sets a field of o, whatever its access. */
	public static void assign(Object o, String name, Object value) {
		try {
			Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			f.set(o, value);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Reads a field of o or of its superclasses, whatever its access. */
	@SuppressWarnings("unchecked")
	public static <T> T get(Object o, String name) {
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return (T) f.get(o);
			} catch (NoSuchFieldException e) {
				// look further up
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("no field " + name);
	}
}
