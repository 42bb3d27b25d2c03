package zalnolio;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/** Draws text in the system font of the MIDP size nearest a size in pixels. */
public final class TextRenderer
{
	private static final int[] SIZES = { Font.SIZE_SMALL, Font.SIZE_MEDIUM, Font.SIZE_LARGE };
	/**
	 * Set by init, which must run before getFont.
	 */
	private static int[] heights;

	/** measures the pixel height of each MIDP font size */
	static void init()
	{
		heights = new int[SIZES.length];
		for (int i = 0; i < SIZES.length; i++)
		{
			// Heights are measured in plain style and used for every style.
			heights[i] = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, SIZES[i]).getHeight();
		}
	}

	/** the system font of that style whose size is nearest to size pixels */
	static Font getFont(int size, int style)
	{
		int nearest = 0;
		for (int i = 1; i < SIZES.length; i++)
		{
			// The strict < keeps the smaller size on a tie: with heights 12 and 14 and size 13,
			// the first is chosen.
			if (Math.abs(heights[i] - size) < Math.abs(heights[nearest] - size))
				nearest = i;
		}
		return Font.getFont(Font.FACE_SYSTEM, style, SIZES[nearest]);
	}

	static void drawText(Graphics g, String text, int x, int y, int anchor, int size, int style)
	{
		g.setFont(getFont(size, style));
		g.drawString(text, x, y, anchor);
	}
}
