package zalnolio;

import java.util.Vector;

import javax.microedition.lcdui.Font;

/** The help page: its text wrapped into lines, scrolled a line at a time. */
public final class HelpScreen
{
	RoboBoy game;
	LoadedImage backgroundImage, backImage, backClickImage;
	boolean backPressed;
	String emptyText = "No help";
	int[] textColor = { 255, 255, 255 };
	Font font;
	String[] lines;
	int screenWidth, textSize, textTop, textX, offsetY, scrollBarX;
	int lineCount, totalLines, startLine, endLine, lineHeight, areaTop, areaHeight, visibleLines;

	public HelpScreen(MenuScreen menu, RoboBoy middlet)
	{
		game = middlet;
		screenWidth = game.screenWidth;
		textSize = 12;
		textX = 12;
		textTop = 50;
		// The scroll bar sits 16 pixels in from the right edge, and the text width is measured up
		// to it.
		scrollBarX = screenWidth - 16;
	}

	/** splits the text into lines at '\r', wraps them to the text area and lays out the first page */
	final void setText(String text)
	{
		// The font is picked each time text is set, so it follows the menu's current font style.
		font = TextRenderer.getFont(textSize, game.menuScreen.fontStyle);
		lineHeight = font.getHeight();
		// The text stops 4 pixels short of the scroll bar: on a 320 wide screen, 304 - 12 - 4 =
		// 288.
		int width = scrollBarX - textX - 4;
		Vector wrapped = new Vector();
		int start = 0;
		// The <= makes a text ending in '\r' yield a final empty line, and makes an empty text
		// yield one empty line.
		while (start <= text.length())
		{
			int end = text.indexOf('\r', start);
			if (end < 0)
				end = text.length();
			String line = "";
			// The added space ends the last word. Trimmed ends and runs of spaces give empty
			// words, which are skipped.
			String paragraph = text.substring(start, end).trim() + " ";
			int wordStart = 0;
			for (int space = paragraph.indexOf(' '); space >= 0; space = paragraph.indexOf(' ', wordStart))
			{
				String word = paragraph.substring(wordStart, space);
				wordStart = space + 1;
				if (word.length() == 0)
					continue;
				// A word starts a new line only when the line already holds one, so a word wider
				// than the area stands alone.
				if (line.length() > 0 && font.stringWidth(line + " " + word) > width)
				{
					wrapped.addElement(line);
					line = word;
				}
				else
				{
					line = line.length() == 0 ? word : line + " " + word;
				}
			}
			// Each paragraph's last line is kept even when empty, so a blank paragraph stays a
			// blank line.
			wrapped.addElement(line);
			start = end + 1;
		}
		lines = new String[wrapped.size()];
		wrapped.copyInto(lines);
		lineCount = lines.length;
		totalLines = lineCount;
		startLine = 0;
		endLine = 0;
		backPressed = false;
		areaTop = textTop;
		areaHeight = game.screenHeight - areaTop - 30;
		// the scroll bar holds one step for each first line that can be shown
		visibleLines = (areaHeight - 1) / lineHeight - 1;
	}
}
