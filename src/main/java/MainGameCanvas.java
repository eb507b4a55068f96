/*
 * Runs a grid puzzle game on a full-screen canvas as a state machine that advances once per frame
 * inside paint. A thread started by startThread repaints in a loop and measures each frame's
 * duration into frameDelta. keyPressed only records the latest key as pendingAction, which the
 * current state reads and resets to 999 on its next paint. State 6 is the play state, stepped by
 * subState: it parses the current level from a text resource into cell lists and orders each
 * unblocked animal one cell in the pressed direction. It restarts the level when an animal stands
 * on a trap and finishes it when every animal is on its own food, then tallies the score and saves
 * progress to a record store. setState and setSubState raise the flags each state checks to draw
 * its screen once on entry.
 */
import com.nokia.mid.ui.FullCanvas;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

/**
 * run forces one paint per loop turn with repaint and serviceRepaints, so the game logic inside
 * paint advances once per painted frame.
 */
public class MainGameCanvas extends FullCanvas implements Runnable {
	private GameMIDlet midlet;
	private UpdateThread updateThread;

	/**
	 * The frame loop runs only while this field still holds the running thread; volatile makes a
	 * change from stopThread or a new startThread visible to it.
	 */
	public volatile Thread thread = null;

	// states that share one background image
	private static final byte[][] backgroundGroups = { { 2 }, { 4 }, { 13, 16 }, { 17, 9 }, { 6, 14 } };
	// 999 means no pending key action
	private int pendingAction = 999;

	// Main menu
	private String[] mainMenuLabels = { "\u5f00  \u59cb", "\u8bfb  \u53d6", "\u8bbe  \u7f6e", "\u6392  \u540d", "\u5e2e  \u52a9", "\u9000  \u51fa" };
	/**
	 * Given to OptionSelector with the labels; state 4 passes mainMenu.selectedValue() to
	 * setState, where 13 starts a new game, 7 continues the saved one, 8 shows options, 9 the
	 * ranking list, 10 help, and 12 makes run exit.
	 */
	private byte[] mainMenuStates = { 13, 7, 8, 9, 10, 12 };

	// Pause menu
	private String[] pauseMenuLabels = { "继续游戏", "游戏帮助", "声音:打开", "回主菜单" };
	/**
	 * Values given with the pause labels; state 14 acts on pauseMenu.selectedValue(): 6 resumes
	 * play, 16 shows help, -1 toggles sound and 4 returns to the main menu.
	 */
	private byte[] pauseMenuActions = { 6, 16, -1, 4 };

	/**
	 * Time of the previous frame, set before the thread starts so the first frameDelta is small.
	 */
	private long lastFrameTime = 0L;
	private long[] timers = new long[5];
	/**
	 * Milliseconds between the last two frames; every timer and animation in paint is advanced by
	 * it.
	 */
	private int frameDelta = 0;
	private static Random random = new Random(System.currentTimeMillis());
	/**
	 * Raised by setState; each top-level state clears it when it draws its one-time background.
	 */
	private boolean stateChanged = true;
	/**
	 * Also raised by setState; menu and list states redraw their items only while it is set, and
	 * set it again after handling a key.
	 */
	private boolean drawPending = true;
	private boolean helpPending = true;
	/**
	 * Raised by setSubState; sub-states 6 to 9 use it to run their entry step once. Resuming from
	 * pause sets it directly because setState leaves it alone.
	 */
	private boolean enterPending = true;
	private boolean transitionPending = true;
	/**
	 * Set when the play timer fires; sub-states 4 and 6 run one logic-and-draw step per firing.
	 */
	private boolean updatePending = true;
	/**
	 * Zero-based index of the level being played; level blocks in the map file carry this number
	 * plus one.
	 */
	private int currentLevel = 0;
	private String statusText = "";
	private RankingScreen textScreen;
	private int menuCursor = 0;
	private boolean focused = true;
	/**
	 * Top-level screen; run checks it after each paint for the exit value 12.
	 */
	private int state = 0;
	/**
	 * Step of play state 6: 0 new run, 2 load level, 4 level banner, 6 playing, 7 level tally, 8
	 * trapped, 9 all levels done.
	 */
	private int subState = 0;
	/**
	 * Phase of the final-win banner in sub-state 9, from 0 to 3.
	 */
	private int subStep = 0;
	private MovingSprite winBanner;
	private AnimatedSprite levelBanner;
	private AnimatedSprite loseBanner;
	private OptionsMenu optionsScreen;
	private HighScores highScores;
	private OptionSelector mainMenu;
	private MenuScreen pauseMenu;
	private Cutscene dialogPanel;

	static private final int[] palette = { 6600438 };

	public static String logoSoundKey = "logo";
	public static String startSoundKey = "start";
	public static String winSoundKey = "levelup";
	public static String moveSoundKey = "done";
	public static String loseSoundKey = "dead";

	static private String backgroundKey = "";
	private static String textImagePath = "/gametext.png";
	private static Image topImage;
	private static Image[] animalImages = new Image[2];
	private static Image peachImage;
	private static Image radishImage;
	private static Image stoneImage;
	private static Image trapImage;
	private static Image startImage;

	/**
	 * Running total across levels; saved and restored together with the level.
	 */
	private Score gameScore;
	/**
	 * Counts turns in the current level; reset whenever a level loads and used as the bonus source
	 * in the tally.
	 */
	private Score stepCounter;
	/**
	 * This and bonusCounter are shown only during the level-clear panel in sub-state 7.
	 */
	private Score scoreCounter;
	private Score bonusCounter;
	private Score totalCounter;

	private int mapIndex;
	/**
	 * Wall cells for the current level, filled by loadMap with -1 in unused slots. Drawing stops
	 * at the first -1, while the movement checks scan every slot; a -1 slot never matches because
	 * the edge tests keep the neighbour cell at 0 or above.
	 */
	private int[] wallMap = new int[50];
	private int[] trapMap = new int[50];
	/**
	 * Peach and radish cells, up to 11 each and -1-padded; monkeys need peaches and bunnies
	 * radishes to win.
	 */
	private int[] peachMap = new int[11];
	private int[] radishMap = new int[11];
	/**
	 * Starting cells of each animal kind; read only when sub-state 2 creates the player entries.
	 */
	private int[] monkeyMap = new int[11];
	private int[] bunnyMap = new int[11];

	/**
	 * Set by the continue entry (state 7) and cleared by new game (state 13); sub-state 0 reads it
	 * to decide whether loadGame restores level and score.
	 */
	private boolean saveLoaded = false;
	/**
	 * Counts pause calls during loadImages; state 0 draws it as the bar width divided by 3.
	 */
	private int loadProgress = 0;
	private boolean imagesLoaded = false;
	/**
	 * Direction queued by a key in sub-state 6: 1 up, 2 down, 3 left, 4 right, -1 none. It is
	 * applied and cleared on the next play tick, so at most one move runs per tick.
	 */
	private int moveDir = -1;
	/**
	 * False while the first level-banner phase plays, true during its second phase.
	 */
	private boolean levelShown = false;
	/**
	 * Active animals packed from index 0; the first null ends the list, which every loop over it
	 * relies on.
	 */
	private Player[] player = new Player[21];

