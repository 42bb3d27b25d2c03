/*
 * Checks the front screens' rules on the one game GameDriver starts per JVM: HelpScreen.setText's
 * wrapping, paging the help list to its end, KeyCodeMapper's mapping and Arctan.atan against
 * Math.atan. All tests share the static game, so the paging test leaves the canvas on the help
 * screen.
 */
package zalnolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/** The rules the front screens rest on: the help page's wrapping and paging, the key mapping, the arctangent. */
public class FrontRulesTest
{
	static RoboBoy game;

	@BeforeClass
	public static void startGame()
	{
		game = GameDriver.start();
	}

	@Test
	public void helpWrapsEachParagraphToTheTextAreaAndKeepsEveryWord()
	{
		HelpScreen help = new HelpScreen(game.menuScreen, game);
		String text = HelpText.HELP_TEXTS[0];
		// The added paragraph, after '\r', is one word with no space and wider than the area;
		// setText puts it on an empty line, so it must stand alone as the last line.
		help.setText(text + "\rSupercalifragilisticexpialidociousSupercalifragilisticexpialidocious");
		int width = help.scrollBarX - help.textX - 4;
		StringBuffer words = new StringBuffer();
		for (int i = 0; i < help.lineCount - 1; i++)
		{
			assertTrue(help.lines[i], help.font.stringWidth(help.lines[i]) <= width);
			words.append(help.lines[i]).append(' ');
		}
		assertEquals("a word wider than the area stands alone", "Supercalifragilisticexpialidocious"
				+ "Supercalifragilisticexpialidocious", help.lines[help.lineCount - 1]);
		// Runs of whitespace, '\r' included, collapse to single spaces, so this holds only if
		// wrapping lost, split or reordered no word.
		assertEquals(text.trim().replaceAll("\\s+", " "), words.toString().trim());
		assertEquals("Player Controls:", help.lines[lineStarting(help, "Player")]);
		assertEquals("Jump up : Key Up/2", help.lines[lineStarting(help, "Player") + 1]);
	}

	private static int lineStarting(HelpScreen help, String start)
	{
		for (int i = 0; i < help.lineCount; i++)
			if (help.lines[i].startsWith(start))
				return i;
		throw new AssertionError(start);
	}

	@Test
	public void helpPagesDownToTheLastLineAndTheThumbStaysInItsTrack()
	{
		game.menuScreen.selectedOption = 3;
		game.menuScreen.handleMenuAction(3);
		HelpScreen help = game.menuScreen.helpScreen;
		assertEquals(0, help.startLine);
		GameDriver.frame();
		int shown = help.endLine;
		assertEquals(help.visibleLines + 1, shown);
		// Integer division rounds the step down, so the track never exceeds visibleLines *
		// lineHeight. With 9 lines of 15 pixels and 40 lines in all: step = 135 / 31 = 4 and track
		// = 124.
		int step = help.visibleLines * help.lineHeight / (help.totalLines - help.visibleLines);
		int track = step * (help.totalLines - help.visibleLines);
		for (int i = 0; i < help.totalLines; i++)
		{
			GameDriver.key(RoboBoy.down);
			GameDriver.frame();
		}
		assertEquals(help.totalLines, help.endLine);
		assertEquals(help.totalLines - shown, help.startLine);
		assertTrue(step * (help.startLine + 1) <= track);
		for (int i = 0; i < help.totalLines; i++)
			GameDriver.key(RoboBoy.up);
		assertEquals(0, help.startLine);
	}

	@Test
	public void keyMapperKeepsDigitsSwapsStarAndHashAndMapsTheDeviceKeys()
	{
		KeyCodeMapper mapper = KeyCodeMapper.getInstance(game.mainCanvas);
		for (int code = '0'; code <= '9'; code++)
			assertEquals(code, mapper.mapKeyCode(code));
		assertEquals('#', mapper.mapKeyCode('*'));
		assertEquals('*', mapper.mapKeyCode('#'));
		int[] keys = { RoboBoy.up, RoboBoy.down, RoboBoy.left, RoboBoy.right, RoboBoy.select, RoboBoy.reset, RoboBoy.back };
		for (int i = 0; i < keys.length; i++)
			assertEquals(keys[i], mapper.mapKeyCode(keys[i]));
	}

	@Test
	public void arctanMatchesMathAtanOnEachOfItsThreeRanges()
	{
		Arctan arctan = new Arctan();
		for (double x = -60; x < 60; x += 0.01)
			assertEquals("atan " + x, Math.atan(x), arctan.atan(x), 1e-9);
		// The sweep adds 0.01 repeatedly, so rounding keeps x from ever being exactly 1; this
		// checks that point on its own, to 1e-12.
		assertEquals(Math.PI / 4, arctan.atan(1), 1e-12);
	}
}
