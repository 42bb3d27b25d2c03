package zalnolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The front screens, from the start of the game in MicroEmulator, in the order a player meets them. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class FrontScreensTest
{
	static RoboBoy game;

	@BeforeClass
	public static void startGame()
	{
		game = GameDriver.start();
	}

	@Test
	public void a_startShowsLogoAndSoundPromptThenSplashAndMenu()
	{
		assertEquals(RoboBoy.STATE_LOGO_Welcome, GameCanvas.screenId);
		GameDriver.frames(21);
		assertFalse(game.soundEnabled);
		// reset, the left soft key, answers yes; sound goes on and the splash follows without a
		// frame.
		GameDriver.key(RoboBoy.reset);
		assertTrue("yes turns sound on", game.soundEnabled);
		assertEquals(RoboBoy.STATE_SPLASH, GameCanvas.screenId);
		GameDriver.frames(21);
		assertEquals(RoboBoy.STATE_MENU, GameCanvas.screenId);
	}

	@Test
	public void b_menuMovesTheMarkAndOpensWhatItMarks()
	{
		MenuScreen menu = game.menuScreen;
		assertEquals(0, menu.selectedOption);
		GameDriver.key(RoboBoy.left);
		// The menu is a ring with Play at 0 and Help at 3: Left from 0 wraps to 3, and two Rights
		// go 0 and then 1, About.
		assertEquals("left from Play wraps to Help", 3, menu.selectedOption);
		GameDriver.key(RoboBoy.right);
		GameDriver.key(RoboBoy.right);
		assertEquals(1, menu.selectedOption);
		GameDriver.key(RoboBoy.select);
		assertEquals("About", RoboBoy.STATE_ABOUT_US, GameCanvas.screenId);
	}

	@Test
	public void c_aboutGoesBackToTheMenuWithTheRightSoftKey()
	{
		GameDriver.frame();
		GameDriver.key(RoboBoy.back);
		assertEquals(RoboBoy.STATE_MENU, GameCanvas.screenId);
		assertNull("about's images are released", game.aboutScreen.levelBackImage);
	}

	@Test
	public void d_soundGoesOffAndOnFromTheMenuAndPlaysTheMusic()
	{
		// Sound was turned on at the prompt in a_, so the first Select on option 2 turns it off
		// and the second turns it back on.
		game.menuScreen.selectedOption = 2;
		GameDriver.key(RoboBoy.select);
		assertFalse(game.soundEnabled);
		assertTrue(game.menuScreen.soundMuted);
		GameDriver.key(RoboBoy.select);
		assertTrue(game.soundEnabled);
		// GameDriver.field reads RoboBoy's private player and soundPlaying by reflection, for each
		// of the tunes 1 to 4.
		for (int id = 1; id <= 4; id++)
		{
			game.sound_play(id);
			assertNotNull("music " + id, GameDriver.field(game, "player"));
			assertEquals(Boolean.TRUE, GameDriver.field(game, "soundPlaying"));
		}
		GameDriver.key(RoboBoy.select);
		assertFalse(game.soundEnabled);
		assertNull("sound off stops the music", GameDriver.field(game, "player"));
	}

	@Test
	public void e_helpScrollsGoesBackAndOpensAgainAsBefore()
	{
		game.menuScreen.selectedOption = 3;
		GameDriver.key(RoboBoy.select);
		assertEquals(RoboBoy.STATE_HELP, GameCanvas.screenId);
		HelpScreen help = game.menuScreen.helpScreen;
		GameDriver.frame();
		int firstPageEnd = help.endLine;
		assertTrue("the text is longer than a page", firstPageEnd < help.totalLines);
		// startLine changes on the key itself, without a frame: two Downs give 2, then an Up gives
		// 1.
		GameDriver.key(RoboBoy.down);
		GameDriver.key(RoboBoy.down);
		GameDriver.frame();
		assertEquals(2, help.startLine);
		GameDriver.key(RoboBoy.up);
		assertEquals(1, help.startLine);
		GameDriver.key(RoboBoy.back);
		assertEquals(RoboBoy.STATE_MENU, GameCanvas.screenId);
		// The mark is still on Help, so Select reopens it; it must start again at the top with the
		// first page as before.
		GameDriver.key(RoboBoy.select);
		assertEquals(RoboBoy.STATE_HELP, GameCanvas.screenId);
		GameDriver.frame();
		assertEquals(0, help.startLine);
		assertEquals(firstPageEnd, help.endLine);
		assertFalse(help.backPressed);
		// Leaves help so that f_ starts on the menu.
		GameDriver.key(RoboBoy.back);
	}

	@Test
	public void f_exitAsksThenGoesBackOrSavesAndEnds()
	{
		// Back on the menu opens the exit prompt. Back on that prompt answers no, and a further
		// Back opens the prompt again.
		GameDriver.key(RoboBoy.back);
		assertEquals(RoboBoy.STATE_EXIT, GameCanvas.screenId);
		GameDriver.frame();
		GameDriver.key(RoboBoy.back);
		assertEquals("no goes back to the menu", RoboBoy.STATE_MENU, GameCanvas.screenId);
		GameDriver.key(RoboBoy.back);
		game.gameData.highestLevel = 3;
		GameDriver.key(RoboBoy.select);
		assertNull("the MIDlet ended", game.gameData);
		// A new GameDataStore reads what was written on exit, not the game's copy.
		assertEquals("progress saved on exit", 3, new GameDataStore().highestLevel);
	}
}
