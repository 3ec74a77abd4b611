/*
 * Loads the main menu's bitmaps and scales them to the screen: the high score panel and help image
 * to 80% of scrx, and the six button labels and the button frames to font_size wide with a height
 * h taken from the font bitmap's aspect ratio. Callers read the public bitmaps directly; getH()
 * and getW() report the first label's size, which every label shares after scaling.
 */
package games.menu;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import games.lines.R;

public class TexturesMain {
	/**
	 * Static, so all instances share it and each constructor call replaces it.
	 */
	private static Resources res;
	public Bitmap highscore;
	public Bitmap help;
	public Bitmap selected_line_hgh;
	public Bitmap selected_square_hgh;
	public Bitmap selected_cross_hgh;
	
	
	public Bitmap[] text;
	public Bitmap font;
	public Bitmap selected;
	
	public int getH(){return text[0].getHeight();}
	public int getW(){return text[0].getWidth();}
	
	public TexturesMain(Resources res,int texts,int font_size,int media_width,int scrx, int scry){
		TexturesMain.res = res;
		highscore = BitmapFactory.decodeResource(TexturesMain.res, R.drawable.highscores);
		help = BitmapFactory.decodeResource(TexturesMain.res, R.drawable.help);
		help = Bitmap.createScaledBitmap(help,(int)(scrx*0.8),(int)(help.getHeight()*(scrx*0.8)/help.getWidth()),true);
	
		selected_line_hgh = BitmapFactory.decodeResource(TexturesMain.res, R.drawable.selected_line_hgh);
		// Scaled by 0.8*scrx over the unscaled highscore width so these markers keep their size
		// relative to the panel; this needs highscore at its original size, which is why highscore
		// is rescaled only afterwards.
		selected_line_hgh = Bitmap.createScaledBitmap(selected_line_hgh,
				(int)(selected_line_hgh.getWidth()*(scrx*0.8)/highscore.getWidth()),
				(int)(selected_line_hgh.getHeight()*(scrx*0.8)/highscore.getWidth()),true);
		selected_square_hgh = BitmapFactory.decodeResource(TexturesMain.res, R.drawable.selected_square_hgh);
		selected_square_hgh = Bitmap.createScaledBitmap(selected_square_hgh,
				(int)(selected_square_hgh.getWidth()*(scrx*0.8)/highscore.getWidth()),
				(int)(selected_square_hgh.getHeight()*(scrx*0.8)/highscore.getWidth()),true);
		selected_cross_hgh = BitmapFactory.decodeResource(TexturesMain.res, R.drawable.selected_cross_hgh);
		selected_cross_hgh = Bitmap.createScaledBitmap(selected_cross_hgh,
				(int)(selected_cross_hgh.getWidth()*(scrx*0.8)/highscore.getWidth()),
				(int)(selected_cross_hgh.getHeight()*(scrx*0.8)/highscore.getWidth()),true);
		
		highscore = Bitmap.createScaledBitmap(highscore,(int)(scrx*0.8),(int)(highscore.getHeight()*(scrx*0.8)/highscore.getWidth()),true);
		
		font = BitmapFactory.decodeResource(TexturesMain.res, R.drawable.menu_button_font);
		// For example a 300x60 font bitmap with font_size 240 gives h = 240*60/300 = 48.
		int h = (font_size*font.getHeight())/font.getWidth();
		font = Bitmap.createScaledBitmap(font,font_size,h,true);
		
		selected = BitmapFactory.decodeResource(TexturesMain.res, R.drawable.menu_button_selected);
		selected = Bitmap.createScaledBitmap(selected,font_size,h,true);
		
		int k=0;
		// Fixed order: new game, options, high scores, how to play, exit, resume; index 0 also
		// sets what getH() and getW() return.
		text = new Bitmap[6];
		text[k++] = BitmapFactory.decodeResource(TexturesMain.res, R.drawable.menu_button_newgame);
		text[k++] = BitmapFactory.decodeResource(TexturesMain.res, R.drawable.menu_button_options);
		text[k++] = BitmapFactory.decodeResource(TexturesMain.res, R.drawable.menu_button_highscores);
		text[k++] = BitmapFactory.decodeResource(TexturesMain.res, R.drawable.menu_button_howtoplay);
		text[k++] = BitmapFactory.decodeResource(TexturesMain.res, R.drawable.menu_button_exit);
		text[k++] = BitmapFactory.decodeResource(TexturesMain.res, R.drawable.menu_button_resume);
		
		for (k=0;k<6;k++)
			text[k] = Bitmap.createScaledBitmap(text[k],font_size,h,true);
	}
	public void draw(Canvas c,int bnt,int x,int y){
	}
}
