/*
 * A game board view that sizes a 9×9 grid to the screen, handles touches for picking up and
 * dropping balls, spawns new balls at random, clears colour shapes, and keeps the score. The
 * constructor adds the view to the layout and starts a repaint loop. UpdateThread and
 * updateHandler then invalidate the view about every 10 ms until stop() is called. setBackup and
 * restoreBackup keep a one-step undo snapshot of balls, cells, score and next colours. When
 * endgame() marks the board inactive, touches only reach a save-score button, which writes up to
 * nine ranked scores to SharedPreferences.
 */
package games.lines;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import games.menu.Menu;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

public class Board extends View {

	private Random rand = new Random();
	/**
	 * Number of colours balls are drawn from; the constructor resets it from the chosen shape.
	 */
	protected int color_cnt = 9;
	public static final int SHAPE_LINE = 0;
	public static final int SHAPE_SQUARE = 1;
	public static final int SHAPE_CROSS = 2;
	protected int shape = SHAPE_LINE;
	
	public static final int CONTROLS_DRAG = 0;
	public static final int CONTROLS_CLICK = 1;
	
	public static final int DIFFICULTY_EASY = 0;
	public static final int DIFFICULTY_NORMAL = 1;
	public static final int DIFFICULTY_HARD = 2;
	
	public static final int MODE_CLASSIC = 0;
	public static final int MODE_RUSH = 1;
	protected int mode = MODE_CLASSIC;
	protected int difficulty = DIFFICULTY_EASY;
	protected int controls = CONTROLS_DRAG;
	
	
	protected boolean active = true;
		
	/**
	 * Grid side; every index, coordinate and range check below assumes a square N×N board.
	 */
	protected final int N = 9;
	protected final int BOARDSIZE = N;
	/**
	 * Top-left pixel of each cell, filled once in the constructor and used when drawing the
	 * shadows.
	 */
	protected Point cell_xy[][];
	/**
	 * Placed balls indexed by grid column and row; null means the cell is empty.
	 */
	protected Ball cells[][];
	protected RelativeLayout rl;
	protected EditText edit;
	public Lines context ;
	public Thread myThread;
	
	/**
	 * Grid positions of the two single shadows that onDraw paints when sh or bsh is set.
	 */
	protected int sh_x, sh_y, bsh_x, bsh_y;

	
	
	/**
	 * Every ball that onDraw paints, including balls not yet placed (state false) and balls being
	 * destroyed, so its size can exceed the number of filled cells.
	 */
	protected ArrayList<Ball> balls = new ArrayList<Ball>();
	protected ArrayList<Ball> backup_balls = new ArrayList<Ball>();
	
	protected Board backup;
	protected int score = 0;
	protected int backup_score = 0;
	protected int balls_count = 0;
	/**
	 * Total cells (81); checkend and addBalls compare ball counts against it.
	 */
	protected int max_count = 9*9;
	/**
	 * Ball currently picked up by a touch; null when nothing is held.
	 */
	protected Ball actball;
	/**
	 * Per-cell flags for landing shadows, drawn only on empty cells.
	 */
	protected boolean[][] shadows;
	protected boolean sh = false;
	protected boolean bsh = false;
	protected int height;
	protected int width;
	protected int full_h;
	protected int full_w;
	
	/**
	 * Three previewed colours, used and refilled only in DIFFICULTY_NORMAL.
	 */
	protected int nextcolor[] = new int[3];
	protected int backup_nextcolor[] = new int[3];
	protected Bitmap scores;
	protected Ball[][] backup_cells;


	protected Menu menu;
	
