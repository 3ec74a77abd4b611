/*
 * Builds the main menu's column of buttons, maps touches to them and draws them, along with two
 * full-screen overlays for high scores and help. When a game can be resumed, a sixth resume button
 * takes the top row and the other five move down one row, so touch handling and drawing both
 * translate between screen rows and button indexes. While menu.activetouch is false, the column
 * ignores touches and they go to whichever overlay is open. High scores come from one of three
 * preference files and are sorted before drawing.
 */
package games.menu;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;

import games.lines.Music;

import java.util.Iterator;

public class ButtonSetMain extends ButtonSet {
	public static final int BUTTON_START = 0;
	public static final int BUTTON_OPTIONS = 1;
	public static final int BUTTON_HIGHSCORES = 2;
	public static final int BUTTON_HOW_TO_PLAY = 3;
	public static final int BUTTON_EXIT = 4;
	public static final int BUTTON_RESUME = 5;
	/**
	 * Preference file names for the three score tables; selectedhgh and setHighScore index into
	 * this array, so valid indexes are 0 to 2.
	 */
	public static final String[] records = { "line", "square", "cross" };
	public boolean active_highscore = false;
	public boolean active_howtoplay = false;
	TexturesMain textures;
	String[] nicks;
	int[] scrs;
	boolean resume;
	/**
	 * Set to 1 when the resume button occupies the top row and every other button sits one row
	 * lower; 0 otherwise.
	 */
	int offset = 0;
	int selectedhgh = 0;
	int scrx, scry;