	public MainGameCanvas(GameMIDlet midlet) {
		this.midlet = midlet;
	}

	/**
	 * Creates the frame thread and starts the update thread; replacing thread also ends any
	 * earlier frame loop, whose check in run then fails.
	 */
	public synchronized void startThread() {
		thread = new Thread(this);
		lastFrameTime = System.currentTimeMillis();
		thread.start();
		updateThread = new UpdateThread(this);
		updateThread.start();
	}

	/**
	 * Loops until thread no longer refers to the current thread. There is no sleep, so frames come
	 * as fast as paint completes, and frameDelta carries the real elapsed time into every timer.
	 */
	public void run() {
		for (Thread current = Thread.currentThread(); current == thread; current = Thread.currentThread()) {
			long now = System.currentTimeMillis();
			frameDelta = (int) (now - lastFrameTime);
			repaint();
			// serviceRepaints waits for the queued paint, so a state change made in paint is seen
			// by the exit check below.
			serviceRepaints();
			lastFrameTime = now;
			// state 12 is the exit entry of the main menu
			if (state == 12) {
				midlet.exit();
				return;
			}
		}
	}

	/**
	 * Loads all images and builds the UI objects, calling pause after each step to move the
	 * loading bar. Without an exception pause runs 30 times, matching the 90-pixel bar drawn in
	 * state 0. An exception while loading images skips the rest of that block, so the bar stops
	 * short, but imagesLoaded is still set at the end.
	 */
	public void loadImages() {
		try {
			MapRenderer.loadDefaultImage("/monternet.png");
			pause();
			topImage = Image.createImage("/top.png");
			pause();
			pause();
			pause();
			animalImages[0] = Image.createImage("/monkey.png");//（猴子）
			pause();
			animalImages[1] = Image.createImage("/bunny.png");//（兔子）
			pause();
			peachImage = Image.createImage("/peach.png");//（桃子）
			pause();
			radishImage = Image.createImage("/radish.png");//（萝卜）
			pause();
			stoneImage = Image.createImage("/stone.png");//（石块）
			pause();
			trapImage = Image.createImage("/trap.png");//（陷阱）
			pause();
			startImage = Image.createImage("/start.png");//（开始）
			pause();
		} catch (Exception e) {
			System.out.println("Loading Create error:    " + e.getMessage());
		}
		optionsScreen = new OptionsMenu();
		pause();
		mainMenu = new OptionSelector(49, 93, mainMenuLabels, mainMenuStates);
		pause();
		mainMenu.setColors(16777215, 16777215);
		pause();
		// Label 2 starts with the text for options[2] equal to 0 and is swapped here when the
		// stored option is 1.
		if (OptionsMenu.options[2] == 1) {
			pauseMenuLabels[2] = "声音:关闭";
		}
		pause();
		pauseMenu = new MenuScreen(39, 28, pauseMenuLabels, pauseMenuActions);
		pause();
		levelBanner = new AnimatedSprite();
		pause();
		loseBanner = new AnimatedSprite();
		pause();
		// (options[1] * 30) + 20 is the same millisecond interval the play tick uses; with
		// options[1] at 2 it is 80.
		dialogPanel = new Cutscene((OptionsMenu.options[1] * 30) + 20, GameConfig.screenWidth / 2, GameConfig.screenHeight / 2, 100, 100, 16777215);
		pause();
		dialogPanel.setBorder(1, 0);
		pause();
		textScreen = new RankingScreen(GameConfig.screenWidth, GameConfig.screenHeight);
		pause();
		winBanner = new MovingSprite();
		pause();
		gameScore = new Score((OptionsMenu.options[1] * 30) + 20, 16, 4, 0, 99999, 858086, 16763904);
		pause();
		gameScore.setFrame(0, 0, 6, 7);
		pause();
		stepCounter = new Score((OptionsMenu.options[1] * 30) + 20, 76, 4, 0, 999, 858086, 16763904);
		pause();
		stepCounter.setFrame(0, 0, 6, 7);
		pause();
		scoreCounter = new Score((OptionsMenu.options[1] * 30) + 20, 85, 46, 0, 999, 0, 16777215);
		pause();
		bonusCounter = new Score((OptionsMenu.options[1] * 30) + 20, 85, 68, 0, 999, 0, 16777215);
		pause();
		totalCounter = new Score((OptionsMenu.options[1] * 30) + 20, 50, 88, 0, 99999, 0, 16777215);
		pause();
		highScores = new HighScores();
		pause();
		imagesLoaded = true;
	}

