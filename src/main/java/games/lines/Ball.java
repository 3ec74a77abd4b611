/*
 * Represents one piece on a square grid board. It stores its cell (x, y), its pixel position (px,
 * py) and its color, and it drives a Textures animation. Touch handling runs as onMouseDown, then
 * onMouseMove, then onMouseUp. Down flood-fills b.shadows with the empty cells the ball can reach.
 * Move drags the pixel position and marks a target cell. Up moves the ball there if that cell was
 * reachable, and when b.checkShapes returns 0 it activates pending balls and adds new ones. The
 * static width and height are the cell size in pixels, shared by every ball.
 */
package games.lines;

import android.graphics.Canvas;
import android.view.MotionEvent;

public class Ball {
	private int p_x = 0;
	private int p_y = 0;
	public int x;
	public int y;
	public int px;
	public int py;
	public int color;
	private boolean moved = false;
	/**
	 * True once the ball is placed in b.cells; false marks a pending ball until setActiveState
	 * writes it into the grid.
	 */
	public boolean state;
	public Board b;
	public static int width;
	public static int height;
	public boolean [][] checkshadows;
	public Textures texture;
	
	public Ball(int _x, int _y, boolean _state, Board _b, int _col) // _state = true: active;   _state = false: inactive
	{
		state = _state;
		x = _x;
		y = _y;
		b = _b;
		color = _col;
		px = b.cell_xy[x][y].x;
		py = b.cell_xy[x][y].y;
		
		texture = new Textures(color, this);
		if(!state) texture.setActivity(Textures.ACT_CREATE_SMALL);
		else texture.setActivity(Textures.ACT_CREATE_FULL);
	}
	
	public void nextTxt()
	{
		texture.setNext();
	}
	
	public int getCount()
	{
		return texture.getCount();
	}
	
	public void delete()
	{
		texture.setActivity(Textures.ACT_DESTROY);
	}
	
	public void onMouseDown(MotionEvent me)
	{
		p_x = (int)me.getX();
		p_y = (int)me.getY();
		
		// Fresh arrays on each press keep an earlier reachability map from leaking in. Marking the
		// start cell first stops the flood fill from walking back onto it.
		b.shadows = new boolean[b.BOARDSIZE][b.BOARDSIZE];
		checkshadows = new boolean[b.BOARDSIZE][b.BOARDSIZE];
		checkshadows[x][y] = true;
		b.shadows[x][y] = true;
		setShadows(x, y);
		
		b.sh = true;
		b.sh_x= x;
		b.sh_y = y;
		
		b.bsh = true;
		b.bsh_x = x;
		b.bsh_y = y;
		moved = true;
	}

	public void onMouseMove(MotionEvent me)
	{
		// Adds the finger's movement since the last event to the ball's pixel position. For
		// example, px 100 with the finger going from 40 to 55 gives xx 115.
		int xx = (int)me.getX() + px - p_x;
		int yy = (int)me.getY() + py - p_y;
		p_x = (int)me.getX();
		p_y = (int)me.getY();
	
		if(xx < 0) xx = 0;
		if(yy < 0) yy = 0;
		if(xx > b.width - width) xx = b.width - width;
		if(yy > b.height - height) yy = b.height -height;
		
		px = xx;
		py = yy;
		
		// Picks the nearest cell by adding half a cell before dividing. With width 60 and xx 95,
		// (30+95)/60 = 2.
		int i = (width/2 + xx) / width;
		int j = (height/2 + yy) / height;
		
		if(b.cells[i][j] == null)
		{
			b.sh = true;
			b.sh_x = i;
			b.sh_y = j;
		}
		else b.sh = false;
	}
	
