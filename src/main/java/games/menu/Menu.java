/*
 * Draws the game's start screen as a full-screen view holding a main menu and an options menu, and
 * starts a game board and an ad banner around it. Touches go only to the item list that matches
 * state, and updateHandler slides pos between 0 and scrx to move from one menu to the other. The
 * options array is the same array held by the options button set's textures, so choices made
 * there, values read by setOptions and the array handed to each new Board stay in step. go() must
 * run before resume(), since resume() re-adds the existing board.
 */
package games.menu;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.mobclix.android.sdk.MobclixAdView;
import com.mobclix.android.sdk.MobclixAdViewListener;

import games.lines.Board;
import games.lines.Lines;
import games.lines.Music;
import games.lines.R;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Also listens for both ad libraries' callbacks, each of which only updates the ad fields and
 * redraws.
 */
public class Menu extends View implements AdListener, MobclixAdViewListener{
	Rect rect;
	
	Bitmap shadow;
	
	Resources res;
	ArrayList<Item> main_items = new ArrayList<Item>();
	ArrayList<Item> options_items = new ArrayList<Item>();
	
	Bitmap background;
	Board board;
	MobclixAdView adview;
	/**
	 * False while the menus slide; updateHandler moves pos only then and sets this back to true
	 * once pos reaches either end.
	 */
	public boolean activetouch=true;
	/**
	 * Read by resumemenu() when it builds a new main button set, to decide whether the Resume
	 * button appears.
	 */
	public boolean resume_active=false;
	public final int MAINMENU = 0;
	public final int OPTIONSMENU = 1;
	
	public int pos=0;
	public int state=MAINMENU;
	
	Lines context;
	
	public int scrx,scry;
	
	public int[] options;
	
	RelativeLayout rl;
	
	/**
	 * Tally of ad callbacks: successful loads add 1, failed loads subtract 1000, open allocation
	 * loads add 100 or 10000, and some banner events overwrite it with -1, 2, 3 or 4.
	 */
	int adStatus=0;
	int adErrorCode = -1;
	String adMessage ="";
	