	/**
	 * Draws and updates the current state in one pass. Most states draw their full screen only
	 * when a redraw flag is set and otherwise leave earlier pixels in place, then react to
	 * pendingAction. Exceptions are logged with state and subState, so one bad frame does not stop
	 * the loop.
	 */
	public void paint(Graphics g) {
		try
		{
			switch (state) {
				case 0 :
					// Drawn once; later frames only widen the bar.
					if (stateChanged) {
						stateChanged = false;
						g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
						g.setColor(255, 255, 255);
						g.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
						g.setColor(0, 0, 0);
						Painter.drawTextAt(g, "读取中...", 40, 48);
						g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
						g.setColor(0, 0, 255);
						g.drawRect(19, 90, 90, 5);
					}
					g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
					g.setColor(0, 0, 255);
					// Each pause call adds 3 pixels, so 30 calls fill the 90-pixel outline drawn
					// above.
					g.fillRect(19, 90, loadProgress * 3, 5);
					if (imagesLoaded) {
						setState(1);
					}
					break;
				case 1 :
					if (stateChanged) {
						stateChanged = false;
						OptionsMenu.playSound(logoSoundKey);
						g.setColor(255, 255, 255);
						g.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
						MapRenderer.clipDrawMap(g, backgroundKey, (GameConfig.screenWidth - 116) / 2, (GameConfig.screenHeight - 80) / 2, 0, 0, 116, 80);
						// Clears the shared timer so the logo shows for a full 2000 ms whatever
						// time earlier states left in it.
						for (int i = 0; i < timers.length; i++)
							timers[i] = 0;
					}
					// Any key skips the logo screens and goes straight to the main menu.
					if (pendingAction != 999) {
						setState(4);
						pendingAction = 999;
					}
					if (tickTimer(2000, 0))
						setState(2);
					break;
				case 2 :
					if (stateChanged) {
						stateChanged = false;
						g.setColor(255, 255, 255);
						g.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
						MapRenderer.clipDrawMap(g, backgroundKey, (GameConfig.screenWidth - 123) / 2, (GameConfig.screenHeight - 74) / 2, 0, 0, 123, 74);
					}
					if (pendingAction != 999) {
						setState(4);
						pendingAction = 999;
					}
					// Entered only when the logo timer fired and reset the slot, so this wait
					// starts from 0.
					if (tickTimer(1000, 0))
						setState(4);
					break;
				case 4 :
					if (stateChanged) {
						stateChanged = false;
						MapRenderer.clipDrawMap(g, backgroundKey, 0, 0, 0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
						Painter.drawArrow(g, 2, 121, 3, 16776960);
					}
					if (drawPending) {
						drawPending = false;
						// Redrawn only after a key, which sets drawPending again.
						mainMenu.draw(g);
					}
					if (pendingAction != 999) {
						drawPending = true;
						switch (pendingAction) {
							case -1 :
							// The left soft key (-1) acts like FIRE.
							case FIRE :
								setState(mainMenu.selectedValue());
								break;
							case UP :
								mainMenu.previous();
								break;
							case DOWN :
								mainMenu.next();
								break;
						}
						pendingAction = 999;
					}
					break;
				case 5 :
					g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
					g.setColor(255, 255, 255);
					g.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
					g.setColor(0, 0, 0);
					Painter.drawTextAt(g, "读取中...", 40, 85);
					// Shown for a single frame; the next paint runs sub-state 0 of the play state.
					setState(6);
					setSubState(0);
					break;
				case 6 : {
					switch (subState) {
						case 0 : {
							// A fresh run starts at level 0 with score 0; loadGame may then
							// overwrite both from the saved record.
							currentLevel = 0;
							subStep = 0;
							gameScore.setAnimation(0, 99999, 1);
							gameScore.setFrame(0, 0, 6, 7);
							if (saveLoaded) {
								loadGame();
							}
							gameScore.setPosition(16, 4);
							setSubState(2);
						}
							break;
						case 2 : {
							// options[0] selects which map file is read; loadMap then picks the
							// block for currentLevel.
							loadMap(GameConfig.pathSeparator + GameConfig.mapFiles[OptionsMenu.options[0]]);
							// Cleared so a key queued before this level started does not move the
							// new animals.
							moveDir = -1;
							levelShown = false;
							levelBanner.start();

							stepCounter.setAnimation(0, 999, 1);
							stepCounter.setFrame(0, 0, 6, 7);
							// Clears the old list up to its first null before the new animals are
							// packed in from index 0.
							for(int i=0;i<player.length&&player[i]!=null;i++)player[i]=null;
							int p=0;
							for(int i=0;i<monkeyMap.length&&monkeyMap[i]!=-1;i++) {
								player[p]=new Player(0,monkeyMap[i]);
								// Pixel position from the cell: column = cell % gridSize and row =
								// cell / gridSize, each times tileSize plus the origin, shifted 2
								// pixels up and left. With a grid size of 10, cell 23 is column 3,
								// row 2.
								player[p].start(monkeyMap[i]%GameConfig.gridSize*GameConfig.tileSize+GameConfig.originX -2,monkeyMap[i]/GameConfig.gridSize*GameConfig.tileSize+GameConfig.originY -2);
								p++;
							}
							// Bunnies continue from where the monkeys stopped, so p keeps
							// counting.
							for(int i=0;i<bunnyMap.length&&bunnyMap[i]!=-1;i++) {
								player[p]=new Player(1,bunnyMap[i]);
								player[p].start(bunnyMap[i]%GameConfig.gridSize*GameConfig.tileSize+GameConfig.originX -2,bunnyMap[i]/GameConfig.gridSize*GameConfig.tileSize+GameConfig.originY -2);
								p++;
							}
							OptionsMenu.playSound(startSoundKey);
							setSubState(4);
						}
							break;
						case 4 :
							if (updatePending) {
								updatePending = false;
								drawTiles(g);
								if (!levelShown) {
									// Two banner phases with different frame tables; each ends
									// when drawFrames returns 1, and the second one stops the
									// banner and starts play.
									int flags = levelBanner.drawFrames(g, startImage, (GameConfig.screenWidth - 49) / 2, (GameConfig.screenHeight - 17) / 2, new int[][] { { 0, 0, 10 } }, 49, 17);
									if (flags == 1) {
										levelShown = true;
									}
									Painter.drawImageNumber(g, startImage, 58, 57, 0, 17, currentLevel, 12, 13);
								} else {
									int flags = levelBanner.drawFrames(g, startImage, (GameConfig.screenWidth - 49) / 2, (GameConfig.screenHeight - 17) / 2, new int[][] { { 49, 0, 10 } }, 49, 17);
									if (flags == 1) {
										levelBanner.stop();
										setSubState(6);
									}
								}
							}
							// Play tick interval: (options[1] * 30) + 20 ms, so options[1] = 0
							// gives 20 ms and options[1] = 2 gives 80 ms.
							if (tickTimer((OptionsMenu.options[1] * 30) + 20, 0)) {
								updatePending = true;
							}
							// Keys pressed during the banner are dropped.
							if (pendingAction != 999) {
								pendingAction = 999;
							}
							break;
						case 6 : {
							// One full board draw on entry, which also runs after resuming from
							// pause.
							if (enterPending) {
								enterPending = false;
								drawTiles(g);
							}
							if (updatePending) {
								updatePending = false;
								// states 1-4 are moving, 5 and 6 show whether an animal stands on its own food
								for(int i=0;i<player.length&&player[i]!=null;i++) {
									// Only an animal standing still (state outside 1 to 4) gets a
									// food state; the radish loop runs after the peach loop, so a
									// cell listed in both ends with the radish result.
									if(player[i].imageIndex==0) {
										for(int j=0;j<peachMap.length&&peachMap[j]!=-1;j++) {
											if(player[i].cell==peachMap[j])
												if(player[i].state<1||player[i].state>4){
													player[i].state=5;
													break;
												}
										}
										for(int j=0;j<radishMap.length&&radishMap[j]!=-1;j++) {
											if(player[i].cell==radishMap[j])
												if(player[i].state<1||player[i].state>4){
													player[i].state=6;
													break;
												}
										}
									}
									if(player[i].imageIndex==1) {
										for(int j=0;j<peachMap.length&&peachMap[j]!=-1;j++) {
											if(player[i].cell==peachMap[j])
												if(player[i].state<1||player[i].state>4){
													player[i].state=6;
													break;
												}
										}
										for(int j=0;j<radishMap.length&&radishMap[j]!=-1;j++) {
											if(player[i].cell==radishMap[j])
												if(player[i].state<1||player[i].state>4){
													player[i].state=5;
													break;
												}
										}
									}
								}
								// True if at least one animal was ordered to move; the step count
								// rises by one per turn, not per animal.
								boolean moved=false;
								switch(moveDir) {
									case 1: // up
										// Cells are visited from index 0 upward, so the animal
										// nearest the top edge is decided first. A blocked animal
										// stores its direction in blockedDirection, and the animal
										// below it then finds 1 there on the cell ahead and stays
										// too. An animal whose way is clear resets it to 0, so one
										// behind it can move in the same step. Only cell indices 0
										// to 99 are scanned.
										for(int j=0;j<100;j++) {
											for(int i=0;i<player.length&&player[i]!=null;i++) {
												if(player[i].cell==j) {
													boolean canMove=true;
													// Any cell below gridSize lies in the top row.
													if(player[i].cell<GameConfig.gridSize)canMove=false;
													if(canMove)for(int n=0;n<wallMap.length;n++) {
														if(player[i].cell-GameConfig.gridSize==wallMap[n]) {
															canMove=false;
															break;
														}
													}
													if(canMove)for(int n=0;n<player.length&&player[n]!=null;n++) {
														if(player[i].cell-GameConfig.gridSize==player[n].cell) {
															if(player[n].blockedDirection==1)canMove=false;
															break;
														}
													}
													if(canMove) {
														player[i].state=1;
														player[i].blockedDirection=0;
														moved=true;
													}
													else player[i].blockedDirection=1;
												}
											}
										}
										moveDir=-1;
										break;
									case 2: // down
										// Down and right mirror up and left. Cells go from 99 down
										// and players from the last filled slot down, so the
										// animal nearest the bottom or right edge is decided first
										// and blocks those behind it through blockedDirection.
										for(int j=99;j>=0;j--) {
											// max is the index of the last filled slot, found as
											// the slot before the first null.
											int max=0;
											for(int m=0;m<player.length;m++) {
												if(player[m]==null) {
													max=m-1;
													break;
												}
											}
											for(int i=max;i>=0&&player[i]!=null;i--) {
												if(player[i].cell==j) {
													boolean canMove=true;
													// Bottom row: with a grid size of 10, cells 90 to
													// 99.
													if(player[i].cell>=GameConfig.gridSize*(GameConfig.gridSize-1))canMove=false;
													if(canMove)for(int n=0;n<wallMap.length;n++) {
														if(player[i].cell+GameConfig.gridSize==wallMap[n]) {
															canMove=false;
															break;
														}
													}
													// As in the up check, only the first animal found in
													// the cell below decides, and it blocks only if it
													// was itself blocked downward in this scan.
													if(canMove)for(int n=max;n>=0;n--) {
														if(player[i].cell+GameConfig.gridSize==player[n].cell) {
															if(player[n].blockedDirection==2)canMove=false;
															break;
														}
													}
													if(canMove) {
														player[i].state=2;
														player[i].blockedDirection=0;
														moved=true;
													}
													else player[i].blockedDirection=2;
												}
											}
										}
										moveDir=-1;
										break;
									// Left mirrors up: cells ascend from 0, so the animal with the
									// lower column in a row is decided first and can block the one
									// to its right.
									case 3: // left
										for(int j=0;j<100;j++) {
											for(int i=0;i<player.length&&player[i]!=null;i++) {
												if(player[i].cell==j) {
													boolean canMove=true;
													// cell % gridSize is the column. With a grid size of
													// 10, cell 40 is in column 0 and cannot move left.
													if(player[i].cell%GameConfig.gridSize==0)canMove=false;
													if(canMove)for(int n=0;n<wallMap.length;n++) {
														if(player[i].cell-1==wallMap[n]) {
															canMove=false;
															break;
														}
													}
													if(canMove)for(int n=0;n<player.length&&player[n]!=null;n++) {
														if(player[i].cell-1==player[n].cell) {
															if(player[n].blockedDirection==3)canMove=false;
															break;
														}
													}
													if(canMove) {
														player[i].state=3;
														player[i].blockedDirection=0;
														moved=true;
													}
													else player[i].blockedDirection=3;
												}
											}
										}
										moveDir=-1;
										break;
									case 4: // right
										// Right mirrors down, checking cell + 1 and scanning cells
										// downward so the rightmost animal of a row is decided
										// first.
										for(int j=99;j>=0;j--) {
											int max=0;
											for(int m=0;m<player.length;m++) {
												if(player[m]==null) {
													max=m-1;
													break;
												}
											}
											for(int i=max;i>=0&&player[i]!=null;i--) {
												if(player[i].cell==j) {
													boolean canMove=true;
													// Column gridSize - 1 is the right edge; with a grid
													// size of 10, cell 49 cannot move right.
													if(player[i].cell%GameConfig.gridSize==(GameConfig.gridSize-1))canMove=false;
													if(canMove)for(int n=0;n<wallMap.length;n++) {
														if(player[i].cell+1==wallMap[n]) {
															canMove=false;
															break;
														}
													}
													if(canMove)for(int n=max;n>=0;n--) {
														if(player[i].cell+1==player[n].cell) {
															if(player[n].blockedDirection==4)canMove=false;
															break;
														}
													}
													if(canMove) {
														player[i].state=4;
														player[i].blockedDirection=0;
														moved=true;
													}
													else player[i].blockedDirection=4;
												}
											}
										}
										moveDir=-1;
										break;
								}
								if(moved) {
									stepCounter.add(1);
									OptionsMenu.playSound(moveSoundKey);
								}
								// Every animal on a trap cell is marked with state 7 before the
								// level ends.
								boolean trapped=false;
								for(int i=0;i<player.length&&player[i]!=null;i++) {
									for(int j=0;j<trapMap.length&&trapMap[j]!=-1;j++) {
										if(player[i].cell==trapMap[j]) {
											player[i].state=7;
											trapped=true;
										}
									}
								}
								if(trapped) {
									SoundPlayer.stop();
									OptionsMenu.playSound(loseSoundKey);
									setSubState(8);
								}
								// Won unless some animal is off its own food: monkeys (imageIndex
								// 0) need a peach cell and bunnies (1) a radish cell. With no
								// animals the loop never clears it, so the level counts as won.
								boolean won=true;
								for(int i=0;i<player.length&&player[i]!=null;i++) {
									if(player[i].imageIndex==0) {
										boolean onFood=false;
										for(int j=0;j<peachMap.length&&peachMap[j]!=-1;j++) {
											if(player[i].cell==peachMap[j])
												{onFood=true;break;}
										}
										if(!onFood) {
											won=false;
											break;
										}
									}
									if(player[i].imageIndex==1) {
										boolean onFood=false;
										for(int j=0;j<radishMap.length&&radishMap[j]!=-1;j++) {
											if(player[i].cell==radishMap[j])
												{onFood=true;break;}
										}
										if(!onFood) {
											won=false;
											break;
										}
									}
								}
								// Checked after the trap test; when both hold on one tick, this
								// later setSubState(7) decides the sub-state.
								if(won) {
									SoundPlayer.stop();
									OptionsMenu.playSound(winSoundKey);
									setSubState(7);
								}
								// Board first, then animals, then the counters and pause icon, so
								// later layers cover earlier ones.
								drawTiles(g);
								for(int i=0;i<player.length&&player[i]!=null;i++) {
									player[i].draw(g,animalImages);
								}
								drawOverlay(g);
								Painter.drawPauseIcon(g, 2, 117);
							}
							if (tickTimer((OptionsMenu.options[1] * 30) + 20, 0)) {
								updatePending = true;
							}
							// Arrow keys only queue moveDir; the move itself is decided on the
							// next tick above. The left soft key opens the pause menu.
							if (pendingAction != 999) {
								switch (pendingAction) {
									case -1 :
										setState(14);
										break;
									case UP :
										moveDir=1;
										break;
									case LEFT :
										moveDir=3;
										break;
									case RIGHT :
										moveDir=4;
										break;
									case DOWN :
										moveDir=2;
										break;
								}
								pendingAction = 999;
							}
						}
							break;
						case 7 : {
							if (enterPending) {
								enterPending = false;
								// Builds the tally once: scripted panel steps, then a pause so the
								// counters can run before the panel continues.
								scoreCounter.setAnimation(0, 200, -10);
								bonusCounter.setAnimation(0, stepCounter.value(), -2);
								dialogPanel.reset();
								dialogPanel.addMove(38, 20, 0, 7, 57, 16);
								dialogPanel.addWait(30);
								dialogPanel.addMove(22, 48, 0, 35, 48, 13);
								dialogPanel.addMove(74, 50, 52, 23, 7, 7);
								dialogPanel.addText(scoreCounter.x, scoreCounter.y, "" + scoreCounter.value(), 0);
								dialogPanel.addWait(10);
								dialogPanel.addMove(22, 70, 0, 48, 48, 13);
								dialogPanel.addMove(74, 72, 52, 23, 7, 7);
								dialogPanel.addText(bonusCounter.x, bonusCounter.y, "" + bonusCounter.value(), 0);
								dialogPanel.addWait(30);
								dialogPanel.addText(totalCounter.x, totalCounter.y, "" + gameScore.value(), 0);
								dialogPanel.addWait(30);
								dialogPanel.pause();

								// Points added to the total: score tally times 50 minus bonus
								// tally times 50. With tallies reading 200 and 30, scoreDiff =
								// 10000 - 1500 = 8500, div = 20 + 15 = 35, and scoreSpeed = 8500 /
								// 35 = 242 in integer division.
								int scoreDiff = scoreCounter.value() * 50 - bonusCounter.value() * 50;
								int div = (scoreCounter.value() / 10) + bonusCounter.value() / 2;
								// div is 0 when both quotients are 0, e.g. tallies of 5 and 1;
								// forcing 1 avoids a division by zero.
								if (div == 0) {
									div = 1;
								}
								int scoreSpeed = scoreDiff / div;
								totalCounter.setAnimation(gameScore.value(), gameScore.value() + scoreDiff, scoreSpeed);
								gameScore.setAnimation(gameScore.value(), gameScore.value() + scoreDiff, scoreSpeed);
							}
							// runStep reports the end of the panel script. The next level is saved
							// before it loads, so continuing later starts there; after the last
							// level the index is put back and the final-win sub-state runs
							// instead.
							if (dialogPanel.runStep(g, frameDelta, 3, 3)) {
								currentLevel++;
								if(currentLevel==GameConfig.levelCount) {
									currentLevel--;
									setSubState(9);
								}
								else {
									saveGame();
									setSubState(2);
								}
							}
							if (!dialogPanel.ready) {
								boolean talliesDone = false;
								boolean totalDone = false;
								boolean scoreDone = false;
								// && means the bonus counter only advances once the score counter
								// reports done, so the two tallies run one after the other.
								if (scoreCounter.advance(frameDelta, 0) && bonusCounter.advance(frameDelta, 0)) {
									talliesDone = true;
								}
								if (totalCounter.advance(frameDelta, 0)) {
									totalDone = true;
								}
								if (gameScore.advance(frameDelta, 0)) {
									scoreDone = true;
								}
								// The panel script resumes only when all three counters have
								// finished.
								if (talliesDone && totalDone && scoreDone) {
									dialogPanel.resume();
								}
							}
							dialogPanel.paint(g, topImage);
							// The counters are drawn on top of the panel while its ready flag is
							// false.
							if (!dialogPanel.ready) {
								scoreCounter.draw(g);
								bonusCounter.draw(g);
								totalCounter.draw(g);
							}
						}
							break;
						case 8 : {
							if (enterPending) {
								enterPending = false;
								loseBanner.start();
							}
							// Drawn every frame; drawFrames returning 1 stops the banner.
							int flags = loseBanner.drawFrames(g, textImagePath, (GameConfig.screenWidth - 57) / 2, (GameConfig.screenHeight - 16) / 2, new int[][] { { 0, 30, 50 } }, 57, 16);
							if (flags == 1) {
								loseBanner.stop();
							}
							// tickTimer is called first, so if the delay passes while the banner
							// still plays, the count restarts and another full retryDelay is
							// needed. The retry reloads the same level because currentLevel is
							// unchanged.
							if (tickTimer(GameConfig.retryDelay, 0) && !loseBanner.playing) {
								setSubState(2);
							}
						}
							break;
						case 9 : {
							if (enterPending) {
								enterPending = false;
								// Starts the banner above the screen at y = -20, centred for its
								// 85-pixel width.
								winBanner.place((GameConfig.screenWidth - 85) / 2, -20);
								subStep = 0;
							}
							// The board is redrawn under the banner during its three moves and
							// left as is once it stops.
							if (subStep < 3) {
								drawTiles(g);
							}
							int[][] winFrames = new int[][] { { 0, 15, 1 } };
							int flags;
							// Three moves run in order, each ending when drawMoving returns 2 or
							// more; each passes its own position and step values.
							if (subStep == 0) {
								flags = winBanner.drawMoving(g, textImagePath, winFrames, 85, 15, (GameConfig.screenWidth - 85) / 2, 53, 0, 15);
								if (flags >= 2) {
									subStep = 1;
								}
							}
							if (subStep == 1) {
								flags = winBanner.drawMoving(g, textImagePath, winFrames, 85, 15, (GameConfig.screenWidth - 85) / 2, 50, 0, -1);
								if (flags >= 2) {
									subStep = 2;
								}
							}
							if (subStep == 2) {
								flags = winBanner.drawMoving(g, textImagePath, winFrames, 85, 15, (GameConfig.screenWidth - 85) / 2, 53, 0, 1);
								if (flags >= 2) {
									subStep = 3;
								}
							}
							if (subStep == 3) {
								// After timeStep ms at rest the game switches to the closing text
								// screen.
								if (tickTimer(GameConfig.timeStep, 0)) {
									winBanner.finish();
									setState(18);
								}
							}
						}
							break;
					}
				}
					break;
				case 7 :
					// Continue: marks that the saved record should be loaded, then shares the
					// loading path with a new game.
					saveLoaded = true;
					setState(5);
					break;
				case 8 :
					// Nothing to draw on entry; the options screen draws through drawPending.
					if (stateChanged) {
						stateChanged = false;
					}
					if (drawPending) {
						drawPending = false;
						optionsScreen.render(g);
						Painter.drawArrow(g, 2, 121, 3, 16776960);
						Painter.drawArrow(g, 121, 117, 0, 16776960);
					}
					if (pendingAction != 999) {
						drawPending = true;
						// UP and DOWN pass 2 and 3 to moveSelection without saving; LEFT and RIGHT
						// pass 0 and 1 and save the options at once. -4, -1 and FIRE return to the
						// main menu.
						switch (pendingAction) {
							case -4 :
							case -1 :
							case FIRE :
								setState(4);
								break;
							case UP :
								optionsScreen.moveSelection(2);
								break;
							case LEFT :
								optionsScreen.moveSelection(0);
								optionsScreen.saveOptions();
								break;
							case RIGHT :
								optionsScreen.moveSelection(1);
								optionsScreen.saveOptions();
								break;
							case DOWN :
								optionsScreen.moveSelection(3);
								break;
						}
						pendingAction = 999;
					}
					break;
				case 9 :
					if (stateChanged) {
						stateChanged = false;
						// Drawn once on entry; keys can only leave this screen.
						highScores.drawList(g);
						Painter.drawArrow(g, 2, 121, 3, 16776960);
						Painter.drawArrow(g, 121, 117, 0, 16776960);
					}
					if (pendingAction != 999) {
						switch (pendingAction) {
							case -4 :
							case -1 :
							case FIRE :
								setState(4);
								break;
						}
						pendingAction = 999;
					}
					break;
				case 10 :
					if (stateChanged) {
						stateChanged = false;
						// Loads the help lines once; drawing repeats on the play-tick interval
						// through helpPending, which the timer below raises.
						textScreen.setText(GameConfig.helpTextLines);
					}
					if (helpPending) {
						helpPending = false;
						textScreen.draw(g);
						Painter.drawArrow(g, 2, 121, 3, 16776960);
						Painter.drawArrow(g, 108, 117, 0, 16776960);
					}
					if (tickTimer((OptionsMenu.options[1] * 30) + 20, 0)) {
						helpPending = true;
					}
					if (pendingAction != 999) {
						switch (pendingAction) {
							case -4 :
							case -1 :
							case FIRE :
								setState(4);
								break;
							case UP :
								// Scrolling goes through static methods, so the scroll position
								// belongs to the class rather than to textScreen.
								RankingScreen.scrollUp();
								break;
							case DOWN :
								RankingScreen.scrollDown();
								break;
						}
						pendingAction = 999;
					}
					break;
				case 13 :
					if (stateChanged) {
						stateChanged = false;
						// New game: clears the continue flag, then shows the hint image until
						// hintDelay passes or any key is pressed, both leading to the loading
						// state.
						saveLoaded = false;
						MapRenderer.clipDrawMap(g, backgroundKey, 0, 0, 0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
						Painter.drawArrow(g, 2, 121, 3, 16776960);
					}
					if (tickTimer(GameConfig.hintDelay, 0)) {
						setState(5);
					}
					if (pendingAction != 999) {
						setState(5);
						pendingAction = 999;
					}
					break;
				case 14 :
					if (stateChanged) {
						stateChanged = false;
						// Label 2 is set from the stored sound option each time the pause menu
						// opens.
						if (OptionsMenu.options[2] == 1) {
							pauseMenuLabels[2] = "声音:关闭";
						} else {
							pauseMenuLabels[2] = "声音:打开";
						}
						SoundPlayer.stop();
					}
					if (drawPending) {
						drawPending = false;
						pauseMenu.draw(g);
						Painter.drawArrow(g, 4, 119, 3, 16776960);
						Painter.drawArrow(g, 118, 115, 0, 16776960);
					}
					if (pendingAction != 999) {
						drawPending = true;
						switch (pendingAction) {
							// Right soft key resumes directly. setState does not touch
							// enterPending, so it is raised here to make sub-state 6 redraw the
							// whole board once.
							case -4 :
								setState(6);
								enterPending = true;
								break;
							case -1 :
							case FIRE :
								switch (pauseMenu.selectedValue()) {
									case -1 :
										// 1 - x flips between 0 and 1; the label follows and the
										// options are saved at once.
										OptionsMenu.options[2] = 1 - OptionsMenu.options[2];
										if (OptionsMenu.options[2] == 1) {
											pauseMenuLabels[2] = "声音:关闭";
										} else {
											pauseMenuLabels[2] = "声音:打开";
										}
										optionsScreen.saveOptions();
										break;
									case 4 :
										SoundPlayer.stop();
										setState(4);
										break;
									case 6 :
										setState(6);
										enterPending = true;
										break;
									case 16 :
										setState(16);
										break;
								}
								break;
							case UP :
								pauseMenu.previous();
								break;
							case DOWN :
								pauseMenu.next();
								break;
						}
						pendingAction = 999;
					}
					break;
				case 16 :
					if (stateChanged) {
						stateChanged = false;
						MapRenderer.clipDrawMap(g, backgroundKey, 0, 0, 0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
						Painter.drawArrow(g, 2, 121, 3, 16776960);
						Painter.drawArrow(g, 121, 117, 0, 16776960);
					}
					if (pendingAction != 999) {
						setState(14);
						pendingAction = 999;
					}
					break;
				// Entered from state 18 when insertScore returns true.
				case 17 :
					if (drawPending) {
						drawPending = false;
						highScores.drawResult(g, gameScore);
						Painter.drawArrow(g, 2, 121, 3, 16776960);
						Painter.drawArrow(g, 121, 117, 0, 16776960);
					}
					if (pendingAction != 999) {
						drawPending = true;
						switch (pendingAction) {
							// Right soft key finishes through onComplete, then shows and saves the
							// list.
							case -4 :
								highScores.onComplete();
								setState(9);
								highScores.save();
								break;
							case -1 :
							case FIRE :
								// select returning 27 ends the entry and shows the list; other
								// values keep this screen.
								if (highScores.select() == 27) {
									setState(9);
									highScores.save();
								}
								break;
							case UP :
								highScores.moveUp();
								break;
							case LEFT :
								highScores.moveLeft();
								break;
							case RIGHT :
								highScores.moveRight();
								break;
							case DOWN :
								highScores.moveDown();
								break;
						}
						pendingAction = 999;
					}
					break;
				case 18 :
					if (stateChanged) {
						stateChanged = false;
						// Loads the closing text once; render is called every frame with
						// frameDelta.
						textScreen.setText(GameConfig.winTextLines);
					}
					if (pendingAction != 999) {
						switch (pendingAction) {
							case -4 :
							case -1 :
							case FIRE :
								// A key only sets the shared dirty flag; the switch to the score
								// screens happens below.
								RankingScreen.dirty = true;
								break;
						}
						pendingAction = 999;
					}
					textScreen.render(g, frameDelta);
					Painter.drawArrow(g, 2, 121, 3, 16776960);
					Painter.drawArrow(g, 121, 117, 0, 16776960);
					// Because of &&, the shared timer only advances once dirty is set. After
					// rankDelay, insertScore decides: true goes to the score screen (17), false
					// back to the main menu.
					if (RankingScreen.dirty && tickTimer(GameConfig.rankDelay, 0)) {
						SoundPlayer.stop();
						if (highScores.insertScore(gameScore)) {
							setState(17);
							break;
						}
						setState(4);
					}
					break;
				default :
					break;
			}
		}catch(Exception e)
		{
			System.out.println( "state="+state+";gameState="+subState+";");
			e.printStackTrace();
		}
	}

	/**
	 * Only records the key; paint acts on it. MIDP game actions are 0 or positive, so the soft-key
	 * values -1 and -4 cannot be confused with them.
	 */
	public void keyPressed(int keyCode) {
		pendingAction = getGameAction(keyCode);
		// left soft key
		if (keyCode == -6) {
			pendingAction = -1;
		}
		// right soft key
		if (keyCode == -7) {
			pendingAction = -4;
		}
	}

	/**
	 * Passes the group's image path to loadBackground, which hands it to
	 * MapRenderer.loadDefaultImage, and does so only when the new state is in a different
	 * backgroundGroups entry. States outside every group keep whatever was loaded last. All
	 * full-redraw flags are raised so the new state draws itself completely.
	 */
	public void setState(int newState) {
		int oldGroup = -1;
		int newGroup = -1;
		// Scans every group for both the old and the new state and stops once both are found. From
		// state 13 to 16, both in group 2, nothing reloads; from 4 to 13, group 2's image loads.
		searchLoop :
		for (int i = 0; i < backgroundGroups.length; i++) {
			for (int j = 0; j < backgroundGroups[i].length; j++) {
				if (state == backgroundGroups[i][j]) {
					oldGroup = i;
				}
				if (newState == backgroundGroups[i][j]) {
					newGroup = i;
				}
				if ((oldGroup != -1) && (newGroup != -1)) {
					break searchLoop;
				}
			}
		}
		if ((newGroup != -1) && (newGroup != oldGroup)) {
			switch (newGroup) {
				case 0 :
					loadBackground("/copyright.png");
					break;
				case 1 :
					loadBackground("/menu.png");
					break;
				case 2 :
					loadBackground("/tishi.png");
					break;
				case 3 :
					loadBackground("/record.png");
					break;
				case 4 :
					loadBackground("/back.png");
					break;
			}
		}
		// enterPending is not raised here; sub-state flags belong to setSubState.
		stateChanged = true;
		drawPending = true;
		helpPending = true;
		state = newState;
	}

	/**
	 * Raises the sub-state flags so the new sub-state runs its entry step and draws on the next
	 * frame.
	 */
	public void setSubState(int newSubState) {
		enterPending = true;
		transitionPending = true;
		updatePending = true;
		subState = newSubState;
	}

	public void loadBackground(String path) {
		MapRenderer.loadDefaultImage(path);
	}

	/**
	 * Adds this frame's time to the slot and fires once the total exceeds delay, then restarts
	 * from 0 and drops any leftover time. E.g. 50 ms frames with delay 2000 fire on the 41st
	 * frame (2050 > 2000). Only slot 0 is used, and all states share it. Only state 1 clears it on
	 * entry, so time counted in one state carries into the next.
	 */
	public boolean tickTimer(int delay, int slot) {
		timers[slot] += frameDelta;
		if (timers[slot] > delay) {
			timers[slot] = 0;
			return true;
		}
		return false;
	}

	/**
	 * Reads the map text, skips to the block for currentLevel and fills the cell arrays in fixed
	 * order: walls, traps, peaches, radishes, monkeys, bunnies. Any parse failure is caught and
	 * logged, leaving the remaining arrays at -1.
	 */
	public void loadMap(String fileName) {
		// All lists are cleared to -1 first, so a failed read leaves an empty board rather than
		// the previous level's items.
		mapIndex = -1;
		for (int i = 0; i < wallMap.length; i++) {
			wallMap[i] = -1;
		}
		for (int i = 0; i < trapMap.length; i++) {
			trapMap[i] = -1;
		}
		for (int i = 0; i < peachMap.length; i++) {
			peachMap[i] = -1;
		}
		for (int i = 0; i < radishMap.length; i++) {
			radishMap[i] = -1;
		}
		for (int i = 0; i < monkeyMap.length; i++) {
			monkeyMap[i] = -1;
		}
		for (int i = 0; i < bunnyMap.length; i++) {
			bunnyMap[i] = -1;
		}
		try {
			InputStream is = getClass().getResourceAsStream(fileName);
			InputStreamReader isr = new InputStreamReader(is, "UTF-8");
			StringBuffer sb = new StringBuffer();
			int ii;
			// Reads the whole file as UTF-8 characters, dropping any with code 0.
			while ((ii = isr.read()) != -1) {
				if (ii != 0) {
					sb.append((char) ii);
				}
			}
			isr.close();
			String original = new String(sb).trim();
			int pos;
			int end;
			int i;
			// skip level blocks until the current level's block is found
			while (true) {
				pos = original.indexOf("[", 0);
				end = original.indexOf("]", pos);
				// Level numbers in the file are 1-based: a header with 3 gives i = 2.
				i = Integer.parseInt(original.substring(pos + 1, end)) - 1;

				StringBuffer strLevel = new StringBuffer(original);
				strLevel.delete(0, end + 3);
				original = new String(strLevel);
				if (currentLevel == i) {
					break;
				}
			}

			// The first entry after the header holds mapIndex, between '=' and ';'.
			pos = original.indexOf("=", 0);
			end = original.indexOf(";", pos);
			mapIndex = Integer.parseInt(original.substring(pos + 1, end));

			StringBuffer tempBf = new StringBuffer(original);
			// Each section is cut at its ';' plus two characters, so the next '=' found belongs to
			// the next entry.
			tempBf.delete(0, end + 3);
			String temp = new String(tempBf);
			// 墙
			pos = temp.indexOf("=", 0);
			end = temp.indexOf(";", 0);
			// Numbers are read from after '=' or a ',' up to the next ',' or the ';'. For =12,13;
			// the array gets 12 and 13 and keeps -1 after them. A longer list is cut at the array
			// length; an empty list makes parseInt throw and stops the read.
			for (i = 0; i < wallMap.length; i++) {
				int start = pos + 1;
				pos = temp.indexOf(",", start);
				if ((pos == -1) || (pos > end)) {
					pos = end;
				}
				wallMap[i] = Integer.parseInt(temp.substring(start, pos));
				if (pos == end) {
					break;
				}
			}
			// 陷阱
			StringBuffer tempBf2 = new StringBuffer(temp);
			tempBf2.delete(0, end + 3);
			String temp2 = new String(tempBf2);

			pos = temp2.indexOf("=", 0);
			end = temp2.indexOf(";", 0);
			for (i = 0; i < trapMap.length; i++) {
				int start = pos + 1;
				pos = temp2.indexOf(",", start);
				if ((pos == -1) || (pos > end)) {
					pos = end;
				}
				trapMap[i] = Integer.parseInt(temp2.substring(start, pos));
				if (pos == end) {
					break;
				}
			}
			// Peach cells, read like the walls.
			StringBuffer tempBf3 = new StringBuffer(temp2);
			tempBf3.delete(0, end + 3);
			String temp3 = new String(tempBf3);

			pos = temp3.indexOf("=", 0);
			end = temp3.indexOf(";", 0);
			for (i = 0; i < peachMap.length; i++) {
				int start = pos + 1;
				pos = temp3.indexOf(",", start);
				if ((pos == -1) || (pos > end)) {
					pos = end;
				}
				peachMap[i] = Integer.parseInt(temp3.substring(start, pos));
				if (pos == end) {
					break;
				}
			}
			// Radish cells, read like the walls.
			StringBuffer tempBf4 = new StringBuffer(temp3);
			tempBf4.delete(0, end + 3);
			String temp4 = new String(tempBf4);

			pos = temp4.indexOf("=", 0);
			end = temp4.indexOf(";", 0);
			for (i = 0; i < radishMap.length; i++) {
				int start = pos + 1;
				pos = temp4.indexOf(",", start);
				if ((pos == -1) || (pos > end)) {
					pos = end;
				}
				radishMap[i] = Integer.parseInt(temp4.substring(start, pos));
				if (pos == end) {
					break;
				}
			}
			// Monkey start cells, read like the walls.
			StringBuffer tempBf5 = new StringBuffer(temp4);
			tempBf5.delete(0, end + 3);
			String temp5 = new String(tempBf5);

			pos = temp5.indexOf("=", 0);
			end = temp5.indexOf(";", 0);
			for (i = 0; i < monkeyMap.length; i++) {
				int start = pos + 1;
				pos = temp5.indexOf(",", start);
				if ((pos == -1) || (pos > end)) {
					pos = end;
				}
				monkeyMap[i] = Integer.parseInt(temp5.substring(start, pos));
				if (pos == end) {
					break;
				}
			}
			// Bunny start cells, read like the walls.
			StringBuffer tempBf6 = new StringBuffer(temp5);
			tempBf6.delete(0, end + 3);
			String temp6 = new String(tempBf6);

			pos = temp6.indexOf("=", 0);
			end = temp6.indexOf(";", 0);
			for (i = 0; i < bunnyMap.length; i++) {
				int start = pos + 1;
				pos = temp6.indexOf(",", start);
				if ((pos == -1) || (pos > end)) {
					pos = end;
				}
				bunnyMap[i] = Integer.parseInt(temp6.substring(start, pos));
				if (pos == end) {
					break;
				}
			}
		} catch (Exception e) {
			System.out.println("read map file error:  " + e);
		}
	}

	/**
	 * The frame loop sees the change on its next check and ends; the update thread is not touched
	 * here.
	 */
	public synchronized void stopThread() {
		thread = null;
	}

	/**
	 * Writes options[0], the level to resume and the score as three ints into record 1 of the
	 * stage store, creating it if the store is empty. Failures are only logged.
	 */
	public void saveGame() {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream diso = new DataOutputStream(baos);
		try {
			diso.writeInt(OptionsMenu.options[0]);
			diso.writeInt(currentLevel);
			diso.writeInt(gameScore.value());
		} catch (Exception e) {
			System.out.println("save error:  " + e.getMessage());
		}
		RecordStore rs = null;
		try {
			rs = RecordStore.openRecordStore(GameConfig.stageStoreName, true);
			// In a new store the first added record gets ID 1, which later saves overwrite.
			if (rs.getNumRecords() < 1) {
				rs.addRecord(baos.toByteArray(), 0, baos.size());
			} else {
				rs.setRecord(1, baos.toByteArray(), 0, baos.size());
			}
		} catch (Exception e) {
			System.out.println("write save file error:   " + e.getMessage());
		} finally {
			try {
				if (rs != null) rs.closeRecordStore();
			} catch (Exception e) {
				System.out.println("write save file error:   " + e.getMessage());
			}
		}
	}

	/**
	 * Restores options[0], currentLevel and the score from record 1, clamping bad values:
	 * options[0] outside 0..1 and a level outside 0..levelCount-1 become 0, and a score at or
	 * below 0 becomes 0. With no record, recSize stays -1 and nothing changes.
	 */
	public void loadGame() {
		byte[] temp = null;
		int recSize = -1;
		try {
			RecordStore rs = RecordStore.openRecordStore(GameConfig.stageStoreName, true);
			if (rs.getNumRecords() > 0) {
				recSize = rs.getRecordSize(1);
				temp = new byte[recSize];
				rs.getRecord(1, temp, 0);
			}
			rs.closeRecordStore();
		} catch (Exception e) {
			System.out.println("read save file error:  " + e.getMessage());
		}
		if (recSize > 0) {
			ByteArrayInputStream bais = new ByteArrayInputStream(temp);
			DataInputStream dis = new DataInputStream(bais);
			try {
				int difficulty = dis.readInt();
				if ((difficulty >= 0) && (difficulty <= 1)) {
					OptionsMenu.options[0] = difficulty;
				} else {
					OptionsMenu.options[0] = 0;
				}
				currentLevel = dis.readInt();
				if ((currentLevel < 0) || (currentLevel >= GameConfig.levelCount)) {
					currentLevel = 0;
				}
				gameScore.setAnimation(0, dis.readInt(), -1);
				if (gameScore.value() <= 0) {
					gameScore.setValue(0);
				}
			} catch (Exception e) {
				System.out.println("load option error:   " + e.getMessage());
			}
		}
	}

	/**
	 * Draws the running score and the step count in digits cut from the board picture.
	 */
	public void drawOverlay(Graphics graphics) {
		gameScore.draw(graphics, backgroundKey);
		stepCounter.draw(graphics, backgroundKey);
	}

	/**
	 * Redraws the background and the fixed items in order: walls, traps, peaches, radishes, each
	 * 11 by 11 pixels at the cell's position without the 2-pixel shift the animals use. Animals
	 * are drawn separately by the caller.
	 */
	private void drawTiles(Graphics g) {
		MapRenderer.clipDrawMap(g, backgroundKey, 0, 0, 0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
		for (int i = 0; i < wallMap.length && wallMap[i] != -1; i++) {
			MapRenderer.clipDrawImage(g, stoneImage, wallMap[i] % GameConfig.gridSize * GameConfig.tileSize + GameConfig.originX, wallMap[i] / GameConfig.gridSize * GameConfig.tileSize + GameConfig.originY, 0, 0, 11, 11);
		}
		for (int i = 0; i < trapMap.length && trapMap[i] != -1; i++) {
			MapRenderer.clipDrawImage(g, trapImage, trapMap[i] % GameConfig.gridSize * GameConfig.tileSize + GameConfig.originX, trapMap[i] / GameConfig.gridSize * GameConfig.tileSize + GameConfig.originY, 0, 0, 11, 11);
		}
		for (int i = 0; i < peachMap.length && peachMap[i] != -1; i++) {
			MapRenderer.clipDrawImage(g, peachImage, peachMap[i] % GameConfig.gridSize * GameConfig.tileSize + GameConfig.originX, peachMap[i] / GameConfig.gridSize * GameConfig.tileSize + GameConfig.originY, 0, 0, 11, 11);
		}
		for (int i = 0; i < radishMap.length && radishMap[i] != -1; i++) {
			MapRenderer.clipDrawImage(g, radishImage, radishMap[i] % GameConfig.gridSize * GameConfig.tileSize + GameConfig.originX, radishMap[i] / GameConfig.gridSize * GameConfig.tileSize + GameConfig.originY, 0, 0, 11, 11);
		}
	}

	/**
	 * Advances the loading bar by one step and sleeps 5 ms, giving the frame thread time to paint
	 * state 0 between loading steps; an interrupt only ends the sleep early.
	 */
	public void pause() {
		loadProgress++;
		try {
			Thread.sleep(5L);
		} catch (InterruptedException e) {
		}
	}
}