	public Board(Menu _menu, int _width, int _height, Context c, RelativeLayout _rl, final Lines _ctx,
			Resources r, int[] options) {
		super(_ctx);
		setFocusableInTouchMode(true);
		requestFocus();
		menu = _menu;
		// options holds shape, difficulty, controls and a music flag (0 turns music on), in that
		// order.
		shape = options[0];
		// Line mode uses 7 colours, square mode 9 and cross mode 8; any other shape value keeps
		// the default of 9.
		if (options[0]==SHAPE_LINE) color_cnt = 7;
		if (options[0]==SHAPE_SQUARE) color_cnt = 9;
		if (options[0]==SHAPE_CROSS) color_cnt = 8;

		if (options[3]==0) Music.enabled = true;
		else Music.enabled = false;
		difficulty = options[1];
		controls = options[2];
		// Only normal difficulty previews colours, so the first spawn needs them drawn in advance.
		if (difficulty==Board.DIFFICULTY_NORMAL) {
			nextcolor[0] = rand.nextInt(color_cnt);
			nextcolor[1] = rand.nextInt(color_cnt);
			nextcolor[2] = rand.nextInt(color_cnt);
		}
		full_h = _height;
		full_w = _width;
		
	
		
		
		shadows = new boolean[N][N];
		// The square board width is capped at height/1.328, so the strip below it still fits on
		// screen; e.g. 720×1280 gives min(963, 720) = 720 and cells of 80 px.
		width = (int)Math.min((_height/1.328),_width);
		height = (int)Math.min((_height/1.328),_width);
		Ball.width = width/N;
		Ball.height = height/N;
		// Textures are built once; a later board only re-points Textures.board at itself.
		if (!Textures.setted) Textures.setTextures(_ctx, Ball.width, Ball.height, this, r); else Textures.board = this;
		
		
		cell_xy = new Point[N][N];
		for (int i=0; i<N; i++) for (int j=0; j<N; j++) {
			cell_xy[i][j] = new Point((width*i)/N,(height*j)/N);
		}

		cells = new Ball[N][N];
		edit = new EditText(_ctx);
		
		rl = _rl;
		context = _ctx;

		RelativeLayout.LayoutParams pa = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		_rl.addView(this,pa);
		Textures.setScore(0);
		score = 0;	
		menu.setAdv();
		
		// While active, touches play the game. Afterwards only the save-score button reacts.
		this.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View img, MotionEvent me) {
				if (active) {
				if (me.getAction() == MotionEvent.ACTION_DOWN) {
					int px = (int) me.getX();
					int py = (int) me.getY();
					// The strip below the grid holds the buttons; with width 720, x in 476..575
					// restores the backup and x in 577..690 opens the menu.
					if (py>height) {
						if (px>width*33/50 && px<width*4/5) {
							Music.playClick1();
							if (backup_balls != null) restoreBackup();
							
							return true;
						}
						if (px>width*4/5 && px<width*24/25) {
							Music.playClick1();
							resumeMenu();
						}
						return true;
					} else {
					// A touch exactly on the right or bottom edge maps to index N and is clamped
					// back to N-1. A touch beyond the grid gives a larger index and is skipped by
					// the range check.
					int i = px/Ball.width;
					int j = py/Ball.height;
					if (i==N) i--;
					if (j==N) j--;
					if ((i<N)&&(j<N)) {
						// The first press picks up a ball. In click mode a later press drops it
						// through onMouseUp, since ACTION_UP is ignored in that mode.
						if (actball==null) {
							if (cells[i][j]!=null) {
								actball = cells[i][j];
								actball.texture.shining = true;
								actball.onMouseDown(me);
							};
						} else {
							actball.onMouseUp(me);
							actball.texture.shining = false;
							actball = null;
						}
					}
					}
				}
				if ((me.getAction() == MotionEvent.ACTION_MOVE)&&(actball!=null)) if (controls==CONTROLS_DRAG) {
					actball.onMouseMove(me);
				}
				// In drag mode, lifting the finger always drops the held ball, so actball is
				// cleared even if it was already null.
				if (me.getAction() == MotionEvent.ACTION_UP) if (controls==CONTROLS_DRAG) {
					if (actball!=null) {
					actball.onMouseUp(me);
					actball.texture.shining = false;
					}
					actball = null;
				}
				} else if (me.getAction() == MotionEvent.ACTION_DOWN) { 
					int px = (int) me.getX();
					int py = (int) me.getY();
					// Hit-tests the button inside the savescores bitmap, which is centred at
					// (width/2, full_h/2), using fractions of its size.
					if (py>full_h*0.5 - 0.5*Textures.savescores.getHeight()+Textures.savescores.getHeight()*0.847 
							&&  py<full_h*0.5 - 0.5*Textures.savescores.getHeight()+Textures.savescores.getHeight()*0.923
							&&  px>width*0.5 - 0.5*Textures.savescores.getWidth()+Textures.savescores.getWidth()*0.303
							&&  px<width*0.5 - 0.5*Textures.savescores.getWidth()+Textures.savescores.getWidth()*0.662) {
						Music.playClick1();
						int[] sc = new int[9];
						String[] nm = new String[9];
						SharedPreferences settings = _ctx.getSharedPreferences(Menul.records[shape], Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = settings.edit();
						int j = 0;
						// Stored keys are a rank digit followed by the name, so substring(1)
						// strips the digit.
						Iterator<String> it = settings.getAll().keySet().iterator();
						while (it.hasNext()) {
							String temp = it.next();
							sc[j] = settings.getInt(temp, 0);
							nm[j] = temp.substring(1);
							j++;
						}
						// With nine entries stored, one backward pass bubbles the lowest score to
						// index 0, which the new score replaces only if it is higher. With fewer
						// entries the new score is simply appended at index j.
						if (j>=9) {
						for (int i=j-1; i>0; i--) {
							if (sc[i]<sc[i-1]) {
								int tm = sc[i-1];
								String temp = nm[i-1];
								sc[i-1] = sc[i];
								nm[i-1] = nm[i];
								nm[i] = temp;
								sc[i] = tm;
							}
						}
						if (sc[0]<score) {
							sc[0] = score;
							nm[0] = edit.getText().toString();	
						}
						} else {
							nm[j] = edit.getText().toString();
							sc[j] = score;
						}
						// Clearing first and rewriting with fresh rank prefixes keeps at most nine
						// keys and drops the old prefixes.
						editor.clear();
						for (int i=0; i<Math.min(9, j+1); i++) {
								nm[i] = String.valueOf(i+1)+nm[i];
								editor.putInt(nm[i], sc[i]);
						}
						editor.commit();
						// delete() is called only after the commit, so the records are written
						// before the board stops and leaves the layout.
						delete();
					}
				}
				return true;
			}
		});
		
		myThread = new Thread(new UpdateThread());
		myThread.start();
	}
	
	/**
	 * Back acts as undo and Menu opens the pause menu; both events are consumed.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				if (backup_balls!=null) restoreBackup();
				return true;
			} else if (keyCode == KeyEvent.KEYCODE_MENU) {
				resumeMenu();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Unlike delete(), this leaves the game running and sets resume_active, so the menu can offer
	 * to continue.
	 */
	public void resumeMenu() {
		rl.removeAllViews();
		rl.addView(menu);
		menu.resume_active = true;
		menu.resumemenu();
		menu.requestFocus();
		this.invalidate();
	}
	
	/**
	 * Used when a finished game is saved: it removes the name field and the board and stops the
	 * repaint loop.
	 */
	public void delete() {
		rl.addView(menu);
		menu.resume_active = false;
		menu.resumemenu();
		rl.removeView(edit);
		rl.removeView(this);
		stop();
	}
	
	/**
	 * Copies each ball as a new Ball but skips ones in the destroy animation. Only placed balls
	 * (state true) also go into the copied cell grid.
	 */
	public void setBackup() {
		backup_score = score;
		backup_balls = new ArrayList<Ball>();
		backup_cells = new Ball[N][N];
		backup_nextcolor = new int[3];
		backup_nextcolor[0] = nextcolor[0];
		backup_nextcolor[1] = nextcolor[1];
		backup_nextcolor[2] = nextcolor[2];
		for (int i=0; i<balls.size(); i++) {
			if (balls.get(i).texture.activity==Textures.ACT_DESTROY) {
				
			} else {
			Ball ball = new Ball(balls.get(i).x, balls.get(i).y, balls.get(i).state, this, balls.get(i).color);
			backup_balls.add(ball);
			if (ball.state) backup_cells[ball.x][ball.y] = ball;
			}
		}
	}
	
	/**
	 * Drops any held ball and clears all shadows before swapping the snapshot in, so no stale
	 * selection or highlight survives the undo.
	 */
	public void restoreBackup() {
		if (actball!=null) {
			actball.texture.shining = false;
			actball = null;
		}
			for (int i=0; i<N; i++)	for (int j=0; j<N; j++) {
				shadows[i][j] = false;
			}
			bsh = false;
			sh = false;
				
			score = backup_score;
			Textures.setScore(score);
			balls = new ArrayList<Ball>(backup_balls);		
			cells = backup_cells;
			nextcolor = backup_nextcolor;
			balls_count = balls.size();
			// Resets animations: placed balls go back to static and unplaced ones to small static.
			for (int i=0; i<balls.size(); i++)
				if (balls.get(i).state) balls.get(i).texture.setActivity(Textures.ACT_STATIC);
				else balls.get(i).texture.setActivity(Textures.ACT_STATIC_SMALL);
		this.invalidate();
	}
	
	/**
	 * The game ends only when the list holds 81 balls and every cell is actually filled.
	 */
	public void checkend() {
		int count = 0;
		if (active && balls.size()==max_count) {
			for (int i=0; i<N; i++) for (int j=0; j<N; j++) if (cells[i][j]!=null) count++;
			if (count==max_count) endgame();
		}

	}
	
	/**
	 * Places cnt balls at random free positions. When t is true they go into cells at once and are
	 * checked for shapes.
	 */
	public void addBalls(boolean t, int cnt) {
		int dead = 0;
		// When fewer than cnt list slots remain, counts balls that are not a placed ball on an
		// empty cell. If all 81 are counted, endgame() is called.
		if (balls.size()>max_count-cnt) {
			for (int i=0; i<balls.size(); i++) {
				if (!(((cells[balls.get(i).x][balls.get(i).y]==null))&&(balls.get(i).state))) dead++;
			}
			if (dead==max_count) endgame();
		}
		for (int i=0; i<Math.min(max_count-dead,cnt); i++) {
			int x = rand.nextInt(N);
			int y = rand.nextInt(N);
			boolean dt = false;
			for (int j=0; j<balls.size(); j++)
			if (balls.get(j).x==x) if (balls.get(j).y==y) if (!(balls.get(j).texture.activity==Textures.ACT_DESTROY)) dt = true;
			if (!dt) {
				Ball b;
				if (difficulty == DIFFICULTY_NORMAL) b = new Ball(x,y,t, this, nextcolor[i]);
				else b = new Ball(x,y,t,this,rand.nextInt(color_cnt));
				balls.add(b);
				if (t) {
					balls_count++;
					cells[x][y] = b;
					checkShapes(x, y, b.color);
				}
			} else i--;
		}
		if (difficulty==Board.DIFFICULTY_NORMAL) {
			nextcolor[0] = rand.nextInt(color_cnt);
			nextcolor[1] = rand.nextInt(color_cnt);
			nextcolor[2] = rand.nextInt(color_cnt);
		}
		
		checkend();

	}

	
	/**
	 * Clearing the handler's callbacks is what ends the repaint loop, because UpdateThread reposts
	 * itself on updateHandler.
	 */
	public void stop() {
		if (myThread.isAlive()) myThread.interrupt();
		updateHandler.removeCallbacksAndMessages(null);
	}
	
	public void onDraw(Canvas canvas) {
		canvas.drawBitmap(Textures.lbackground,0,0, null);
		canvas.drawBitmap(Textures.board_bmp,0,0, null);
		// Layers are drawn in order: background, board, shadows, unplaced balls, placed balls,
		// then the held ball again on top.
		for (int i=0; i<N; i++) for (int j=0; j<N; j++) {
			if ((shadows[i][j]) && (cells[i][j]==null)) {
				Textures.drawLShadow(canvas, cell_xy[i][j].x, cell_xy[i][j].y);
			}
		}
		if (sh) Textures.drawShadow(canvas, cell_xy[sh_x][sh_y].x, cell_xy[sh_x][sh_y].y);
		if (bsh) Textures.drawBShadow(canvas, cell_xy[bsh_x][bsh_y].x, cell_xy[bsh_x][bsh_y].y);

		for (int i=0; i<balls.size(); i++)
			if (!balls.get(i).state)
				balls.get(i).draw(canvas);
		for (int i=0; i<balls.size(); i++)
			if (balls.get(i).state)
				balls.get(i).draw(canvas);
		if (actball!=null) actball.draw(canvas);
		// Advances each ball's animation by one step per frame, after drawing.
		for (int i=0; i<balls.size(); i++) balls.get(i).nextTxt();
		// Normal difficulty adds a next-colours strip above the score strip.
		if (difficulty==Board.DIFFICULTY_NORMAL) {
			canvas.drawBitmap(Textures.next, 0, height, null);
			canvas.drawBitmap(Textures.scores, 0, height+Textures.next.getHeight(), null);
			Textures.drawScore(canvas,width,height+Textures.next.getHeight());
			Textures.drawNext(canvas,width,height);
		} else {
			canvas.drawBitmap(Textures.scores, 0, height, null);
			Textures.drawScore(canvas,width,height);
		}
		// The game-over overlay is drawn with the save dialog and a score bitmap enlarged by
		// endgame().
		if (!active) {
			Textures.drawNonActive(canvas,full_w,full_h);
			Textures.drawSaveScore(canvas);
			canvas.drawBitmap(Textures.score, (int)(width*0.5 - Textures.score.getWidth()*0.5), (int)(full_h*0.4), null);

		}
		
	}
	


	
	/**
	 * Checks for shapes formed by the ball of colour c just put at (x,y), deletes matched balls,
	 * adds to the score, and returns the number removed, or 0.
	 */
	public int checkShapes(int x, int y, int c) {
		switch (shape) {
		case SHAPE_LINE:
			// Runs of colour c leading away from (x,y): ht/hb along x, vl/vr along y, xd1 on the
			// diagonal where y-x is constant, and xd2 on the one where x+y is constant.
			int ht=0, hb=0, vl=0, vr=0, xd1l=0, xd1r=0, xd2l=0, xd2r=0;
			for (int i=x+1; ((i<N) && (cells[i][y]!=null) && (cells[i][y].color==c)); i++) ht++;
			for (int i=x-1; ((i>=0) && (cells[i][y]!=null) && (cells[i][y].color==c)); i--) hb++;

			for (int i=y+1; ((i<N)&&(cells[x][i]!=null)&&(cells[x][i].color==c)); i++) vl++;
			for (int i=y-1; ((i>=0)&&(cells[x][i]!=null)&&(cells[x][i].color==c)); i--) vr++;

			for (int i=x+1; i<N; i++) if (((y+i-x)<N)&&(((cells[i][y+i-x]!=null)&&(cells[i][y+i-x].color==c)))) xd1l++; else break;
			for (int i=x-1; i>=0; i--)  if (((y+i-x)>=0)&&(((cells[i][y+i-x]!=null)&&(cells[i][y+i-x].color==c)))) xd1r++; else break;


			for (int i=y+1; i<N; i++) if (((x-i+y)>=0)&&(((cells[x-i+y][i]!=null)&&(cells[x-i+y][i].color==c)))) xd2l++; else break;
			for (int i=y-1; i>=0; i--) if (((x-i+y)<N)&&(((cells[x-i+y][i]!=null)&&(cells[x-i+y][i].color==c)))) xd2r++; else break;


			// count starts at 1 for the new ball and adds the other balls of each line of 5 or
			// more. The horizontal pass deletes (x,y) itself, so later passes check for null.
			int count = 1;
			if (ht+hb+1>=5) {
				count+=ht+hb;
				for (int i=x-hb; i<=ht+x; i++) {
					cells[i][y].delete();
					cells[i][y] = null;
				}
			}
			if (vl+vr+1>=5) {
				count+=vr+vl;
				for (int i=y-vr; i<=vl+y; i++) {
					if (cells[x][i]!=null) {
						cells[x][i].delete();
						cells[x][i] = null;
					}
				}
			}
			if (xd1l+xd1r+1>=5) {
				count+=xd1l+xd1r;
				for (int i=x-xd1r; i<=xd1l+x; i++) {
					if (cells[i][y+i-x]!=null) {
						cells[i][y+i-x].delete();
						cells[i][y+i-x] = null;
					}
				}
			}
			
			if (xd2l+xd2r+1>=5) {
				count+=xd2l+xd2r;
				for (int i=y-xd2r; i<=xd2l+y; i++) {
					if (cells[x+y-i][i]!=null) {	
					cells[x+y-i][i].delete();
					cells[x+y-i][i] = null;
					}
				}
			}

			if (count>1) {
				// One line of 5 scores 50 and a line of 6 scores 70. Two crossing lines of 5 give
				// count 9 and score 130.
				score+=(count-5)*20 + 50;
				Textures.setScore(score);
				Music.playBulk();
				return count;
			}
			break;
		case SHAPE_SQUARE:
			// Tests the four 2×2 blocks that have (x,y) as a corner. Each match adds 4 and removes
			// the other three cells, and (x,y) is removed once at the end.
			int count_l = 0;
			if ((x>0)&&(y>0) && (cells[x-1][y]!=null) && (cells[x-1][y].color==c) && (cells[x][y-1]!=null) && (cells[x][y-1].color==c) && (cells[x-1][y-1]!=null) && (cells[x-1][y-1].color==c)) {
				count_l+=4;
				cells[x][y-1].delete();
				cells[x-1][y-1].delete();
				cells[x-1][y].delete();
				cells[x][y-1] = null;
				cells[x-1][y-1] = null;
				cells[x-1][y] = null;
			} 
			// This block shares (x,y-1) with the previous one; if that block matched, the cell is
			// already null and this test fails.
			if ((x<8)&&(y>0) && (cells[x+1][y]!=null) && (cells[x+1][y].color==c) && (cells[x][y-1]!=null) && (cells[x][y-1].color==c) && (cells[x+1][y-1]!=null) && (cells[x+1][y-1].color==c)){
				count_l+=4;
				cells[x][y-1].delete();
				cells[x+1][y-1].delete();
				cells[x+1][y].delete();
				cells[x][y-1] = null;
				cells[x+1][y-1] = null;
				cells[x+1][y] = null;
			}
			if ((x<8)&&(y<8)&&(cells[x+1][y+1]!=null) && (cells[x+1][y+1].color==c) && (cells[x+1][y]!=null) && (cells[x+1][y].color==c) && (cells[x][y+1]!=null) && (cells[x][y+1].color==c)) {
				count_l+=4;
				cells[x][y+1].delete();
				cells[x+1][y+1].delete();
				cells[x+1][y].delete();
				cells[x][y+1] = null;
				cells[x+1][y+1] = null;
				cells[x+1][y] = null;
			}
			if ((x>0)&&(y<8)&&((cells[x-1][y+1]!=null) && (cells[x-1][y+1].color==c) && (cells[x][y+1]!=null) && (cells[x][y+1].color==c) && (cells[x-1][y]!=null) && (cells[x-1][y].color==c))) {
				count_l+=4;
				cells[x][y+1].delete();
				cells[x-1][y+1].delete();
				cells[x-1][y].delete();
				cells[x][y+1] = null;
				cells[x-1][y+1] = null;
				cells[x-1][y] = null;
			}
			if (count_l>=1) {
				cells[x][y].delete();
				cells[x][y] = null;
				// One square scores 40 and two squares score 120.
				score+=(count_l-4)*20 + 40;
				Textures.setScore(score);
				Music.playBulk();
				return count_l;
			}
			break;
		// Tests four diamonds of four cells, each around a neighbour of (x,y) with (x,y) as one
		// tip. The neighbour at the centre is not checked.
		case SHAPE_CROSS:
			int count_s = 0;
			if ((x>1)&&(y>0)&&(y<8) && (cells[x-2][y]!=null) && (cells[x-2][y].color==c) && (cells[x-1][y-1]!=null) && (cells[x-1][y-1].color==c) && (cells[x-1][y+1]!=null) && (cells[x-1][y+1].color==c)) {
				count_s+=4;
				cells[x-2][y].delete();
				cells[x-1][y-1].delete();
				cells[x-1][y+1].delete();
				cells[x-2][y] = null;
				cells[x-1][y-1] = null;
				cells[x-1][y+1] = null;
			} 
			if ((x<7)&&(y>0)&&(y<8) && (cells[x+2][y]!=null) && (cells[x+2][y].color==c) && (cells[x+1][y-1]!=null) && (cells[x+1][y-1].color==c) && (cells[x+1][y+1]!=null) && (cells[x+1][y+1].color==c)){
				count_s+=4;
				cells[x+2][y].delete();
				cells[x+1][y-1].delete();
				cells[x+1][y+1].delete();
				cells[x+2][y] = null;
				cells[x+1][y-1] = null;
				cells[x+1][y+1] = null;
			}
			if ((y<7)&&(x>0)&&(x<8)&&(cells[x][y+2]!=null) && (cells[x][y+2].color==c) && (cells[x+1][y+1]!=null) && (cells[x+1][y+1].color==c) && (cells[x-1][y+1]!=null) && (cells[x-1][y+1].color==c)) {
				count_s+=4;
				cells[x][y+2].delete();
				cells[x+1][y+1].delete();
				cells[x-1][y+1].delete();
				cells[x][y+2] = null;
				cells[x+1][y+1] = null;
				cells[x-1][y+1] = null;
			}
			if ((y>1)&&(x>0)&&(x<8)&&((cells[x][y-2]!=null) && (cells[x][y-2].color==c) && (cells[x+1][y-1]!=null) && (cells[x+1][y-1].color==c) && (cells[x-1][y-1]!=null) && (cells[x-1][y-1].color==c))) {
				count_s+=4;
				cells[x][y-2].delete();
				cells[x+1][y-1].delete();
				cells[x-1][y-1].delete();
				cells[x][y-2] = null;
				cells[x+1][y-1] = null;
				cells[x-1][y-1] = null;
			}
			if (count_s>=1) {
				cells[x][y].delete();
				cells[x][y] = null;
				score+=(count_s-4)*20 + 40;
				Textures.setScore(score);
				Music.playBulk();
				return count_s;
			}
			break;
		}
		return 0;


	}
	
	/**
	 * The active guard means repeated calls do nothing. The first call shows the name field under
	 * the save dialog and enlarges the score bitmap by 1.5×.
	 */
	public void endgame() {
		if (active) {
			active = false;
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp.setMargins((int)(width*0.5 - Textures.savescores.getWidth()*0.4), (int)(full_h*0.59), 0, 0);
			rl.addView(edit,lp);
			edit.setHeight((int)(Textures.savescores.getWidth()*0.1));
			edit.setWidth((int)(Textures.savescores.getWidth()*0.8));
			Textures.setScore(score, true);
			Textures.score = Bitmap.createScaledBitmap(Textures.score, (int)(1.5*Textures.score.getWidth()), (int)(1.5*Textures.score.getHeight()), true);
		}
	}
	/**
	 * The first run happens on myThread. After that it reposts itself on updateHandler every 10
	 * ms, so later runs happen on the handler's thread.
	 */
	public class UpdateThread implements Runnable {

		@Override
		public void run() {
			updateHandler.sendEmptyMessage(0);
			updateHandler.postDelayed(this, 10);
		}
	}
	
	/**
	 * Created during construction, so the handler uses that thread's looper. Each message
	 * invalidates the view, which triggers onDraw.
	 */
	public Handler updateHandler = new Handler() {
		public void handleMessage(Message msg) {
			invalidate();
			super.handleMessage(msg);
		}
	};

	
}
