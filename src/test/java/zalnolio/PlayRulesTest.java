/*
 * Checks GameScreen's geometry and movement: rectsOverlap, the private collisionSide called by
 * reflection, and the robot's landing, jump height and blocking on real levels. startGame loads
 * the level images and sets STATE_GAME, so each GameDriver.frame runs the play screen. The robot
 * tests start a level with startLevel and drive it with key scripts, where W waits until the robot
 * stands still.
 */
package zalnolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;

import org.junit.BeforeClass;
import org.junit.Test;

/** The rules the play rests on: the overlap and side of two rectangles, the robot's landing and walls. */
public class PlayRulesTest
{
	static RoboBoy game;
	static GameScreen level;

	@BeforeClass
	public static void startGame()
	{
		game = GameDriver.start();
		level = game.gameScreen;
		level.loadImages();
		GameCanvas.screenId = RoboBoy.STATE_GAME;
	}

	@Test
	public void rectanglesOverlapWhenTheyShareAPointEdgesIncluded()
	{
		assertTrue(GameScreen.rectsOverlap(0, 0, 10, 10, 5, 5, 15, 15));
		// Edges count as shared: boxes meeting at 10 overlap, while starting at 11 in x or in y
		// keeps them apart.
		assertTrue("touching edges", GameScreen.rectsOverlap(0, 0, 10, 10, 10, 10, 20, 20));
		assertTrue("one inside the other", GameScreen.rectsOverlap(0, 0, 30, 30, 10, 10, 12, 12));
		assertFalse(GameScreen.rectsOverlap(0, 0, 10, 10, 11, 0, 20, 10));
		assertFalse(GameScreen.rectsOverlap(0, 0, 10, 10, 0, 11, 10, 20));
	}

	private static int side(int x1, int y1, int w1, int h1, int x2, int y2, int w2, int h2) throws Exception
	{
		// collisionSide is private, so it is fetched by reflection and its eight ints are boxed
		// for invoke.
		Method m = GameScreen.class.getDeclaredMethod("collisionSide", new Class[] { int.class, int.class, int.class,
				int.class, int.class, int.class, int.class, int.class });
		m.setAccessible(true);
		return ((Integer) m.invoke(level, new Object[] { new Integer(x1), new Integer(y1), new Integer(w1),
				new Integer(h1), new Integer(x2), new Integer(y2), new Integer(w2), new Integer(h2) })).intValue();
	}

	@Test
	public void collisionSideTellsWhichSideOfTheWiderRectangleIsTouched() throws Exception
	{
		// Codes: 1 top, 2 right, 3 below, 4 left, -1 apart. Here the first box spans y 0 to 10 and
		// the second starts at y 5, so the result is 1.
		assertEquals("on top", 1, side(20, 0, 10, 10, 0, 5, 60, 20));
		assertEquals("below", 3, side(20, 20, 10, 10, 0, 0, 60, 25));
		assertEquals("at the right", 2, side(55, 5, 10, 10, 0, 0, 60, 30));
		assertEquals("at the left", 4, side(-5, 5, 10, 10, 0, 0, 60, 30));
		assertEquals("apart", -1, side(100, 100, 10, 10, 0, 0, 60, 30));
		// These are the two boxes of the first case in swapped order, and the result is 3 instead
		// of 1, so the order of the arguments matters.
		assertEquals("wider one first: the narrow one's side", 3, side(0, 5, 60, 20, 20, 0, 10, 10));
	}

	/** jumps and returns the highest the robot got */
	private static int jumpTop(Player2 robot)
	{
		// One Up starts the jump. Over 40 frames, the smallest y seen is the top, since y grows
		// downward.
		GameDriver.key(RoboBoy.up);
		int top = robot.getY();
		for (int i = 0; i < 40; i++)
		{
			GameDriver.frame();
			top = Math.min(top, robot.getY());
		}
		return top;
	}

	@Test
	public void robotFallsAndLandsOnTheFloorAndJumpsThreeTilesHigh()
	{
		level.startLevel(1);
		Player2 robot = level.robot;
		robot.setY(60);
		GameDriver.play("W");
		assertEquals("on the platform of row 7", 150, robot.getY());
		int top = jumpTop(robot);
		assertEquals(150 - 96, top);
		assertEquals(150, robot.getY());
	}

	@Test
	public void wallsStopTheWalkAndACeilingStopsTheJump()
	{
		level.startLevel(2);
		Player2 robot = level.robot;
		GameDriver.play(".5 R40 W");
		int stop = robot.getX() - level.offsetX;
		// getX() minus offsetX is compared with level columns: the right edge must stop within 4
		// pixels past x 180.
		assertTrue("stopped at the step of column 6: " + stop, stop + robot.width >= 180 && stop + robot.width < 180 + 4);
		GameDriver.play("R10 W");
		assertEquals(stop, robot.getX() - level.offsetX);
		level.startLevel(1);
		GameDriver.play(".5 L30 W R25 W");
		robot = level.robot;
		assertEquals("under the platform of row 7", 300, robot.getY());
		int top = jumpTop(robot);
		// The head, at top minus footOffset, may rise past row 7's lower edge at 7 * 30 = 210 by
		// at most one verticalStep.
		assertTrue("the head stops below row 7: " + top, top - robot.footOffset >= 7 * 30 - robot.verticalStep);
	}
}
