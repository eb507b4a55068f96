public class UpdateThread extends Thread {

	private MainGameCanvas game;

	public UpdateThread(MainGameCanvas game) {
		// 10 is Thread.MAX_PRIORITY.
		setPriority(10);
		this.game = game;
	}

	public void run() {
		// Loads the images once, then the thread ends.
		game.loadImages();
	}

}
