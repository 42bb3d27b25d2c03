/*
 * Runs one level of a tile-based robot puzzle game. startLevel builds a tile map and, from a
 * per-level entry table, the robot with its carried object, loose objects, doors and platforms,
 * buttons and levers, electric blocks, stars, walkers and the exit. run advances one tick of
 * collisions and movement, paint draws the frame, and the key handlers steer the robot and the
 * end-of-level boards. paint also advances animations and moves state from STATE_PLAYING to
 * STATE_LEVEL_END after the burn or shock effect, or to STATE_LEVEL_MENU after the exit effect;
 * run triggers these by setting playerDead, shockOn or levelRunning. loadImages must precede
 * startLevel, and startLevel must precede run and paint, which use the lists, robot, map and exit
 * it creates.
 */
package zalnolio;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Implements Runnable so that each call of run advances the level by exactly one tick. Nothing
 * here loops, sleeps or schedules itself, so the pace of play and of the paint-driven animations
 * is set by whoever calls run and paint.
 */
public final class GameScreen implements Runnable {

    /**
     * Scratch value, in degrees, holding the reflected direction computed just before each
     * launchAt call in run; it is overwritten on every bounce and read nowhere else.
     */
    private int bounceAngle;
    /**
     * Tile column under a flying or falling object's bottom edge, recomputed for each object near
     * the end of run.
     */
    private int cursorX;
    /**
     * Tile row just below an object's bottom edge, recomputed for each object in run alongside
     * cursorX.
     */
    private int cursorY;
    RoboBoy app;
    /**
     * Screen mode that paint and handleKeyRelease branch on: STATE_PLAYING during play,
     * STATE_LEVEL_MENU for the won board and STATE_LEVEL_END for the failed board.
     */
    public int state;
    /**
     * Walker movement code shared by every walker: 214 moves right by the step, 213 moves left,
     * and any other value, 215 here, leaves the walker standing. Each level in the table has at
     * most one walker.
     */
    private int walkerDirection;

    /**
     * Mode values stored in state; STATE_PLAYING is public so other screens can compare against
     * it.
     */
    private static int STATE_LEVEL_MENU = 15;
    private static int STATE_LEVEL_END = 16;
    public static int STATE_PLAYING = 18;

    /**
     * Horizontal shift added to every sprite posX when drawing or when testing against the robot,
     * whose own x is created with offsetX already included. startLevel resets it to 0.
     */
    int offsetX;
    /**
     * Pixel size of a tile. It is 0 until startLevel sets both values to 30, and all layout and
     * tile conversions depend on them.
     */
    int tileWidth;
    int tileHeight;
    /**
     * Bounds the first tileMap index, which startLevel and paint use as the vertical index. With
     * 16 here and 22 in rows, the map is 16 cells high and 22 wide.
     */
    private int columns = 16;
    /**
     * Bounds the second tileMap index, which is the horizontal index in practice.
     */
    int rows = 22;
    /**
     * Tile codes indexed [row][column], loaded from LevelData for the current level.
     */
    private int[][] tileMap;
    /**
     * Entry table for the current level. Row 0 holds the entry count and each later row describes
     * one sprite, starting with its type.
     */
    private int[][] levelSpec;
    private LevelData levelData;
    Player2 robot;
    /**
     * Reassigned while startLevel builds sprites. The spec loop runs after the block loop and
     * every level in the table has one type-0 entry, so after startLevel this refers to the
     * robot's carried object, whose moveSpeed run uses as the speed for carrying things on doors.
     */
    private MovingSprite activeObject;
    /**
     * Sprite for the type-14 entry. run tests the robot against it to finish the level, and paint
     * draws the exit effect at its position.
     */
    private MovingSprite exitObject;
    /**
     * 1-based level number, so it is used as levelNumber - 1 when indexing the saved star counts.
     */
    private int levelNumber;
    /**
     * Counts paints for the electric-block light cycle; paint divides it by 3 to get the light
     * frame.
     */
    private int animFrame;
    private int blinkTimer;
    private LoadedImage backgroundImage;
    LoadedImage tileImage;
    private LoadedImage selectClickImage;
    private LoadedImage selectImage;
    private LoadedImage noClickImage;
    private LoadedImage noImage;
    /**
     * True while the back key is held, so paint shows the pressed version of the right soft-key
     * image.
     */
    private boolean noHighlighted;
    /**
     * True while the reset key is held, so paint shows the pressed version of the left soft-key
     * image.
     */
    private boolean yesPressed;
    private boolean quitPending;
    /**
     * Set by run when a walker touches the robot or an uncarried kind-1 object. paint then hides
     * them and plays the burn effect before switching to the failed board.
     */
    private boolean playerDead;
    private boolean pushing;
    private LoadedImage starImage, star2Image, levelCompleteImage, failedImage, boardImage, menuButtonImage, nextButtonImage, replayButtonImage, opLightImage, shock1Image, shock2Image, burnImage;
    LoadedImage headsImage, eyeImage, pomcenImage, rocketHeadImage, doorVImage, doorHImage, liftImage, bottomDownImage, bottomRightImage, leverDownImage, leverUpImage, opWalkImage;
    LoadedImage levelStarImage, bottomLiftImage;
    private LoadedImage lineImage, start1Image, start2Image;
    /**
     * objects holds throwable sprites (the type-0 object and types 2 and 3); blocks holds electric
     * tiles; movers holds walkers; springs holds doors and platforms (types 4 to 7); triggers
     * holds buttons and levers (types 8 and 9); stars holds collectable stars.
     */
    private Vector objects, blocks, movers, springs, triggers, stars;
    /**
     * running is false while run plays its sound and true afterwards; paint draws the robot and
     * objects only when it is true.
     */
    private boolean facingRight, running;
    private int boardX, boardY;
    private boolean scrollingUp, scrollingDown;
    /**
     * scrollDelta is reset each tick; maxScrollRow caps upward scrolling at 20 rows; scrollRow is
     * the robot's current on-screen row.
     */
    private int scrollDelta, maxScrollRow, scrollRow;
    /**
     * Vertical shift added to every posY when drawing; sprite posY values stay in level
     * coordinates.
     */
    int scrollY;
    /**
     * Board layout positions computed by startLevel from the board image's centred position, plus
     * the index of the highlighted board button.
     */
    private int completeX, completeY, failedX, failedY, menuX, menuY, nextX, replayX, starsStartX, starsY, menuBtnX, replayBtnX, menuSelection;
    /**
     * holdCounter times walker pauses; lightFrame, burnFrame and shockFrame are animation frames
     * derived from their timers; liftOffset accumulates walker travel; liftIndex flags the first
     * walker tick.
     */
    private int holdCounter, lightFrame, liftOffset, liftIndex, burnFrame, burnTimer, shockFrame, shockTimer;
    /**
     * Set by run when an object or the robot touches an electric block; paint then plays the shock
     * effect and switches to the failed board.
     */
    private boolean shockOn;
    /**
     * 0 when an object was shocked, 1 when the robot was; startLevel sets -1, and paint treats any
     * value other than 0 like the robot case.
     */
    private int shockSide;
    /**
     * 1 when the robot stood on top of an object during this tick. When it is 0, run clears
     * robot.blocked.
     */
    private int onObject;
    private int starsCollected;
    /**
     * Becomes true once the robot reaches the exit carrying its kind-1 object. From then on, key
     * presses are ignored and paint runs the exit effect.
     */
    boolean levelRunning;
    private int finishTimer;
    private boolean exitLineDone;
    /**
     * Vertical offset of the exit line image. It first decreases to half the line's height, then
     * climbs back above zero, and that ends the level.
     */
    private int exitLineOffset;

    /**
     * Keeps the application object for screen size, sound, saved data and the other screens;
     * images and the level are set up later by loadImages and startLevel.
     */
    GameScreen(RoboBoy app) {
        this.app = app;
    }

    /**
     * Loads every image this screen draws. It must run before startLevel, which reads the board
     * image's size, and before paint.
     */
    public final void loadImages() {
        backgroundImage = new LoadedImage("/bg1.png");
        tileImage = new LoadedImage("/bg-20x20.png");
        selectImage = new LoadedImage("/select.png");
        selectClickImage = new LoadedImage("/select_click.png");
        noImage = new LoadedImage("/no.png");
        noClickImage = new LoadedImage("/no_click.png");
        levelCompleteImage = new LoadedImage("/levelcomp.png");
        failedImage = new LoadedImage("/failed.png");
        boardImage = new LoadedImage("/board.png");
        menuButtonImage = new LoadedImage("/b_menu.png");
        nextButtonImage = new LoadedImage("/b_next.png");
        replayButtonImage = new LoadedImage("/b_replay.png");
        opLightImage = new LoadedImage("/op_light.png");
        shock1Image = new LoadedImage("/shock1.png");
        shock2Image = new LoadedImage("/shock2.png");
        burnImage = new LoadedImage("/burn.png");
        headsImage = new LoadedImage("/heads.png");
        eyeImage = new LoadedImage("/eye.png");
        pomcenImage = new LoadedImage("/pomcen.png");
        rocketHeadImage = new LoadedImage("/rocket_head.png");
        doorVImage = new LoadedImage("/door_v.png");
        doorHImage = new LoadedImage("/door_h.png");
        liftImage = new LoadedImage("/lift.png");
        bottomDownImage = new LoadedImage("/b_down.png");
        bottomRightImage = new LoadedImage("/b_right.png");
        bottomLiftImage = new LoadedImage("/b_lift.png");
        leverDownImage = new LoadedImage("/lever_down.png");
        leverUpImage = new LoadedImage("/lever_up.png");
        opWalkImage = new LoadedImage("/op_walk.png");
        levelStarImage = new LoadedImage("/level_star.png");
        starImage = new LoadedImage("/star.png");
        star2Image = new LoadedImage("/star2.png");
        lineImage = new LoadedImage("/line.png");
        start1Image = new LoadedImage("/start1.png");
        start2Image = new LoadedImage("/start2.png");
    }