	public void onMouseUp(MotionEvent me)
	{
		int i;
		int j;
		b.sh = false;
		b.bsh = false;
		if(b.controls==Board.CONTROLS_DRAG)
		{
			i = (px + width/2) / width;
			j = (py + height/2) / height;
		}
		else
		{
			// Tap controls use the cell under the raw touch. A touch on the far edge divides to
			// BOARDSIZE and is clamped to the last cell.
			i = (int)(me.getRawX()/width);
			j = (int)(me.getRawY()/height);
			if(i == b.BOARDSIZE) i = b.BOARDSIZE - 1;
			if(j == b.BOARDSIZE) j = b.BOARDSIZE - 1;
		}
		
		// Clearing the start cell means a drop onto the ball's own cell does not count as a move.
		b.shadows[x][y] = false;
		
		if(b.shadows[i][j])
		{
			int xp = x;
			int yp = y;
			int newX;
			int newY;
			if(b.controls==Board.CONTROLS_DRAG)
			{
				newX = (px + width/2) / width;
				newY = (py + height/2) / height;
			}
			else
			{
				newX = (int)(me.getRawX()/width);
				newY = (int)(me.getRawY()/height);
				if(newX == b.BOARDSIZE) newX = b.BOARDSIZE - 1;
				if(newY == b.BOARDSIZE) newY = b.BOARDSIZE - 1;
			}
		
			px = b.cell_xy[xp][yp].x;
			py = b.cell_xy[xp][yp].y;
				
				
				
				// setBackup is called before b.cells changes.
				b.setBackup();
				x = newX;
				y = newY;
				b.cells[x][y] = b.cells[xp][yp];  //move this ball to the new cell
				b.cells[xp][yp] = null;				//clear the old cell
				b.cells[x][y].x = x;
				b.cells[x][y].y = y;
				
				px = b.cell_xy[x][y].x;
				py = b.cell_xy[x][y].y;
								
				
			Music.playCreate();
			if(b.checkShapes(x, y, color)==0)
			{
				int r = 0;
				for(int q = 0; q<b.balls.size(); q++)
				{
					if(!b.balls.get(q).state )
					{
						// A pending ball under the landing cell is dropped and counted in r. On
						// easy, addBalls(true, r) replaces it.
						if(b.balls.get(q).x == x && b.balls.get(q).y == y) 
						{
							b.balls.remove(q);
							q--;
							r++;
						}
						else
						{
							b.balls.get(q).setActiveState();
							// Setting q to 0 restarts the scan near the start of the list once
							// checkShapes returns more than 1.
							if(b.checkShapes(b.balls.get(q).x, b.balls.get(q).y, b.balls.get(q).color) > 1)
									q = 0;
						}
					}
				}
				b.checkend();
				if(b.difficulty==Board.DIFFICULTY_EASY) 
				{
					b.addBalls(true,r);
					b.addBalls(false,3);
				}
				else b.addBalls(true,3);
			}
		}
		else
		{
			px = b.cell_xy[x][y].x;
			py = b.cell_xy[x][y].y;
		}
		// Wipes the reachability map so no highlight stays after release.
		for(int q = 0; q < b.BOARDSIZE; q++)
		{
			for(int p = 0; p < b.BOARDSIZE; p++)
			{
				b.shadows[q][p] = false;
			}	
		}
	}
	
	public void setActiveState()
	{
		state = true;
		texture.setActivity(Textures.ACT_CREATE);
		b.cells[x][y] = this;
		b.checkend();
	}
	
	
	/**
	 * Recursive flood fill over the four neighbours. Each empty cell is marked before recursing,
	 * so it is entered once, and the depth can reach the number of empty cells.
	 */
	public void setShadows(int i, int j)
	{
		
		if(i>0)
		{
			if(!b.shadows[i-1][j] && b.cells[i-1][j]==null)  // try setting a shadow at the next position
			{
				b.shadows[i-1][j] = true;
				setShadows(i-1, j);
			}
		}
		if(i<(b.BOARDSIZE-1))
		{
			if(!b.shadows[i+1][j] && b.cells[i+1][j]==null)  // try setting a shadow at the next position
			{
				b.shadows[i+1][j] = true;
				setShadows(i+1, j);
			}
		}
		if(j>0)
		{
			if(!b.shadows[i][j-1] && b.cells[i][j-1]==null)  // try setting a shadow at the next position
			{
				b.shadows[i][j-1] = true;
				setShadows(i, j-1);
			}
		}
		if(j<(b.BOARDSIZE-1))
		{
			if(!b.shadows[i][j+1] && b.cells[i][j+1]==null)  // try setting a shadow at the next position
			{
				b.shadows[i][j+1] = true;
				setShadows(i, j+1);
			}
		}
	}
	
	public void draw( Canvas c)
	{
		// Draws at the pixel position, which follows the finger during a drag.
		texture.draw(c, px, py);
	}

}
