/*
 * Holds the level-selection screen's state: labels for 15 levels, a grid sized from the screen and
 * the face image, paging, and a row of page indicator squares. The constructor sets the title
 * metrics and fills the labels. loadImages must run before layoutLevels, because faceWidth and
 * faceHeight come from the loaded face image. layoutLevels then derives pageCount, currentPage and
 * the index range firstOnPage to lastOnPage, which drawLevelGrid and the drawing code depend on.
 * keyPressed only raises flags for other code to act on.
 */
package zalnolio;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class LevelSelect implements Runnable
{
	RoboBoy owner;

	int titleFontSize;
	int titleX;
	int titleY;
	private int offsetX;
	int screenHeight;
        int pageOffset=0;
        int gridTop;
        int pageWidth;
	int cellX;
	int cellY;
	int column;
	int row;

	int firstOnPage;
	int lastOnPage;

	int selectedIndex;
	int currentPage;

	int digitHeight;
	int digitWidth;

	int columnCount;
	int visibleRows;
	int pageCount;
	int cellSpacing;
	int underlineStyle;
	int titleStyle;
	LoadedImage levelBackImage;
        
	LoadedImage numbersImage;
	LoadedImage noImage;
	LoadedImage selectImage;
	LoadedImage noClickImage;
	LoadedImage selectClickImage;
        LoadedImage levelStarImage;
        LoadedImage levelStarBackImage;        
	Image lockImage;
	Image faceImage;
        Image focusImage;
	int faceWidth;
	int faceHeight;    
        boolean noPressed=false;
        boolean selectPressed=false;
        private int levelNames=0;
        private String [] levelLabels=new String[100];
        int levelTotal;
        private int pageSize;
        
     /**
      * Fills indices 0 to 14 with the labels "1" to "15", leaving the other 85 slots null.
      * levelTotal is fixed at 15, and the selection restarts at level 0 on page 1.
      */
     private void initLevelNames(int count)
    {   
    	int i;
        currentPage = 1;
        for(i = 0; i < 15; i++)
        {
            String s = new StringBuffer().append("").append(i + 1).toString();
            levelLabels[i] = s;
        }
        selectedIndex=0;
        levelTotal = 15; 
        
    }
    
    /**
     * Draws one 10×10 square per page, 15 pixels apart, with the row centred by (pageWidth -
     * pageCount*15)/2. The current page is drawn blue and the others white. For example, with
     * pageCount 2 and pageWidth 240 the offset is 105, so the squares start at x = 15-2+105-18 =
     * 100 and x = 115.
     */
    final void drawLevelGrid(Graphics g)
    {
    	int sy = owner.screenHeight - faceHeight / 2+2;
    	for(int i = 1; i <= pageCount; i++)
	{
        	if(i == currentPage)
        	{
                    g.setColor(0, 96, 255);
                    g.drawRect((i * 15) - 2+(pageWidth-pageCount*15)/2-17, sy-9, 8, 8);
                    g.setColor(0, 96, 255);
                    g.fillRect((i * 15) - 2+(pageWidth-pageCount*15)/2-18, sy-10, 10, 10);
                   
        	}
        	else
        	{
                    g.setColor(255, 255, 255);
                    g.fillRect((i * 15) - 2+(pageWidth-pageCount*15)/2-18, sy-10, 10, 10);
                   
        	}
	}
    }
    
    
    LevelSelect(RoboBoy owner)
	{
    	this.owner = owner;
		this.titleFontSize = 12;
		this.titleX = 130;
		this.titleY = 20;
		this.cellX = 0;
		this.cellY = 0;
		this.selectedIndex = 0;
		this.digitHeight = 13;
		this.digitWidth = 10;
                this.underlineStyle=5;
		this.titleStyle=3;
                Display.getDisplay(owner);
                initLevelNames(15);
	}

    /**load the all images for the level select screen*/  
    final void loadImages() 
    {
        try 
        {
            noImage = new LoadedImage("/no.png");
            selectImage = new LoadedImage("/select.png");
            noClickImage = new LoadedImage("/no_click.png");
            selectClickImage = new LoadedImage("/select_click.png");            
            levelBackImage = new LoadedImage("/level_back.png");
            lockImage = Image.createImage("/lock.png");
            faceImage = Image.createImage("/f_face.png");
            focusImage = Image.createImage("/option_sele.png");
            numbersImage = new LoadedImage("/numbers.png");
            levelStarImage=new LoadedImage("/level_star.png");
            levelStarBackImage=new LoadedImage("/level_starback.png");
        }
        catch(Exception e) 
        {

        }
        // These lines sit outside the try, so a missing f_face.png leaves faceImage null and
        // throws here.
        faceHeight=faceImage.getHeight();
        faceWidth=faceImage.getWidth();
	}

        /**
         * Drops the image references so they can be collected. The two star images and
         * levelStarImage's backing are kept.
         */
        final void unloadImages()
        {    
            noImage=null;
	    selectImage=null;
	    noClickImage=null;
	    selectClickImage=null;
            levelBackImage=null;
            lockImage=null;
            faceImage=null;
            focusImage=null;
            numbersImage=null;
            System.gc();
        }
          
/**calculates number of the images for the level select screen*/
        final void layoutLevels() 
        {
            gridTop=40;
            visibleRows = (owner.screenHeight-gridTop)/((faceHeight*3)/2);           
            columnCount = (owner.screenWidth - 100)/faceWidth-1;
            offsetX = owner.screenWidth-(columnCount * faceWidth);
            cellSpacing = offsetX/(columnCount+2);
            offsetX = (owner.screenHeight-gridTop) - ((visibleRows*faceHeight)+((visibleRows+1)*cellSpacing));
            pageSize = (columnCount * visibleRows);
            if(levelTotal%pageSize==0)
            {
                pageCount = (levelTotal/pageSize);
            }
            else
            {
                pageCount=((levelTotal/pageSize)+1);
            }
            offsetX=owner.screenWidth - (pageCount * -10 + 60);
            // pageCount is already computed at this point, so shrinking pageSize to levelTotal
            // only affects the page ranges that follow.
            if(pageSize>levelTotal)
            {
                pageSize=levelTotal;
            }
            if(selectedIndex < pageSize)
	    {
	        if(selectedIndex<0)
	        {
	            selectedIndex=0;
	        }
	        currentPage = 1;
	    }
	    else if(selectedIndex==pageSize)
	    {
                currentPage=2;
            }
	    else if(selectedIndex>pageSize)	
	    {
                currentPage=1+(selectedIndex/pageSize);
            }

	    if(currentPage==pageCount)
	    {
		        firstOnPage = (pageSize * (pageCount-1));
		        lastOnPage = (firstOnPage + pageSize);
                    if(lastOnPage>levelTotal) 
                    {
        	            lastOnPage = levelTotal;
	            }
		    if((lastOnPage-firstOnPage)<pageSize)
		    {
	    		visibleRows=(lastOnPage-firstOnPage)/columnCount;
		        if((lastOnPage-firstOnPage)%columnCount !=0)
		        {
                            visibleRows=((lastOnPage-firstOnPage)/columnCount)+1;
        		}		
		    }
            }
	    else
	    {
    	        firstOnPage = pageSize * (currentPage-1);
	        lastOnPage = (firstOnPage + pageSize);
	    }
	}
        
public final void keyPressed(int keyCode) 
{	
switch(keyCode) 
	{
            case RoboBoy.reset:          
            selectPressed=true;      
            break;
                
            case RoboBoy.back:
            noPressed=true;                 
            break;
            case RoboBoy.select:
            selectPressed=true;
            break;
      }
}
/**
 * Draws frame number index of a horizontal strip. It clips to the w×h box at (x, y) and shifts the
 * image left by index*w, so only that frame shows. For example, w = 10 and index = 3 draws the
 * image at x - 30. The clip is then reset to the full screen.
 */
public final void drawClipped(Graphics g, Image im, int w, int h, int x, int y, int index, int frameRow)
	{
		try 
		{
		    // setting the clip by own
		    g.setClip(x, y, w, h);
		    // and draw a given frame so that it complies with the clipping
                       g.drawImage(im, x - index * w, y - 0 * h, 0);
		    // and clear our by setting the whole screen if a clip
		    g.setClip(0, 0, owner.screenWidth, owner.screenHeight);
		} catch (Exception e) {}
	}
        
/**
 * Starts the looping menu music, track 1.
 */
public final void run() 
{
    owner.sound_play(1);  
}
}
