package zalnolio;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class LevelSelect implements Runnable
{
	RoboBoy owner;

	int tileWidth;
	int tileHeight;
	int tileGap;
	private int offsetX;
	int screenHeight;
        int pageOffset=0;
        int pageHeight;
        int pageWidth;
	int scrollPos;
	int scrollTarget;
	int pageStart;
	int pageEnd;

	int firstOnPage;
	int lastOnPage;

	int selectedIndex;
	int currentLevel;

	int gridCols;
	int gridRows;

	int columnCount;
	int visibleRows;
	int rowCount;
	int cellSpacing;
	int cellHeight;
	int cellWidth;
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
        boolean exitPressed=false;
        boolean backPressed=false;
        private int levelNames=0;
        private String [] levelLabels=new String[100];
        int levelTotal;
        private int pageSize;
        
     private void initLevelNames(int count)
    {   
    	int i;
        currentLevel = 1;
        for(i = 0; i < 15; i++)
        {
            String s = new StringBuffer().append("").append(i + 1).toString();
            levelLabels[i] = s;
        }
        selectedIndex=0;
        levelTotal = 15; 
        
    }
    
    final void drawLevelGrid(Graphics g)
    {
    	int sy = owner.screenHeight - faceHeight / 2+2;
    	for(int i = 1; i <= rowCount; i++)
	{
        	if(i == currentLevel)
        	{
                    g.setColor(0, 96, 255);
                    g.drawRect((i * 15) - 2+(pageWidth-rowCount*15)/2-17, sy-9, 8, 8);
                    g.setColor(0, 96, 255);
                    g.fillRect((i * 15) - 2+(pageWidth-rowCount*15)/2-18, sy-10, 10, 10);
                   
        	}
        	else
        	{
                    g.setColor(255, 255, 255);
                    g.fillRect((i * 15) - 2+(pageWidth-rowCount*15)/2-18, sy-10, 10, 10);
                   
        	}
	}
    }
    
    
    LevelSelect(RoboBoy owner)
	{
    	this.owner = owner;
		this.tileWidth = 12;
		this.tileHeight = 130;
		this.tileGap = 20;
		this.scrollPos = 0;
		this.scrollTarget = 0;
		this.selectedIndex = 0;
		this.gridCols = 13;
		this.gridRows = 10;
                this.cellHeight=5;
		this.cellWidth=3;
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
        faceHeight=faceImage.getHeight();
        faceWidth=faceImage.getWidth();
	}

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
            pageHeight=40;
            visibleRows = (owner.screenHeight-pageHeight)/((faceHeight*3)/2);           
            columnCount = (owner.screenWidth - 100)/faceWidth-1;
            offsetX = owner.screenWidth-(columnCount * faceWidth);
            cellSpacing = offsetX/(columnCount+2);
            offsetX = (owner.screenHeight-pageHeight) - ((visibleRows*faceHeight)+((visibleRows+1)*cellSpacing));
            pageSize = (columnCount * visibleRows);
            if(levelTotal%pageSize==0)
            {
                rowCount = (levelTotal/pageSize);
            }
            else
            {
                rowCount=((levelTotal/pageSize)+1);
            }
            offsetX=owner.screenWidth - (rowCount * -10 + 60);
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
	        currentLevel = 1;
	    }
	    else if(selectedIndex==pageSize)
	    {
                currentLevel=2;
            }
	    else if(selectedIndex>pageSize)	
	    {
                currentLevel=1+(selectedIndex/pageSize);
            }

	    if(currentLevel==rowCount)
	    {
		        firstOnPage = (pageSize * (rowCount-1));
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
    	        firstOnPage = pageSize * (currentLevel-1);
	        lastOnPage = (firstOnPage + pageSize);
	    }
	}
        
public final void keyPressed(int keyCode) 
{	
switch(keyCode) 
	{
            case RoboBoy.reset:          
            backPressed=true;      
            break;
                
            case RoboBoy.back:
            exitPressed=true;                 
            break;
            case RoboBoy.select:
            backPressed=true;
            break;
      }
}
public final void drawClipped(Graphics g, Image im, int w, int h, int x, int y, int index, int frameWidth)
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
        
public final void run() 
{
    owner.sound_play(1);  
}
}
