/*
 * Turns touches on a vertical stack of evenly spaced buttons into a button index. It follows a
 * press through down, move and up events, and runs the pressed button's action on release.
 * Subclasses supply the geometry, the buttons and the drawing.
 */
package games.menu;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

public class ButtonSet extends Item {
	int buttonCount = 5;
	Button[] buttons;
	protected int selected = -1;
	protected boolean isSelected = false;
	Menu menu;
	Paint paint = new Paint();

	public ButtonSet() {

	}

	protected int dy;
	protected int height;
	protected int width;

	public ButtonSet(Resources res, int scrx, int scry, Menu menu) {

	}

	public void onTouch(int act, int rx, int ry) {
		if (rx > x && rx < x + w && ry > y) {
			// Rows repeat every h plus dy: with y 100, h 50 and dy 10, a touch at 175 gives row 1,
			// 15 pixels into it.
			int i = (ry - y) / (h + dy);
			// A touch in the gap under a button, or past the last row, counts as no button.
			if (ry - y - (h + dy) * i > h || i >= this.buttonCount) {
				this.isSelected = false;
				i = -1;
			}

			if (act == MotionEvent.ACTION_DOWN) {
				this.selected = i;
				if (i >= 0)
					this.isSelected = true;
			}
			if (act == MotionEvent.ACTION_MOVE) {
				if (this.selected == i && i != -1) {
					this.isSelected = true;
				} else {
					this.isSelected = false;
				}
			}

			if (act == MotionEvent.ACTION_UP) {
				if (this.isSelected) {
					buttons[i].action(MotionEvent.ACTION_UP);
				}
				this.isSelected = false;
				this.selected = -1;
			}
		} else {
			this.isSelected = false;

		}
	}

	public void draw(Canvas c) {

	}

}
