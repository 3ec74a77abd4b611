/*
 * Shows the main menu as a full-screen View added to the given RelativeLayout and handles all of
 * its input through one touch listener. The constructor scales every bitmap to the screen width,
 * fixes the button positions, and cuts the slices used to animate the options panel. A press
 * chooses an index in button and highlights it, a move keeps the highlight only while the finger
 * stays on that button, and the release acts on it: new game, resume, finish the activity, or open
 * the highscore or help overlay. While active is false, touches only serve the open overlay, and
 * onDraw calls Textures.drawNonActive before painting it. del.y holds the panel's current height,
 * which UpdateThread steps on updateHandler and which pushes the lower three buttons and their hit
 * areas down.
 */
package games.lines;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import java.io.IOException;
import java.util.Iterator;

public class Menul extends View {

	// Back and menu key presses are swallowed while the menu is shown
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Returning true marks the key as consumed, so it is not passed on to the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) 
			return true;
		if (keyCode == KeyEvent.KEYCODE_MENU && event.getAction() == KeyEvent.ACTION_DOWN) 
			return true;
        return super.onKeyDown(keyCode, event);
	}
	
    /**
     * Number of animation steps for the options panel; it also sizes bmps.
     */
    int cnt=10;
    /**
     * bmps[step][option] holds the slice drawn at each animation step for each of the three option
     * images; the second index matches selected_option.
     */
    Bitmap[][] bmps = new Bitmap[cnt][3];
	/**
	 * Index into records of the highscore table being shown; it is kept after the overlay closes
	 * and used again when it reopens.
	 */
	int selectedhgh = 0;
	/**
	 * Each overlay flag is set only together with active = false and cleared together with active
	 * = true.
	 */
	boolean act_highscore = false;
	boolean act_help = false;
    /**
     * Direction of the panel animation, flipped by each press on the options button.
     */
    boolean grow=false;
    /**
     * True while any slice of the panel should be drawn; only the closing animation clears it, on
     * reaching step 0.
     */
    boolean show_det=false;
    /**
     * When true, the highlight frame is drawn at selected_pos; a release acts only if this is
     * still true.
     */
    boolean selected=false;
    public boolean active = true;
    
    /**
     * Current animation step, kept in 0..cnt-1 so it can index bmps.
     */
    int indic=0;
    /**
     * Button chosen by the last press: 0 newgame_btn, 1 options_btn, 2 hghs_btn, 3 htp_btn, 4
     * exit_btn, 5 resume_btn, -1 none.
     */
    int button=0;
    
    Point selected_pos ;
    /**
     * Parallel arrays filled by setHighScore and sorted by score, highest first; onDraw draws
     * nicks.length rows from them.
     */
    int[] scrs;
    String[] nicks;
    
	/**
	 * SharedPreferences file names, one per highscore table, indexed by selectedhgh.
	 */
	public static final String[] records = {"line", "square", "cross"};
	
	/**
	 * Each message only triggers a redraw; UpdateThread sends one per step and also posts itself
	 * here for the next step.
	 */
	public Handler updateHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg) 
		{
			Menul.this.invalidate();
			super.handleMessage(msg);
		}
	};
	
	// Animates the options details panel sliding open or closed
	public class UpdateThread implements Runnable
	{
		@Override
		public void run() 
		{
            // Opening runs until del.y reaches the full panel height; after that the step is not
            // reposted.
            if (grow) {
                if (del.y < optionsdetails_cross_btn.getHeight()) {
                    indic ++;
                    // Integer division happens before the result is stored in the float: with cnt
                    // 10 and a panel 120 px tall, indic 4 gives 5*120/10 = 60.
                    del.y = (indic+1) * optionsdetails_cross_btn.getHeight()/cnt;
                    show_det=true;
                    // Keeps indic a valid bmps index and makes del.y end exactly at the panel
                    // height, which the touch code tests with ==.
                    if (del.y > optionsdetails_cross_btn.getHeight() || indic == cnt ) {
                        del.y=optionsdetails_cross_btn.getHeight();
                        indic = cnt-1;
                    }
        			buffer_det = bmps[indic][selected_option];
                    updateHandler.sendEmptyMessage(0);
                    // Every step runs on the handler's thread, which also draws, and the
                    // animation stops by not reposting.
                    updateHandler.postDelayed(this, 30);
                } 
        		
        	} else {
                // Closing steps down while the panel is more than 1 px tall; at step 0 the panel
                // is hidden and del.y becomes 0, which puts the lower buttons back at their base
                // positions.
                if (del.y > 1) {
                    indic--;
                    del.y = (indic+1) * optionsdetails_cross_btn.getHeight()/cnt;
                    if (del.y < 1 || indic == 0){
                	    del.y=0;
                        indic=0;
                        show_det=false;
                    }
        			buffer_det = bmps[indic][selected_option];
                    updateHandler.sendEmptyMessage(0);
                    updateHandler.postDelayed(this, 30);
                }
        	}
		}
	}
   
	
	/**
	 * Screen size passed to the constructor; all layout and hit testing use these values, not the
	 * view's measured size.
	 */
	int height,width;
	
	Bitmap background, highscore,
	selected_line_hgh, selected_square_hgh, selected_cross_hgh, 
	help, newgame_btn, resume_btn, selected_btn, options_btn, optionsdetails_lines_btn, optionsdetails_square_btn, optionsdetails_cross_btn,
	exit_btn, htp_btn, hghs_btn,
	buffer_det;
	/**
	 * Top-left corners set in the constructor; the y values of exit, hghs and htp are base
	 * positions, and del.y is added to them when drawing and hit testing.
	 */
	Point newgame_pos, resume_pos, options_pos, optionsdetails_pos, exit_pos, hghs_pos, htp_pos;
	RelativeLayout rl;
	Board board;
	Rect rect;
	Context cont;
	Resources res;
	public boolean resume_active=false;
	/**
	 * Only y is used: the height in pixels of the options panel, 0 when closed.
	 */
	PointF del;
	
	
	Bitmap[] selected_area;
	Point[] selected_area_pos;

	/**
	 * Which option image the panel shows (0, 1 or 2); it is set by taps on the fully open panel.
	 */
	int selected_option = 0;
	
	Lines activity;
	

	/**
	 * Builds the whole menu once, adds itself to r, and installs the touch listener, so the layout
	 * must accept a child view at this point. All sizes come from screen_width and screen_height.
	 */
	Menul(int screen_width, int screen_height, RelativeLayout r, Context context, Lines lines, Resources rs) throws IOException {

		super(context);
		
		// Focus lets onKeyDown receive the back and menu keys.
		setFocusableInTouchMode(true);
	    requestFocus();
	    
		cont = context;
		
		// The background box is always a square starting 100 px left of the screen: 495 px on
		// screens up to 395x495, otherwise the longer side, so 480x800 gives Rect(-100, 0, 700,
		// 800).
		if (screen_height<=495 && screen_width<=395){
			rect = new Rect(-100, 0, 395, 495);
		}
		else {
			rect = new Rect(-100, 0, Math.max(screen_width-100,screen_height-100), Math.max(screen_width,screen_height));
		}
		
		rl=r;
		res=rs;
		activity = lines;
		
		width = screen_width; 
		height = screen_height;
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// MATCH_PARENT makes the menu cover the whole layout, so it receives every touch while it
		// is attached.
		rl.addView(this,params);
		
		background = BitmapFactory.decodeResource(res, R.drawable.abackground);

        // Button width as a fraction of screen width, taken from the aspect ratio and capped at
        // 0.8: 480x800 gives 0.48*800/480 = 0.8, 720x1280 gives about 0.853, capped to 0.8, and
        // 800x480 gives 0.288.
        float mlt = (float) (0.48 * screen_height/screen_width);
		
		if (mlt > 0.8) mlt = 0.8f;

		
		highscore = BitmapFactory.decodeResource(res, R.drawable.highscores);
		selected_line_hgh = BitmapFactory.decodeResource(res, R.drawable.selected_line_hgh);
		// The three tab highlights are scaled by the same factor as the highscore board, whose
		// width becomes 0.8*width, so they keep their size relative to it; highscore is scaled
		// last because these lines need its unscaled width.
		selected_line_hgh = Bitmap.createScaledBitmap(selected_line_hgh, (int)(selected_line_hgh.getWidth()*(width*0.8)/highscore.getWidth()), (int)(selected_line_hgh.getHeight()*(width*0.8)/highscore.getWidth()), true);
		selected_square_hgh = BitmapFactory.decodeResource(res, R.drawable.selected_square_hgh);
		selected_square_hgh = Bitmap.createScaledBitmap(selected_square_hgh, (int)(selected_square_hgh.getWidth()*(width*0.8)/highscore.getWidth()), (int)(selected_square_hgh.getHeight()*(width*0.8)/highscore.getWidth()), true);
		selected_cross_hgh = BitmapFactory.decodeResource(res, R.drawable.selected_cross_hgh);
		selected_cross_hgh = Bitmap.createScaledBitmap(selected_cross_hgh, (int)(selected_cross_hgh.getWidth()*(width*0.8)/highscore.getWidth()), (int)(selected_cross_hgh.getHeight()*(width*0.8)/highscore.getWidth()), true);
		highscore = Bitmap.createScaledBitmap(highscore,  (int) (width*0.8), (int)(highscore.getHeight()*(width*0.8)/highscore.getWidth()), true);
		help = BitmapFactory.decodeResource(res, R.drawable.help);
		// Help is 0.95*width*mlt/0.8 wide: 95% of the screen when mlt is at its cap, and narrower
		// on wide screens.
		help = Bitmap.createScaledBitmap(help, (int) (width*0.95*mlt/0.8), (int)(help.getHeight()*(width*0.95*mlt/0.8)/help.getWidth()), true);
		
		newgame_btn=BitmapFactory.decodeResource(res, R.drawable.button_newgame_1);
		newgame_btn = Bitmap.createScaledBitmap(newgame_btn, (int)(width*mlt), (int)(newgame_btn.getHeight()*(width*mlt)/newgame_btn.getWidth()), true);
		// Each button's left edge is width/2 minus 0.95 of its half-width, so it sits slightly
		// right of true center; the touch code repeats this expression for its x range.
		newgame_pos = new Point((int) (width*0.5-0.95*newgame_btn.getWidth()/2),(int)(height*0.2));
		
		resume_btn=BitmapFactory.decodeResource(res, R.drawable.button_resume);
		resume_btn = Bitmap.createScaledBitmap(resume_btn, (int)(width*mlt), (int)(resume_btn.getHeight()*(width*mlt)/resume_btn.getWidth()), true);
		// The buttons stack at fixed fractions of the height: resume 0.1, new game 0.2, options
		// 0.3, hghs 0.4, htp 0.5, exit 0.6.
		resume_pos = new Point((int) (width*0.5-0.95*resume_btn.getWidth()/2),(int)(height*0.1));
		
		selected_btn = BitmapFactory.decodeResource(res, R.drawable.selected_button_1);
		// The frame is 0.85/0.8 times a button's width, and the touch code places it with small
		// negative offsets so it surrounds the button.
		selected_btn = Bitmap.createScaledBitmap(selected_btn, (int)(width*mlt*0.85/0.8), (int)(selected_btn.getHeight()*(width*mlt*0.85/0.8)/selected_btn.getWidth()), true);
	
		options_btn = BitmapFactory.decodeResource(res, R.drawable.button_options_1);
		options_btn = Bitmap.createScaledBitmap(options_btn, (int)(width*mlt), (int)(options_btn.getHeight()*(width*mlt)/options_btn.getWidth()), true);
		options_pos = new Point((int) (width*0.5-0.95*options_btn.getWidth()/2),(int)(height*0.3));
		
		optionsdetails_lines_btn = BitmapFactory.decodeResource(res, R.drawable.button_optionsdetails_lines);
		// Panel images are 0.75/0.8 of a button's width.
		optionsdetails_lines_btn = Bitmap.createScaledBitmap(optionsdetails_lines_btn, (int)(width*mlt*0.75/0.8), (int)(optionsdetails_lines_btn.getHeight()*(width*mlt*0.75/0.8)/optionsdetails_lines_btn.getWidth()), true);

		optionsdetails_square_btn = BitmapFactory.decodeResource(res, R.drawable.button_optionsdetails_square);
		optionsdetails_square_btn = Bitmap.createScaledBitmap(optionsdetails_square_btn, (int)(width*mlt*0.75/0.8), (int)(optionsdetails_square_btn.getHeight()*(width*mlt*0.75/0.8)/optionsdetails_square_btn.getWidth()), true);

		optionsdetails_cross_btn = BitmapFactory.decodeResource(res, R.drawable.button_optionsdetails_cross);
		optionsdetails_cross_btn = Bitmap.createScaledBitmap(optionsdetails_cross_btn, (int)(width*mlt*0.75/0.8), (int)(optionsdetails_cross_btn.getHeight()*(width*mlt*0.75/0.8)/optionsdetails_cross_btn.getWidth()), true);

		// The panel's top sits 0.84 of the options button's height below that button's top, so the
		// two overlap a little.
		optionsdetails_pos = new Point( (int) (width*0.5-0.95*optionsdetails_lines_btn.getWidth()/2), (int)(height*0.3+options_btn.getHeight()*0.84));
		
		exit_btn=BitmapFactory.decodeResource(res, R.drawable.button_exit_1);
		exit_btn = Bitmap.createScaledBitmap(exit_btn, (int)(width*mlt), (int)(exit_btn.getHeight()*(width*mlt)/exit_btn.getWidth()), true);
		exit_pos = new Point((int) (width*0.5-0.95*exit_btn.getWidth()/2),(int)(height*0.6));
		
		hghs_btn=BitmapFactory.decodeResource(res, R.drawable.button_highscores);
		hghs_btn = Bitmap.createScaledBitmap(hghs_btn, (int)(width*mlt), (int)(hghs_btn.getHeight()*(width*mlt)/hghs_btn.getWidth()), true);
		hghs_pos = new Point((int) (width*0.5-0.95*hghs_btn.getWidth()/2),(int)(height*0.4));
		
		htp_btn=BitmapFactory.decodeResource(res, R.drawable.button_howtoplay);
		htp_btn = Bitmap.createScaledBitmap(htp_btn, (int)(width*mlt), (int)(htp_btn.getHeight()*(width*mlt)/htp_btn.getWidth()), true);
		htp_pos = new Point((int) (width*0.5-0.95*htp_btn.getWidth()/2),(int)(height*0.5));
		
		del = new PointF(0,0);
		
		// Slice i is the bottom i/cnt of each image: for a 120 px image, i = 3 starts at y 84 and
		// is 36 px tall, so the panel appears to slide out from under the options button. The
		// scaled image must be at least cnt px tall, because createBitmap rejects a zero height.
		for (int i=1;i<cnt+1;i++){
			bmps[i-1][0] = Bitmap.createBitmap(optionsdetails_lines_btn,0,optionsdetails_lines_btn.getHeight()-optionsdetails_lines_btn.getHeight()*i/cnt,optionsdetails_lines_btn.getWidth(),optionsdetails_lines_btn.getHeight()*i/cnt);
			bmps[i-1][1] = Bitmap.createBitmap(optionsdetails_square_btn,0,optionsdetails_square_btn.getHeight()-optionsdetails_square_btn.getHeight()*i/cnt,optionsdetails_square_btn.getWidth(),optionsdetails_square_btn.getHeight()*i/cnt);
			bmps[i-1][2] = Bitmap.createBitmap(optionsdetails_cross_btn,0,optionsdetails_cross_btn.getHeight()-optionsdetails_cross_btn.getHeight()*i/cnt,optionsdetails_cross_btn.getWidth(),optionsdetails_cross_btn.getHeight()*i/cnt);
		}
		
		
		setOnTouchListener(new OnTouchListener() {
			
			public boolean onTouch(View image, MotionEvent mevent) {
				
				// While active, touches drive the menu buttons; otherwise they only serve the open
				// overlay.
				if (active) {

				int dot_x, dot_y;
					
				if (mevent.getAction() == MotionEvent.ACTION_DOWN) {
					
					// Presses use coordinates relative to the view; button -1 means no button was
					// hit, so later moves are ignored and the release does nothing.
					dot_x = (int) mevent.getX();
					dot_y = (int) mevent.getY();
					button = -1;
					
					
					
				// One x range, taken from newgame_btn, serves every button, since all are scaled
				// to width*mlt and share a column. The y tests then choose the button, with resume
				// checked first and only when resume_active.
				if (dot_x > width*0.5-0.95*newgame_btn.getWidth()/2 && dot_x < width*0.5-0.95*newgame_btn.getWidth()/2 +newgame_btn.getWidth()) {	
					
					if ( resume_active && dot_y > resume_pos.y && dot_y < resume_pos.y + resume_btn.getHeight()) {
						
						Music.playClick1();
						
						button = 5;
						selected=true;
						selected_pos = new Point((int)(resume_pos.x-selected_btn.getWidth()*0.035), (int)(resume_pos.y - selected_btn.getHeight()*0.16));
						invalidate();
						
					} else 	if (dot_y > newgame_pos.y && dot_y < newgame_pos.y + newgame_btn.getHeight()) {
						
						Music.playClick1();
						
						button = 0;
						selected=true;
						selected_pos = new Point((int)(newgame_pos.x-width*0.03), (int)(newgame_pos.y - selected_btn.getHeight()*0.16));
						invalidate();
						
					} else if (dot_y > options_pos.y && dot_y < options_pos.y + newgame_btn.getHeight()) {
							
						Music.playClick1();
						button = 1;
						selected=true;
						selected_pos = new Point((int)(options_pos.x-width*0.03),(int)(options_pos.y - selected_btn.getHeight()*0.16));
						grow=!grow;
						// Flipping grow and posting a new UpdateThread opens or closes the panel,
						// starting from the current step.
						updateHandler.post(new UpdateThread());
						
					} else 	if (dot_y > exit_pos.y + del.y && dot_y < exit_pos.y + del.y + newgame_btn.getHeight()) {	
						
						// The lower three buttons are hit-tested at their base y plus del.y,
						// matching where onDraw draws them.
						Music.playClick1();
						
						button = 4;
						selected=true;
						selected_pos = new Point((int)(exit_pos.x-width*0.03),(int)(del.y+exit_pos.y - selected_btn.getHeight()*0.16));
						invalidate();
					
					} 
					else 	if (dot_y > htp_pos.y + del.y && dot_y < htp_pos.y + del.y + newgame_btn.getHeight()) {
						
						Music.playClick1();
						
						button = 3;
						selected=true;
						selected_pos = new Point((int)(htp_pos.x-width*0.03),(int)(del.y+htp_pos.y - selected_btn.getHeight()*0.16));
						invalidate();
						
					} 
					else 	if (dot_y > hghs_pos.y + del.y && dot_y < hghs_pos.y + del.y + newgame_btn.getHeight()) {
					
						Music.playClick1();
						button = 2;
						selected=true;
						selected_pos = new Point((int)(hghs_pos.x-width*0.03),(int)(del.y+hghs_pos.y - selected_btn.getHeight()*0.16));
						invalidate();
					
					} else
						if (del.y == optionsdetails_cross_btn.getHeight() && dot_y > optionsdetails_pos.y && dot_y < optionsdetails_pos.y + del.y && dot_x < width*0.5-0.95*newgame_btn.getWidth()/2 +newgame_btn.getWidth()*3/8) {
								
						Music.playClick2();
							selected_option = 0;
						}
					else 
						if (del.y == optionsdetails_cross_btn.getHeight() && dot_y > optionsdetails_pos.y && dot_y < optionsdetails_pos.y + del.y && dot_x > width*0.5-0.95*newgame_btn.getWidth()/2 +newgame_btn.getWidth()*3/8 &&
								dot_x < width*0.5-0.95*newgame_btn.getWidth()/2 +newgame_btn.getWidth()*5/8) {
									
								Music.playClick2();
							selected_option = 1;
						}
					else if (del.y == optionsdetails_cross_btn.getHeight() && dot_y > optionsdetails_pos.y && dot_y < optionsdetails_pos.y + del.y && dot_x > width*0.5-0.95*newgame_btn.getWidth()/2 +newgame_btn.getWidth()*5/8) {
						
						Music.playClick2();
						selected_option = 2;
					}

				}
					
				} 
				
				if (mevent.getAction() == MotionEvent.ACTION_MOVE) {
					
					dot_x = (int) mevent.getRawX();
					dot_y = (int) mevent.getRawY();
					
					// Dragging off the pressed button clears selected so the release does nothing,
					// and dragging back sets it again; moving onto another button never changes
					// the choice.
					if (button != -1) {
					
					if (dot_x > width*0.5-0.95*newgame_btn.getWidth()/2 && dot_x < width*0.5-0.95*newgame_btn.getWidth()/2 +newgame_btn.getWidth()) {	
						
						if ( button == 5 ) {
							
							if ( dot_y > resume_pos.y && dot_y < resume_pos.y + newgame_btn.getHeight() ){
							
							if (button == 5 && !selected ) {
								selected=true;
								invalidate();
							}
							} else {
								selected=false;
								invalidate();
							}					
							
						} else 	if (button == 0) {
							
							if ( dot_y > newgame_pos.y && dot_y < newgame_pos.y + newgame_btn.getHeight() ){
								
								if (button == 0 && !selected ) {
									selected=true;
									invalidate();
								}
							} else {
								selected=false;
								invalidate();
							}					
								
						} else if (button == 1) {
								
							if ( dot_y > options_pos.y && dot_y < options_pos.y + newgame_btn.getHeight() ){
								
								if (button == 1 && !selected ) {
									selected=true;
									invalidate();
								}
							} else {
								selected=false;
								invalidate();
							}						
							
						} else 	if (button == 4) {
										
							if ( dot_y > exit_pos.y + del.y && dot_y < exit_pos.y + del.y + newgame_btn.getHeight() ){
								
								if (button == 4 && !selected ) {
									selected=true;
									invalidate();
									}
							} else {
								selected=false;
								invalidate();
								}						
							
						} else 	if (button == 3) {
							
							if ( dot_y > htp_pos.y + del.y && dot_y < htp_pos.y + del.y  + newgame_btn.getHeight() ){
								
								if (button == 3 && !selected ) {
									selected=true;
									invalidate();
									}
							} else {
								selected=false;
								invalidate();
								}						
							
						} else 	if (button == 2) {
							
							if ( dot_y > hghs_pos.y + del.y && dot_y < hghs_pos.y  + del.y + newgame_btn.getHeight() ){
								
								if (button == 2 && !selected ) {
									selected=true;
									invalidate();
									}
							} else {
								selected=false;
								invalidate();
								}						
							
						} else {
							selected=false;
							invalidate();
							}
							
					} else {
						selected=false;
						invalidate();
					}
					
					}
				}
				
				// The release acts only if the highlight is still on, then always clears it;
				// button holds a single value, so at most one of these branches runs.
				if (mevent.getAction() == MotionEvent.ACTION_UP) {
				
					if ( button == 0 && selected ) {
						
						go();
						
					} 
					
					if (button == 5 && selected) {
							
						resumeBoard();
							
						}
					
					if (button == 4 && selected) {
						
						activity.finish();
							
						}
				
						
					if (button == 2 && selected) {
							
							// Setting active to false sends later touches to the overlay branch;
							// setHighScore loads the last table shown so that nicks and scrs are
							// filled before the invalidate below draws them.
							active = false;
							
							act_highscore = true;
							setHighScore(selectedhgh);
						}
					
					if (button == 3 && selected) {
						
						active = false;
						
						act_help = true;
					}
					
					selected=false;
					invalidate();
				}
					
				} else {

					

					// Only presses are hit-tested against the highscore board.
					if (mevent.getAction() == MotionEvent.ACTION_DOWN) {
						
						int px = (int) mevent.getX();
						int py = (int) mevent.getY();
						
						if (act_highscore) {
							
							// Hit areas are fractions of the centered board, whose top is height/2
							// minus half its height: a 600 px board on an 800 px screen starts at
							// y 100, and this closing area spans y 608 to 666.
							if ( py > height*0.5-0.5*highscore.getHeight() + highscore.getHeight()*0.847 && py < height*0.5-0.5*highscore.getHeight() + highscore.getHeight()*0.944 
									&&
									px > width*0.5-0.5*highscore.getWidth() + highscore.getWidth()*0.303 && px < width*0.5-0.5*highscore.getWidth() + highscore.getWidth()*0.662) {
								
								act_highscore = false;
								active = true;
								
								Music.playClick1();
								
								invalidate();
								
							} 
							else if ( py > height*0.5-0.5*highscore.getHeight() + highscore.getHeight()*0.137 && py < height*0.5-0.5*highscore.getHeight() + highscore.getHeight()*0.204 
									&&
									px > width*0.5-0.5*highscore.getWidth() + highscore.getWidth()*0.076 && px < width*0.5-0.5*highscore.getWidth() + highscore.getWidth()*0.311) {
								
								// Tabs lie in the band from 0.137 to 0.204 of the board's height;
								// three x bands choose records index 0, 1 or 2 and reload the
								// table.
								selectedhgh = 0;
								setHighScore(0);
								Music.playClick2();
								invalidate();
								
							} 
							else if ( py > height*0.5-0.5*highscore.getHeight() + highscore.getHeight()*0.137 && py < height*0.5-0.5*highscore.getHeight() + highscore.getHeight()*0.204 
									&&
									px > width*0.5-0.5*highscore.getWidth() + highscore.getWidth()*0.339 && px < width*0.5-0.5*highscore.getWidth() + highscore.getWidth()*0.653) {

									selectedhgh = 1;
									setHighScore(1);
									Music.playClick2();
									invalidate();
									
								}

							else if ( py > height*0.5-0.5*highscore.getHeight() + highscore.getHeight()*0.137 && py < height*0.5-0.5*highscore.getHeight() + highscore.getHeight()*0.204 
									&&
									px > width*0.5-0.5*highscore.getWidth() + highscore.getWidth()*0.674 && px < width*0.5-0.5*highscore.getWidth() + highscore.getWidth()*0.909) {

									selectedhgh = 2;
									setHighScore(2);
									Music.playClick2();
									invalidate();

									}
							
							
						}

					} else if (act_help) {
							
							// Reached only for events other than a press, so the help overlay
							// closes on the release or a move after a tap; a press alone leaves it
							// open.
							act_help = false;
							active = true;
						   	invalidate();

						}


				}
				
				// Always consuming the event keeps the move and release events of the gesture
				// coming to this listener.
				return true;

			}
		});
		
		selected_area = new Bitmap[6];
		selected_area_pos = new Point[6];
		
	}
	
	/**
	 * Loads table records[sc] into nicks and scrs, with sc in 0..2. Each key, minus its first
	 * character, becomes a nickname, and its int value becomes the score; getInt requires every
	 * stored value to be an int. Keys arrive in map order, so the sort below sets the final order,
	 * and an empty file gives zero-length arrays that draw no rows.
	 */
	public void setHighScore(int sc) {
		
		SharedPreferences settings;

		settings = activity.getSharedPreferences(records[sc], Context.MODE_PRIVATE);
		
		Iterator<String> highscores = settings.getAll().keySet().iterator();
		scrs = new int[settings.getAll().size()];
		nicks = new String[settings.getAll().size()];
		
		int i=0;
		while (highscores.hasNext()) {
			String temp = highscores.next();
			scrs[i] = settings.getInt(temp, 0);
			nicks[i] = temp.substring(1);
			i++;
		}
		
		// Bubble sort that swaps the names along with the scores and only on a strictly smaller
		// score, so equal scores keep their map order. For 5, 9, 7 the first pass gives 9, 5, 7
		// and then 9, 7, 5, and the later passes change nothing.
		for (i=0;i<settings.getAll().size()-1;i++) {
			for (int j=0;j<settings.getAll().size()-1;j++) {
				if (scrs[j]<scrs[j+1]) {
					int tempi;
					String temp;
					tempi = scrs[j];
					temp = nicks[j];
					scrs[j] = scrs[j+1];
					nicks[j] = nicks[j+1];
					scrs[j+1] = tempi;
					nicks[j+1] = temp;
				}
			}
		}
		
	}

	/**
	 * Puts board back in the layout in place of the menu and gives board focus, so key events go
	 * to it.
	 */
	public void resumeBoard() {
		
        rl.addView(board);
	    rl.removeView(Menul.this);
	    
		board.requestFocus();
		
	}
	
	/**
	 * Removes the menu, then calls board.addBalls with true and with false, three each, and then
	 * setBackup; unlike resumeBoard, it does not add board to the layout.
	 */
	public void go() {
		
		rl.removeView(Menul.this);
		
		board.addBalls(true, 3);
		board.addBalls(false, 3);
		board.setBackup();
		
		

	}
	

	/**
	 * Paints from back to front: background, buttons, panel slice, highlight, then the inactive
	 * layer and the open overlay. The slice is drawn before options_btn so that the button covers
	 * the slice's top edge.
	 */
	@Override
	public void onDraw(Canvas canvas) {
		
		canvas.drawBitmap(background, null ,rect,null);
	
		canvas.drawBitmap(newgame_btn, newgame_pos.x, newgame_pos.y, null);
	
		if (resume_active)
			canvas.drawBitmap(resume_btn, resume_pos.x, resume_pos.y, null);
	
		if (show_det) {
			canvas.drawBitmap(bmps[indic][selected_option], optionsdetails_pos.x, optionsdetails_pos.y, null);
			
		}
	
		canvas.drawBitmap(options_btn, options_pos.x, options_pos.y, null);

		canvas.drawBitmap(exit_btn, exit_pos.x, del.y +exit_pos.y, null);

		canvas.drawBitmap(htp_btn, htp_pos.x, del.y +htp_pos.y, null);

		canvas.drawBitmap(hghs_btn, hghs_pos.x, del.y +hghs_pos.y, null);

		if (selected)
			canvas.drawBitmap(selected_btn, selected_pos.x, selected_pos.y, null);
		
		if (!active) {
			
			Textures.drawNonActive(canvas,width, height);
			
		if (act_highscore) {
			
			Paint p = new Paint();
			
			
			p.setColor(Color.WHITE);
			// Text size follows the board: 0.055 of a 600 px board is 33 px.
			p.setTextSize((int) (0.055*highscore.getHeight()));
			p.setTypeface(Typeface.SERIF);

		
			canvas.drawBitmap(highscore, (int) (width*0.5-highscore.getWidth()*0.5),(int) (height*0.5-highscore.getHeight()*0.5), null);
			
			if (selectedhgh == 0)
				canvas.drawBitmap(selected_line_hgh, (int) (width*0.5-highscore.getWidth()*0.5 + 0.05*highscore.getWidth()), (int) (height*0.5-highscore.getHeight()*0.5 + highscore.getHeight()*0.115), p);
			if (selectedhgh == 1)
				canvas.drawBitmap(selected_square_hgh, (int) (width*0.5-highscore.getWidth()*0.5 + 0.32*highscore.getWidth()), (int) (height*0.5-highscore.getHeight()*0.5 + highscore.getHeight()*0.115), p);
			if (selectedhgh == 2)
				canvas.drawBitmap(selected_cross_hgh, (int) (width*0.5-highscore.getWidth()*0.5 + 0.65*highscore.getWidth()), (int) (height*0.5-highscore.getHeight()*0.5 + highscore.getHeight()*0.11), p);

			
				// Rows start at 0.28 of the board's height and are 0.067 apart, so on a 600 px
				// board they fall at 168 and about 208 px below its top. 0.1*width is the board's
				// left edge, since the board is 0.8*width wide and centered.
				for (int i=0;i<nicks.length;i++) {
					
					canvas.drawText(String.valueOf(i+1), (int) (0.1*width + 0.12*highscore.getWidth()),	(int) (height*0.5-highscore.getHeight()*0.5 + 0.28*highscore.getHeight() + i*0.067*highscore.getHeight()), p);
					canvas.drawText(nicks[i], (int) (0.1*width + 0.216*highscore.getWidth()),	(int) (height*0.5-highscore.getHeight()*0.5 + 0.28*highscore.getHeight() + i*0.067*highscore.getHeight()), p);
					canvas.drawText(String.valueOf(scrs[i]), (int) (0.1*width + 0.63*highscore.getWidth()),	(int) (height*0.5-highscore.getHeight()*0.5 + 0.28*highscore.getHeight() + i*0.067*highscore.getHeight()), p);
				
				}
			
			
		}
		
		if (act_help) {
			
			
			canvas.drawBitmap(help, (int) (width*0.5-help.getWidth()*0.5),(int) (height*0.5-help.getHeight()*0.5), null);
			
		}
		
		}
		
	}
	
	
}
