/*
 * Loads four short sounds from the app's assets into prepared MediaPlayer objects and plays them
 * on request while the shared enabled flag is on. setMusic must run before any play method,
 * because the players stay null until then.
 */
package games.lines;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

public class Music {
	private static MediaPlayer click1, click2, create, bulk;
	/**
	 * This flag is static and checked by every play method, so clearing it silences all four
	 * sounds at once without releasing the players.
	 */
	public static boolean enabled = true;
	public static void setMusic(Lines context) throws IOException{
		// Each asset goes through the same steps: open its descriptor, pass the offset and length
		// to a new player, close the descriptor, then prepare synchronously so start can be called
		// later with no wait.
		AssetFileDescriptor descriptor = context.getAssets().openFd("click1.mp3");
		click1 = new MediaPlayer();
		click1.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
		descriptor.close();
		click1.prepare();
		descriptor = context.getAssets().openFd("click2.mp3");
		click2 = new MediaPlayer();
		click2.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
		descriptor.close();
		click2.prepare();
		descriptor = context.getAssets().openFd("create.mp3");
		create = new MediaPlayer();
		create.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
		descriptor.close();
		create.prepare();
		descriptor = context.getAssets().openFd("bulk.mp3");
		bulk = new MediaPlayer();
		bulk.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
		descriptor.close();
		bulk.prepare();
	}
	public static void playClick1(){
		if (enabled)
			click1.start();
	}
	public static void playClick2(){
		if (enabled)
			click2.start();
	}
	public static void playCreate(){
		if (enabled)
			create.start();
	}
	public static void playBulk(){
		if (enabled)
			bulk.start();
	}
}
