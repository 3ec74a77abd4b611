/*
 * Builds and holds every bitmap the game draws: the board, the lower background, the score and
 * next panels, the digit images, and a set of ball frames for each color and animation. All are
 * scaled from the cell size and Board passed to setTextures, which must run before anything else
 * here is used. Static arrays hold frames shared by all balls. Each instance belongs to one Ball
 * and one color. It picks an animation with setActivity, steps it with setNext and paints the
 * current frame with draw. When a destroy animation ends, the instance removes its ball from the
 * board.
 */
package games.lines;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class Textures {
	
	/**
	 * The frames are indexed as [color][activity][frame]. s_w holds, for each activity and frame,
	 * the inset added to both x and y so that a smaller frame sits centred in its cell. s_cnt
	 * holds the number of frames each activity uses.
	 */
	private static Bitmap[][][] s_bmp;
	private static int [][] 	s_w;
	private static int[] 		s_cnt;
	
	/**
	 * These values index the activity dimension of s_bmp, s_w and s_cnt, so they must stay in the
	 * range 0 to activity_cnt - 1.
	 */
	public static final int ACT_CREATE = 0;
	public static final int ACT_DESTROY = 1;
	public static final int ACT_STATIC = 2;
	public static final int ACT_STATIC_SMALL = 3;
	public static final int ACT_CREATE_SMALL = 4;
	public static final int ACT_CREATE_FULL = 5;
    private static final int activity_cnt = 6;
    private static int sh = 0;
	/**
	 * _w and _h are the size of one cell, and every ball frame is scaled from them. _b supplies
	 * the board size (width, height) and the full area size (full_w, full_h). The board field is
	 * set here because the digit scaling below reads board.width.
	 */
	public static void setTextures(Context c, int _w, int _h, Board _b, Resources r)
	{
		setted = true;
		width = _w;
		height = _h;
		board = _b;
		// frames per color and animation, up to 12 frames each
		s_bmp = new Bitmap[Textures.color_cnt][Textures.activity_cnt][12];
		// The longest animation uses 10 frames, so the last two slots of each frame array stay
		// empty.
		s_w = new int[Textures.activity_cnt][12];
		s_cnt = new int[Textures.activity_cnt];

		board_bmp = BitmapFactory.decodeResource(r, R.drawable.board);
		board_bmp = Bitmap.createScaledBitmap(board_bmp, _b.width, _b.height, true);
		lbackground = BitmapFactory.decodeResource(r, R.drawable.lower_background);
		lbackground = Bitmap.createScaledBitmap(lbackground, _b.full_w, _b.full_h, true);
		savescores = BitmapFactory.decodeResource(r, R.drawable.savescore);
		// The save-score image is scaled to 80% of the board width and keeps its aspect ratio. For
		// example, a 500x200 image on a 400-wide board becomes 320 wide and 200*320/500 = 128
		// tall.
		savescores = Bitmap.createScaledBitmap(
				savescores, (int)(_b.width * 0.8), 
				(int)(savescores.getHeight() * (_b.width * 0.8) / savescores.getWidth()), true);
		
		// The score panel is decoded but not scaled yet, because each digit's scale factor uses
		// the panel's original width. If the panel were scaled first, the factor would be
		// board.width / board.width and the digits would stay at full size.
		Textures.scores = BitmapFactory.decodeResource(r, R.drawable.score);
		
		Textures.next = BitmapFactory.decodeResource(r, R.drawable.next);

		Textures.numbers = new Bitmap[10];
		Textures.numbers[0] = BitmapFactory.decodeResource(r, R.drawable.z0);
		// Each digit is scaled by board.width / the original score panel width, so it keeps its
		// proportion to the panel once the panel is stretched to the board width. For example, a
		// 50x60 digit with a 600-wide panel on a 480-wide board becomes 40x48. The code multiplies
		// before it divides, so integer truncation happens only once.
		Textures.numbers[0] = Bitmap.createScaledBitmap(Textures.numbers[0],
				Textures.numbers[0].getWidth() * board.width / Textures.scores.getWidth(), 
				Textures.numbers[0].getHeight() * board.width / Textures.scores.getWidth(), true);
		Textures.numbers[1] = BitmapFactory.decodeResource(r, R.drawable.z1);
		Textures.numbers[1] = Bitmap.createScaledBitmap(Textures.numbers[1],
				Textures.numbers[1].getWidth() * board.width / Textures.scores.getWidth(), 
				Textures.numbers[1].getHeight() * board.width / Textures.scores.getWidth(), true);
		Textures.numbers[2] = BitmapFactory.decodeResource(r, R.drawable.z2);
		Textures.numbers[2] = Bitmap.createScaledBitmap(Textures.numbers[2],
				Textures.numbers[2].getWidth() * board.width / Textures.scores.getWidth(), 
				Textures.numbers[2].getHeight() * board.width / Textures.scores.getWidth(), true);
		Textures.numbers[3] = BitmapFactory.decodeResource(r, R.drawable.z3);
		Textures.numbers[3] = Bitmap.createScaledBitmap(Textures.numbers[3],
				Textures.numbers[3].getWidth() * board.width / Textures.scores.getWidth(), 
				Textures.numbers[3].getHeight() * board.width / Textures.scores.getWidth(), true);
		Textures.numbers[4] = BitmapFactory.decodeResource(r, R.drawable.z4);
		Textures.numbers[4] = Bitmap.createScaledBitmap(Textures.numbers[4],
				Textures.numbers[4].getWidth() * board.width / Textures.scores.getWidth(), 
				Textures.numbers[4].getHeight() * board.width / Textures.scores.getWidth(), true);
		Textures.numbers[5] = BitmapFactory.decodeResource(r, R.drawable.z5);
		Textures.numbers[5] = Bitmap.createScaledBitmap(Textures.numbers[5],
				Textures.numbers[5].getWidth() * board.width / Textures.scores.getWidth(), 
				Textures.numbers[5].getHeight() * board.width / Textures.scores.getWidth(), true);
		Textures.numbers[6] = BitmapFactory.decodeResource(r, R.drawable.z6);
		Textures.numbers[6] = Bitmap.createScaledBitmap(Textures.numbers[6],
				Textures.numbers[6].getWidth() * board.width / Textures.scores.getWidth(), 
				Textures.numbers[6].getHeight() * board.width / Textures.scores.getWidth(), true);
		Textures.numbers[7] = BitmapFactory.decodeResource(r, R.drawable.z7);
		Textures.numbers[7] = Bitmap.createScaledBitmap(Textures.numbers[7],
				Textures.numbers[7].getWidth() * board.width / Textures.scores.getWidth(), 
				Textures.numbers[7].getHeight() * board.width / Textures.scores.getWidth(), true);
		Textures.numbers[8] = BitmapFactory.decodeResource(r, R.drawable.z8);
		Textures.numbers[8] = Bitmap.createScaledBitmap(Textures.numbers[8],
				Textures.numbers[8].getWidth() * board.width / Textures.scores.getWidth(), 
				Textures.numbers[8].getHeight() * board.width / Textures.scores.getWidth(), true);
		Textures.numbers[9] = BitmapFactory.decodeResource(r, R.drawable.z9);
		Textures.numbers[9] = Bitmap.createScaledBitmap(Textures.numbers[9],
				Textures.numbers[9].getWidth() * board.width / Textures.scores.getWidth(), 
				Textures.numbers[9].getHeight() * board.width / Textures.scores.getWidth(), true);
		
		// The score panel is scaled to the full board width only now, after all ten digits have
		// used its original width.
		Textures.scores = Bitmap.createScaledBitmap(Textures.scores, 
				_b.width, Textures.scores.getHeight() * board.width / Textures.scores.getWidth(), true);

		Textures.next = Bitmap.createScaledBitmap(Textures.next, 
				_b.width, Textures.next.getHeight() * board.width / Textures.next.getWidth(), true);

		Textures.shine = BitmapFactory.decodeResource(r, R.drawable.shine);
		// The shine is 11/8 of a cell, and draw shifts it up and left by 3/16 of a cell, which
		// centres it: (11/8 - 1) / 2 = 3/16.
		shine = Bitmap.createScaledBitmap(shine, width * 11 / 8, height * 11 / 8, true);
		
		Textures.colors = new Bitmap[Textures.color_cnt];
		for (int i = 0; i < Textures.color_cnt; i++)
		{ 
			Bitmap bmap = null;
			// Index GREY uses the white drawable, and index 8 (ORANGE+2) uses the grey one. Every
			// index from 0 to color_cnt - 1 has a case, so bmap is never null when it is scaled.
			switch (i)
			{
			case Textures.RED:
				bmap = BitmapFactory.decodeResource(r, R.drawable.ball_red);
				break;
			case Textures.GREEN:
				bmap = BitmapFactory.decodeResource(r, R.drawable.ball_green);
				break;
			case Textures.BLUE:
				bmap = BitmapFactory.decodeResource(r, R.drawable.ball_blue);
				break;
			case Textures.GREY:
				bmap = BitmapFactory.decodeResource(r, R.drawable.ball_white);
				break;
			case Textures.YELLOW:
				bmap = BitmapFactory.decodeResource(r, R.drawable.ballyellow);
				break;
			case Textures.PINK:
				bmap = BitmapFactory.decodeResource(r, R.drawable.ball_pink);
				break;
			case Textures.ORANGE:
				bmap = BitmapFactory.decodeResource(r, R.drawable.ball_orange);
				break;
			case Textures.VIOL:
				bmap = BitmapFactory.decodeResource(r, R.drawable.ball_viol);
				break;
			case Textures.ORANGE+2:
				bmap = BitmapFactory.decodeResource(r, R.drawable.ball_grey);
				break;
			}

			// These are the preview icons for the next panel, square and 90% of the panel's
			// height.
			Textures.colors[i] = Bitmap.createScaledBitmap(
				bmap, (int)(Textures.next.getHeight() * 0.9), (int)(Textures.next.getHeight() * 0.9), true);
				
			s_bmp[i][ACT_STATIC][0] = Bitmap.createScaledBitmap(bmap, width, height, true);
			s_w[ACT_STATIC][0] = 0;
			s_cnt[ACT_STATIC] = 1;
			
			// The small static frame is a third of the cell, and an inset of width/3 centres it,
			// since (w - w/3) / 2 = w/3.
			s_bmp[i][ACT_STATIC_SMALL][0] = Bitmap.createScaledBitmap(bmap, width / 3, height / 3, true);
			s_w[ACT_STATIC_SMALL][0] = width / 3;
			s_cnt[ACT_STATIC_SMALL] = 1;
			
			// The create animation grows from 5/12 to 11/12 of the cell, and each inset is half
			// the leftover space. For example, with a 96-pixel cell, frame 0 is 40 pixels with an
			// inset of 28, and frame 6 is 88 pixels with an inset of 4.
			s_cnt[ACT_CREATE] = 7;
			for (int j = 0; j < 7; j++)
			{
				s_bmp[i][ACT_CREATE][j] = 
					Bitmap.createScaledBitmap(
						bmap, (5 + j) * width / 12, (5 + j) * height / 12, true);
				s_w[ACT_CREATE][j] = (7 - j) * width / 24;
			}
			
			// The small create animation grows from 1/12 to 3/12 of the cell. setNext then
			// switches it to the static small frame at 4/12.
			s_cnt[ACT_CREATE_SMALL] = 3;
			for (int j = 0; j < 3; j++)
			{
				s_bmp[i][ACT_CREATE_SMALL][j] = 
					Bitmap.createScaledBitmap(
						bmap, (1 + j) * width / 12, (1 + j) * height / 12, true);
				s_w[ACT_CREATE_SMALL][j] = (11 - j) * width / 24;
			}
			
			// The destroy animation shrinks from 10/12 down to 1/12 of the cell, and its inset
			// grows from 2/24 to 11/24.
			s_cnt[ACT_DESTROY] = 10;
			for (int j = 0; j < 10; j++)
			{
				s_bmp[i][ACT_DESTROY][j] = 
					Bitmap.createScaledBitmap(
						bmap, (10 - j) * width / 12, (10 - j) * height / 12, true);
				s_w[ACT_DESTROY][j] = (j + 2) * width / 24;
			}
			
			// The full create animation grows from 1/12 to 10/12 of the cell. setNext then
			// switches it to the full-size static frame.
			s_cnt[ACT_CREATE_FULL] = 10;
			for (int j = 0; j < 10; j++)
			{
				s_bmp[i][ACT_CREATE_FULL][j] = 
					Bitmap.createScaledBitmap(
						bmap, (j + 1) * width / 12, (j + 1) * height / 12, true);
				s_w[ACT_CREATE_FULL][j] = (11 - j) * width / 24;
			}
		}
		sh_bmp = BitmapFactory.decodeResource(r, R.drawable.shadow);
		sh_bmp = Bitmap.createScaledBitmap(sh_bmp, width, height, true);
		lsh_bmp = BitmapFactory.decodeResource(r, R.drawable.wshadow);
		lsh_bmp = Bitmap.createScaledBitmap(lsh_bmp, width, height, true);
	}
	
	private static Bitmap[] colors;
	public static final int RED = 0;
	public static final int GREEN = 1;
	public static final int BLUE = 2;
	public static final int GREY = 3;
	public static final int YELLOW = 4;
	public static final int PINK = 5;
	public static final int ORANGE = 6;
	public static final int VIOL = 7;
	
	private int color_id;
	protected static Bitmap board_bmp;
	protected static Bitmap lbackground;
	
	protected static Bitmap score;
	protected static Bitmap next;
	public static Bitmap savescores;
	
	public static Bitmap shine;
	
	private static Bitmap sh_bmp;
	private static Bitmap lsh_bmp;
	
	private static int width;
	private static int height;
	public static Bitmap scores;
	
	/**
	 * bmp, cnt and w point into the shared static arrays for the current activity. state is the
	 * index of the current frame in them.
	 */
	private Bitmap[] bmp;
	private int state;
	private int cnt;
	private int[] w;

	/**
	 * This counter makes a frame advance on every second setNext call.
	 */
	private int st_timer;
	private static Bitmap[] numbers;
	public static final int color_cnt = 9;

	public int activity;
	
	public static boolean setted = false;
	public boolean shining = false;

	private static int lsh = 0;
	/**
	 * This overload draws the score number without the shine tint.
	 */
	public static void setScore(int i)
	{
		
		setScore(i, false);
	}
	/**
	 * Renders a non-negative number into a new bitmap by copying digit pixels, with the least
	 * significant digit at the right end. For example, 305 sums the widths of 5, 0 and 3, then
	 * writes 5 at the far right, 0 to its left and 3 at the left edge. For zero, the digit bitmap
	 * itself is reused rather than a new one being built.
	 */
	public static void setScore(int i, boolean shining)
	{
		if (i != 0)
		{
			int tmp = i;
			int cnt = 0;
			int rcnt = 0;
			// The first pass only counts the digits and adds up their widths, so the target bitmap
			// can be sized before any pixel is written.
			while (tmp != 0)
			{
				cnt++;
				rcnt += Textures.numbers[tmp % 10].getWidth();
				tmp /= 10;
			}
			int length = rcnt;
			Textures.score = Bitmap.createBitmap(
				rcnt, Textures.numbers[0].getHeight(), Bitmap.Config.ARGB_8888);
			rcnt = 0;
			for (int j = 0; j < cnt; j++)
			{
				int digit = i % 10;
				for (int x = 0; x < Textures.numbers[digit].getWidth(); x++)
				{
					for (int y = 0; y < Textures.numbers[digit].getHeight(); y++)
					{
						int col = Textures.numbers[digit].getPixel(x, y);
						if (shining) 
							col = Color.argb(Color.alpha(col), Color.red(col), Color.blue(col), Color.blue(col));
						Textures.score.setPixel(
							length - rcnt - Textures.numbers[digit].getWidth() + x, y, col);
					}
				}
				rcnt += Textures.numbers[digit].getWidth();
				i /= 10;
			}
		}
		else 
			Textures.score = Textures.numbers[0];
	}
	
	public static Board board;

	public static void drawNext(Canvas c, int x, int y)
	{
		// The three upcoming colors come from board.nextcolor. The first starts at 60% of the next
		// panel's width, and each following one moves 1.2 icon widths to the right. All three sit
		// 5% of the panel height below y.
		c.drawBitmap(colors[board.nextcolor[0]], (int)(next.getWidth() * 0.6), (int)(y + next.getHeight() * 0.05), null);
		c.drawBitmap(colors[board.nextcolor[1]], (float)((int)(next.getWidth() * 0.6) + colors[board.nextcolor[0]].getWidth() * 1.2), (int)(y + next.getHeight() * 0.05), null);
		c.drawBitmap(colors[board.nextcolor[2]], (float)((int)(next.getWidth() * 0.6) + colors[board.nextcolor[0]].getWidth() * 2 * 1.2), (int)(y + next.getHeight() * 0.05), null);
	}
	
	public static void drawScore(Canvas c, int x, int y)
	{
		// The score's right edge sits 40% of the score panel's width to the left of x, and the
		// score is centred vertically on the panel's middle.
		c.drawBitmap(score, (int)(x - score.getWidth() - scores.getWidth() * 0.4), (int)(y + scores.getHeight() * 0.5 - score.getHeight() * 0.5), null);
	}
	public static void drawLShadow(Canvas c, int x, int y)
	{
		c.drawBitmap(lsh_bmp, x, y, null);
	}
	public static void drawBShadow(Canvas c, int x, int y)
	{
		c.drawBitmap(sh_bmp, x, y, null);
	}
	public static void drawShadow(Canvas c, int x, int y)
	{
		// p2 is shared with drawNonActive, so its color is set again on every call before drawing.
		p2.setColor(Color.argb(150, 20, 20, 20));
		c.drawRect(sh + x, sh + y, sh + x + width, sh + y + height, p2);
	}
	public static void drawNonActive(Canvas c, int w, int h)
	{
		// Covers the whole w by h area with a nearly opaque dark layer.
		p2.setColor(Color.argb(220, 20, 20, 20));
		c.drawRect(0.0f, 0.0f, w, h, p2);
	}
	
	private static Paint p1 = new Paint();
	private static Paint p2 = new Paint();
	
	public static void drawSaveScore(Canvas c)
	{
		// The dialog is centred horizontally on the board width and vertically on the full height.
		c.drawBitmap(savescores, (int)(board.width * 0.5 - savescores.getWidth() * 0.5), (int)(board.full_h * 0.5 - savescores.getHeight() * 0.5), null);
	}

	private Ball ball;
	
	/**
	 * No activity is chosen here, so setActivity must be called before setNext or draw. Until then
	 * bmp and w are null.
	 */
	Textures(int _col, Ball _b)
	{
		color_id = _col;
		ball = _b;
	}
	
	/**
	 * Switching activity restarts at the first frame with the timer cleared.
	 */
	public void setActivity(int i)
	{
		bmp = s_bmp[color_id][i];
		cnt = s_cnt[i];
		w = s_w[i];
		state = 0;
		st_timer = 0;
		activity = i;
	}
	
	public void setNext()
	{
		// The frame changes only when the timer reaches 20, which is every second call.
		// ACT_CREATE, with 7 frames, reaches its last frame after 12 calls and switches to static
		// on the 14th call.
		st_timer += 10;
		if (st_timer == 20)
		{
			st_timer = 0;
			// The static activities have one frame, so they stay on frame 0 indefinitely. Each
			// create variant ends in its matching static one.
			if (state + 1 >= cnt && (activity == ACT_STATIC || activity == ACT_STATIC_SMALL))
			{
				state = 0;
				return;
			}
			else if (state + 1 >= cnt && activity == ACT_CREATE_SMALL)
			{
				setActivity(ACT_STATIC_SMALL);
				return;
			}
			else if (state + 1 >= cnt && activity == ACT_CREATE_FULL)
			{
				setActivity(ACT_STATIC);
				return;
			}
			else if (state + 1 >= cnt && activity == ACT_CREATE)
			{
				setActivity(ACT_STATIC);
				return;
			}
			else if (state + 1 >= cnt && activity == ACT_DESTROY)
			{
				// When the last destroy frame has been shown, the ball removes itself from the
				// board. After that, state stays on the last frame.
				board.balls.remove(ball);
				return;
			}
			state++;
		}
	}
	
	public void draw(Canvas c, int x, int y)
	{
		// The inset for the current frame is added to both axes, so a shrunken frame is drawn
		// centred in the cell at x, y.
		c.drawBitmap(bmp[state], x + w[state], y + w[state], null);
		if (shining)
			c.drawBitmap(shine, x - width * 3 / 16, y - height * 3 / 16, null);
	}
	
	/**
	 * Returns the frame count of the current activity, not the current frame index.
	 */
	public int getCount()
	{
		return cnt;
	}
}
