/*
 * Shows a splash background with two overlaid images, then after 20 paints loads the menu images,
 * sets GameCanvas.screenId to the menu and drops its own images. loadImages must run before
 * initPositions, which reads image widths, and before paintSplash; run plays sound 1.
 */
package zalnolio;

import javax.microedition.lcdui.Graphics;

public final class SplashScreen implements Runnable {

	private RoboBoy game;

	private LoadedImage splashImage;

	private int frameCount = 0;

	private LoadedImage roboImage;
	private LoadedImage opImage;
	private int roboX;
	private int roboY;
	private int opX;
	private int opY;

	private int scrollX;
	private int scrollY;

	public SplashScreen(RoboBoy roboBoyMIDlet) {
		game = roboBoyMIDlet;

	}

	public final void loadImages() {
		try {
			splashImage = new LoadedImage("/splash-.png");

			roboImage = new LoadedImage("/robo.png");
			opImage = new LoadedImage("/op.png");
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(" Error in splash ");
		}
	}

	public final void initPositions() {

		scrollX = 0;
		scrollY = 0;
		roboX = 31;
		// Each overlay is placed up from the bottom edge by its image width.
		roboY = (game.screenHeight - roboImage.image.getWidth());

		opX = 6;
		opY = (game.screenHeight - opImage.image.getWidth()) - 27;
	}

	protected final void paintSplash(Graphics g) {
		g.drawImage(splashImage.image, 0, 0, 0);

		g.drawImage(roboImage.image, roboX, roboY, 0);
		g.drawImage(opImage.image, opX, opY, 0);

		frameCount++;

		// Runs on the 21st paint; since the images become null, painting must stop routing here
		// once screenId changes.
		if (frameCount > 20) {

			game.menuScreen.loadImages();
			System.out.println("loadImage--menu---");
			GameCanvas.screenId = RoboBoy.STATE_MENU;
			splashImage = null;
			opImage = null;
			roboImage = null;

			System.gc();

			System.out.println("unloadImage--spalsh---");
		}

	}

	public final void run() {
		game.sound_play(1);

	}
}