	Paint paint = new Paint();
	
	
	public Menu(Activity activity,int scx,int scy,RelativeLayout rl,Lines context){
		super(activity);
		
		
		setFocusableInTouchMode(true);
		requestFocus();
		
		this.context=context;
		scrx=scx;
		scry=scy;
		
		rl.addView(this);
		
		
		
		// Small screens get a fixed rectangle; otherwise, for scx=480 and scy=800, the background
		// spans Rect(-100,0,700,800), reaching 100 pixels past the left edge.
		if (scy<=495 && scx<=395)
			rect = new Rect(-100,0,395,495);
		else
			rect = new Rect(-100,0,Math.max(scx-100,scy-100),Math.max(scx,scy));
		background = BitmapFactory.decodeResource(activity.getResources(), R.drawable.abackground);
		
		
		ButtonSetMain buttons = new ButtonSetMain(activity.getResources(),scx,scy,this,false);
		main_items.add(buttons);
		
		ButtonSetOptions buttonsOptions = new ButtonSetOptions(activity.getResources(),scx,scy,this);
		options_items.add(buttonsOptions);
		// A reference, not a copy, so setOptions() fills the very array the option buttons show
		// and change.
		options = buttonsOptions.textures.opt;
		setOptions();
		
		adView = new AdView(activity, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
		this.rl=rl;
        RelativeLayout.LayoutParams par = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
    	// Puts the banner at the bottom, with its 50-pixel height scaled by scx/320: scx=480 and
    	// scy=800 give a top margin of 800-75=725.
    	par.setMargins(0, scy-(50*scx/320), 0,0);
    	
    	rl.addView(adView,par);
        
		    // Initiate a generic request to load it with an ad
		request = new AdRequest();
        request.setGender(AdRequest.Gender.MALE);
    	request.setTesting(false);
    	adView.loadAd(request);
    	adView.setAdListener(this);
    	// The thread runs AdThread once; later runs happen on adHandler's thread, because run()
    	// posts itself there.
    	myThread = new Thread(new AdThread());
    	myThread.start();
		
		setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View arg0, MotionEvent arg1) {
				// Items receive raw screen coordinates, not view-relative ones, and every event
				// causes a redraw; returning true keeps the rest of the gesture coming here.
				if (state==MAINMENU)
					for (int i=0;i<main_items.size();i++)
						main_items.get(i).onTouch(arg1.getAction(),(int)arg1.getRawX(),(int)arg1.getRawY());
				else if (state==OPTIONSMENU)
					for (int i=0;i<options_items.size();i++)
						options_items.get(i).onTouch(arg1.getAction(),(int)arg1.getRawX(),(int)arg1.getRawY());
				invalidate();
				return true;
			}});
	}
	
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		 // Consumes Back and Menu key-downs so their default handling never runs while the menu
		 // has focus; other keys fall through.
		 if ((keyCode == KeyEvent.KEYCODE_BACK ||keyCode == KeyEvent.KEYCODE_MENU)&& event.getAction() == KeyEvent.ACTION_DOWN)
			 return true;
	    return super.onKeyDown(keyCode, event);
	}
	public void stop(){
		if (myThread.isAlive())
			myThread.interrupt();
		// Clearing adHandler's queue is what ends the repeating reload, since AdThread reposts
		// itself there rather than on myThread.
		adHandler.removeCallbacksAndMessages(null);
		if (board!=null)
			board.stop();
	}
	public void setAdv(){
		RelativeLayout.LayoutParams par = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
    	// Same bottom placement as the constructor but 10 pixels higher; removing first lets this
    	// run whether or not the banner is attached.
    	par.setMargins(0, scry-(50*scrx/320)-10, 0,0);
    	rl.removeView(adView);
    	rl.addView(adView,par);
	}
	/**
	 * Clears the layout, including this menu, before the new Board is built. Easy gets a second
	 * addBalls(false,3) call.
	 */
	public void go(){
		rl.removeAllViews();
		if (board!=null)
			board.stop();
		board = new Board(this,scrx,scry,context,rl,context,context.getResources(),options);
		
		
		board.addBalls(true,3);
		if (options[ButtonSetOptions.BUTTON_DIFFICULTY]==Board.DIFFICULTY_EASY)
			board.addBalls(false,3);
		board.setBackup();
	}
	public void resume(){
		rl.removeAllViews();
		// Needs a board from an earlier go(); removeAllViews also drops the banner, which setAdv()
		// puts back.
		rl.addView(board);
		setAdv();
		board.requestFocus();
	}
	public void resumemenu(){
		// Assumes main_items holds exactly one entry. It is replaced by a set whose Resume button
		// shows while resume_active is set.
		main_items.remove(0);
		ButtonSetMain buttons = new ButtonSetMain(context.getResources(),scrx,scry,this,resume_active);
		main_items.add(buttons);
		setAdv();
	}
	
	public void setOptions(){
		// Only keys stored under "options" overwrite values; missing keys keep their current ones.
		SharedPreferences settings = context.getSharedPreferences("options",Context.MODE_PRIVATE);
		Iterator<String> option = settings.getAll().keySet().iterator();
		String temp;
		while (option.hasNext()){
			temp=option.next();
			if (temp.equals("SHAPES"))
				options[ButtonSetOptions.BUTTON_SHAPES]=settings.getInt(temp,0);
			else if (temp.equals("DIFFICULTY"))
				options[ButtonSetOptions.BUTTON_DIFFICULTY]=settings.getInt(temp,0);
			else if (temp.equals("MUSIC"))
				options[ButtonSetOptions.BUTTON_MUSIC]=settings.getInt(temp,0);
			else if (temp.equals("CONTROLS"))
				options[ButtonSetOptions.BUTTON_CONTROLS]=settings.getInt(temp,0);
		}
		// Music value 0 means on, matching the order of the music choices loaded by
		// TexturesOptions.
		if (options[ButtonSetOptions.BUTTON_MUSIC]==0)
			Music.enabled=true;
		else
			Music.enabled=false;
	}
	/**
	 * Pixels pos moves per updateHandler message.
	 */
	public int step=40;
	public Handler updateHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) { 
			// With scrx=480 and step 40, twelve messages bring pos from 0 to 480 and the
			// thirteenth clamps it, switches to the options menu and re-enables touch; the way
			// back counts down to 0 the same way.
			if (!activetouch){
				if (state == MAINMENU)
					if (pos>=scrx){
						pos=scrx;
						state = OPTIONSMENU;
						activetouch=true;
					}else
						pos=pos+step;
				else if (state == OPTIONSMENU){
					if (pos<=0){
						pos=0;
						state = MAINMENU;
						activetouch=true;
					}else
						pos=pos-step;
				}
			}
			invalidate();
			super.handleMessage(msg);
		}
	};
	
	/**
	 * Draws the background stretched into rect, then both item lists every frame regardless of
	 * state.
	 */
	public void draw(Canvas canvas) {
		canvas.drawBitmap(background, null, rect,null);
		int i;
		for (i=0;i<main_items.size();i++)
			main_items.get(i).draw(canvas);
		for (i=0;i<options_items.size();i++)
			options_items.get(i).draw(canvas);
	}
	AdView adView;
	AdRequest request;
	Thread myThread;
	// Asks the ad handler to reload the banner every five seconds.
	class AdThread implements Runnable {
		@Override
		public void run() {
			adHandler.sendEmptyMessage(0);
			adHandler.postDelayed(this, 5000);
		}
		
	}
	public Handler adHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) { 
			// Reuses the one request built in the constructor for every reload.
			adView.loadAd(request);
			super.handleMessage(msg);
		}
		
	};
	

		
	
	@Override
	public void onSuccessfulLoad(MobclixAdView mav) {
		adStatus++;
		invalidate();
	}
	@Override
	public void onFailedLoad(MobclixAdView mav, int errorCode) {
		adErrorCode = errorCode;
		adStatus-=1000;
		invalidate();
		
	}
	@Override
	public void onAdClick(MobclixAdView mav) {
		
	}
	@Override
	public boolean onOpenAllocationLoad(MobclixAdView mav, int code) {
		// Code -750 adds 100 and any other code adds 10000; the view is made visible either way.
		if (code==-750)
			adStatus += 100;
		else
			adStatus+=10000;
		invalidate();
		mav.setVisibility(MobclixAdView.VISIBLE);
		return false;
	}
	
	@Override
	public String keywords() {
		return null;
	}
	@Override
	public String query() {
		return null;
	}
	@Override
	public void onCustomAdTouchThrough(MobclixAdView mav, String string) {
		
	}
	@Override
	public void onReceiveAd(Ad ad) {
		adStatus++;
		invalidate();
		
	}
	@Override
	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {
		// Unlike the other library's failure callback, this overwrites the tally instead of
		// adjusting it, and keeps the error's text in adMessage.
		adStatus = -1;
		invalidate();
		adMessage = errorCode.toString();
		
	}
	@Override
	public void onPresentScreen(Ad ad) {
		adStatus = 2;
		invalidate();
		
	}
	@Override
	public void onDismissScreen(Ad ad) {
		adStatus = 3;
		invalidate();
		
	}
	@Override
	public void onLeaveApplication(Ad ad) {
		adStatus = 4;
		invalidate();
		
	}
}