	public ButtonSetMain(Resources res, int scrx, int scry, Menu menu, boolean resume) {
		this.menu = menu;
		this.resume = resume;
		// Must come after menu is assigned, since it reads preferences through menu.context; it
		// also fills nicks and scrs, so draw never sees them null.
		setHighScore(0);
		this.scrx = scrx;
		this.scry = scry;
		if (resume) {
			offset = 1;
			buttonCount = 6;
		} else {
			offset = 0;
			buttonCount = 5;
		}
		// The gap between buttons is 1% of screen height; buttons are 80% of screen width and x
		// starts at 10%, which centres them horizontally.
		dy = (int) (0.01 * scry);
		textures = new TexturesMain(res, this.buttonCount, (int) (0.8 * scrx), dy, scrx, scry);
		h = textures.getH();
		w = textures.getW();
		x = (int) (scrx * 0.1);

		// Centres the stack vertically: with scry 800, five buttons of height 100 and dy 8, y is
		// (800 - 500 - 32) / 2 = 134.
		y = (scry - buttonCount * h - (buttonCount - 1) * dy) / 2;
		if (resume) {
			// The six-button stack is raised 25 pixels above centre.
			y = (scry - buttonCount * h - (buttonCount - 1) * dy) / 2 - 25;
		}
		buttons = new Button[buttonCount];
		buttons[BUTTON_START] = new Button(this.menu) { // start
			@Override
			public void action(int act) {
				Music.playClick1();
				this.menu.go();
			}
		};
		buttons[BUTTON_OPTIONS] = new Button(this.menu) { // options

			@Override
			public void action(int act) {
				Music.playClick1();

				// Turning off activetouch makes onTouch ignore the column; the runnable below
				// sends message 0 to menu.updateHandler and reposts itself every 20 ms until
				// activetouch becomes true again.
				menu.activetouch = false;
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
		buttons[BUTTON_HIGHSCORES] = new Button(this.menu) { // highscores
			@Override
			public void action(int act) {
				Music.playClick1();
				menu.activetouch = false;
				// Opens the score overlay and reloads the table last chosen there.
				active_highscore = true;
				setHighScore(selectedhgh);

				this.menu.invalidate();
			}

		};
		buttons[BUTTON_HOW_TO_PLAY] = new Button(this.menu) { // how to play

			@Override
			public void action(int act) {
				Music.playClick1();
				menu.activetouch = false;
				active_howtoplay = true;

				this.menu.invalidate();
			}

		};
		buttons[BUTTON_EXIT] = new Button(this.menu) { // exit

			@Override
			public void action(int act) {
				Music.playClick1();
				this.menu.context.finish();
			}
		};
		if (resume) { // resume
			buttons[BUTTON_RESUME] = new Button(this.menu) {
				@Override
				public void action(int act) {
					Music.playClick1();
					this.menu.resume();
				}
			};
		}

	}

	public void onTouch(int act, int rx, int ry) {
		// The button column gets touches only while activetouch is set; otherwise the open overlay
		// takes them.
		if (menu.activetouch) {
			if (!resume) {
				super.onTouch(act, rx, ry);
			} else {
				// Same hit test as ButtonSet, but the row is shifted to a button index: row 0 maps
				// to BUTTON_RESUME and row k to index k - 1, so row 3 gives BUTTON_HIGHSCORES.
				if (rx > x && rx < x + w && ry > y) {
					int i = (ry - y) / (h + dy);
					if (ry - y - (h + dy) * i > h || i >= this.buttonCount) {
						this.isSelected = false;
						i = -1;
					} else {
						i--;
						if (i == -offset) {
							i = this.buttonCount - offset;
						}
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
		} else if (active_howtoplay) {
			// Any touch closes the help overlay and gives touches back to the button column.
			active_howtoplay = false;
			menu.activetouch = true;
			menu.invalidate();
		} else if (active_highscore) {
			// Hit boxes are fractions of the score bitmap, which is centred on screen, so its left
			// edge is scrx/2 minus half its width. This box, near the bottom and between 30% and
			// 66% of the width, closes the overlay.
			if (ry > scry * 0.5 - 0.5 * textures.highscore.getHeight() + textures.highscore.getHeight() * 0.847
					&& ry < scry * 0.5 - 0.5 * textures.highscore.getHeight() + textures.highscore.getHeight() * 0.944
					&& rx > scrx * 0.5 - 0.5 * textures.highscore.getWidth() + textures.highscore.getWidth() * 0.303
					&& rx < scrx * 0.5 - 0.5 * textures.highscore.getWidth() + textures.highscore.getWidth() * 0.662) {
				active_highscore = false;
				menu.activetouch = true;
				Music.playClick1();
				menu.invalidate();
			} else if (ry > scry * 0.5 - 0.5 * textures.highscore.getHeight() + textures.highscore.getHeight() * 0.137
					&& ry < scry * 0.5 - 0.5 * textures.highscore.getHeight() + textures.highscore.getHeight() * 0.204
					&& rx > scrx * 0.5 - 0.5 * textures.highscore.getWidth() + textures.highscore.getWidth() * 0.076
					&& rx < scrx * 0.5 - 0.5 * textures.highscore.getWidth() + textures.highscore.getWidth() * 0.311) {
				// The three boxes in the strip from 13.7% to 20.4% of the bitmap's height pick
				// tables 0, 1 and 2 from left to right.
				selectedhgh = 0;
				setHighScore(0);
				Music.playClick2();
				menu.invalidate();
			} else if (ry > scry * 0.5 - 0.5 * textures.highscore.getHeight() + textures.highscore.getHeight() * 0.137
					&& ry < scry * 0.5 - 0.5 * textures.highscore.getHeight() + textures.highscore.getHeight() * 0.204
					&& rx > scrx * 0.5 - 0.5 * textures.highscore.getWidth() + textures.highscore.getWidth() * 0.339
					&& rx < scrx * 0.5 - 0.5 * textures.highscore.getWidth() + textures.highscore.getWidth() * 0.653) {
				selectedhgh = 1;
				setHighScore(1);
				Music.playClick2();
				menu.invalidate();
			} else if (ry > scry * 0.5 - 0.5 * textures.highscore.getHeight() + textures.highscore.getHeight() * 0.137
					&& ry < scry * 0.5 - 0.5 * textures.highscore.getHeight() + textures.highscore.getHeight() * 0.204
					&& rx > scrx * 0.5 - 0.5 * textures.highscore.getWidth() + textures.highscore.getWidth() * 0.674
					&& rx < scrx * 0.5 - 0.5 * textures.highscore.getWidth() + textures.highscore.getWidth() * 0.909) {
				selectedhgh = 2;
				setHighScore(2);
				Music.playClick2();
				menu.invalidate();
			}
		}

	}

	/**
	 * Loads table sc, an index into records. Each stored key, minus its first character, becomes a
	 * nickname, and its int value becomes the score. A bubble sort then orders both arrays
	 * together by descending score, so scores 5, 9, 7 become 9, 7, 5.
	 */
	public void setHighScore(int sc) {
		SharedPreferences settings = menu.context.getSharedPreferences(records[sc], Context.MODE_PRIVATE);
		Iterator<String> it = settings.getAll().keySet().iterator();
		scrs = new int[settings.getAll().size()];
		nicks = new String[settings.getAll().size()];
		int i = 0;

		while (it.hasNext()) {
			String temp = it.next();

			scrs[i] = settings.getInt(temp, 0);

			nicks[i] = temp.substring(1);

			i++;
		}
		int tempi;
		String temp;
		for (i = 0; i < settings.getAll().size() - 1; i++) {
			for (int j = 0; j < settings.getAll().size() - 1; j++) {
				// Swapping nicks alongside scrs keeps each name paired with its score.
				if (scrs[j] < scrs[j + 1]) {
					tempi = scrs[j];
					temp = nicks[j];
					scrs[j] = scrs[j + 1];
					nicks[j] = nicks[j + 1];
					scrs[j + 1] = tempi;
					nicks[j + 1] = temp;
				}
			}
		}

	}

	/**
	 * Draws each button shifted left by menu.pos, the same scroll that places the options column
	 * one screen width to the right.
	 */
	public void draw(Canvas c) {
		int i;
		// With resume, indexes 0 to 4 fill rows 1 to 5, and the resume button, index 5, is drawn
		// in row 0 below.
		for (i = 0; i < buttonCount - offset; i++) {
			c.drawBitmap(textures.font, x - menu.pos, y + (offset + i) * (dy + h), null);
			c.drawBitmap(textures.text[i], x - menu.pos, y + (offset + i) * (dy + h), null);
			// selected holds a button index, not a row, so it matches i directly.
			if (this.selected == i && this.isSelected) {
				c.drawBitmap(textures.selected, x - menu.pos, y + (offset + i) * (dy + h), null);
			}
		}
		if (resume) {
			c.drawBitmap(textures.font, x - menu.pos, y, null);
			c.drawBitmap(textures.text[buttonCount - offset], x - menu.pos, y, null);
			if (this.selected == buttonCount - offset && this.isSelected) {
				c.drawBitmap(textures.selected, x - menu.pos, y, null);
			}
		}
		// The score overlay dims the menu with a translucent dark rectangle, draws the score
		// bitmap centred, and highlights the chosen table.
		if (active_highscore) {
			paint.setColor(Color.argb(220, 20, 20, 20));
			c.drawText(String.valueOf(nicks.length), 20, 20, paint);
			c.drawRect(0, 0, this.menu.scrx, this.menu.scry, paint);
			c.drawBitmap(textures.highscore, (int) (scrx * 0.5 - textures.highscore.getWidth() * 0.5),
					(int) (scry * 0.5 - textures.highscore.getHeight() * 0.5), null);
			if (selectedhgh == 0)
				c.drawBitmap(textures.selected_line_hgh,
						(int) (scrx * 0.5 - textures.highscore.getWidth() * 0.5 + 0.05 * textures.highscore.getWidth()),
						(int) (scry * 0.5 - textures.highscore.getHeight() * 0.5
								+ textures.highscore.getHeight() * 0.115),
						null);
			if (selectedhgh == 1)
				c.drawBitmap(textures.selected_square_hgh,
						(int) (scrx * 0.5 - textures.highscore.getWidth() * 0.5 + 0.32 * textures.highscore.getWidth()),
						(int) (scry * 0.5 - textures.highscore.getHeight() * 0.5
								+ textures.highscore.getHeight() * 0.115),
						null);
			if (selectedhgh == 2)
				c.drawBitmap(textures.selected_cross_hgh,
						(int) (scrx * 0.5 - textures.highscore.getWidth() * 0.5 + 0.65 * textures.highscore.getWidth()),
						(int) (scry * 0.5 - textures.highscore.getHeight() * 0.5
								+ textures.highscore.getHeight() * 0.11),
						null);
			paint.setColor(Color.WHITE);
			// One line per entry, starting at 28% of the bitmap's height and 6.7% apart, with
			// rank, nickname and score in three columns.
			for (i = 0; i < nicks.length; i++) {
				c.drawText(String.valueOf(i + 1), (int) (0.1 * scrx + 0.12 * textures.highscore.getWidth()),
						(int) (scry * 0.5 - textures.highscore.getHeight() * 0.5
								+ 0.28 * textures.highscore.getHeight() + i * 0.067 * textures.highscore.getHeight()),
						paint);
				c.drawText(nicks[i], (int) (0.1 * scrx + 0.216 * textures.highscore.getWidth()),
						(int) (scry * 0.5 - textures.highscore.getHeight() * 0.5
								+ 0.28 * textures.highscore.getHeight() + i * 0.067 * textures.highscore.getHeight()),
						paint);
				c.drawText(String.valueOf(scrs[i]), (int) (0.1 * scrx + 0.63 * textures.highscore.getWidth()),
						(int) (scry * 0.5 - textures.highscore.getHeight() * 0.5
								+ 0.28 * textures.highscore.getHeight() + i * 0.067 * textures.highscore.getHeight()),
						paint);
			}

		}
		// The help overlay uses the same dimming with a centred bitmap.
		if (active_howtoplay) {
			paint.setColor(Color.argb(220, 20, 20, 20));
			c.drawRect(0, 0, this.menu.scrx, this.menu.scry, paint);
			c.drawBitmap(textures.help, (int) (scrx * 0.5 - textures.help.getWidth() * 0.5),
					(int) (scry * 0.5 - textures.help.getHeight() * 0.5), null);
		}
	}

}
