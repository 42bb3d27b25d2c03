package zalnolio;

public final class CommandScreen implements Runnable
{

	RoboBoy owner;

	/**Option images drawn on the option screen */
	LoadedImage backImage;
	LoadedImage noImage;
	LoadedImage selectImage;
	LoadedImage noClickImage;
	LoadedImage selectClickImage;
        
	int selectedOption;
	int optionCount;
	int width;
	int height;
	int pressCount;
boolean backPressed=false;	
boolean exitPressed=false;
                         	  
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
            backPressed=true;
            break;
                
            case RoboBoy.back:
            exitPressed=true;
            break;
                
            case RoboBoy.select:
            owner.menuScreen.selectedOption=0;
            backPressed=true;
            break;
	}
}

public final void run() 
{
}
}
