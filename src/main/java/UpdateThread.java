/**
 * Calls game.loadImages() once on its own maximum-priority thread.
 */
public class UpdateThread extends Thread {

	private MainGameCanvas game;

	public UpdateThread(MainGameCanvas game) {
		setPriority(Thread.MAX_PRIORITY);
		this.game = game;
	}

	public void run() {
		game.loadImages();
	}

}
