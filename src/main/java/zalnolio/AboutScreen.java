/*
 * Holds the about screen's images and a back-key flag that handleSoftKey sets. run plays sound 1
 * only when the game's soundReady is set, and the size is fixed at 320 by 240.
 */
package zalnolio;

public final class AboutScreen  implements Runnable 
{

	boolean backPressed = false;

	RoboBoy game;
	
	int screenWidth,screenHeight;
		
	LoadedImage levelBackImage,noImage,noClickImage,aboutUsImage;
	
	public AboutScreen(RoboBoy middlet) 
	{
		game = middlet;
		
		screenWidth = 320;
		screenHeight = 240;
		
	}
	
	
	
	
	
	public final void handleSoftKey(int key)
	{
		switch (key)
		{
			case RoboBoy.back: 
				backPressed = true; 
				break;			
			default:
				break;
		}
		
	}
	
	
	
	

		
	public final void run()
	{
		if (game.soundReady)
		{
			game.sound_play(1);
		}
	}
}