    // tiles that something can stand on
    final boolean isWall(int x, int y) {
        // Callers pass the row first and the column second, matching how startLevel fills tileMap.
        // A cell outside the 16 by 22 map reports false, so the map edge never counts as a wall.
        if (x >= 0 && y >= 0 && x <= columns - 1 && y <= rows - 1) {
            // Codes 6 and 20 count here but not in isFloor, while 11, 14, 19, 21, 22, 31, 35, 36,
            // 37 and 45 count only in isFloor. This set stops walkers and resting objects from
            // falling and stops objects carried down on doors.
            switch (tileMap[x][y]) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 12:
                case 13:
                case 15:
                case 16:
                case 17:
                case 18:
                case 20:
                case 29:
                case 30:
                case 33:
                case 34:
                case 38:
                case 39:
                case 51:
                    return true;
            }
        } else {
            return false;
        }
        // A code in range but missing from the list falls out of the switch and lands here.
        return false;
    }

    // solid tiles that block and bounce objects
    final boolean isFloor(int x, int y) {
        // Same row-then-column argument order and out-of-range result as isWall. This set drives
        // bounces of flying objects, walker turnarounds and the robot's wall checks next to doors.
        if (x >= 0 && y >= 0 && x <= columns - 1 && y <= rows - 1) {
            // For example, a cell holding 11 stops a thrown object and turns a walker, yet a
            // walker standing over it keeps falling, because isWall does not list 11.
            switch (tileMap[x][y]) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                case 15:
                case 16:
                case 17:
                case 18:
                case 19:
                case 21:
                case 22:
                case 29:
                case 30:
                case 31:
                case 33:
                case 34:
                case 35:
                case 36:
                case 37:
                case 38:
                case 39:
                case 45:
                case 51:
                    return true;
            }
        } else {
            return false;
        }
        return false;
    }

    // any tile that is not empty space
    final boolean isOpen(int x, int y) {
        // True for any in-range cell other than empty codes 0, 25, 26 and 40 to 43. run uses it to
        // end a jump when the robot's head reaches a filled tile; a head above the map top reads
        // false and is never stopped.
        if (x >= 0 && y >= 0 && x <= columns - 1 && y <= rows - 1) {
            switch (tileMap[x][y]) {
                case 0:
                case 25:
                case 26:
                case 40:
                case 41:
                case 42:
                case 43:
                    return false;
                default:
                    return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Key-down handling, ignored once levelRunning is set. The two soft keys only set highlight
     * flags here; their actions happen on release.
     */
    protected final void handleKeyPress(int keyCode) {
        if (!levelRunning) {
            switch (keyCode) {
                case RoboBoy.back:
                    noHighlighted = true;
                    return;
                case RoboBoy.reset:
                    yesPressed = true;
                    return;
                // Select and five do nothing on press; handleKeyRelease confirms board choices.
                case RoboBoy.select:
                case RoboBoy.five:
                    return;
                // In robot states 0 and 1 a press only turns the robot right (direction 4).
                // Otherwise the walk animation restarts at frame 0 in state 4.
                case RoboBoy.right:
                case RoboBoy.six:
                    if (robot.state == 1 || robot.state == 0) {
                        robot.direction = 4;
                        return;
                    }
                    robot.frame = 0;
                    robot.setState(4);
                    return;
                // Mirror of the right key: direction 3 in states 0 and 1, otherwise state 4's
                // counterpart, state 3, from frame 0.
                case RoboBoy.left:
                case RoboBoy.four:
                    if (robot.state == 1 || robot.state == 0) {
                        robot.direction = 3;
                        return;
                    }
                    robot.frame = 0;
                    robot.setState(3);
                    return;
                // Down has four outcomes. Facing right or left throws every carried object;
                // direction 1 launches them differently; a headless robot picks up a touching
                // object; otherwise the robot drops what it carries.
                case RoboBoy.down:
                case RoboBoy.eight:
                    // hitWall marks the object as flying, so run reflects it off tiles and doors
                    // and lowers its speed on each bounce.
                    if (robot.direction == 4 || robot.direction == 3) {
                        for (int i = 0; i < objects.size(); i++) {
                            MovingSprite obj = (MovingSprite) objects.elementAt(i);
                            if (obj.onRobot) {
                                obj.launch();
                                obj.hitWall = true;
                                obj.active = true;
                                obj.moving = true;
                                obj.onRobot = false;
                            }
                        }
                    } else if (robot.direction == 1) {
                        for (int i = 0; i < objects.size(); i++) {
                            MovingSprite obj = (MovingSprite) objects.elementAt(i);
                            if (obj.onRobot) {
                                obj.launch();
                                obj.active = true;
                                obj.moving = true;
                                obj.onRobot = false;
                            }
                        }
                    } else if (robot.headless) {
                        // pick up an object the robot is touching
                        for (int i = 0; i < objects.size(); i++) {
                            MovingSprite obj = (MovingSprite) objects.elementAt(i);
                            if (obj.kind != 4
                                    && rectsOverlap(robot.getX(), robot.getY(), robot.getX() + robot.width, robot.getY() + robot.height, obj.posX + offsetX, obj.posY, obj.posX + offsetX + 32, obj.posY + 25)) {
                                robot.headless = false;
                                obj.onRobot = true;
                                // Clears hitWall on activeObject, the robot's original object,
                                // rather than on the object just picked up.
                                activeObject.hitWall = false;
                                return;
                            }
                        }
                    } else {
                        robot.headless = true;
                        for (int i = 0; i < objects.size(); i++) {
                            ((MovingSprite) objects.elementAt(i)).onRobot = false;
                        }
                    }
                    return;
                // Up starts state 1 unless the robot is already in state 0, 1 or 2. run ends state
                // 1 with setState(0) when the head meets a filled tile.
                case RoboBoy.up:
                case RoboBoy.two:
                    if (robot.state == 2 || robot.state == 1 || robot.state == 0) {
                        return;
                    }
                    robot.setState(1);
                    return;
                default:
                    break;
            }
        }
    }

    /**
     * Key-up handling, active in every mode and even after the exit is reached. Clearing both
     * soft-key flags first means a highlight lasts only while its key is held.
     */
    final void handleKeyRelease(int keyCode) {
        yesPressed = false;
        noHighlighted = false;
        switch (keyCode) {
            // During play, back leaves for the level-select screen, loading that screen's images
            // before switching the canvas to it.
            case RoboBoy.back:
                if (state == STATE_PLAYING) {
                    app.levelSelect.loadImages();
                    GameCanvas.screenId = RoboBoy.STATE_LEVELS;
                }
                return;
            // During play, reset restarts the current level from its spec.
            case RoboBoy.reset:
                if (state == STATE_PLAYING) {
                    startLevel(levelNumber);
                    return;
                }
                return;
            case RoboBoy.select:
            case RoboBoy.five:
                // On the failed board, selection 0 returns to the main menu and resets state so
                // the next entry starts in play mode; selection 1 replays.
                if (state == STATE_LEVEL_END) {
                    if (menuSelection == 0) {
                        app.menuScreen.loadImages();
                        GameCanvas.screenId = RoboBoy.STATE_MENU;
                        state = STATE_PLAYING;
                    } else if (menuSelection == 1) {
                        startLevel(levelNumber);
                    }
                    return;
                }
                // On the won board for levels 1 to 14, the buttons are 0 menu, 1 next and 2
                // replay. Level 15 shows only menu and replay, so selection 1 falls through to the
                // last branch: with levelNumber 15 and menuSelection 1, the next test fails and
                // startLevel(15) replays.
                if (state == STATE_LEVEL_MENU) {
                    if (menuSelection == 0) {
                        app.menuScreen.loadImages();
                        GameCanvas.screenId = RoboBoy.STATE_MENU;
                        state = STATE_PLAYING;
                    } else if (menuSelection == 1 && levelNumber <= 14) {
                        levelNumber++;
                        startLevel(levelNumber);
                    } else {
                        startLevel(levelNumber);
                    }
                    return;
                }
                return;
            case RoboBoy.right:
            case RoboBoy.six:
                // The failed board has two buttons, so the highlight toggles 0 and 1.
                if (state == STATE_LEVEL_END) {
                    if (menuSelection <= 0) {
                        menuSelection++;
                    } else {
                        menuSelection = 0;
                    }
                    return;
                }
                // With three buttons, the highlight cycles 0, 1, 2, 0; with two on level 15, it
                // toggles 0 and 1.
                if (state == STATE_LEVEL_MENU) {
                    if (levelNumber <= 14) {
                        if (menuSelection < 2) {
                            menuSelection++;
                        } else {
                            menuSelection = 0;
                        }
                    } else if (menuSelection <= 0) {
                        menuSelection++;
                    } else {
                        menuSelection = 0;
                    }
                    return;
                }
                // Releasing right during play puts the robot in state 10 unless it is in state 0
                // or 1.
                if (state == STATE_PLAYING && robot.state != 1 && robot.state != 0) {
                    robot.setState(10);
                }
                return;
            case RoboBoy.left:
            case RoboBoy.four:
                // Left on the failed board wraps 0 back to 1.
                if (state == STATE_LEVEL_END) {
                    if (menuSelection > 0) {
                        menuSelection--;
                    } else {
                        menuSelection = 1;
                    }
                    return;
                }
                // Left on the won board wraps 0 to 2 when three buttons show, otherwise to 1.
                if (state == STATE_LEVEL_MENU) {
                    if (levelNumber <= 14) {
                        if (menuSelection > 0) {
                            menuSelection--;
                        } else {
                            menuSelection = 2;
                        }
                    } else if (menuSelection > 0) {
                        menuSelection--;
                    } else {
                        menuSelection = 1;
                    }
                    return;
                }
                // Releasing left during play puts the robot in state 11 unless it is in state 0 or
                // 1.
                if (state == STATE_PLAYING && robot.state != 1 && robot.state != 0) {
                    robot.setState(11);
                }
                return;
            // Releasing down or up does nothing in any mode; both branches simply return.
            case RoboBoy.down:
            case RoboBoy.eight:
                if (state == STATE_PLAYING) {
                    return;
                }
                return;
            case RoboBoy.up:
            case RoboBoy.two:
                if (state == STATE_PLAYING) {
                    return;
                }
                return;
            default:
                break;
        }
    }

    /**
     * Resets all per-level fields, computes board layout, loads the map and entry table, then
     * builds sprites. Blocks are built before spec entries, so activeObject ends as the type-0
     * object.
     */
    public final void startLevel(int levelNumber) {
        this.levelNumber = levelNumber;
        running = false;
        state = STATE_PLAYING;
        exitLineOffset = 0;
        scrollY = 0;
        exitLineDone = false;
        offsetX = 0;
        finishTimer = 0;
        // Clearing levelRunning re-enables key presses and switches paint back to drawing the
        // robot over the tiles.
        levelRunning = false;
        // Starts the walker pause counter at 1, so the first pause lasts one tick less than later
        // ones, which restart from 0.
        holdCounter = 1;
        // Debug print of the stored star count for this level, indexed levelNumber - 1 because
        // levels are 1-based.
        System.out.println(new StringBuffer().append("best time-----------------------").append(app.gameData.levelStars[this.levelNumber - 1]).toString());
        starsCollected = 0;
        // Tile size must be set before the layout lines below, which use tileHeight.
        tileWidth = 30;
        tileHeight = 30;
        // Centres the board image on screen. For example, a 180-pixel-wide board on a 240-pixel
        // screen gives boardX 30, so the menu, next and replay buttons land at x 55, 98 and 140.
        boardX = app.screenWidth / 2 - boardImage.image.getWidth() / 2;
        boardY = app.screenHeight / 2 - boardImage.image.getHeight() / 2;
        menuY = boardY + 80;
        completeX = boardX + 22;
        completeY = boardY + tileHeight / 2;
        starsStartX = completeX + 20;
        // With 30-pixel tiles this puts the star row 20 pixels below the level-complete title.
        starsY = completeY + 2 * tileHeight / 3;
        failedX = boardX + 40;
        failedY = boardY + tileHeight / 2;
        menuX = boardX + 25;
        nextX = boardX + 68;
        replayX = boardX + 110;
        // Two-button layout for the failed board and for level 15's won board: menu at boardX + 43
        // and replay at boardX + 97.
        menuBtnX = boardX + 43;
        replayBtnX = boardX + 97;
        shockSide = -1;
        cursorX = 0;
        cursorY = 0;
        animFrame = 0;
        facingRight = true;
        blinkTimer = 0;
        GameState.reset();
        noHighlighted = false;
        yesPressed = false;
        quitPending = false;
        playerDead = false;
        shockOn = false;
        // Drops the previous level's data and sprite lists before new ones are created below, so
        // no sprite survives a restart.
        if (levelData != null) {
            levelData = null;
        }
        if (objects != null) {
            objects = null;
        }
        if (blocks != null) {
            blocks = null;
        }
        if (movers != null) {
            movers = null;
        }
        if (springs != null) {
            springs = null;
        }
        if (triggers != null) {
            triggers = null;
        }
        if (stars != null) {
            stars = null;
        }
        levelData = new LevelData();
        objects = new Vector();
        blocks = new Vector();
        movers = new Vector();
        springs = new Vector();
        triggers = new Vector();
        stars = new Vector();
        pushing = false;
        // Walkers start moving right until run copies the first walker's own start code from
        // limitA.
        walkerDirection = 214;
        liftOffset = -1;
        lightFrame = 0;
        onObject = 0;
        liftIndex = 0;
        // Pre-selects button 1: Next on most won boards, Replay on the failed board and on level
        // 15.
        menuSelection = 1;
        // Levels outside 1 to 25 skip loading, leaving tileMap and levelSpec from the previous
        // level.
        if (this.levelNumber > 0 && this.levelNumber <= 25) {
            tileMap = LevelData.load(this.levelNumber);
            // first row holds the entry count, each following row is {type, column, row, ...}
            int[][] spec;
            // Entry layouts by type: 0 places the robot and its carried object at {type, col,
            // row}; 2 and 3 are loose objects; 4 to 7 are doors or platforms {type, col, row, key,
            // range in tiles}; 8 and 9 are buttons or levers {type, col, row, three linked
            // (col,row) pairs, key}; 11 is a walker {type, col, row, key, range in tiles, start
            // code}; 12 is a star; 13 builds a sprite that joins no list; 14 is the exit.
            switch (this.levelNumber) {
                case 1:
                    // Level 1 gives robot x 270 and y 150, its object at (270, 180), stars at
                    // (120, 210), (180, 300) and (420, 300), and the exit at (570, 330).
                    spec = new int[][]{{6}, {13, 9, 6}, {0, 9, 6}, {12, 4, 7}, {12, 6, 10}, {12, 14, 10}, {14, 19, 11}};
                    break;
                case 2:
                    // Here button {8, 4, 11, 13, 10, ...} links cell (13,10), the vertical door
                    // {4, 13, 10, 207, 2} at (390, 300) with a 60-pixel range, and lever {9, 20,
                    // 9, 11, 8, ...} links the horizontal door at cell (11,8).
                    spec = new int[][]{{10}, {13, 1, 11}, {0, 1, 11}, {12, 7, 8}, {12, 10, 4}, {12, 14, 8},
                    {4, 13, 10, 207, 2}, {5, 11, 8, 205, 2},
                    {8, 4, 11, 13, 10, 0, 0, 0, 0, 0}, {9, 20, 9, 11, 8, 0, 0, 0, 0, 0},
                    {14, 15, 3}};
                    break;
                case 3:
                    spec = new int[][]{{6}, {13, 2, 10}, {0, 2, 10}, {12, 10, 5}, {12, 14, 6}, {12, 19, 3},
                    {14, 15, 4}};
                    break;
                case 4:
                    spec = new int[][]{{11}, {13, 1, 13}, {0, 1, 13}, {2, 19, 13}, {12, 1, 6}, {12, 15, 2},
                    {12, 18, 9}, {14, 19, 4}, {4, 17, 12, 207, 2}, {8, 8, 13, 17, 12, 0, 0, 0, 0, 0},
                    {6, 3, 12, 203, 2}, {8, 12, 13, 3, 12, 0, 0, 0, 0, 2}};
                    break;
                case 5:
                    spec = new int[][]{{13}, {13, 5, 14}, {0, 5, 14}, {12, 10, 12}, {12, 10, 4}, {12, 13, 7},
                    {2, 15, 12}, {4, 4, 12, 208, 2}, {9, 6, 4, 4, 12, 0, 0, 0, 0, 0}, {4, 11, 10, 207, 2},
                    {8, 10, 14, 11, 10, 0, 0, 0, 0, 0}, {6, 15, 13, 203, 3},
                    {8, 20, 13, 15, 13, 0, 0, 0, 0, 2}, {14, 2, 14}};
                    break;
                case 6:
                    spec = new int[][]{{7}, {13, 2, 11}, {0, 2, 11}, {12, 7, 11}, {12, 16, 3}, {12, 7, 6}, {11, 4, 13, 210, 13, 214}, {14, 9, 3}};
                    break;
                case 7:
                    spec = new int[][]{{11}, {13, 19, 13}, {0, 19, 13}, {12, 16, 10}, {12, 16, 5}, {12, 1, 6},
                    {6, 7, 9, 204, 2}, {9, 4, 6, 7, 9, 0, 0, 0, 0, 0},
                    {5, 8, 5, 206, 2}, {8, 19, 6, 8, 5, 0, 0, 0, 0, 0},
                    {11, 13, 6, 210, 13, 214}, {14, 16, 3}};
                    break;
                case 8:
                    spec = new int[][]{{12}, {13, 4, 13}, {0, 4, 13}, {12, 5, 8}, {12, 18, 12}, {12, 12, 4},
                    {4, 12, 10, 208, 2}, {8, 7, 14, 12, 10, 0, 0, 0, 0, 0},
                    {6, 14, 14, 203, 6}, {8, 13, 13, 14, 14, 0, 0, 0, 0, 2},
                    {2, 17, 7}, {3, 18, 12}, {14, 2, 4}};
                    break;
                case 9:
                    spec = new int[][]{{14}, {13, 1, 13}, {0, 1, 13}, {12, 5, 8}, {12, 18, 12}, {12, 12, 4},
                    {4, 9, 11, 208, 2}, {8, 12, 9, 9, 11, 0, 0, 0, 0, 0}, {6, 5, 12, 203, 1}, {9, 10, 12, 5, 12, 0, 0, 0, 0, 0},
                    {5, 18, 6, 205, 2}, {8, 14, 12, 18, 6, 0, 0, 0, 0, 0},
                    {4, 13, 8, 207, 2}, {8, 19, 5, 13, 8, 0, 0, 0, 0, 1},
                    {14, 19, 12}};
                    break;
                case 10:
                    // One entry can link several doors: {8, 16, 12, 17, 11, 14, 10, ...} drives
                    // the doors at cells (17,11) and (14,10), and {8, 1, 6, 3, 5, 16, 14, 7, 5, 0}
                    // drives three.
                    spec = new int[][]{{14}, {13, 2, 13}, {0, 2, 13}, {12, 7, 7}, {12, 16, 10}, {12, 19, 7},
                    {5, 17, 11, 205, 2}, {4, 14, 10, 3, 2}, {8, 16, 12, 17, 11, 14, 10, 0, 0, 0}, {6, 7, 5, 204, 2},
                    {5, 3, 5, 205, 2}, {4, 16, 14, 207, 2}, {8, 1, 6, 3, 5, 16, 14, 7, 5, 0},
                    {2, 19, 10}, {14, 4, 4}};
                    break;
                case 11:
                    spec = new int[][]{{12}, {13, 2, 11}, {0, 2, 11}, {12, 4, 4}, {12, 6, 13}, {12, 19, 5},
                    {4, 7, 9, 207, 2}, {5, 18, 11, 205, 2}, {8, 9, 8, 7, 9, 18, 11, 0, 0, 0},
                    {4, 10, 7, 207, 2}, {8, 11, 4, 10, 7, 0, 0, 0, 0, 0}, {3, 10, 14}, {14, 18, 14}
                    };
                    break;
                case 12:
                    spec = new int[][]{{15}, {13, 2, 11}, {0, 2, 11}, {12, 10, 6}, {12, 14, 8}, {12, 12, 13},
                    {5, 2, 12, 206, 2}, {8, 5, 14, 2, 12, 0, 0, 0, 0, 0},
                    {5, 9, 8, 205, 2}, {5, 12, 12, 205, 2}, {8, 19, 8, 9, 8, 12, 12, 0, 0, 0},
                    {5, 15, 3, 206, 2}, {8, 10, 7, 15, 3, 0, 0, 0, 0, 1}, {2, 15, 2},
                    {11, 11, 11, 209, 6, 215}, {14, 10, 14}};
                    break;
                case 13:
                    spec = new int[][]{{12}, {13, 1, 10}, {0, 1, 10}, {12, 7, 11}, {12, 13, 11}, {12, 10, 4},
                    {4, 11, 12, 207, 2}, {8, 10, 6, 11, 12, 0, 0, 0, 0, 0},
                    {4, 12, 5, 207, 2}, {5, 7, 6, 206, 4}, {8, 20, 11, 12, 5, 7, 6, 0, 0, 0},
                    {11, 5, 13, 210, 6, 214}, {14, 20, 9}};
                    break;
                case 14:
                    spec = new int[][]{{13}, {13, 2, 12}, {0, 2, 12}, {7, 4, 12, 202, 13},
                    {9, 5, 10, 4, 12, 0, 0, 0, 0, 1}, {6, 15, 14, 203, 9}, {8, 19, 12, 15, 14, 0, 0, 0, 0, 1},
                    {7, 13, 5, 201, 9}, {9, 14, 3, 13, 5, 0, 0, 0, 0, 1},
                    {2, 18, 11}, {12, 10, 8}, {12, 7, 4}, {12, 6, 1}, {14, 2, 5}};
                    break;
                case 15:
                    spec = new int[][]{{10}, {13, 7, 10}, {0, 7, 10}, {12, 13, 14}, {12, 7, 2}, {12, 6, 8},
                    {6, 12, 12, 203, 8}, {9, 18, 7, 12, 12, 0, 0, 0, 0, 0},
                    {6, 1, 8, 203, 4}, {9, 16, 2, 1, 8, 0, 0, 0, 0, 0},
                    {14, 5, 3}};
                    break;
                // Levels 16 to 25 have no entry table here.
                default:
                    spec = null;
                    break;
            }
            this.levelSpec = spec;
        }
        // electric blocks placed in the tile map
        for (int i = 0; i < columns; i++) {
            for (int j = 0; j < rows; j++) {
                if (tileMap[i][j] == 49) {
                    activeObject = new MovingSprite(this, 10, tileWidth * j, tileHeight * i, 0);
                    activeObject.setBounds(49, 0, 0, 0, 0, 0);
                    blocks.addElement(activeObject);
                } else if (tileMap[i][j] == 50) {
                    activeObject = new MovingSprite(this, 10, tileWidth * j, tileHeight * i, 0);
                    activeObject.setBounds(50, 0, 0, 0, 0, 0);
                    blocks.addElement(activeObject);
                } else if (tileMap[i][j] == 23) {
                    activeObject = new MovingSprite(this, 10, tileWidth * j, tileHeight * i, 0);
                    activeObject.setBounds(23, 0, 0, 0, 0, 0);
                    blocks.addElement(activeObject);
                } else if (tileMap[i][j] == 24) {
                    activeObject = new MovingSprite(this, 10, tileWidth * j, tileHeight * i, 0);
                    activeObject.setBounds(24, 0, 0, 0, 0, 0);
                    blocks.addElement(activeObject);
                }
            }
        }
        // The count in row 0 must match the number of rows that follow, because entries are read
        // from row 1 through row count.
        int count = levelSpec[0][0];
        for (int k = 1; k < count + 1; k++) {
            MovingSprite sprite;
            switch (levelSpec[k][0]) {
                case 0:
                    // The robot starts one tile above its object; in level 1 the robot y is
                    // (6-1)*30 = 150 and the object y is 180. Only the robot's x has offsetX
                    // added.
                    robot = new Player2(this, levelSpec[k][1] * tileWidth + offsetX, (levelSpec[k][2] - 1) * tileHeight);
                    activeObject = new MovingSprite(this, 1, levelSpec[k][1] * tileWidth, levelSpec[k][2] * tileHeight, 0);
                    // Starts carried, so the first down press throws it or puts it down instead of
                    // picking something up.
                    activeObject.onRobot = true;
                    objects.addElement(activeObject);
                    break;
                case 2:
                    sprite = new MovingSprite(this, levelSpec[k][0], levelSpec[k][1] * tileWidth, levelSpec[k][2] * tileHeight, 0);
                    objects.addElement(sprite);
                    break;
                case 3:
                    sprite = new MovingSprite(this, levelSpec[k][0], levelSpec[k][1] * tileWidth, levelSpec[k][2] * tileHeight, 0);
                    objects.addElement(sprite);
                    break;
                // For types 4 to 7 the fifth constructor value is the key, such as 207 or 205, and
                // the first setBounds value is the travel range in pixels. paint compares offsets
                // against it: {4, 13, 10, 207, 2} gives a door at (390, 300) with range 60.
                case 4:
                    (sprite = new MovingSprite(this, levelSpec[k][0], levelSpec[k][1] * tileWidth, levelSpec[k][2] * tileHeight, levelSpec[k][3])).setBounds(levelSpec[k][4] * tileWidth, 0, 0, 0, 0, 0);
                    springs.addElement(sprite);
                    break;
                case 5:
                    (sprite = new MovingSprite(this, levelSpec[k][0], levelSpec[k][1] * tileWidth, levelSpec[k][2] * tileHeight, levelSpec[k][3])).setBounds(levelSpec[k][4] * tileWidth, 0, 0, 0, 0, 0);
                    springs.addElement(sprite);
                    break;
                case 6:
                    (sprite = new MovingSprite(this, levelSpec[k][0], levelSpec[k][1] * tileWidth, levelSpec[k][2] * tileHeight, levelSpec[k][3])).setBounds(levelSpec[k][4] * tileWidth, 0, 0, 0, 0, 0);
                    springs.addElement(sprite);
                    break;
                case 7:
                    (sprite = new MovingSprite(this, levelSpec[k][0], levelSpec[k][1] * tileWidth, levelSpec[k][2] * tileHeight, levelSpec[k][3])).setBounds(levelSpec[k][4] * tileWidth, 0, 0, 0, 0, 0);
                    springs.addElement(sprite);
                    break;
                // For buttons and levers the key comes from column 9 and picks the image.
                // setBounds receives the three linked cells in pixels, which run compares with
                // each door's posX and posY through range/limitA, limitB/limitC and limitD/limitE.
                case 8:
                    (sprite = new MovingSprite(this, levelSpec[k][0], levelSpec[k][1] * tileWidth, levelSpec[k][2] * tileHeight, levelSpec[k][9])).setBounds(levelSpec[k][3] * tileWidth, levelSpec[k][4] * tileHeight, levelSpec[k][5] * tileWidth, levelSpec[k][6] * tileHeight, levelSpec[k][7] * tileWidth, levelSpec[k][8] * tileHeight);
                    triggers.addElement(sprite);
                    break;
                case 9:
                    (sprite = new MovingSprite(this, levelSpec[k][0], levelSpec[k][1] * tileWidth, levelSpec[k][2] * tileHeight, levelSpec[k][9])).setBounds(levelSpec[k][3] * tileWidth, levelSpec[k][4] * tileHeight, levelSpec[k][5] * tileWidth, levelSpec[k][6] * tileHeight, levelSpec[k][7] * tileWidth, levelSpec[k][8] * tileHeight);
                    triggers.addElement(sprite);
                    break;
                // Walker: the key comes from column 3; setBounds stores range = tiles*30, limitA =
                // the raw start code and limitB = the start x. Level 6's {11, 4, 13, 210, 13, 214}
                // starts at (120, 390) with range 390, start code 214 and limitB 120.
                case 11:
                    (sprite = new MovingSprite(this, levelSpec[k][0], levelSpec[k][1] * tileWidth, levelSpec[k][2] * tileHeight, levelSpec[k][3])).setBounds(levelSpec[k][4] * tileWidth, levelSpec[k][5], levelSpec[k][1] * tileWidth, 0, 0, 0);
                    movers.addElement(sprite);
                    break;
                case 12:
                    sprite = new MovingSprite(this, levelSpec[k][0], levelSpec[k][1] * tileWidth, levelSpec[k][2] * tileHeight, 0);
                    stars.addElement(sprite);
                    break;
                case 13:
                    // The sprite is constructed and immediately discarded.
                    new MovingSprite(this, levelSpec[k][0], levelSpec[k][1] * tileWidth, levelSpec[k][2] * tileHeight, 0);
                    break;
                case 14:
                    // Every level in the table has one type-14 entry, so paint and run can use
                    // exitObject without a null check.
                    exitObject = new MovingSprite(this, levelSpec[k][0], levelSpec[k][1] * tileWidth, levelSpec[k][2] * tileHeight, 0);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Draws the frame back to front and also advances state: door offsets, the exit line, block
     * lights and the burn and shock timers all change here, so their speed depends on how often
     * paint is called.
     */
    protected final void paint(Graphics g) {
        g.drawImage(backgroundImage.image, 0, 0, 0);
        g.setColor(255, 255, 255);
        // doors and moving platforms
        for (int i = 0; i < springs.size(); i++) {
            MovingSprite spring = (MovingSprite) springs.elementAt(i);
            switch (spring.kind) {
                case 4:
                    // A vertical door that run marked dead opens: key 207 rises toward -range and
                    // other keys sink toward +range, moving by moveSpeed per paint. With range 60
                    // and a moveSpeed of 5 it opens in 12 paints. The last step can pass the range
                    // when moveSpeed does not divide it.
                    if (spring.dead) {
                        if (spring.key == 207) {
                            if (spring.offsetY > -spring.range) {
                                spring.offsetY -= spring.moveSpeed;
                                // While an object rests on the door, shakeY collects the same
                                // motion; run reads its sign to carry the object.
                                if (spring.jumping) {
                                    spring.shakeY -= spring.moveSpeed;
                                }
                            }
                        } else if (spring.offsetY < spring.range) {
                            spring.offsetY += spring.moveSpeed;
                            if (spring.jumping) {
                                spring.shakeY += spring.moveSpeed;
                            }
                        }
                    } else if (spring.key == 207) {
                        if (spring.offsetY < 0) {
                            spring.offsetY += spring.moveSpeed;
                            if (spring.jumping) {
                                spring.shakeY += spring.moveSpeed;
                            }
                        }
                    } else if (spring.offsetY > 0) {
                        spring.offsetY -= spring.moveSpeed;
                        if (spring.jumping) {
                            spring.shakeY -= spring.moveSpeed;
                        }
                    }
                    // posY is shifted by scrollY only for drawing and restored straight after, so
                    // run's collision tests keep level coordinates.
                    spring.posY += spring.level.scrollY;
                    g.drawImage(spring.level.doorVImage.image, spring.posX + spring.level.offsetX, spring.posY + spring.offsetY, 20);
                    spring.posY -= spring.level.scrollY;
                    break;
                case 5:
                    // A horizontal door opens while visible is false: key 205 slides left toward
                    // -range and others slide right; it closes back toward 0.
                    if (!spring.visible) {
                        if (spring.key == 205) {
                            if (spring.offsetX > -spring.range) {
                                spring.offsetX -= spring.moveSpeed;
                            }
                        } else if (spring.offsetX < spring.range) {
                            spring.offsetX += spring.moveSpeed;
                        }
                    } else if (spring.key == 205) {
                        if (spring.offsetX < 0) {
                            spring.offsetX += spring.moveSpeed;
                        }
                    } else if (spring.offsetX > 0) {
                        spring.offsetX -= spring.moveSpeed;
                    }
                    spring.posY += spring.level.scrollY;
                    // Drawn a quarter tile above posY, which is 7 pixels with 30-pixel tiles.
                    g.drawImage(spring.level.doorHImage.image, spring.posX + spring.level.offsetX + spring.offsetX, spring.posY - spring.level.tileHeight / 4, 20);
                    spring.posY -= spring.level.scrollY;
                    break;
                // Platforms of kinds 6 and 7 draw themselves through drawEffect.
                case 6:
                    spring.drawEffect(g);
                    break;
                case 7:
                    spring.drawEffect(g);
                    break;
                default:
                    break;
            }
        }
        // buttons and levers
        for (int i = 0; i < triggers.size(); i++) {
            MovingSprite trigger = (MovingSprite) triggers.elementAt(i);
            switch (trigger.kind) {
                case 8:
                    trigger.posY += trigger.level.scrollY;
                    // Button image by key: 0 is the downward button 10 pixels below the tile top;
                    // 1 is right-aligned to the tile's right edge at the tile top; any other key
                    // uses the lift button, also 10 pixels down.
                    if (trigger.key == 0) {
                        g.drawImage(trigger.level.bottomDownImage.image, trigger.posX + trigger.level.offsetX, trigger.posY + trigger.level.tileHeight / 3, 20);
                    } else if (trigger.key == 1) {
                        g.drawImage(trigger.level.bottomRightImage.image, trigger.posX + trigger.level.offsetX + trigger.level.tileWidth - trigger.level.bottomRightImage.image.getWidth(), trigger.posY, 20);
                    } else {
                        g.drawImage(trigger.level.bottomLiftImage.image, trigger.posX + trigger.level.offsetX, trigger.posY + trigger.level.tileHeight / 3, 20);
                    }
                    trigger.posY -= trigger.level.scrollY;
                    break;
                case 9:
                    // Lever frame 0 while paused, which run sets when the lever switches its doors
                    // on, and frame 1 otherwise.
                    if (trigger.paused) {
                        trigger.frameIndex = 0;
                    } else {
                        trigger.frameIndex = 1;
                    }
                    trigger.posY += trigger.level.scrollY;
                    if (trigger.key == 0) {
                        trigger.drawClipped(g, trigger.level.leverDownImage.image, trigger.frameWidth, trigger.frameHeight, trigger.posX + trigger.level.offsetX, trigger.posY, trigger.frameIndex, 0);
                    } else {
                        trigger.drawClipped(g, trigger.level.leverUpImage.image, trigger.frameWidth, trigger.frameHeight, trigger.posX + trigger.level.offsetX, trigger.posY, trigger.frameIndex, 0);
                    }
                    trigger.posY -= trigger.level.scrollY;
                    break;
                default:
                    break;
            }
        }
        for (int i = 0; i < stars.size(); i++) {
            MovingSprite star = (MovingSprite) stars.elementAt(i);
            star.posY += star.level.scrollY;
            g.drawImage(star.level.levelStarImage.image, star.posX + star.level.offsetX, star.posY, 20);
            star.posY -= star.level.scrollY;
        }
        // After the exit is reached, the robot and objects are drawn before the tiles, so the tile
        // layer covers them during the exit effect.
        if (levelRunning) {
            // The robot is hidden while burning, shocked, once the exit line has peaked, and while
            // running is false during the start of run.
            if (!playerDead && !shockOn && !exitLineDone && running) {
                robot.render(g);
            }
            if (!playerDead && !shockOn && !exitLineDone) {
                for (int i = 0; i < objects.size(); i++) {
                    MovingSprite obj = (MovingSprite) objects.elementAt(i);
                    if (running) {
                        obj.render(g);
                    }
                }
            }
        }
        // exit animation after the level is finished
        if (levelRunning && state == STATE_PLAYING) {
            int y = 0 + scrollY;
            g.drawImage(lineImage.image, exitObject.posX + offsetX, exitObject.posY + exitLineOffset + y, 0);
            g.drawImage(start2Image.image, exitObject.posX + offsetX, exitObject.posY + exitLineOffset + y - 1, 0);
            // The lower start image stays fixed two thirds of a tile, 20 pixels, below the exit's
            // top.
            g.drawImage(start1Image.image, exitObject.posX + offsetX, exitObject.posY + y + 2 * tileHeight / 3, 0);
            if (exitLineOffset > -(lineImage.image.getHeight() / 2 - 1) && !exitLineDone) {
                exitLineOffset--;
            } else {
                exitLineDone = true;
                if (exitLineOffset <= 0 && exitLineDone) {
                    exitLineOffset++;
                } else {
                    state = STATE_LEVEL_MENU;
                }
            }
            finishTimer++;
        }
        // Draws the tile grid using frame tileMap - 1 of the tile strip. Code 0 gives frame -1,
        // which places the image to the right of the clip, so empty cells draw nothing. Drawing
        // errors are swallowed so one bad cell does not stop the frame.
        try {
            for (int k = 0; k < columns; k++) {
                for (int j = 0; j < rows; j++) {
                    drawFrame(g, tileImage.image, tileWidth, tileHeight, offsetX + j * tileWidth, scrollY + k * tileHeight, tileMap[k][j] - 1, 0);
                }
            }
        } catch (Exception e) {
        }
        // During normal play the robot and objects are drawn over the tiles.
        if (!levelRunning) {
            if (!playerDead && !shockOn && !exitLineDone && running) {
                robot.render(g);
            }
            if (!playerDead && !shockOn && !exitLineDone) {
                for (int k = 0; k < objects.size(); k++) {
                    MovingSprite obj = (MovingSprite) objects.elementAt(k);
                    if (running) {
                        obj.render(g);
                    }
                }
            }
        }
        if (blocks != null) {
            // Light frames run 0,0,0,1,1,1,2,2,2 as animFrame counts 0 to 8. At animFrame 9 the
            // frame is 3, which falls past the three-frame strip so nothing shows, and animFrame
            // resets to 0.
            lightFrame = animFrame / 3;
            for (int k = 0; k < blocks.size(); k++) {
                MovingSprite block = (MovingSprite) blocks.elementAt(k);
                block.posY += scrollY;
                // The stored tile code picks where the light sits: 23 at the cell's right edge, 24
                // at its left, 49 along its bottom and 50 along its top, the last two inset by 5
                // pixels.
                if (block.range == 23) {
                    drawFrame(g, opLightImage.image, opLightImage.image.getWidth() / 3, opLightImage.image.getHeight(), block.posX + offsetX + tileWidth - opLightImage.image.getWidth() / 3, block.posY + block.frameHeight / 4, lightFrame, 0);
                }
                if (block.range == 24) {
                    drawFrame(g, opLightImage.image, opLightImage.image.getWidth() / 3, opLightImage.image.getHeight(), block.posX + offsetX, block.posY + block.frameHeight / 3, lightFrame, 0);
                }
                if (block.range == 49) {
                    drawFrame(g, opLightImage.image, opLightImage.image.getWidth() / 3, opLightImage.image.getHeight(), block.posX + offsetX + tileWidth / 6, block.posY + block.frameHeight - opLightImage.image.getHeight(), lightFrame, 0);
                }
                if (block.range == 50) {
                    drawFrame(g, opLightImage.image, opLightImage.image.getWidth() / 3, opLightImage.image.getHeight(), block.posX + offsetX + tileWidth / 6, block.posY, lightFrame, 0);
                }
                block.posY -= scrollY;
            }
            if (lightFrame < 3) {
                animFrame++;
            } else {
                animFrame = 0;
            }
        }
        if (playerDead && state == STATE_PLAYING) {
            // The burn frame advances every 5 paints. When burnTimer reaches 20, frame 4 switches
            // to the failed board and resets the timer for the next death.
            burnFrame = burnTimer / 5;
            int y = 0 + scrollY;
            drawFrame(g, burnImage.image, burnImage.image.getWidth() / 3, burnImage.image.getHeight(), robot.getX(), robot.getY() + y + robot.drawYOffset, burnFrame, 0);
            if (burnFrame < 4) {
                burnTimer++;
            } else {
                state = STATE_LEVEL_END;
                burnTimer = 0;
            }
        }
        if (shockOn && state == STATE_PLAYING) {
            // The shock frame advances every 5 paints. At shockTimer 15, frame 3 switches to the
            // failed board and resets the timer.
            shockFrame = shockTimer / 5;
            // Side 0 draws the effect on every kind-1 object, at posX without offsetX; any other
            // side draws it half an image above the robot.
            if (shockSide == 0) {
                for (int k = 0; k < objects.size(); k++) {
                    MovingSprite obj = (MovingSprite) objects.elementAt(k);
                    if (obj.kind == 1) {
                        obj.posY += scrollY;
                        drawFrame(g, shock2Image.image, shock2Image.image.getWidth() / 2, shock2Image.image.getHeight(), obj.posX, obj.posY, shockFrame, 0);
                        obj.posY -= scrollY;
                    }
                }
            } else {
                int y = 0 + scrollY;
                drawFrame(g, shock1Image.image, shock1Image.image.getWidth() / 2, shock1Image.image.getHeight(), robot.getX(), robot.getY() + y - shock1Image.image.getHeight() / 2, shockFrame, 0);
            }
            if (shockFrame < 3) {
                shockTimer++;
            } else {
                state = STATE_LEVEL_END;
                shockTimer = 0;
            }
        }
        // Walkers are drawn after the tiles, with frame 2 while swinging and frame 0 otherwise,
        // their image bottom 3 pixels above posY.
        for (int k = 0; k < movers.size(); k++) {
            MovingSprite mover = (MovingSprite) movers.elementAt(k);
            int frame;
            if (mover.swinging) {
                frame = 2;
            } else {
                frame = 0;
            }
            mover.posY += mover.level.scrollY;
            mover.drawClipped(g, mover.level.opWalkImage.image, mover.frameWidth, mover.frameHeight, mover.posX + mover.level.offsetX, mover.posY - mover.frameHeight - 3, frame, 0);
            mover.posY -= mover.level.scrollY;
        }
        // Soft-key images during play, swapped for their pressed versions while the matching key
        // is held.
        if (state == STATE_PLAYING) {
            if (yesPressed) {
                g.drawImage(selectClickImage.image, 0, app.screenHeight - selectClickImage.image.getHeight(), 0);
            } else {
                g.drawImage(selectImage.image, 0, app.screenHeight - selectImage.image.getHeight(), 0);
            }
            if (noHighlighted) {
                g.drawImage(noClickImage.image, app.screenWidth - noClickImage.image.getWidth(), app.screenHeight - noClickImage.image.getHeight(), 0);
            } else {
                g.drawImage(noImage.image, app.screenWidth - noImage.image.getWidth(), app.screenHeight - selectImage.image.getHeight(), 0);
            }
        }
        // Won board: three empty star slots, then one filled star per collected star drawn over
        // them from the left.
        if (state == STATE_LEVEL_MENU) {
            g.drawImage(boardImage.image, boardX, boardY, 0);
            for (int i = 0; i < 3; i++) {
                g.drawImage(star2Image.image, starsStartX + starImage.image.getWidth() * i, starsY, 0);
            }
            for (int i = 0; i < starsCollected; i++) {
                g.drawImage(starImage.image, starsStartX + starImage.image.getWidth() * i, starsY, 0);
            }
            g.drawImage(levelCompleteImage.image, completeX, completeY, 0);
            // Levels 1 to 14 offer Next, so three buttons show and a rectangle outlines the one
            // picked by menuSelection.
            if (levelNumber <= 14) {
                g.drawImage(menuButtonImage.image, menuX, menuY, 0);
                g.drawImage(nextButtonImage.image, nextX, menuY, 0);
                g.drawImage(replayButtonImage.image, replayX, menuY, 0);
                switch (menuSelection) {
                    case 0:
                        g.drawRect(menuX, menuY, menuButtonImage.image.getWidth() + 1, menuButtonImage.image.getHeight() + 1);
                        break;
                    case 1:
                        g.drawRect(nextX, menuY, nextButtonImage.image.getWidth() + 1, nextButtonImage.image.getHeight() + 1);
                        break;
                    case 2:
                        g.drawRect(replayX, menuY, replayButtonImage.image.getWidth() + 1, replayButtonImage.image.getHeight() + 1);
                        break;
                    default:
                        break;
                }
            } else {
                g.drawImage(menuButtonImage.image, menuBtnX, menuY, 0);
                g.drawImage(replayButtonImage.image, replayBtnX, menuY, 0);
                switch (menuSelection) {
                    case 0:
                        g.drawRect(menuBtnX, menuY, menuButtonImage.image.getWidth() + 1, menuButtonImage.image.getHeight() + 1);
                        break;
                    case 1:
                        g.drawRect(replayBtnX, menuY, replayButtonImage.image.getWidth() + 1, replayButtonImage.image.getHeight() + 1);
                        break;
                    default:
                        break;
                }
            }
        } else if (state == STATE_LEVEL_END) {
            g.drawImage(boardImage.image, boardX, boardY, 0);
            g.drawImage(failedImage.image, failedX, failedY, 0);
            for (int i = 0; i < 3; i++) {
                g.drawImage(star2Image.image, starsStartX + starImage.image.getWidth() * i, starsY, 0);
            }
            for (int i = 0; i < starsCollected; i++) {
                g.drawImage(starImage.image, starsStartX + starImage.image.getWidth() * i, starsY, 0);
            }
            g.drawImage(menuButtonImage.image, menuBtnX, menuY, 0);
            g.drawImage(replayButtonImage.image, replayBtnX, menuY, 0);
            switch (menuSelection) {
                case 0:
                    g.drawRect(menuBtnX, menuY, menuButtonImage.image.getWidth() + 1, menuButtonImage.image.getHeight() + 1);
                    break;
                case 1:
                    g.drawRect(replayBtnX, menuY, replayButtonImage.image.getWidth() + 1, replayButtonImage.image.getHeight() + 1);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * One game tick. It plays the mode's sound, then resolves the robot on objects,
     * trigger-to-door links, object and robot contact with doors, electric blocks, stars, walkers,
     * head bumps and the exit, then moves the robot and objects and updates scrolling.
     */
    public final void run() {
        running = false;
        // Sound id by mode: 3 on the won board, 4 on the failed board, 2 otherwise. It is
        // requested on every tick.
        if (state == STATE_LEVEL_MENU) {
            app.sound_play(3);
        } else if (state == STATE_LEVEL_END) {
            app.sound_play(4);
        } else {
            app.sound_play(2);
        }
        running = true;
        try {
            // collided is set to 1 only when the robot lands on a vertical door; the head test
            // near the end reads it.
            robot.collided = 0;
            onObject = 0;
            // robot standing on top of an object
            for (int i = 0; i < objects.size(); i++) {
                MovingSprite obj = (MovingSprite) objects.elementAt(i);
                if (rectsOverlap(robot.getX() + robot.getWidth() / 3, robot.getY(), robot.getX() + 2 * robot.getWidth() / 3, robot.getY() + robot.getHeight(), obj.posX + offsetX, obj.posY, obj.posX + offsetX + obj.frameWidth, obj.posY + obj.frameHeight)) {
                    switch (collisionSide(robot.getX() + robot.getWidth() / 3, robot.getY(), 2 * robot.getWidth() / 3, robot.getHeight(), obj.posX + offsetX, obj.posY, obj.frameWidth, obj.frameHeight)) {
                        case 1:
                            robot.jumpHeight = 0;
                            onObject = 1;
                            break;
                        default:
                            break;
                    }
                }
            }
            // buttons and levers switching the doors they are linked to
            for (int i = 0; i < triggers.size(); i++) {
                MovingSprite trigger = (MovingSprite) triggers.elementAt(i);
                for (int i1 = 0; i1 < springs.size(); i1++) {
                    MovingSprite spring = (MovingSprite) springs.elementAt(i1);
                    if (spring.posX == trigger.range && spring.posY == trigger.limitA || spring.posX == trigger.limitB && spring.posY == trigger.limitC
                            || spring.posX == trigger.limitD && spring.posY == trigger.limitE) {
                        // Buttons clear hurt for every linked pair on every tick, so their doors
                        // stay open only while something presses them; levers leave hurt as it
                        // was.
                        if (trigger.kind != 9) {
                            spring.hurt = false;
                        }
                        // The object, robot and walker tests below run once per object, and mode
                        // is cleared here before the door pass can set it again.
                        for (int i2 = 0; i2 < objects.size(); i2++) {
                            MovingSprite obj = (MovingSprite) objects.elementAt(i2);
                            obj.mode = 0;
                            // The object's upper half, narrowed by 5 pixels on each side, is
                            // tested against the trigger's full box.
                            if (rectsOverlap(obj.posX + offsetX + tileWidth / 6, obj.posY, obj.posX + offsetX + obj.frameWidth - tileWidth / 6, obj.posY + obj.frameHeight / 2,
                                    trigger.posX + offsetX, trigger.posY, trigger.posX + offsetX + trigger.frameWidth, trigger.posY + trigger.frameHeight)) {
                                // A lever switches only when its timer is 0 and then sets the
                                // timer to 1. Contact that lasts several ticks toggles it once,
                                // not every tick.
                                if (trigger.kind == 9) {
                                    if (trigger.timer == 0) {
                                        if (!trigger.flying) {
                                            trigger.flying = true;
                                            spring.hurt = true;
                                            trigger.paused = true;
                                        } else {
                                            trigger.flying = false;
                                            spring.hurt = false;
                                            trigger.paused = false;
                                        }
                                    }
                                    trigger.timer = 1;
                                    break;
                                }
                                // An object on a button opens the linked door, and break skips the
                                // remaining objects for this pair.
                                spring.hurt = true;
                                break;
                            }
                            // The robot presses with its upper-left quarter against the left half
                            // of the trigger.
                            if (rectsOverlap(robot.getX(), robot.getY(), robot.getX() + robot.width / 2, robot.getY() + robot.height / 2, trigger.posX + offsetX,
                                    trigger.posY, trigger.posX + offsetX + trigger.frameWidth / 2, trigger.posY + trigger.frameHeight)) {
                                if (trigger.kind == 9) {
                                    if (trigger.timer == 0) {
                                        if (!trigger.flying) {
                                            trigger.flying = true;
                                            spring.hurt = true;
                                            trigger.paused = true;
                                        } else {
                                            trigger.flying = false;
                                            spring.hurt = false;
                                            trigger.paused = false;
                                        }
                                    }
                                    trigger.timer = 1;
                                } else {
                                    spring.hurt = true;
                                }
                            } else {
                                trigger.timer = 0;
                            }
                            // A walker standing on the trigger's tile, one pixel taller, also
                            // opens the linked door.
                            for (int i3 = 0; i3 < movers.size(); i3++) {
                                MovingSprite mover = (MovingSprite) movers.elementAt(i3);
                                if (rectsOverlap(mover.posX + offsetX, mover.posY, mover.posX + offsetX + mover.frameWidth, mover.posY + mover.frameHeight,
                                        trigger.posX + offsetX, trigger.posY, trigger.posX + offsetX + tileWidth, trigger.posY + tileHeight + 1)) {
                                    spring.hurt = true;
                                }
                            }
                        }
                    }
                    // Maps hurt to each kind's open flag: dead for vertical doors, visible false
                    // for horizontal doors, facingLeft true for kind 6 and reversed false for kind
                    // 7. This runs for every trigger and door pair, so the flag always mirrors
                    // hurt; paint then slides the door.
                    if (spring.hurt) {
                        if (spring.kind == 4) {
                            spring.dead = true;
                        } else if (spring.kind == 5) {
                            spring.visible = false;
                        } else if (spring.kind == 6) {
                            spring.facingLeft = true;
                        } else if (spring.kind == 7) {
                            spring.reversed = false;
                        }
                    } else if (spring.kind == 4) {
                        spring.dead = false;
                    } else if (spring.kind == 5) {
                        spring.visible = true;
                    } else if (spring.kind == 6) {
                        spring.facingLeft = false;
                    } else if (spring.kind == 7) {
                        spring.reversed = true;
                    }
                }
            }
            pushing = false;
            quitPending = false;
            // Keeps the robot blocked only while it stood on an object this tick.
            if (onObject == 0) {
                robot.blocked = false;
            }
            // boosted marks an object resting on a door; it is cleared here and set again below,
            // and a boosted object skips the gravity step at the end of run.
            for (int i = 0; i < objects.size(); i++) {
                ((MovingSprite) objects.elementAt(i)).boosted = false;
            }
            for (int i = 0; i < springs.size(); i++) {
                MovingSprite spring = (MovingSprite) springs.elementAt(i);
                spring.boosted = false;
                // objects against doors and platforms
                for (int i1 = 0; i1 < objects.size(); i1++) {
                    MovingSprite obj = (MovingSprite) objects.elementAt(i1);
                    obj.jumping = false;
                    // The object box is inset by one pixel horizontally and the door box is
                    // shifted by its slide offsets. Carried objects are ignored.
                    if (!obj.onRobot && rectsOverlap(obj.posX + offsetX + 1, obj.posY, obj.posX + offsetX + obj.frameWidth - 1, obj.posY + obj.frameHeight, spring.posX + offsetX + spring.offsetX,
                            spring.posY + spring.offsetY, spring.posX + offsetX + spring.frameWidth + spring.offsetX, spring.posY + spring.offsetY + spring.frameHeight)) {
                        // The previous and current positions give the direction of travel that a
                        // bounce reflects.
                        int fromX = obj.prevX;
                        int fromY = obj.prevY;
                        int toX = obj.posX;
                        int toY = obj.posY;
                        if (spring.kind == 4) {
                            // collisionSide reports the object's side of the door: 1 on top, 2 at
                            // its right, 3 below, 4 at its left.
                            switch (collisionSide(obj.posX + offsetX, obj.posY, obj.frameWidth, obj.frameHeight, spring.posX + offsetX + spring.offsetX, spring.posY + spring.offsetY, spring.frameWidth,
                                    spring.frameHeight)) {
                                case 1:
                                    obj.mode = 1;
                                    // A flying object hitting a door top or bottom reflects
                                    // vertically, so 30 degrees becomes 330. It relaunches from
                                    // its previous position with speed reduced by 5.
                                    if (obj.hitWall) {
                                        bounceAngle = 360 - obj.angleTo(fromX, fromY, toX, toY);
                                        obj.launchAt((float) bounceAngle, fromX, fromY, (int) obj.speed - 5);
                                        break;
                                    }
                                    // A resting object on a moving vertical door rides it by
                                    // moveSpeed in the direction of shakeY's sign, but only while
                                    // the door is between 0 and its range. A downward move also
                                    // needs no wall under the object.
                                    if (!obj.onRobot) {
                                        spring.jumping = true;
                                        obj.boosted = true;
                                        if (spring.offsetY > 0 && spring.offsetY < spring.range && spring.shakeY > 0
                                                && !isWall((obj.posY + obj.frameHeight) / tileHeight, obj.posX / tileWidth)) {
                                            obj.posY += activeObject.moveSpeed;
                                            break;
                                        }
                                        if (spring.offsetY > 0 && spring.offsetY < spring.range && spring.shakeY < 0) {
                                            obj.posY -= activeObject.moveSpeed;
                                            break;
                                        }
                                        if (spring.offsetY < 0 && spring.offsetY > -spring.range && spring.shakeY > 0
                                                && !isWall((obj.posY + obj.frameHeight) / tileHeight, obj.posX / tileWidth)) {
                                            obj.posY += activeObject.moveSpeed;
                                            break;
                                        }
                                        if (spring.offsetY < 0 && spring.offsetY > -spring.range && spring.shakeY < 0) {
                                            obj.posY -= activeObject.moveSpeed;
                                        }
                                    }
                                    break;
                                // Right-side bounce: an angle below 90 becomes 180 minus the angle
                                // (30 to 150), and others become 540 minus the angle (300 to 240).
                                case 2:
                                    if (obj.hitWall) {
                                        int angle;
                                        if ((angle = obj.angleTo(fromX, fromY, toX, toY)) < 90) {
                                            bounceAngle = 180 - angle;
                                        } else {
                                            bounceAngle = 180 + (360 - angle);
                                        }
                                        obj.launchAt((float) bounceAngle, fromX, fromY, (int) obj.speed - 5);
                                        break;
                                    }
                                    // A non-flying object is pushed one pixel clear of the door's
                                    // right edge.
                                    obj.posX = spring.posX + spring.frameWidth + 1;
                                    break;
                                case 3:
                                    if (obj.hitWall) {
                                        bounceAngle = 360 - obj.angleTo(fromX, fromY, toX, toY);
                                        obj.launchAt((float) bounceAngle, fromX, fromY, (int) obj.speed - 5);
                                    }
                                    break;
                                // Left-side bounce: an angle up to 180 becomes 180 minus the angle
                                // (150 to 30), and larger ones become 540 minus the angle (200 to
                                // 340).
                                case 4:
                                    if (obj.hitWall) {
                                        int angle;
                                        if ((angle = obj.angleTo(fromX, fromY, toX, toY)) <= 180) {
                                            bounceAngle = 180 - angle;
                                        } else {
                                            bounceAngle = 360 - (angle - 180);
                                        }
                                        obj.launchAt((float) bounceAngle, fromX, fromY, (int) obj.speed - 5);
                                        break;
                                    }
                                    // A non-flying object is pushed one pixel clear of the door's
                                    // left edge.
                                    obj.posX = spring.posX - obj.frameWidth - 1;
                                    break;
                                default:
                                    break;
                            }
                        } else if (spring.kind == 5) {
                            // For horizontal doors the object box is raised by a fifth of a tile,
                            // 6 pixels, before the side test.
                            switch (collisionSide(obj.posX + offsetX, obj.posY - tileWidth / 5, obj.frameWidth, obj.frameHeight, spring.posX + offsetX + spring.offsetX,
                                    spring.posY + spring.offsetY, spring.frameWidth, spring.frameHeight)) {
                                case 1:
                                    obj.mode = 1;
                                    if (obj.hitWall) {
                                        bounceAngle = 360 - obj.angleTo(fromX, fromY, toX, toY);
                                        obj.launchAt((float) bounceAngle, fromX, fromY, (int) obj.speed - 5);
                                        break;
                                    }
                                    // Resting on a horizontal door only marks both as boosted,
                                    // which suspends the object's gravity; the object is not
                                    // carried. The print is a debug trace.
                                    if (!obj.onRobot) {
                                        spring.boosted = true;
                                        obj.boosted = true;
                                        System.out.println(new StringBuffer().append("underaftercollide").append(obj.boosted).toString());
                                    }
                                    break;
                                case 2:
                                    if (obj.hitWall) {
                                        int angle;
                                        if ((angle = obj.angleTo(fromX, fromY, toX, toY)) < 90) {
                                            bounceAngle = 180 - angle;
                                        } else {
                                            bounceAngle = 180 + (360 - angle);
                                        }
                                        obj.launchAt((float) bounceAngle, fromX, fromY, (int) obj.speed - 5);
                                        break;
                                    }
                                    // Side pushes here add the door's horizontal slide offset,
                                    // because this door moves sideways.
                                    obj.posX = spring.posX + spring.frameWidth + spring.offsetX + 1;
                                    break;
                                case 3:
                                    if (obj.hitWall) {
                                        bounceAngle = 360 - obj.angleTo(fromX, fromY, toX, toY);
                                        obj.launchAt((float) bounceAngle, fromX, fromY, (int) obj.speed - 5);
                                    }
                                    break;
                                case 4:
                                    if (obj.hitWall) {
                                        int angle;
                                        if ((angle = obj.angleTo(fromX, fromY, toX, toY)) <= 180) {
                                            bounceAngle = 180 - angle;
                                        } else {
                                            bounceAngle = 360 - (angle - 180);
                                        }
                                        obj.launchAt((float) bounceAngle, fromX, fromY, (int) obj.speed - 5);
                                        break;
                                    }
                                    obj.posX = spring.posX - obj.frameWidth + spring.offsetX - 1;
                                    break;
                                default:
                                    break;
                            }
                        } else if (spring.kind == 6) {
                            // The object box's left edge is trimmed by posX/7; for an object at
                            // posX 210 that removes 30 pixels.
                            switch (collisionSide(obj.posX + offsetX + obj.posX / 7, obj.posY, obj.frameWidth - obj.posX / 7, obj.frameHeight,
                                    spring.posX + offsetX + spring.offsetX, spring.posY + spring.offsetY, spring.frameWidth, spring.frameHeight)) {
                                case 1:
                                    obj.mode = 1;
                                    if (obj.hitWall) {
                                        bounceAngle = 360 - obj.angleTo(fromX, fromY, toX, toY);
                                        obj.launchAt((float) bounceAngle, fromX, fromY, (int) obj.speed - 5);
                                        break;
                                    }
                                    // Resting on a kind-6 platform carries the object vertically
                                    // by moveSpeed according to shakeY's sign, like the vertical
                                    // door.
                                    if (!obj.onRobot) {
                                        spring.boosted = true;
                                        obj.boosted = true;
                                        if (spring.offsetY > 0 && spring.offsetY < 60 && spring.shakeY > 0) {
                                            obj.posY += activeObject.moveSpeed;
                                            break;
                                        }
                                        if (spring.offsetY > 0 && spring.offsetY < spring.range && spring.shakeY < 0) {
                                            obj.posY -= activeObject.moveSpeed;
                                            break;
                                        }
                                        if (spring.offsetY < 0 && spring.offsetY > -spring.range && spring.shakeY > 0) {
                                            obj.posY += activeObject.moveSpeed;
                                            break;
                                        }
                                        if (spring.offsetY < 0 && spring.offsetY > -spring.range && spring.shakeY < 0) {
                                            obj.posY -= activeObject.moveSpeed;
                                        }
                                    }
                                    break;
                                case 2:
                                    if (obj.hitWall) {
                                        int angle;
                                        if ((angle = obj.angleTo(fromX, fromY, toX, toY)) < 90) {
                                            bounceAngle = 180 - angle;
                                        } else {
                                            bounceAngle = 180 + (360 - angle);
                                        }
                                        obj.launchAt((float) bounceAngle, fromX, fromY, (int) obj.speed - 5);
                                        break;
                                    }
                                    // Side pushes against kinds 6 and 7 skip carried objects.
                                    if (!obj.onRobot) {
                                        obj.posX = spring.posX + spring.frameWidth + 1;
                                    }
                                    break;
                                case 3:
                                    if (obj.hitWall) {
                                        bounceAngle = 360 - obj.angleTo(fromX, fromY, toX, toY);
                                        obj.launchAt((float) bounceAngle, fromX, fromY, (int) obj.speed - 5);
                                    }
                                    break;
                                case 4:
                                    if (obj.hitWall) {
                                        int angle;
                                        if ((angle = obj.angleTo(fromX, fromY, toX, toY)) <= 180) {
                                            bounceAngle = 180 - angle;
                                        } else {
                                            bounceAngle = 360 - (angle - 180);
                                        }
                                        obj.launchAt((float) bounceAngle, fromX, fromY, (int) obj.speed - 5);
                                        break;
                                    }
                                    if (!obj.onRobot) {
                                        obj.posX = spring.posX - obj.frameWidth - 1;
                                    }
                                    break;
                                default:
                                    break;
                            }
                        } else if (spring.kind == 7) {
                            // Kind 7 uses the same side logic as the vertical door, but carries
                            // resting objects horizontally by shakeX's sign.
                            switch (collisionSide(obj.posX + offsetX, obj.posY, obj.frameWidth, obj.frameHeight, spring.posX + offsetX + spring.offsetX, spring.posY + spring.offsetY, spring.frameWidth,
                                    spring.frameHeight)) {
                                case 1:
                                    obj.mode = 1;
                                    if (obj.hitWall) {
                                        bounceAngle = 360 - obj.angleTo(fromX, fromY, toX, toY);
                                        obj.launchAt((float) bounceAngle, fromX, fromY, (int) obj.speed - 5);
                                        break;
                                    }
                                    if (!obj.onRobot) {
                                        spring.boosted = true;
                                        obj.boosted = true;
                                        if (spring.offsetX > 0 && spring.offsetX < spring.range && spring.shakeX > 0) {
                                            obj.posX += activeObject.moveSpeed;
                                            break;
                                        }
                                        if (spring.offsetX > 0 && spring.offsetX < spring.range && spring.shakeX < 0) {
                                            obj.posX -= activeObject.moveSpeed;
                                            break;
                                        }
                                        if (spring.offsetX < 0 && spring.offsetX > -spring.range && spring.shakeX > 0) {
                                            obj.posX += activeObject.moveSpeed;
                                            break;
                                        }
                                        if (spring.offsetX < 0 && spring.offsetX > -spring.range && spring.shakeX < 0) {
                                            obj.posX -= activeObject.moveSpeed;
                                        }
                                    }
                                    break;
                                case 2:
                                    if (obj.hitWall) {
                                        int angle;
                                        if ((angle = obj.angleTo(fromX, fromY, toX, toY)) < 90) {
                                            bounceAngle = 180 - angle;
                                        } else {
                                            bounceAngle = 180 + (360 - angle);
                                        }
                                        obj.launchAt((float) bounceAngle, fromX, fromY, (int) obj.speed - 5);
                                        break;
                                    }
                                    if (!obj.onRobot) {
                                        obj.posX = spring.posX + spring.frameWidth + spring.offsetX + 1;
                                    }
                                    break;
                                case 3:
                                    if (obj.hitWall) {
                                        bounceAngle = 360 - obj.angleTo(fromX, fromY, toX, toY);
                                        obj.launchAt((float) bounceAngle, fromX, fromY, (int) obj.speed - 5);
                                    }
                                    break;
                                case 4:
                                    if (obj.hitWall) {
                                        int angle;
                                        if ((angle = obj.angleTo(fromX, fromY, toX, toY)) <= 180) {
                                            bounceAngle = 180 - angle;
                                        } else {
                                            bounceAngle = 360 - (angle - 180);
                                        }
                                        obj.launchAt((float) bounceAngle, fromX, fromY, (int) obj.speed - 5);
                                        break;
                                    }
                                    if (!obj.onRobot) {
                                        obj.posX = spring.posX - obj.frameWidth + spring.offsetX - 1;
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }
                // robot against doors and platforms
                if (rectsOverlap(robot.getX(), robot.getY(), robot.getX() + robot.getWidth(), robot.getY() + robot.getHeight(), spring.posX + offsetX + spring.offsetX,
                        spring.posY + spring.offsetY, spring.posX + offsetX + spring.frameWidth + spring.offsetX, spring.posY + spring.offsetY + spring.frameHeight)) {
                    // Tile cells beside and above the robot's body, used to keep door-driven moves
                    // from pushing it into solid tiles.
                    int rightCol = (robot.getX() + robot.getWidth() - offsetX) / tileWidth;
                    int leftCol = (robot.getX() - offsetX) / tileWidth;
                    int topRow = (robot.getY() - robot.footOffset) / tileHeight;
                    int midRow = (robot.getY() - robot.footOffset + robot.getHeight() / 2) / tileHeight;
                    if (spring.kind == 4) {
                        // The robot box is raised by footOffset and lengthened by headOffset for
                        // vertical doors.
                        switch (collisionSide(robot.getX(), robot.getY() - robot.footOffset, robot.getWidth(), robot.getHeight() + robot.headOffset, spring.posX + offsetX + spring.offsetX,
                                spring.posY + spring.offsetY, spring.frameWidth, spring.frameHeight)) {
                            // Landing on a vertical door stops the jump and blocks the robot,
                            // unless a floor tile sits at its right column mid-body. angleStep
                            // makes the switch to state 5 happen once per contact; it resets when
                            // the robot leaves the door.
                            case 1:
                                robot.collided = 1;
                                if (!isFloor(midRow, rightCol)) {
                                    robot.jumpHeight = 0;
                                    robot.blocked = true;
                                    if (spring.angleStep == 0) {
                                        robot.direction = 5;
                                        robot.state = 5;
                                        spring.angleStep = 1;
                                    }
                                }
                                break;
                            case 2:
                                robot.setX(spring.posX + spring.frameWidth + offsetX + 1);
                                break;
                            // Hitting a door from below sets robot state 0.
                            case 3:
                                robot.state = 0;
                                break;
                            case 4:
                                robot.setX(spring.posX - robot.getWidth() + offsetX - 1);
                                break;
                            default:
                                break;
                        }
                    } else if (spring.kind == 5) {
                        // The robot box is trimmed by a ninth of its width on the left for
                        // horizontal doors.
                        switch (collisionSide(robot.getX() + robot.getWidth() / 9, robot.getY(), robot.getWidth() - robot.getWidth() / 9, robot.getHeight(),
                                spring.posX + offsetX + spring.offsetX, spring.posY + spring.offsetY, spring.frameWidth, spring.frameHeight)) {
                            case 1:
                                robot.jumpHeight = 0;
                                robot.blocked = true;
                                if (spring.angleStep == 0) {
                                    robot.direction = 5;
                                    robot.state = 5;
                                    spring.angleStep = 1;
                                }
                                break;
                            case 2:
                                robot.setX(spring.posX + spring.frameWidth + spring.offsetX + offsetX + 1);
                                break;
                            case 3:
                                robot.state = 0;
                                break;
                            case 4:
                                robot.setX(spring.posX - robot.getWidth() + spring.offsetX + offsetX - 1);
                                break;
                            default:
                                break;
                        }
                    } else if (spring.kind == 6) {
                        switch (collisionSide(robot.getX(), robot.getY() - robot.footOffset, robot.getWidth(), robot.getHeight() + robot.headOffset, spring.posX + offsetX - spring.offsetX,
                                spring.posY + spring.offsetY, spring.frameWidth, spring.frameHeight)) {
                            case 1:
                                robot.jumpHeight = 0;
                                robot.blocked = true;
                                if (spring.angleStep == 0) {
                                    robot.direction = 5;
                                    robot.state = 5;
                                    spring.angleStep = 1;
                                }
                                // While standing on a kind-6 platform, the robot's y follows
                                // shakeY's sign by moveSpeed when the platform is between its end
                                // points; otherwise y is rewritten unchanged.
                                if (spring.offsetY > 0 && spring.offsetY < spring.range && spring.shakeY > 0) {
                                    robot.setY(robot.getY() + activeObject.moveSpeed);
                                    break;
                                }
                                if (spring.offsetY > 0 && spring.offsetY < spring.range && spring.shakeY < 0) {
                                    robot.setY(robot.getY() - activeObject.moveSpeed);
                                    break;
                                }
                                if (spring.offsetY < 0 && spring.offsetY > -spring.range && spring.shakeY > 0) {
                                    robot.setY(robot.getY() + activeObject.moveSpeed);
                                    break;
                                }
                                if (spring.offsetY < 0 && spring.offsetY > -spring.range && spring.shakeY < 0) {
                                    robot.setY(robot.getY() - activeObject.moveSpeed);
                                    break;
                                }
                                robot.setY(robot.getY());
                                break;
                            case 2:
                                robot.setX(spring.posX + spring.frameWidth + offsetX + 1);
                                break;
                            case 3:
                                // A kind-6 bottom hit ends the jump only when no floor tile is
                                // beside the robot mid-body.
                                if (!isFloor(midRow, rightCol)) {
                                    robot.state = 0;
                                }
                                break;
                            case 4:
                                robot.setX(spring.posX - robot.getWidth() + offsetX - 1);
                                break;
                            default:
                                break;
                        }
                    } else if (spring.kind == 7) {
                        switch (collisionSide(robot.getX(), robot.getY() - robot.footOffset, robot.getWidth(), robot.getHeight() + robot.headOffset, spring.posX + offsetX + spring.offsetX,
                                spring.posY + spring.offsetY, spring.frameWidth, spring.frameHeight)) {
                            case 1:
                                robot.jumpHeight = 0;
                                robot.blocked = true;
                                if (spring.angleStep == 0) {
                                    robot.direction = 5;
                                    robot.state = 5;
                                    spring.angleStep = 1;
                                }
                                // carried along unless a wall is in the way
                                if (spring.shakeX < 0 && (!isFloor(topRow, leftCol) || !isFloor(midRow, leftCol))) {
                                    if (spring.offsetX > 0 && spring.offsetX < spring.range && spring.shakeX > 0) {
                                        robot.moveRight(activeObject.moveSpeed);
                                    } else if (spring.offsetX > 0 && spring.offsetX < spring.range && spring.shakeX < 0) {
                                        robot.moveLeft(activeObject.moveSpeed);
                                    } else if (spring.offsetX < 0 && spring.offsetX > -spring.range && spring.shakeX > 0) {
                                        robot.moveRight(activeObject.moveSpeed);
                                    } else if (spring.offsetX < 0 && spring.offsetX > -spring.range && spring.shakeX < 0) {
                                        robot.moveLeft(activeObject.moveSpeed);
                                    } else {
                                        robot.setX(robot.getX());
                                    }
                                }
                                if (spring.shakeX > 0 && (!isFloor(topRow, rightCol) || !isFloor(midRow, rightCol))) {
                                    if (spring.offsetX > 0 && spring.offsetX < spring.range && spring.shakeX > 0) {
                                        robot.moveRight(activeObject.moveSpeed);
                                        break;
                                    }
                                    if (spring.offsetX > 0 && spring.offsetX < spring.range && spring.shakeX < 0) {
                                        robot.moveLeft(activeObject.moveSpeed);
                                        break;
                                    }
                                    if (spring.offsetX < 0 && spring.offsetX > -spring.range && spring.shakeX > 0) {
                                        robot.moveRight(activeObject.moveSpeed);
                                        break;
                                    }
                                    if (spring.offsetX < 0 && spring.offsetX > -spring.range && spring.shakeX < 0) {
                                        robot.moveLeft(activeObject.moveSpeed);
                                        break;
                                    }
                                    robot.setX(robot.getX());
                                }
                                break;
                            case 2:
                                robot.setX(spring.posX + spring.frameWidth + spring.offsetX + offsetX + 1);
                                break;
                            case 3:
                                robot.state = 0;
                                break;
                            case 4:
                                robot.setX(spring.posX - robot.getWidth() + spring.offsetX + offsetX - 1);
                                break;
                            default:
                                break;
                        }
                    }
                } else {
                    spring.angleStep = 0;
                    spring.shakeX = 0;
                    spring.shakeY = 0;
                }
            }
            // electric blocks
            for (int i = 0; i < blocks.size(); i++) {
                MovingSprite block = (MovingSprite) blocks.elementAt(i);
                for (int j = 0; j < objects.size(); j++) {
                    MovingSprite obj = (MovingSprite) objects.elementAt(j);
                    if (rectsOverlap(obj.posX + offsetX, obj.posY, obj.posX + offsetX + obj.frameWidth / 2, obj.posY + obj.frameHeight, block.posX + offsetX, block.posY, block.posX + offsetX + tileWidth, block.posY + tileHeight)) {
                        shockOn = true;
                        shockSide = 0;
                    }
                }
                // The block box loses 5 pixels on the right for the robot test.
                if (rectsOverlap(robot.getX(), robot.getY() - robot.footOffset + 1, robot.getX() + robot.width / 2, robot.getY() + robot.height / 3, block.posX + offsetX, block.posY, block.posX + offsetX + tileWidth - tileWidth / 6, block.posY + block.frameHeight)) {
                    shockOn = true;
                    shockSide = 1;
                }
            }
            // A star is taken by an object's left half, or failing that by the robot's upper-left
            // quarter against the star's left half. Each take removes it from the list and adds
            // one to starsCollected.
            if (stars.size() != 0) {
                for (int i = 0; i < objects.size(); i++) {
                    MovingSprite obj = (MovingSprite) objects.elementAt(i);
                    for (int j = 0; j < stars.size(); j++) {
                        MovingSprite star = (MovingSprite) stars.elementAt(j);
                        if (rectsOverlap(obj.posX + offsetX, obj.posY, obj.posX + offsetX + obj.frameWidth / 2, obj.posY + obj.frameHeight, star.posX + offsetX, star.posY, star.posX + offsetX + star.frameWidth, star.posY + star.frameHeight)) {
                            if (j >= 0) {
                                stars.removeElementAt(j);
                                starsCollected++;
                            }
                        } else if (rectsOverlap(robot.getX(), robot.getY() - robot.footOffset, robot.getX() + robot.width / 2, robot.getY() + robot.height / 2, star.posX + offsetX, star.posY, star.posX + offsetX + star.frameWidth / 2, star.posY + star.frameHeight) && j >= 0) {
                            stars.removeElementAt(j);
                            starsCollected++;
                        }
                    }
                }
            }
            // walking enemies
            for (int i = 0; i < movers.size(); i++) {
                MovingSprite mover = (MovingSprite) movers.elementAt(i);
                // Columns under the walker's left and right edges; row is taken at posY, and
                // upperRow half a frame higher is used to spot obstacles.
                int rightCol = (mover.posX + mover.frameWidth) / tileWidth;
                int leftCol = mover.posX / tileWidth;
                int row = mover.posY / tileHeight;
                int upperRow = (mover.posY - mover.frameHeight / 2) / tileHeight;
                int step = 0;
                // Walkers move 3 pixels per tick only in play mode, so they freeze behind the end
                // boards.
                if (state == STATE_PLAYING) {
                    step = 3;
                }
                // On the first walker tick of a level, the shared direction takes this walker's
                // start code.
                if (liftIndex == 0) {
                    walkerDirection = mover.limitA;
                    liftIndex = 1;
                }
                // A key-209 walker heads left once the robot's centre passes limitB - (range -
                // tileWidth) + offsetX, and stands once liftOffset drops below -range.
                if (mover.key == 209) {
                    mover.swinging = false;
                    liftIndex = robot.getX();
                    if (robot.getX() + robot.getWidth() / 2 >= mover.limitB - (mover.range - tileWidth) + offsetX) {
                        walkerDirection = 213;
                    }
                    if (liftOffset < -mover.range) {
                        walkerDirection = 215;
                    }
                } else if (mover.posX + mover.frameWidth < mover.limitB + mover.range && walkerDirection == 214) {
                    if (!isFloor(upperRow, rightCol) && !isFloor(upperRow, leftCol)) {
                        walkerDirection = 214;
                    } else {
                        walkerDirection = 215;
                        mover.swinging = true;
                        if (holdCounter > 50) {
                            walkerDirection = 213;
                            holdCounter = 0;
                        } else {
                            holdCounter++;
                        }
                    }
                } else if (mover.posX > mover.limitB && walkerDirection == 213) {
                    if (!isFloor(upperRow, rightCol) && !isFloor(upperRow, leftCol)) {
                        walkerDirection = 213;
                    } else {
                        walkerDirection = 215;
                        mover.swinging = false;
                        if (holdCounter > 50) {
                            walkerDirection = 214;
                            holdCounter = 0;
                        } else {
                            holdCounter++;
                        }
                    }
                } else {
                    walkerDirection = 215;
                    if (mover.swinging) {
                        if (holdCounter > 50) {
                            mover.swinging = false;
                            walkerDirection = 213;
                            holdCounter = 0;
                        } else {
                            holdCounter++;
                        }
                    } else if (!mover.swinging) {
                        if (holdCounter > 50) {
                            mover.swinging = true;
                            walkerDirection = 214;
                            holdCounter = 0;
                        } else {
                            holdCounter++;
                        }
                    }
                }
                // With no wall under either edge the walker falls by the step, and moves sideways
                // only when it is grounded.
                if (!isWall(row, rightCol) && !isWall(row, leftCol)) {
                    mover.posY += step;
                } else if (walkerDirection == 214) {
                    mover.posX += step;
                    liftOffset += step;
                } else if (walkerDirection == 213) {
                    mover.posX -= step;
                    liftOffset -= step;
                }
                for (int j = 0; j < objects.size(); j++) {
                    MovingSprite obj = (MovingSprite) objects.elementAt(j);
                    // An uncarried kind-1 object whose lower two thirds touch the walker's top
                    // third, or the robot touching that top third, kills the robot.
                    if (obj.kind == 1 && !obj.onRobot && rectsOverlap(obj.posX + offsetX, obj.posY + obj.frameHeight / 3,
                            obj.posX + offsetX + obj.frameWidth - 1, obj.posY + obj.frameHeight, mover.posX + offsetX, mover.posY, mover.posX + offsetX + mover.frameWidth - 1,
                            mover.posY + mover.frameHeight / 3)) {
                        playerDead = true;
                    }
                }
                if (rectsOverlap(robot.getX() + 1, robot.getY(), robot.getX() + robot.width - 1, robot.getY() + robot.height, mover.posX + offsetX, mover.posY,
                        mover.posX + offsetX + mover.frameWidth, mover.posY + mover.frameHeight / 3)) {
                    playerDead = true;
                }
            }
            // stop a jump when the head hits a tile
            int headLeftCol = (robot.getX() - offsetX + tileWidth / 6) / tileWidth;
            int headRightCol = (robot.getX() + robot.width - offsetX - tileWidth / 6) / tileWidth;
            int headRow = (robot.getY() - robot.footOffset) / tileHeight;
            if ((isOpen(headRow, headLeftCol) || isOpen(headRow, headRightCol)) && robot.state == 1 && robot.collided != 1) {
                robot.setState(0);
            }
            // The robot's left third must reach the left third of the exit tile.
            if (rectsOverlap(robot.getX(), robot.getY(), robot.getX() + robot.width / 3, robot.getY() + robot.height, exitObject.posX + offsetX, exitObject.posY,
                    exitObject.posX + offsetX + tileWidth / 3, exitObject.posY + tileHeight)) {
                for (int i = 0; i < objects.size(); i++) {
                    MovingSprite obj = (MovingSprite) objects.elementAt(i);
                    // The level counts as won only while the kind-1 object is carried. The best
                    // star count is stored, and the highest reached level is raised and saved only
                    // when exceeded.
                    if (obj.kind == 1 && obj.onRobot) {
                        saveBestStars();
                        if (app.gameData.highestLevel < levelNumber) {
                            app.gameData.highestLevel = levelNumber;
                            app.gameData.saveData();
                        }
                        levelRunning = true;
                        // Snaps the robot to the exit's x so the exit effect lines up with it.
                        robot.setX(exitObject.posX + offsetX);
                    }
                }
            }
            // Moves the robot and then each object through their own update methods, before tile
            // gravity and bounces are applied.
            robot.update(activeObject);
            if (objects.size() != 0) {
                for (int i = 0; i < objects.size(); i++) {
                    MovingSprite obj = (MovingSprite) objects.elementAt(i);
                    obj.update(robot);
                    // The bottom cell below the object's right third (cursorX) and left third
                    // (leftCol) decides whether it has ground beneath it.
                    cursorX = (obj.posX + 2 * obj.frameWidth / 3) / tileWidth;
                    int leftCol = (obj.posX + obj.frameWidth / 3) / tileWidth;
                    cursorY = (obj.posY + obj.frameHeight) / tileHeight;
                    if (obj.hitWall) {
                        // A flying object with no ground that has stopped (speed 0) leaves flying
                        // and drops one pixel, so the gravity branch takes over; one still moving
                        // stays in flight.
                        if (!isWall(cursorY, cursorX) && !isWall(cursorY, leftCol)) {
                            if (obj.speed == 0.0F) {
                                obj.hitWall = false;
                                obj.posY++;
                            } else {
                                obj.moving = true;
                            }
                        } else if (obj.speed == 0.0F) {
                            obj.hitWall = false;
                        }
                        cursorX = (obj.posX + obj.frameWidth) / tileWidth;
                        cursorY = (obj.posY + obj.frameHeight) / tileHeight;
                        int boxLeftCol = obj.posX / tileWidth;
                        int boxTopRow = obj.posY / tileHeight;
                        int cellWidth = tileWidth;
                        // Uses tileWidth for both sides; the two sizes are equal at 30.
                        int cellHeight = tileWidth;
                        int hit = 0;
                        int hitX = 0;
                        int hitY = 0;
                        int fromX = 0;
                        int fromY = 0;
                        int boxX = 0;
                        int boxY = 0;
                        // bounce off the solid tile touched by a flying object
                        if (isFloor(cursorY, cursorX)) {
                            hit = 1;
                            boxX = cursorX * cellWidth;
                            boxY = cursorY * cellHeight;
                            fromX = obj.prevX;
                            fromY = obj.prevY;
                            hitX = obj.posX;
                            hitY = obj.posY;
                            System.out.println("box4");
                        }
                        if (isFloor(cursorY, boxLeftCol)) {
                            fromX = obj.prevX;
                            fromY = obj.prevY;
                            hitX = obj.posX;
                            hitY = obj.posY;
                            boxX = boxLeftCol * cellWidth;
                            boxY = cursorY * cellHeight;
                            hit = 1;
                            System.out.println("box3");
                        }
                        if (isFloor(boxTopRow, cursorX)) {
                            fromX = obj.prevX;
                            fromY = obj.prevY;
                            hitX = obj.posX;
                            hitY = obj.posY;
                            boxX = cursorX * cellWidth;
                            boxY = boxTopRow * cellHeight;
                            hit = 1;
                            System.out.println("box2");
                        }
                        if (isFloor(boxTopRow, boxLeftCol)) {
                            fromX = obj.prevX;
                            fromY = obj.prevY;
                            hitX = obj.posX;
                            hitY = obj.posY;
                            boxX = boxLeftCol * cellWidth;
                            boxY = boxTopRow * cellHeight;
                            hit = 1;
                            System.out.println("box1");
                        }
                        if (hit == 1) {
                            // Reflects off the chosen cell with the same angle rules as door
                            // bounces. Each relaunch passes the speed less 5.
                            switch (collisionSide(hitX, hitY, obj.frameWidth, obj.frameHeight, boxX, boxY, cellWidth, cellHeight)) {
                                case 1:
                                    System.out.println("boxside1");
                                    bounceAngle = 360 - obj.angleTo(fromX, fromY, hitX, hitY);
                                    obj.launchAt((float) bounceAngle, fromX, fromY, (int) obj.speed - 5);
                                    break;
                                case 2: {
                                    System.out.println("boxside3");
                                    int angle;
                                    if ((angle = obj.angleTo(fromX, fromY, hitX, hitY)) < 90) {
                                        bounceAngle = 180 - angle;
                                    } else {
                                        bounceAngle = 180 + (360 - angle);
                                    }
                                    obj.launchAt((float) bounceAngle, fromX, fromY, (int) obj.speed - 5);
                                    break;
                                }
                                case 3:
                                    System.out.println("boxside2");
                                    bounceAngle = 360 - obj.angleTo(fromX, fromY, hitX, hitY);
                                    obj.launchAt((float) bounceAngle, fromX, fromY, (int) obj.speed - 5);
                                    break;
                                case 4: {
                                    System.out.println("boxside4");
                                    int angle;
                                    if ((angle = obj.angleTo(fromX, fromY, hitX, hitY)) <= 180) {
                                        bounceAngle = 180 - angle;
                                        obj.launchAt((float) bounceAngle, fromX, fromY, (int) obj.speed - 5);
                                        break;
                                    }
                                    bounceAngle = 360 - (angle - 180);
                                    obj.launchAt((float) bounceAngle, fromX, fromY, (int) obj.speed - 5);
                                    break;
                                }
                                default:
                                    break;
                            }
                        }
                        // An object that is neither moving nor active stops flying.
                        if (!obj.moving && !obj.active) {
                            obj.hitWall = false;
                        }
                        // Advances the flight one step only while speed is positive.
                        if (!(obj.speed <= 0.0F)) {
                            obj.step();
                        }
                    } else if (!isWall(cursorY, cursorX) && !isWall(cursorY, leftCol) && !obj.boosted) {
                        obj.posY += tileWidth / 6;
                    }
                }
            }
            // Scrolling follows the robot's new position after all movement this tick.
            updateScroll();
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println(" Exeption occur ");
        }
    }

    /**
     * Draws one cell of a horizontal sprite strip: it clips to one cell at the destination and
     * shifts the image left by frame cells. For frame 2 of a 20-pixel strip, the image is drawn 40
     * pixels left of destX. It always uses the strip's first row.
     */
    private void drawFrame(Graphics g, Image image, int cropW, int cropH, int destX, int destY, int frame, int transform) {
        try {
            g.setClip(destX, destY, cropW, cropH);
            g.drawImage(image, destX - frame * cropW, destY - cropH * 0, 0);
            // Restores a full-screen clip so later draws are not cut off; drawing errors skip the
            // rest of the call.
            g.setClip(0, 0, app.screenWidth, app.screenHeight);
        } catch (Exception e) {
        }
    }

    /**
     * Takes two rectangles as corner coordinates (x1, y1, x2, y2), not widths. Edges are
     * inclusive, so boxes (0,0)-(10,10) and (10,0)-(20,10) overlap. Passing the same corner twice
     * tests a single point, which collisionSide relies on.
     */
    public static boolean rectsOverlap(int ax1, int ay1, int ax2, int ay2, int bx1, int by1, int bx2, int by2) {
        return by1 <= ay2 && ay1 <= by2 && bx1 <= ax2 && ax1 <= bx2;
    }

    /**
     * Scrolls vertically by the robot's verticalStep to keep it on screen, using its screen y
     * (getY() + scrollY). With a 320-pixel screen, a screen y of 60 or less starts scrolling down
     * and 230 or more starts scrolling up.
     */
    private void updateScroll() {
        scrollDelta = 0;
        maxScrollRow = 20;
        if (robot.getY() + scrollY <= 2 * tileHeight) {
            scrollingUp = false;
            scrollingDown = true;
        } else if (robot.getY() + scrollY >= app.screenHeight - 3 * tileHeight) {
            scrollingUp = true;
            scrollingDown = false;
        }

        scrollRow = (robot.getY() + scrollY) / tileHeight;
        if (scrollingDown) {
            // Downward scrolling continues while the robot's screen row is below (160 - 66) / 30 =
            // 3 on a 320-pixel screen, and scrollY differs from twice the step by at least one
            // tile.
            if (scrollRow < (app.screenHeight / 2 - rows * tileHeight / 10) / tileHeight && Math.abs(scrollY - 2 * robot.verticalStep) / tileHeight > 0) {
                scrollY += robot.verticalStep;
            } else {
                scrollingUp = false;
                scrollingDown = false;
            }
        }

        if (scrollingUp) {
            // Upward scrolling continues while the robot's screen row exceeds half the screen in
            // tiles (5 at 320 pixels), and its bottom plus the scrolled distance stays under
            // maxScrollRow rows (600 pixels).
            if (scrollRow > app.screenHeight / 2 / tileHeight && (robot.getY() + robot.height + Math.abs(scrollY)) / tileHeight < maxScrollRow) {
                scrollY -= robot.verticalStep;
                return;
            }
            scrollingUp = false;
            scrollingDown = false;
        }
    }

    // which side of the wider rectangle the narrower one touches: 1 top, 2 right, 3 bottom, 4 left, -1 none
    private int collisionSide(int x1, int y1, int w1, int h1, int x2, int y2, int w2, int h2) {
        // The result is stated for the first rectangle: 1 when it sits on top of the second, 2 at
        // its right side, 3 below it, 4 at its left side, and -1 when no case matches.
        int side = -1;
        int ax;
        int ay;
        int aw;
        int ah;
        int bx;
        int by;
        int bw;
        int bh;
        // The narrower rectangle becomes a and is probed against b. The answers are swapped when
        // the first argument was the wider one, so the result stays in the first rectangle's
        // terms.
        if (w1 > w2) {
            ax = x2;
            ay = y2;
            aw = w2;
            ah = h2;
            bx = x1;
            by = y1;
            bw = w1;
            bh = h1;
        } else {
            ax = x1;
            ay = y1;
            aw = w1;
            ah = h1;
            bx = x2;
            by = y2;
            bw = w2;
            bh = h2;
        }
        // A corner of a that lies inside b, with the point 10 pixels further in vertically outside
        // b, means a crosses b's top or bottom edge within 10 pixels. For example, a 20-pixel box
        // at (0,50) above a 60-pixel box at (-10,68): its bottom-left (0,70) is inside, (0,60) is
        // not, so the result is 1.
        if (rectsOverlap(ax, ay, ax, ay, bx, by, bx + bw, by + bh)
                && !rectsOverlap(ax, ay + 10, ax, ay + 10, bx, by, bx + bw, by + bh)) {
            side = w1 > w2 ? 1 : 3;
        } else if (rectsOverlap(ax, ay + ah, ax, ay + ah, bx, by, bx + bw, by + bh)
                && !rectsOverlap(ax, ay + ah - 10, ax, ay + ah - 10, bx, by, bx + bw, by + bh)) {
            side = w1 > w2 ? 3 : 1;
        } else if (rectsOverlap(ax + aw, ay, ax + aw, ay, bx, by, bx + bw, by + bh)
                && !rectsOverlap(ax + aw, ay + 10, ax + aw, ay + 10, bx, by, bx + bw, by + bh)) {
            side = w1 > w2 ? 1 : 3;
        } else if (rectsOverlap(ax + aw, ay + ah, ax + aw, ay + ah, bx, by, bx + bw, by + bh)
                && !rectsOverlap(ax + aw, ay + ah - 10, ax + aw, ay + ah - 10, bx, by, bx + bw, by + bh)) {
            side = w1 > w2 ? 3 : 1;
        } else if (ax < bx && ax + aw > bx) {
            if (rectsOverlap(ax + aw, ay + ah, ax + aw, ay + ah, bx, by, bx + bw, by + bh)
                    && !rectsOverlap(ax + aw, ay + ah - 10, ax + aw, ay + ah - 10, bx, by, bx + bw, by + bh)) {
                side = w1 > w2 ? 3 : 1;
            } else if (rectsOverlap(ax + aw, ay, ax + aw, ay, bx, by, bx + bw, by + bh)
                    && !rectsOverlap(ax + aw, ay + 10, ax + aw, ay + 10, bx, by, bx + bw, by + bh)) {
                side = w1 > w2 ? 1 : 3;
            } else {
                side = w1 > w2 ? 2 : 4;
            }
        } else if (ax < bx + bw && ax + aw > bx + bw) {
            if (rectsOverlap(ax, ay + ah, ax, ay + ah, bx, by, bx + bw, by + bh)
                    && !rectsOverlap(ax, ay + ah - 10, ax, ay + ah - 10, bx, by, bx + bw, by + bh)) {
                side = w1 > w2 ? 3 : 1;
            } else if (rectsOverlap(ax, ay, ax, ay, bx, by, bx + bw, by + bh)
                    && !rectsOverlap(ax, ay + 10, ax, ay + 10, bx, by, bx + bw, by + bh)) {
                side = w1 > w2 ? 1 : 3;
            } else {
                side = w1 > w2 ? 4 : 2;
            }
        }
        return side;
    }

    /**
     * Stores this level's star count when none is recorded (0) or when the new count is higher, so
     * replays never lower it. It is called when the exit is reached, before highestLevel is saved.
     */
    private void saveBestStars() {
        // keeps the highest star count for this level
        if (app.gameData.levelStars[levelNumber - 1] == 0 || starsCollected > app.gameData.levelStars[levelNumber - 1]) {
            app.gameData.levelStars[levelNumber - 1] = starsCollected;
            System.out.println(new StringBuffer().append("best time-----------------------").append(app.gameData.levelStars[levelNumber - 1]).toString());
        }
    }
}
