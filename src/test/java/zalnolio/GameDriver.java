package zalnolio;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Starts Robo Boy in MicroEmulator without a window, once a JVM, and drives it key by key. */
final class GameDriver
{
	static RoboBoy game;
	static Graphics screen;

	static RoboBoy start()
	{
		if (game == null)
		{
			Headless.main(new String[] { "--usesystemclassloader", "--rms", "memory", "--resizableDevice", "320", "240",
					"zalnolio.RoboBoy" });
			game = (RoboBoy) MIDletBridge.getCurrentMIDlet();
			// the canvas's own loop starts when the canvas is shown: let it start, then stop it
			while (!game.mainCanvas.isShown())
				pause(50);
			pause(300);
			game.mainCanvas.hideNotify();
			screen = Image.createImage(320, 240).getGraphics();
			pause(200);
		}
		return game;
	}

	static void pause(long millis)
	{
		try
		{
			Thread.sleep(millis);
		}
		catch (InterruptedException e)
		{
		}
	}

	/** presses and releases a key on the canvas */
	static void key(int code)
	{
		game.mainCanvas.keyPressed(code);
		game.mainCanvas.keyReleased(code);
	}

	/** one frame of the canvas's loop, done here */
	static void frame()
	{
		if (GameCanvas.screenId == 505)
			game.scoreScreen.run();
		game.mainCanvas.paint(screen);
	}

	static void frames(int count)
	{
		for (int i = 0; i < count; i++)
			frame();
	}
}
