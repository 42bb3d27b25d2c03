/*
 * Plays the level select, all fifteen levels and saved progress on the shared game. The game is
 * started once and taken to the menu with the sound prompt answered no. Before each test,
 * highestLevel is set to 0, the menu's images are reloaded, the screen is set to the menu and
 * Select is pressed on Play. Each test therefore begins on the level select with one frame
 * painted. SCRIPTS holds one GameDriver key script per level; played from that level's start, each
 * must reach the level complete board. Progress is checked by reading the record store back
 * through a new GameDataStore.
 */
package zalnolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The level select, the levels and the saved progress, played tick by tick from the start of the game. */
public class PlayTest
{
	/** a key script for each level, from its start to its exit */
	static final String[] SCRIPTS = {
			".5 L30 W L10 W U L1 W R130 .60",
			".5 R32 U .19 R1 W U R1 W R20 W R20 W U R1 W .100",
			".5 R25 W U R1 W U R1 W R4 W U R1 W R10 W U R1 W .80",
			".5 R20 W U R1 W R40 W D .10 R50 W R30 W R20 W D .5 L45 W L5 W D .5 L35 W D .20 L30 W U L1 W U L1 W U R1 W"
					+ " R80 W R20 W U R1 W L8 W .80",
			".5 R15 W U R1 W R5 W D .10 R30 W U R1 W R3 W D .5 R40 W U R1 W D .40 L74 W U R1 W R20 W U R1 W U R1 W L5 W"
					+ " U L1 W L40 W U L1 W R3 W L20 W R35 W U R1 W D .5 L10 W U L1 W L20 W U L1 W U L1 W L10 W .80",
			".5 U R1 W R2 W U R1 W U R1 W .80",
			".5 L50 W U L1 W L5 W U L1 W L10 W U L1 W L28 W R33 W U R1 W R20 W .10 R14 U R1 W R40 W .120",
			".5 R20 W U R1 W R10 W U .6 R1 W U R1 W U R1 W L10 W D .10 R30 W D .5 L28 W U .12 L1 W L6 W D .100 R6 W D .5"
					+ " U .10 L1 W U L1 W L60 W .80",
			".5 R10 W U R1 W R5 W U R1 W R40 W U R1 W U R1 W R40 W .80",
			".5 R50 W U R1 W U L1 W U L1 W U .6 L1 W U L1 W .60",
			".5 R40 W R70 W U R1 W R3 W U R1 W R20 W U R1 W R30 W R30 W R6 W .80",
			".5 R10 W R10 W R40 W .80",
			".5 R28 W U R1 W R36 W U R1 W R30 W .80",
			".5 R5 W U R1 W R12 W .220 L15 W R5 W D .10 U R1 W R10 W D .5 R5 W D .5 R6 W D .5 U L1 W L15 W .150 L4 W"
					+ " D .5 L18 W L7 W .150 L20 W .80",
			".5 R40 W U R1 W R15 W U R1 W R6 W L5 W U L1 W .140 L62 W .80" };

	static RoboBoy game;

	@BeforeClass
	public static void startGame()
	{
		// back answers no, so soundEnabled stays false for every level.
		GameDriver.toMenu(RoboBoy.back);
		game = GameDriver.game;
		assertFalse("no leaves the sound off", game.soundEnabled);
	}

	@Before
	public void openTheLevelSelect()
	{
		// Screen id and menu mark are set directly rather than reached by keys, so it does not
		// matter which screen an earlier test ended on.
		game.gameData.highestLevel = 0;
		game.menuScreen.loadImages();
		GameCanvas.screenId = RoboBoy.STATE_MENU;
		game.menuScreen.selectedOption = 0;
		GameDriver.key(RoboBoy.select);
		assertEquals(RoboBoy.STATE_LEVELS, GameCanvas.screenId);
		GameDriver.frame();
	}

