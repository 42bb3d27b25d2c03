package zalnolio;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Starts Robo Boy in MicroEmulator without a window, once a JVM, and drives it key by key, frame by frame. */
final class GameDriver
{
	/**
	 * One MIDlet per JVM: every test class shares it, so state carries over between classes.
	 */
	static RoboBoy game;
	static Image image;
	static Graphics screen;

	static RoboBoy start()
	{
		if (game == null)
		{
			// A headless 320 x 240 device with in-memory RMS, so saved progress lasts only for
			// this JVM.
			Headless.main(new String[] { "--usesystemclassloader", "--rms", "memory", "--resizableDevice", "320", "240",
					"zalnolio.RoboBoy" });
			game = (RoboBoy) MIDletBridge.getCurrentMIDlet();
			// the canvas's own loop starts when the canvas is shown: let it start, then stop it
			while (!game.mainCanvas.isShown())
				pause(50);
			// Gives the loop time to start; after hideNotify only frame() advances the game.
			pause(300);
			game.mainCanvas.hideNotify();
			pause(200);
			// Painting goes to an off-screen 320 x 240 image whose pixels tests can read.
			screen = (image = Image.createImage(320, 240)).getGraphics();
		}
		return game;
	}

	/** from the start of the game to the menu, answering the sound prompt with the given soft key */
	static void toMenu(int soundAnswer)
	{
		start();
		// 21 frames pass the logo, the answer closes the prompt, and 21 more pass the splash.
		frames(21);
		key(soundAnswer);
		frames(21);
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
		// Press and release happen with no frame between, so a held key is never seen here.
		game.mainCanvas.keyPressed(code);
		game.mainCanvas.keyReleased(code);
	}

	/** one turn of the canvas's loop, done here: the playing screen runs, then the canvas paints */
	static void frame()
	{
		// Only the playing screen is stepped here; other screens advance, if at all, through
		// paint.
		if (GameCanvas.screenId == RoboBoy.STATE_GAME)
			game.gameScreen.run();
		game.mainCanvas.paint(screen);
	}

	static void frames(int count)
	{
		for (int i = 0; i < count; i++)
			frame();
	}

	/**
	 * Plays a key script: R, L, U, D (right, left, up, down) pressed, held for the frames that follow the
	 * letter, then released; .N waits N frames; W waits until the robot stands still.
	 */
	static void play(String script)
	{
		int start = 0;
		while (start < script.length())
		{
			// Tokens must be separated by single spaces, since an empty token throws at charAt(0).
			int end = script.indexOf(' ', start);
			if (end < 0)
				end = script.length();
			String token = script.substring(start, end);
			start = end + 1;
			char c = token.charAt(0);
			// A bare letter holds for 0 frames: U presses and releases at once, while R130 holds
			// right for 130 frames.
			int count = token.length() > 1 ? Integer.parseInt(token.substring(1)) : 0;
			if (c == '.')
			{
				frames(count);
			}
			else if (c == 'W')
			{
				Player2 robot = game.gameScreen.robot;
				int y;
				int n = 0;
				// Stops after at most 80 frames, or once y is unchanged over a frame and state is
				// 5, 10 or 11.
				do
				{
					y = robot.getY();
					frame();
					n++;
				}
				while (n < 80 && !(y == robot.getY() && (robot.state == 5 || robot.state == 10 || robot.state == 11)));
			}
			else
			{
				// Any other letter counts as down.
				int code = c == 'R' ? RoboBoy.right : c == 'L' ? RoboBoy.left : c == 'U' ? RoboBoy.up : RoboBoy.down;
				game.mainCanvas.keyPressed(code);
				frames(count);
				game.mainCanvas.keyReleased(code);
			}
		}
	}

	/** a private field of the game's own classes, read as the tests need it */
	static Object field(Object owner, String name)
	{
		try
		{
			// getDeclaredField sees only fields declared in the owner's own class, not inherited
			// ones.
			Field f = owner.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(owner);
		}
		catch (Exception e)
		{
			// Any failure is rethrown unchecked with the field name, so a renamed field fails the
			// test by name.
			throw new IllegalStateException(name, e);
		}
	}
}
