package zalnolio;

import javax.microedition.lcdui.Graphics;

final class SoundPromptScreen implements Runnable 
{

	private RoboBoy game;	
	
	LoadedImage splashImage;
	LoadedImage welcomeBackground;
	LoadedImage soundOffImage,backImage,soundOnImage,backClickImage;
	
	private int promptX,promptY,promptSpacing,promptFontSize,frameCount,promptStyle;	
	private boolean soundEnabled,backPressed;
	int yOffset;
	
	
	
	int choice;
	public SoundPromptScreen(RoboBoy middlet)
	{
		game = middlet;		
		game.screenWidth = game.mainCanvas.getWidth();
		game.screenHeight = game.mainCanvas.getHeight();
		game.screenWidth=320;
		if(game.screenHeight>240)
			game.screenHeight =240;
		yOffset = (game.screenHeight-320)/2;
		if(game.touchScreen)
			System.out.println(" true-----wel----------touch   "+game.touchScreen);
		else
			System.out.println(" else---------------touch   "+game.touchScreen);
		frameCount = 0;
		promptStyle = 3;		
		soundEnabled = false;
		backPressed = false;
		choice = 0;
		game.touchScreen = false;
		promptX = 110;
		promptY = 110;
		promptSpacing = 15;
		promptFontSize = 12;		
	}	

	final void loadImages()
	{
		splashImage = new LoadedImage("/logo.png");
		welcomeBackground = new LoadedImage("/bg1.png");
		soundOffImage = new LoadedImage("/select.png");
		soundOnImage = new LoadedImage("/select_click.png");
		backImage = new LoadedImage("/no.png");
		backClickImage = new LoadedImage("/no_click.png");
	}

	private void releaseImages()
	{
		splashImage = null;
		welcomeBackground = null;
		soundOffImage = null;
		backImage = null;
		soundOnImage = null;
		backClickImage = null;
	}

	public final void paint(Graphics g)
	{		
		if (frameCount > 20) 
		{
			g.drawImage(welcomeBackground.image, 
					(game.screenWidth - welcomeBackground.image.getWidth()) / 2,
					(game.screenHeight - welcomeBackground.image.getHeight()) / 2, 
					0);
			
			if(soundEnabled){
				g.drawImage(soundOnImage.image, 0, game.screenHeight-soundOnImage.image.getHeight(), 0);
			}
			else{
				g.drawImage(soundOffImage.image, 0, game.screenHeight-soundOffImage.image.getHeight(), 0);
			}
			if(backPressed){
				System.out.println(" backclick----------------- ");
				g.drawImage(backClickImage.image, game.screenWidth-backClickImage.image.getWidth(), game.screenHeight-backClickImage.image.getHeight(), 0);
			}
			else{
				g.drawImage(backImage.image, game.screenWidth-backImage.image.getWidth(), game.screenHeight-backImage.image.getHeight(), 0);
			}	
			g.setColor(0, 210, 100);
			g.setColor(0);
			TextRenderer.drawText(g, "  Enable Sound ?", promptX, promptY + promptSpacing, 0, promptFontSize, promptStyle);
			
		} 
		else 
		{
			// splash shown for the first frames
			g.setColor(255,255,255);
			g.fillRect(0,0,game.screenWidth,game.screenHeight);
			g.drawImage(splashImage.image, (game.screenWidth / 2), (game.screenHeight / 2), 3);
		}
		frameCount++;		
	}
	
	public final void onSoftKeyPress(int key){
		switch (key) 
		{			
			case -7:								
				choice = 0;
				game.menuScreen.soundMuted = true;
				if(!game.touchScreen)
				{
					game.menuScreen.selectedOption = 0;
				}
				else
				{
					game.menuScreen.selectedOption = 100;
				}
				backPressed = true;
				System.out.println(" wel sound on value----------------" + game.menuScreen.soundMuted);
				break;
			case -5:	
			case -6:								
				choice = 1;
				game.soundReady = true;
				game.menuScreen.soundMuted = false;
				game.soundEnabled = true;
				if(!game.touchScreen)
					game.menuScreen.selectedOption = 0;
				else
					game.menuScreen.selectedOption = 100;
				soundEnabled = true;				
				System.out.println(" wel sound on value----------------" + game.menuScreen.soundMuted);
				break; 
			default:
				return;
		}
	}
	
	public final void onSoftKeyRelease(int key){
		switch (key) 
		{					
			case -7:								
				if(game.touchScreen)
					backPressed = false;
				break; 
			case -6:
			case -5:
				soundEnabled = false;
				System.out.println("bsound---" + game.soundEnabled);
				break;
			default:
				return;
		}
		game.splashScreen.loadImages();
		game.splashScreen.initPositions();
		System.out.println("loadImage--splash---");
		GameCanvas.screenId = 502;		
		releaseImages();
		System.out.println("unloadImage--welcome---");	
	}
	
	public final void run()
	{}
}
