/*
 * Callbacks a player uses to report reset, progress, pause, buffering, start, pending urls and
 * errors.
 */
package app.player.listener;

public interface PlayerListener {

	void onReset();
	
	void onProgress(long total, long elapsed);
	
	void onPause();
	
	void onBufferStart();
	
	void onBufferUpdate(int percent);
	
	void onStart();
	
	void onUrlPending(String url);

	void onError(int what, String msg);
	
}
