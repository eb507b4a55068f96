/**
 * Holds the game's shared static settings: record store names, the 128×128 screen size, layout,
 * timing and scoring constants, map file names, and the help and ending texts broken into short
 * display lines.
 */
public class GameConfig {
	
	//存档名，排行榜名等
	public static String optionStoreName = "erdopeacho";//游戏设置文件名
	/**
	 * These are record store names; OptionsMenu opens optionStoreName to keep its three settings
	 * in record 1.
	 */
	public static String rankStoreName = "erdopeachr";
	public static String stageStoreName = "erdopeachs";
	
	//屏幕分辨率
	public static int screenWidth = 128;
	/**
	 * MenuScreen and OptionsMenu clip and fill to screenWidth by screenHeight, so changing these
	 * values resizes both screens.
	 */
	public static int screenHeight = 128;
	
	public static int menuSpacing = 6;
	public static int startRow = 5;
	public static int itemHeight = 5;
	public static int tileSize = 12;
	public static int padding = 10;
	// The board is gridSize x gridSize cells; the top-left cell is drawn at originX, originY.
	public static int gridSize = 10;
	public static int originX = 4;
	public static int originY = 4;
	public static int levelCount = 3;
	
	public static int timeStep = 500;
	public static int hintDelay = 3000;
	public static int retryDelay = 2000;
	public static int rankDelay = 1000;
	public static int maxScore = 5000;
	public static int scoreStep = 1000;
	public static int bonusScore = 1500;
	
	public static int scoreIncrement = 500;
	public static String pathSeparator = "/";
	
	public static String[] mapFiles = new String[]{                                
		"0.txt", "1.txt"
	};
	
	/**
	 * Each entry is one short line of help text, and empty strings give blank lines between
	 * sections.
	 */
	public static String[] helpTextLines =
	{
	 "", "",
	 "-====帮助====-", "",
	 "+++游戏简介+++", "", "情人节之蜜桃成", "熟是一款与众不", "同的益智游戏，", "人物生动可爱。",
	 "情人节到啦，男", "孩女孩们都希望", "能够收到情人节", "的礼物，巧克力",
	 "和玫瑰当然是他", "们的最爱啦，男", "孩和女孩分别要", "得到他们喜欢的",
	 "巧克力和玫瑰，", "而这要靠玩家你", "的高超智慧啦。", "玩家要把男孩和",
	 "女孩同时移动到", "他们喜欢的巧克", "力和玫瑰上，另", "外有石头挡路，",
	 "还要小心地雷哦", "加油吧！","", "+++游戏规则+++","",
	 "玩家用上下左右", "键同时移动男孩", "女孩，石头会挡", "住他们，地雷当", "然是不能踩的了",
	 "否则......", "玩家可以利用边", "缘及石头调整男", "孩和女孩之间的", "位置，使他们能", "同时得到喜爱的",
	 "东西。", "", "+++操作方法+++","---向上移动---",
	 "方向键上","数字键2","---向下移动---","方向键下",
	 "数字键8","---向左移动---","方向键左","数字键4",
	 "---向右移动---","方向键右","数字键6","", "+++关于+++","示例发行",
	 "工作室","www.publisher.example","客服电话及邮箱：","000-00000000","service@","publisher.example",
	 "","+++内容提供+++", "示例内容", "工作室", "www.studio.example", "游戏版本:1.0"
	};
	/**
	 * Ending text, kept one line per entry like helpTextLines; unlike the other arrays this field
	 * is final.
	 */
	public static final String[] winTextLines =
	{
	 "","",
	 "恭喜您通关啦！","",
	 "欢迎您尝试更具","挑战性的难度，","主菜单设置中可","以设置游戏难度","","欢迎您访问我们","的网站下载更多",
	 "游戏关卡和地图","www.studio.example","","",
	 "-=游戏制作=-","","=策划=","Alex","",
	 "=程序=","Sam","","=美术=","Robin",
	 "","=音乐=","Jordan","","=关卡=","Sam",
	 "","=移植=","Sam","","=测试=","Casey","","2005 STUDIO"
	};

}