	@Test
	public void levelSelectMovesTheMarkOpensLevelOneAndKeepsTheRestLocked()
	{
		LevelSelect select = game.levelSelect;
		int[] mark = new int[1];
		// Reads the painted pixel at (151, 220), below the grid, and masks off alpha before
		// comparing.
		GameDriver.image.getRGB(mark, 0, 1, 151, 220, 1, 1);
		assertEquals("the mark of the one page, under the grid", 0x0060FF, mark[0] & 0xFFFFFF);
		// six and eight act like right and down: from 0 to 1, then one row down to 1 +
		// columnCount. up and four then bring the mark back to 0.
		GameDriver.key(RoboBoy.six);
		GameDriver.key(RoboBoy.eight);
		assertEquals(1 + select.columnCount, select.selectedIndex);
		GameDriver.key(RoboBoy.up);
		GameDriver.key(RoboBoy.four);
		assertEquals(0, select.selectedIndex);
		GameDriver.key(RoboBoy.left);
		// With highestLevel 0, index 14 (the fifteenth level) is locked, so Select stays on the
		// level select.
		assertEquals("left from the first wraps to the last", 14, select.selectedIndex);
		GameDriver.key(RoboBoy.select);
		assertEquals("a locked level does not start", RoboBoy.STATE_LEVELS, GameCanvas.screenId);
		// Right from 14 wraps to index 0, the only open level.
		GameDriver.key(RoboBoy.right);
		GameDriver.key(RoboBoy.select);
		assertEquals(RoboBoy.STATE_GAME, GameCanvas.screenId);
		assertEquals(GameScreen.STATE_PLAYING, game.gameScreen.state);
		GameDriver.key(RoboBoy.back);
		assertEquals("the right soft key goes back to the level select", RoboBoy.STATE_LEVELS, GameCanvas.screenId);
		GameDriver.frame();
		Player2 robot = game.gameScreen.robot;
		GameDriver.key(RoboBoy.back);
		assertEquals(RoboBoy.STATE_MENU, GameCanvas.screenId);
		// robot is the same object, so going back to the menu started no new level.
		assertSame("back to the menu starts no level", robot, game.gameScreen.robot);
	}

	@Test
	public void levelOneIsFinishedWithItsStarsOnTheBoardAndRecorded()
	{
		// Select on index 0 starts level 1. Its script ends on the complete board with three
		// stars.
		GameDriver.key(RoboBoy.select);
		GameDriver.play(SCRIPTS[0]);
		GameScreen level = game.gameScreen;
		assertEquals("the level complete board", 15, level.state);
		assertEquals(3, GameDriver.field(level, "starsCollected"));
		assertEquals(1, game.gameData.highestLevel);
		assertEquals(3, game.gameData.levelStars[0]);
		GameDataStore stored = new GameDataStore();
		assertEquals(1, stored.highestLevel);
		assertEquals(3, stored.levelStars[0]);
		// Left moves the board's choice to Menu before Select.
		GameDriver.key(RoboBoy.left);
		GameDriver.key(RoboBoy.select);
		assertEquals("Menu on the board", RoboBoy.STATE_MENU, GameCanvas.screenId);
	}

	@Test
	public void headComesOffIsThrownAndTakenBackAndTheLeftSoftKeyRestarts()
	{
		GameDriver.key(RoboBoy.select);
		GameScreen level = game.gameScreen;
		// Element 0 of the level's private objects list is taken as the head sprite.
		MovingSprite head = (MovingSprite) ((java.util.Vector) GameDriver.field(level, "objects")).elementAt(0);
		GameDriver.play(".5 D .20");
		assertTrue("taken off", level.robot.headless);
		// When the head is off, its frame's bottom less 3 pixels lines up with the robot's bottom
		// edge.
		assertEquals(level.robot.getY() + level.robot.height, head.posY + head.frameHeight - 3);
		GameDriver.play("D .5");
		assertTrue("put back on", head.onRobot);
		// Jump, one frame of Right, then Down in the air throws the head. Its velocities are kept
		// to compare with the leftward throw.
		GameDriver.play("U R1 .8 D");
		Object velX = GameDriver.field(head, "velX");
		Object velY = GameDriver.field(head, "velY");
		GameDriver.play("W .100");
		assertTrue("thrown", head.posX > level.robot.getX() - level.offsetX);
		assertFalse(head.onRobot);
		GameDriver.play("R3 W D .5");
		assertTrue("taken back", head.onRobot);
		assertFalse(level.robot.headless);
		// reset restarts the level with the robot at x 270, y 150, so the head is fetched again
		// from the list.
		GameDriver.key(RoboBoy.reset);
		assertEquals(270, level.robot.getX() - level.offsetX);
		assertEquals(150, level.robot.getY());
		head = (MovingSprite) ((java.util.Vector) GameDriver.field(level, "objects")).elementAt(0);
		GameDriver.play("U L1 .8 D");
		// A throw to the left must have the opposite x velocity and the same y velocity, within
		// 0.1.
		assertEquals("a throw to the left mirrors one to the right", -((Float) velX).floatValue(),
				((Float) GameDriver.field(head, "velX")).floatValue(), 0.1);
		assertEquals(((Float) velY).floatValue(), ((Float) GameDriver.field(head, "velY")).floatValue(), 0.1);
	}

