/*
 * Pairs a Ball with an integer status; the constructor sets only the ball.
 */
package games.lines;

public class Cell {

	
	
	public int status;
	public Ball ball; 
	private Board board;
	
	public Cell(Ball b) {
		ball = b;
	}
	
}
