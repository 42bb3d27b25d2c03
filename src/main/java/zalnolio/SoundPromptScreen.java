/*
 * Shows a logo splash and then asks whether to enable sound. paint draws the logo for the first 21
 * frames, then the prompt with select and no buttons. onSoftKeyPress records the answer in choice
 * and in the game and menu sound flags. onSoftKeyRelease prepares the splash images, moves to the
 * splash state and drops this screen's images. loadImages must run before paint.
 */
package zalnolio;

import javax.microedition.lcdui.Graphics;

final class SoundPromptScreen implements Runnable 
{

	private RoboBoy game;	
	
	LoadedImage logoImage;
	LoadedImage welcomeBackground;
	LoadedImage selectImage,noImage,selectClickImage,noClickImage;
	
	private int promptX,promptY,promptSpacing,promptFontSize,frameCount,promptStyle;	
	private boolean selectPressed,noPressed;
	int yOffset;
	
	
	
	/**
	 * 1 after a yes answer, 0 after no or before any answer; the menu's sound toggle reads and
	 * writes it.
	 */
	int choice;
	public SoundPromptScreen(RoboBoy middlet)
	{
		game = middlet;		
		game.screenWidth = game.mainCanvas.getWidth();
		game.screenHeight = game.mainCanvas.getHeight();
		// The measured width is overwritten with 320, and the height is capped at 240.
		game.screenWidth=320;
		if(game.screenHeight>240)
			game.screenHeight =240;
		// With height 240 this gives (240-320)/2 = -40.
		yOffset = (game.screenHeight-320)/2;
		if(game.touchScreen)
			System.out.println(" true-----wel----------touch   "+game.touchScreen);
		else
			System.out.println(" else---------------touch   "+game.touchScreen);
		frameCount = 0;
		promptStyle = 3;		
		selectPressed = false;
		noPressed = false;
		choice = 0;
		// Touch input is switched off after being logged.
		game.touchScreen = false;
		promptX = 110;
		promptY = 110;
		promptSpacing = 15;
		promptFontSize = 12;		
	}	

	final void loadImages()
	{
		logoImage = new LoadedImage("/logo.png");
		welcomeBackground = new LoadedImage("/bg1.png");
		selectImage = new LoadedImage("/select.png");
		selectClickImage = new LoadedImage("/select_click.png");
		noImage = new LoadedImage("/no.png");
		noClickImage = new LoadedImage("/no_click.png");
	}

	private void releaseImages()
	{
		logoImage = null;
		welcomeBackground = null;
		selectImage = null;
		noImage = null;
		selectClickImage = null;
		noClickImage = null;
	}

	public final void paint(Graphics g)
	{		
		// frameCount 0 through 20 shows the logo; from frame 21 on, the prompt appears.
		if (frameCount > 20) 
		{
			// An anchor of 0 is treated as top-left, so each image is placed by its top-left
			// corner: background centered, select bottom-left, no bottom-right.
			g.drawImage(welcomeBackground.image, 
					(game.screenWidth - welcomeBackground.image.getWidth()) / 2,
					(game.screenHeight - welcomeBackground.image.getHeight()) / 2, 
					0);
			
			if(selectPressed){
				g.drawImage(selectClickImage.image, 0, game.screenHeight-selectClickImage.image.getHeight(), 0);
			}
			else{
				g.drawImage(selectImage.image, 0, game.screenHeight-selectImage.image.getHeight(), 0);
			}
			if(noPressed){
				System.out.println(" backclick----------------- ");
				g.drawImage(noClickImage.image, game.screenWidth-noClickImage.image.getWidth(), game.screenHeight-noClickImage.image.getHeight(), 0);
			}
			else{
				g.drawImage(noImage.image, game.screenWidth-noImage.image.getWidth(), game.screenHeight-noImage.image.getHeight(), 0);
			}	
			g.setColor(0, 210, 100);
			g.setColor(0);
			// Text is drawn in black, the last color set.
			TextRenderer.drawText(g, "  Enable Sound ?", promptX, promptY + promptSpacing, 0, promptFontSize, promptStyle);
			
		} 
		else 
		{
			// splash shown for the first frames
			g.setColor(255,255,255);
			g.fillRect(0,0,game.screenWidth,game.screenHeight);
			// Anchor 3 combines horizontal and vertical centering, so the logo sits at the screen
			// center.
			g.drawImage(logoImage.image, (game.screenWidth / 2), (game.screenHeight / 2), 3);
		}
		frameCount++;		
	}
	
	public final void onSoftKeyPress(int key){
		switch (key) 
		{			
			case RoboBoy.back:								
				choice = 0;
				// No leaves choice 0 and mutes the menu, but does not change game.soundEnabled.
				game.menuScreen.soundMuted = true;
				if(!game.touchScreen)
				{
					game.menuScreen.selectedOption = 0;
				}
				else
				{
					game.menuScreen.selectedOption = 100;
				}
				noPressed = true;
				System.out.println(" wel sound on value----------------" + game.menuScreen.soundMuted);
				break;
			case RoboBoy.select:	
			// Reset is treated the same as select, as a yes answer.
			case RoboBoy.reset:								
				choice = 1;
				game.soundReady = true;
				game.menuScreen.soundMuted = false;
				game.soundEnabled = true;
				if(!game.touchScreen)
					game.menuScreen.selectedOption = 0;
				else
					game.menuScreen.selectedOption = 100;
				selectPressed = true;				
				System.out.println(" wel sound on value----------------" + game.menuScreen.soundMuted);
				break; 
			default:
				return;
		}
	}
	
	public final void onSoftKeyRelease(int key){
		switch (key) 
		{					
			case RoboBoy.back:								
				// On key devices the no button stays drawn pressed; it is cleared only for touch.
				if(game.touchScreen)
					noPressed = false;
				break; 
			case RoboBoy.reset:
			case RoboBoy.select:
				selectPressed = false;
				System.out.println("bsound---" + game.soundEnabled);
				break;
			default:
				// Other keys return before the transition, so only back, select and reset leave
				// this screen.
				return;
		}
		// The splash is loaded and positioned before screenId changes, and this screen's images
		// are released last.
		game.splashScreen.loadImages();
		game.splashScreen.initPositions();
		System.out.println("loadImage--splash---");
		GameCanvas.screenId = RoboBoy.STATE_SPLASH;		
		releaseImages();
		System.out.println("unloadImage--welcome---");	
	}
	
	public final void run()
	{}
}
