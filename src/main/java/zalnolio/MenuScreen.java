/*
 * Runs the main menu. loadImages pulls its images and sets layout positions. handleMenuAction acts
 * on the chosen option by preparing the target screen's images, setting GameCanvas.screenId and
 * dropping the menu images. run plays sound 1 unless soundMuted is set. Option 2 toggles sound in
 * step with the sound prompt's choice.
 */
package zalnolio;

public final class MenuScreen implements Runnable
{

	/**
	 * Press flags for the two soft buttons, reset by each loadImages.
	 */
	boolean noPressed, selectPressed;
	LoadedImage splashImage, robotImage, opImage, optionSelectImage,playSe1Image, playImage, playSeImage,aboutImage, helpImage;
	LoadedImage soundOnImage, soundOffImage, selectImage,selectClickImage,noImage,noClickImage;
	int selectedOption, optionSpacing, playOffsetY,helpTitleX,helpTitleY,optionX,optionY,playOffsetX,robotX,robotY,opX,opY,fontStyle,fontSpacing;
	RoboBoy game;
	boolean soundMuted = true;
	HelpScreen helpScreen;
	private int selectedIndex,lastChoice;
			
	final void loadImages() 
	{
		noPressed = false;
		selectPressed = false;
		try 
		{
			// A failed load is only logged, leaving that field and the ones after it null.
			splashImage = new LoadedImage("/splash-.png");		
			robotImage = new LoadedImage("/robo.png");
			opImage = new LoadedImage("/op.png");
			
			optionSelectImage = new LoadedImage("/option_sele.png");
			playSe1Image = new LoadedImage("/play_se1.png");
			new LoadedImage("/no.png");
			playImage = new LoadedImage("/play.png");
			playSeImage = new LoadedImage("/play_se.png");
			aboutImage = new LoadedImage("/about.png");
			helpImage = new LoadedImage("/help.png");
			soundOnImage = new LoadedImage("/soundon.png");
			soundOffImage = new LoadedImage("/soundoff.png");
			selectImage = new LoadedImage("/select.png");
			selectClickImage = new LoadedImage("/select_click.png");
			noImage = new LoadedImage("/no.png");
			noClickImage = new LoadedImage("/no_click.png");
			
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			System.out.println(" Error in menu canvas ");
		}
		// Positions derive from the game's screen size; a 320 by 240 screen gives optionX 106 and
		// optionY 80.
		optionX = game.screenWidth/3;
		optionY =  game.screenHeight/3;
		robotX = 31;
		// The image width is subtracted from the screen height; with height 240 and a
		// 100-pixel-wide image, robotY is 140.
		robotY = game.screenHeight-robotImage.image.getWidth();
		opX = 6;
		opY = game.screenHeight-opImage.image.getWidth()-27;
		selectedIndex = 0;
		lastChoice = 0;
	}
	
	final void releaseImages() 
	{
		splashImage = null;
		playImage = null;
		helpImage = null;
		soundOnImage = null;
		soundOffImage = null;
		optionSelectImage = null;
		robotImage = null;
		opImage = null;
		aboutImage = null;
		selectImage = null;
		noClickImage = null;
		playSe1Image = null;
		playSeImage = null;
		selectClickImage = null;
		noImage = null;
		// Fields are nulled first so the gc request can reclaim the images.
		System.gc();
	}
	
	public MenuScreen(RoboBoy middlet) 
	{
		soundMuted = false;
		this.game = middlet;
		helpScreen = new HelpScreen(this, this.game);
		fontStyle = 3;
		fontSpacing = 12;
		// Touch devices start with selectedOption 100, key devices with 0.
		if(!this.game.touchScreen)
			selectedOption = 0;
		else
			selectedOption = 100;
		helpTitleX = 140;
		helpTitleY = 30;
		playOffsetX = 132;
		optionSpacing = 50;
		playOffsetY = 45;
		
		try
		{
			// The constructor blocks its calling thread for 1.5 seconds before returning.
			Thread.sleep(1500);
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}
	}

	
	final void handleMenuAction(int selectedIndex)
	{
		switch (selectedIndex)
		{
			case 0:
				// Level select starts at its first entry and gets its images before the screen
				// switch.
				game.levelSelect.selectedIndex = 0;
				game.levelSelect.loadImages();
				System.out.println("load gameMode----------------");	
				
				GameCanvas.screenId = RoboBoy.STATE_LEVELS;
				releaseImages();
				System.out.println("unload menu----------------");				
				break;
			case 1://about
				game.aboutScreen.levelBackImage = new LoadedImage("/level_back.png");
				game.aboutScreen.aboutUsImage = new LoadedImage("/about-us.png");
				game.aboutScreen.noImage = new LoadedImage("/no.png");
				game.aboutScreen.noClickImage = new LoadedImage("/no_click.png");
				GameCanvas.screenId = RoboBoy.STATE_ABOUT_US;
				releaseImages();
				System.out.println("unload menu----------------");				
				break;
			case 2://sound on/off
				// Sound is muted only when the prompt answered yes (choice nonzero) and it is not
				// already muted. Any other state turns sound on, clears soundReady and sets choice
				// back to 1.
				if( game.soundPromptScreen.choice!=0 && soundMuted == false)
				{
					soundMuted = true;
					game.soundPromptScreen.choice = 0;
					game.sound_stop();
					game.soundEnabled = false;
				}
				else
				{
					soundMuted = false;
					game.soundReady = false;
					game.soundEnabled = true;
					game.soundPromptScreen.choice = 1;
					
					System.out.println(" sound on welcome valse");
				}
				break;
			case 3://help
				
				System.out.println(" -----------------helpdata-------------------------help");
				// The prompt's yOffset is added on every help visit, so offsetY accumulates across
				// visits.
				helpScreen.offsetY += helpScreen.game.soundPromptScreen.yOffset;
				System.out.println(" diffY "+helpScreen.offsetY+" diffY"+helpScreen.game.soundPromptScreen.yOffset);
				helpScreen.backgroundImage = new LoadedImage("/level_back.png");
				helpScreen.backImage = new LoadedImage("/no.png");
				helpScreen.backClickImage = new LoadedImage("/no_click.png");
				
				GameCanvas.screenId = RoboBoy.STATE_HELP;
				System.out.println("load help----------------");	
				
				releaseImages();
				System.out.println(new StringBuffer().append("unload menu----------------").append(game.touchScreen).toString());
				
				// Touch devices get help text 1, key devices text 0.
				if(!game.touchScreen)
				{
					String s1 = HelpText.HELP_TEXTS[0];
					helpScreen.setText(s1);
				}
				else if(game.touchScreen)
				{
					String s1 = HelpText.HELP_TEXTS[1];
					helpScreen.setText(s1);
				}
				
				break;
			default :
				// Unknown indices do nothing and keep the menu images loaded.
				return;
		}
	}
	
	public final void run()
	{
		if (!soundMuted)
		{
			game.sound_play(1);
		}
	}
}