	@Test
	public void walkerAndSparksKillAndReplayStartsTheLevelAgain()
	{
		// highestLevel 14 opens every level up to 15. Index 12 is level 13.
		game.gameData.highestLevel = 14;
		game.levelSelect.selectedIndex = 12;
		GameDriver.key(RoboBoy.select);
		GameScreen level = game.gameScreen;
		GameDriver.play(".5 R12 W U R1 W R20 W U R1 W .100");
		assertEquals(Boolean.TRUE, GameDriver.field(level, "playerDead"));
		assertEquals("the failed board", 16, level.state);
		// Select on the failed board, state 16, replays the level: playerDead is cleared and the
		// robot is back at x 30.
		GameDriver.key(RoboBoy.select);
		assertEquals("Replay", GameScreen.STATE_PLAYING, level.state);
		assertEquals(Boolean.FALSE, GameDriver.field(level, "playerDead"));
		assertEquals(30, level.robot.getX() - level.offsetX);

		// Back goes to the level select, and Right moves from index 12 to 13, level 14.
		GameDriver.key(RoboBoy.back);
		GameDriver.frame();
		GameDriver.key(RoboBoy.right);
		GameDriver.key(RoboBoy.select);
		assertEquals(14, GameDriver.field(level, "levelNumber"));
		GameDriver.play(".5 U R1 W R12 W .10 L3 W .100");
		assertEquals(Boolean.TRUE, GameDriver.field(level, "shockOn"));
		assertEquals(16, level.state);
	}

	@Test
	public void everyLevelIsFinishedAndNextLeadsToTheFollowingOne()
	{
		// Select on index 0 starts level 1. After each script, Select on the board starts the next
		// level, up to 15.
		GameDriver.key(RoboBoy.select);
		GameScreen level = game.gameScreen;
		for (int n = 1; n <= 15; n++)
		{
			assertEquals(n, GameDriver.field(level, "levelNumber"));
			GameDriver.play(SCRIPTS[n - 1]);
			assertTrue("level " + n, level.levelRunning);
			assertEquals("level " + n, 15, level.state);
			assertEquals(n, game.gameData.highestLevel);
			if (n < 15)
				GameDriver.key(RoboBoy.select);
		}
		// On the last board, Right lands on choice 0. A second Right and then Select replays level
		// 15.
		GameDriver.key(RoboBoy.right);
		assertEquals("no Next after the last level", 0, GameDriver.field(level, "menuSelection"));
		GameDriver.key(RoboBoy.right);
		GameDriver.key(RoboBoy.select);
		assertEquals("Replay on the last board", 15, GameDriver.field(level, "levelNumber"));
		assertEquals(GameScreen.STATE_PLAYING, level.state);
	}

	@Test
	public void progressIsSavedAndLoadedAndTheLevelSelectOpensUpToTheNextLevel()
	{
		// Written through one GameDataStore and read back by a new one: highestLevel 7, with two
		// stars at index 6.
		GameDataStore store = new GameDataStore();
		store.highestLevel = 7;
		store.levelStars[6] = 2;
		store.saveData();
		game.gameData = new GameDataStore();
		assertEquals(7, game.gameData.highestLevel);
		assertEquals(2, game.gameData.levelStars[6]);
		// With 7 reached, index 8 (level 9) stays locked while index 7 (level 8) opens.
		game.levelSelect.selectedIndex = 8;
		GameDriver.key(RoboBoy.select);
		assertEquals("level 9 is locked", RoboBoy.STATE_LEVELS, GameCanvas.screenId);
		game.levelSelect.selectedIndex = 7;
		GameDriver.key(RoboBoy.select);
		assertEquals(RoboBoy.STATE_GAME, GameCanvas.screenId);
		// No frame has run since Select, so levelRunning is still false.
		assertFalse(game.gameScreen.levelRunning);
	}
}
