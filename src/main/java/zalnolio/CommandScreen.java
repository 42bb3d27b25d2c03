/*
 * Tracks a confirm-or-decline choice made with keys, as two flags that other code reads. The reset
 * and select keys set selectPressed and also set the menu screen's selectedOption back to 0. The
 * back key sets only noPressed.
 */
package zalnolio;

public final class CommandScreen implements Runnable
{

	RoboBoy owner;

	/**Option images drawn on the option screen */
	LoadedImage backgroundImage;
	LoadedImage noImage;
	LoadedImage selectImage;
	LoadedImage noClickImage;
	LoadedImage selectClickImage;
        
	int promptX;
	int promptY;
	int promptFontSize;
	int promptStyle;
	int promptSpacing;
/**
 * Neither flag is cleared here, so once a flag is set it stays true until other code resets it.
 */
boolean selectPressed=false;	
boolean noPressed=false;
                         	  
/**Constructor*/
public CommandScreen(RoboBoy owner)
{
    this.owner = owner;
}

public final void keyPressed(int keyCode) 
{
	switch(keyCode) 
	{
            case RoboBoy.reset:
            owner.menuScreen.selectedOption=0;
            selectPressed=true;
            break;
                
            case RoboBoy.back:
            noPressed=true;
            break;
                
            case RoboBoy.select:
            owner.menuScreen.selectedOption=0;
            selectPressed=true;
            break;
	}
}

public final void run() 
{
}
}
