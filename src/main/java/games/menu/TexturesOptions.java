/*
 * Loads the options menu's label bitmaps and, for the first four options, the list of bitmaps for
 * each option's possible values, all scaled to font_size by h as in the main menu. opt holds the
 * chosen value index per option, starting at 0; Menu uses this same array as its options, so an
 * entry of opt picks a bitmap from the matching list in options. Labels and value lists share
 * indices: 0 shapes, 1 difficulty, 2 controls, 3 music, with 4 the back label and no value list.
 */
package games.menu;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import games.lines.R;

import java.util.ArrayList;

public class TexturesOptions {
	/**
	 * Static, so all instances share it and each constructor call replaces it.
	 */
	private static Resources res;
	public Bitmap[] text;
	public Bitmap font;
	public Bitmap selected;
	public int[] opt;
	public ArrayList<ArrayList<Bitmap>> options;

	
	public int getH(){return text[0].getHeight();}
	public int getW(){return text[0].getWidth();}
	
	public TexturesOptions(Resources resources,int options,int font_size,int media_width){
		res = resources;
		
		font = BitmapFactory.decodeResource(res, R.drawable.menu_button_font);
		// h keeps the font bitmap's aspect ratio at width font_size; every label and value bitmap
		// below uses these same dimensions.
		int h = (font_size*font.getHeight())/font.getWidth();
		font = Bitmap.createScaledBitmap(font,font_size,h,true);
		
		selected = BitmapFactory.decodeResource(res, R.drawable.menu_button_selected);
		selected = Bitmap.createScaledBitmap(selected,font_size,h,true);
		
		// options must be 5: slots 0 to 4 are filled here, and the loop below scales the first
		// options slots, so a larger value reaches a slot left null.
		text = new Bitmap[options];
		text[3] = BitmapFactory.decodeResource(res, R.drawable.music);
		text[1] = BitmapFactory.decodeResource(res, R.drawable.options_difficulty);
		text[2] = BitmapFactory.decodeResource(res, R.drawable.options_controls);
		text[0] = BitmapFactory.decodeResource(res, R.drawable.options_shapes);
		text[4] = BitmapFactory.decodeResource(res, R.drawable.options_back);
		
		for (int i=0;i<options;i++)
			text[i] = Bitmap.createScaledBitmap(text[i],font_size,h,true);
		Bitmap bitmap;
		
		// options
		this.options = new ArrayList<ArrayList<Bitmap>>();
		// One entry per label, so back at index 4 also gets a slot, left at 0 because it has no
		// value list.
		opt = new int[options];
		
		// SHAPES 0
		ArrayList<Bitmap> bs = new ArrayList<Bitmap>();
		bitmap = BitmapFactory.decodeResource(res, R.drawable.options_shapes_line);
		bitmap = Bitmap.createScaledBitmap(bitmap,font_size,h,true);
		bs.add(bitmap);
		bitmap = BitmapFactory.decodeResource(res, R.drawable.options_shapes_square);
		bitmap = Bitmap.createScaledBitmap(bitmap,font_size,h,true);
		bs.add(bitmap);
		bitmap = BitmapFactory.decodeResource(res, R.drawable.options_shapes_diamond);
		bitmap = Bitmap.createScaledBitmap(bitmap,font_size,h,true);
		bs.add(bitmap);
		this.options.add(bs);
		opt[0]=0;
		
		// DIFFICULTY 1
		bs = new ArrayList<Bitmap>();
		bitmap = BitmapFactory.decodeResource(res, R.drawable.options_difficulty_easy);
		bitmap = Bitmap.createScaledBitmap(bitmap,font_size,h,true);
		bs.add(bitmap);
		bitmap = BitmapFactory.decodeResource(res, R.drawable.options_difficulty_normal);
		bitmap = Bitmap.createScaledBitmap(bitmap,font_size,h,true);
		bs.add(bitmap);
		bitmap = BitmapFactory.decodeResource(res, R.drawable.options_difficulty_hard);
		bitmap = Bitmap.createScaledBitmap(bitmap,font_size,h,true);
		bs.add(bitmap);
		this.options.add(bs);
		opt[1]=0;

		// CONTROLS 2
		bs = new ArrayList<Bitmap>();
		bitmap = BitmapFactory.decodeResource(res, R.drawable.options_controls_drag);
		bitmap = Bitmap.createScaledBitmap(bitmap,font_size,h,true);
		bs.add(bitmap);
		bitmap = BitmapFactory.decodeResource(res, R.drawable.options_controls_click);
		bitmap = Bitmap.createScaledBitmap(bitmap,font_size,h,true);
		bs.add(bitmap);
		this.options.add(bs);
		// Controls offers two choices, drag at index 0 and click at index 1.
		opt[2]=0;
		
		// MUSIC 3
		bs = new ArrayList<Bitmap>();
		// Index 0 is on, matching Menu.setOptions, which enables music when this value is 0.
		bitmap = BitmapFactory.decodeResource(res, R.drawable.music_on);
		bitmap = Bitmap.createScaledBitmap(bitmap,font_size,h,true);
		bs.add(bitmap);
		
		bitmap = BitmapFactory.decodeResource(res, R.drawable.music_off);
		bitmap = Bitmap.createScaledBitmap(bitmap,font_size,h,true);
		bs.add(bitmap);
		
		this.options.add(bs);
		opt[3]=0;
	}
	public void draw(Canvas c,int bnt,int x,int y){
	}
}
