/*
 * Builds the options column of five buttons, where each of the first four cycles through a list of
 * choice images held in textures, and saves the choices when the back button is pressed. The
 * column is drawn one screen width to the right of the main menu, so menu.pos scrolls between the
 * two.
 */
package games.menu;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;

import games.lines.Music;

public class ButtonSetOptions extends ButtonSet {
	public static final int BUTTON_SHAPES = 0;
	public static final int BUTTON_DIFFICULTY = 1;
	public static final int BUTTON_CONTROLS = 2;
	public static final int BUTTON_MUSIC = 3;
	public static final int BUTTON_BACK = 4;
	TexturesOptions textures;
	Paint paint = new Paint();
	
	public ButtonSetOptions(Resources res, int scrx, int scry, Menu menu) {
		this.menu = menu;
		dy = (int) (0.01 * scry);
		// Relies on the inherited buttonCount of 5, one slot per BUTTON_ constant.
		textures = new TexturesOptions(res, this.buttonCount, (int) (0.8 * scrx), dy);
		h = textures.getH();
		w = textures.getW();
		x = (int) (scrx * 0.1);
		y = (scry - buttonCount * h - (buttonCount - 1) * dy) / 2;
		buttons = new Button[buttonCount];
		buttons[BUTTON_MUSIC] = new Button(this.menu) { //music
			@Override
			public void action(int act) {
				Music.playClick1();

				// Advances the choice index and wraps to 0 past the last image, so with three
				// choices 2 goes back to 0. Choice 0 turns music on; any other choice turns it
				// off.
				textures.opt[BUTTON_MUSIC]++;
				if (textures.opt[BUTTON_MUSIC] == textures.options.get(BUTTON_MUSIC).size())
					textures.opt[BUTTON_MUSIC] = 0;
				if (textures.opt[BUTTON_MUSIC] == 0) {
					Music.enabled = true;
					
				} else {
					Music.enabled = false;
				}
			}
		};
		buttons[BUTTON_SHAPES] = new Button(this.menu) { //shapes

			@Override
			public void action(int act) {
				Music.playClick1();

				textures.opt[BUTTON_SHAPES]++;
				if (textures.opt[BUTTON_SHAPES] == textures.options.get(BUTTON_SHAPES).size())
					textures.opt[BUTTON_SHAPES] = 0;
			}

		};

		buttons[BUTTON_CONTROLS] = new Button(this.menu) { //controls
			@Override
			public void action(int act) {
				Music.playClick1();

				textures.opt[BUTTON_CONTROLS]++;
				if (textures.opt[BUTTON_CONTROLS] == textures.options.get(BUTTON_CONTROLS).size())
					textures.opt[BUTTON_CONTROLS] = 0;
			}

		};

		buttons[BUTTON_BACK] = new Button(this.menu) { //back
			@Override
			public void action(int act) {
				Music.playClick1();

				// Disables touches while the update runnable below posts message 0 every 20 ms, as
				// the main menu's options button does.
				menu.activetouch = false;
				SharedPreferences settings = menu.context.getSharedPreferences("options", Context.MODE_PRIVATE);
				
				SharedPreferences.Editor editor = settings.edit();
				// Clearing first leaves the file holding just these four keys; commit writes them
				// before the scroll starts.
				editor.clear();
				editor.putInt("SHAPES", textures.opt[BUTTON_SHAPES]);
				editor.putInt("DIFFICULTY", textures.opt[BUTTON_DIFFICULTY]);
				editor.putInt("MUSIC", textures.opt[BUTTON_MUSIC]);
				editor.putInt("CONTROLS", textures.opt[BUTTON_CONTROLS]);
				editor.commit();

				Thread myThread = new Thread(new UpdateThread());
				myThread.start();
			}

			class UpdateThread implements Runnable {
				public void run() {
					menu.updateHandler.sendEmptyMessage(0);
					if (!menu.activetouch)
						menu.updateHandler.postDelayed(this, 20L);

				}
			}

		};

		buttons[BUTTON_DIFFICULTY] = new Button(this.menu) { //difficulty
			@Override
			public void action(int act) {
				Music.playClick1();
				textures.opt[BUTTON_DIFFICULTY]++;
				if (textures.opt[BUTTON_DIFFICULTY] == textures.options.get(BUTTON_DIFFICULTY).size())
					textures.opt[BUTTON_DIFFICULTY] = 0;
			}

		};

	}

	public void draw(Canvas c) {
		for (int i = 0; i < buttonCount; i++) {
		c.drawBitmap(textures.font, x - menu.pos+menu.scrx, y + (dy + h) * i, null);
		c.drawBitmap(textures.text[i], x - menu.pos+menu.scrx, y + (dy + h) * i, null);
		// The back button has no choice list, so only the first four rows draw their current
		// choice image.
		if (i != ButtonSetOptions.BUTTON_BACK)
			c.drawBitmap(textures.options.get(i).get(textures.opt[i]), x - menu.pos+menu.scrx, y + (dy + h) * i, null);

		if (this.selected == i && this.isSelected) {
			c.drawBitmap(textures.selected, x - menu.pos+menu.scrx, y + (dy + h) * i, null);
		}
		}
	}

}
