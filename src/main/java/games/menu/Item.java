package games.menu;

import android.graphics.Canvas;

/**
 * Anything the menu lays out, draws and hands touches to: a button or a set of buttons, placed at
 * x, y and sized w by h.
 */
public class Item {
	int x, y, w, h;

	/**
	 * act is the MotionEvent action (0 down, 1 up, 2 move); rx and ry are screen coordinates.
	 */
	public void onTouch(int act, int rx, int ry) {
	}

	public void draw(Canvas c) {
	}

	/**
	 * Runs when a touch is released on the item.
	 */
	public void action(int act) {
	}
}
