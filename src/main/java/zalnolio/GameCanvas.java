/*
 * Runs every screen of the game from one full-screen canvas: the static screenId picks which
 * screen object paint, keyPressed, keyReleased and the tick loop work with. keyPressed mostly sets
 * "pressed" flags or forwards the key, and paint uses those flags to draw the highlighted soft-key
 * images; keyReleased clears them and carries out the action. Moving between screens follows one
 * order: load the next screen's images, assign screenId, then null the old screen's images and
 * call System.gc. A background thread started in showNotify ticks the current screen, repaints and
 * waits 50 ms, and it blocks while hideNotify has cleared running.
 */
package zalnolio;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

public final class GameCanvas extends Canvas
  implements Runnable, CommandListener
{
    /**
     * The loop in run continues only while the executing thread equals this field; showNotify sets
     * it once and no shown code clears it.
     */
    private Thread gameThread;
    Display display;
    private RoboBoy game;
    /**
     * Public and static, so any class can switch screens by assigning it; every dispatch switch in
     * this class reads it.
     */
    public static int screenId;
    /**
     * True from showNotify until hideNotify; while it is false the loop in run blocks in wait(0)
     * rather than ticking.
     */
    private boolean running = false;
    /**
     * Set by hideNotify and cleared by showNotify, but run reads it only once, on entry, before
     * the loop starts.
     */
    boolean paused;


    /**
     * Stores pointer support on the game before any screen reads game.touchScreen. Full-screen
     * mode lets paint draw its own soft-key images in the bottom corners, and TextRenderer is
     * initialised here, before the first paint uses it.
     */
    public GameCanvas(RoboBoy game)
    {
    
        this.game = game;
        game.touchScreen = supportsPointer();
        display = Display.getDisplay(game);
        setFullScreenMode(true);
        TextRenderer.init();
       
    }
	
			
			
	/**
	 * Draws the screen that screenId selects, using fields of the matching screen object, or
	 * delegates to screens that paint themselves. Each case assumes that screen's images are
	 * loaded, because keyReleased nulls them when it leaves a screen.
	 */
	protected final void paint(Graphics g)
	{
	
			switch (screenId)
			{
				case RoboBoy.STATE_MENU:
					MenuScreen menu = game.menuScreen;
					
					// The fill uses whatever colour g already holds; the white set afterwards only
					// affects later primitives.
					g.fillRect(0, 0, menu.game.screenWidth, menu.game.screenHeight);
					g.setColor(255, 255, 255);
					g.drawImage(menu.splashImage.image, 0, 0, 0);
					g.drawImage(menu.robotImage.image, menu.robotX, menu.robotY, 0);
					g.drawImage(menu.opImage.image, menu.opX, menu.opY, 0);
					
					// Option 0 has its own highlight image drawn with the play offsets, while the
					// other options use one shared highlight at optionX + selectedOption *
					// optionSpacing; for example optionX 10, spacing 40 and option 2 give x = 90.
					if(menu.selectedOption == 0) {
					 	g.drawImage(menu.playSe1Image.image, menu.optionX + menu.selectedOption * menu.optionSpacing +menu.playOffsetX, menu.optionY + menu.playOffsetY, 0);
					}else {
					
						g.drawImage(menu.optionSelectImage.image, menu.optionX + menu.selectedOption * menu.optionSpacing, menu.optionY, 0);
					}
					
					// The four options sit in a fixed left-to-right order, and the loop index sets
					// each one's horizontal slot.
					for(int index = 0; index < 4; index++)
					{
						switch(index)
						{
										case 0:
										 g.drawImage(menu.playImage.image, menu.optionX + index * menu.optionSpacing + menu.playOffsetX, menu.optionY + menu.playOffsetY, 0);
													// The extra play overlay is drawn only when another
													// option holds the highlight.
													if(menu.selectedOption != 0) {
													g.drawImage(menu.playSeImage.image, menu.optionX + index * menu.optionSpacing + menu.playOffsetX, menu.optionY + menu.playOffsetY, 0);
													}
										break;

										case 1:
										  g.drawImage(menu.aboutImage.image, menu.optionX + index * menu.optionSpacing, menu.optionY, 0);
										break;

										case 2:
														if(menu.soundMuted) {
														g.drawImage(menu.soundOnImage.image, menu.optionX + index * menu.optionSpacing, menu.optionY, 0);
														}else {

														g.drawImage(menu.soundOffImage.image, menu.optionX + index * menu.optionSpacing, menu.optionY, 0);
														}
										break;

										case 3:
										  g.drawImage(menu.helpImage.image, menu.optionX + index * menu.optionSpacing, menu.optionY, 0);
										break;
						}  }
					
                     	g.setColor(0);
					
						// The select key is drawn only without a touch screen, while the no key is
						// always drawn. Anchor 0 places the image's top-left corner, so the image
						// size is subtracted to pin it to the bottom-left or bottom-right corner.
						if(!menu.game.touchScreen){
							if(!menu.selectPressed)
							{
								g.drawImage(menu.selectImage.image, 0, menu.game.screenHeight - menu.selectImage.image.getHeight(), 0);
							}else {
							
								g.drawImage(menu.selectClickImage.image, 0, menu.game.screenHeight - menu.selectClickImage.image.getHeight(), 0);
							}
							
						}
							
						if(!menu.noPressed){
								g.drawImage(menu.noImage.image, menu.game.screenWidth - menu.noImage.image.getWidth(), menu.game.screenHeight - menu.noImage.image.getHeight(), 0);	
						}else {
						
								g.drawImage(menu.noClickImage.image, menu.game.screenWidth - menu.noClickImage.image.getWidth(), menu.game.screenHeight - menu.noClickImage.image.getHeight(), 0);
						}
				
				break;
				
				
				case RoboBoy.STATE_ABOUT_US:
					AboutScreen about = game.aboutScreen;
			
					// Centring uses (screen size - image size) / 2; for example a 240-pixel screen
					// and a 200-pixel image give x = 20.
					g.drawImage(about.noImage.image, (about.screenWidth - about.noImage.image.getWidth()) / 2, (about.screenHeight - about.noImage.image.getHeight()) / 2, 0);
					g.drawImage(about.levelBackImage.image, (about.screenWidth - about.levelBackImage.image.getWidth()) / 2, (about.screenHeight - about.levelBackImage.image.getHeight()) / 2, 0);
					

						// backPressed is cleared on release in keyReleased; while it is set, the
						// click image takes the bottom-right spot.
						if(about.backPressed)
						{
							System.out.println(" backclick----------------- ");
							g.drawImage(about.noClickImage.image, about.game.screenWidth - about.noClickImage.image.getWidth(), about.game.screenHeight - about.noClickImage.image.getHeight(), 0);
						}else{
					
							g.drawImage(about.aboutUsImage.image, about.game.screenWidth - about.aboutUsImage.image.getWidth(), about.game.screenHeight - about.aboutUsImage.image.getHeight(), 0);
						}
					

				break;
				
				
				case RoboBoy.STATE_HELP:
				
					// The help screen is reached through the menu screen, not directly through the
					// game object.
					HelpScreen helpScreen = game.menuScreen.helpScreen;
		
					// The vertical centring uses the main canvas height, not screenHeight.
					g.drawImage(helpScreen.backgroundImage.image, (helpScreen.screenWidth - helpScreen.backgroundImage.image.getWidth()) / 2, (helpScreen.game.mainCanvas.getHeight() - helpScreen.backgroundImage.image.getHeight()) / 2, 0);
					TextRenderer.drawText(g, " HELP ", helpScreen.game.menuScreen.helpTitleX, helpScreen.game.menuScreen.helpTitleY - 6, 0, helpScreen.textSize, helpScreen.game.menuScreen.fontStyle);
					int startY = helpScreen.textTop;
						// With no lines, emptyText is centred; anchor 20 is TOP | LEFT, so the
						// string width is subtracted by hand to centre it.
						if(helpScreen.lineCount == 0)
						{
							g.setColor(helpScreen.textColor[0], helpScreen.textColor[1], helpScreen.textColor[2]);
							g.drawString(helpScreen.emptyText, (helpScreen.screenWidth - helpScreen.font.stringWidth(helpScreen.emptyText)) / 2, (helpScreen.game.screenHeight - helpScreen.textSize) / 2, 20);
						}else{
						
							g.setColor(helpScreen.textColor[0], helpScreen.textColor[1], helpScreen.textColor[2]);
					
							// Draws lines from startLine for as long as the next line's bottom
							// stays above areaTop + areaHeight. For example textTop 40, lineHeight
							// 15, areaTop 30 and areaHeight 120 draw at y 40 through 130 (seven
							// lines), because 145 + 15 is not below 150.
							int start = helpScreen.startLine;
							for(; start < helpScreen.lineCount && startY + helpScreen.lineHeight < helpScreen.areaHeight + helpScreen.areaTop; startY += helpScreen.lineHeight)
							{
							
								TextRenderer.drawText(g, helpScreen.lines[start], helpScreen.textX, startY, 20, helpScreen.textSize, helpScreen.game.menuScreen.fontStyle);
								TextRenderer.drawText(g, helpScreen.lines[start], helpScreen.textX, startY, 20, helpScreen.textSize, helpScreen.game.menuScreen.fontStyle);
							
								start++;
							}

								// endLine is the index after the last line drawn; the down key in
								// keyReleased compares it with totalLines to decide whether
								// scrolling may continue.
								helpScreen.endLine = start;
							}

							// scroll bar: track and thumb
							int step = (helpScreen.visibleLines * helpScreen.lineHeight) / (helpScreen.totalLines - helpScreen.visibleLines);
							// step is the pixels per scroll position, visibleLines * lineHeight /
							// (totalLines - visibleLines), so the track is about as tall as the
							// visible text, rounded down. For example 8 visible lines of 15 pixels
							// and 20 total lines give step 10 and a 120-pixel track. totalLines
							// must exceed visibleLines for the division.
							int barHeight = step * (helpScreen.totalLines - helpScreen.visibleLines);
							int barY = helpScreen.textTop;
							// The track is filled in the current text colour, then outlined in
							// blue, and a blue thumb one step tall is placed at step * startLine
							// below textTop.
							g.fillRect(helpScreen.scrollBarX, barY, 6, barHeight);
							g.setColor(0, 96, 255);
							g.drawRect(helpScreen.scrollBarX, barY, 6, barHeight);
							g.fillRect(helpScreen.scrollBarX, barY + step * helpScreen.startLine, 6, step);
							
							// This sits outside the line-count branch, so the back key is drawn
							// even when the help text is empty.
							if(helpScreen.backPressed)
							{
								System.out.println(" backclick----------------- ");
								g.drawImage(helpScreen.backClickImage.image, helpScreen.game.screenWidth - helpScreen.backClickImage.image.getWidth(), helpScreen.game.screenHeight - helpScreen.backClickImage.image.getHeight(), 0);
							}else{
							
								g.drawImage(helpScreen.backImage.image, helpScreen.game.screenWidth - helpScreen.backImage.image.getWidth(), helpScreen.game.screenHeight - helpScreen.backImage.image.getHeight(), 0);
							}

				break;
				
				case RoboBoy.STATE_LOGO_Welcome: 
					game.soundPromptScreen.paint(g);
			
				break;
				
				case RoboBoy.STATE_SPLASH: 
					game.splashScreen.paintSplash(g);
				
				break;
				
				case RoboBoy.STATE_LEVELS:
					LevelSelect levelSelect = game.levelSelect;
				
					g.drawImage(levelSelect.levelBackImage.image, (levelSelect.owner.screenWidth - levelSelect.levelBackImage.image.getWidth()) / 2, (levelSelect.owner.screenHeight - levelSelect.levelBackImage.image.getHeight()) / 2, 0);
					TextRenderer.drawText(g, " LEVELS ", levelSelect.titleX + 5, levelSelect.titleY, 0, levelSelect.titleFontSize, levelSelect.underlineStyle);
					TextRenderer.drawText(g, " LEVELS ", levelSelect.titleX + 5, levelSelect.titleY, 0, levelSelect.titleFontSize, levelSelect.titleStyle);
					// The grid loop below reads firstOnPage, lastOnPage, currentPage and pageCount
					// right after this call.
					levelSelect.layoutLevels();
		
					levelSelect.pageWidth = 320;

						// Cells are drawn only for the page equal to currentPage, but
						// drawLevelGrid runs once for every page in the loop.
						for(int i = 1; i <= levelSelect.pageCount; i++)
						{
							if(i == levelSelect.currentPage)
							{
								levelSelect.column = 0;
								levelSelect.row = 0;
								for(int j = levelSelect.firstOnPage; j < levelSelect.lastOnPage; j++)
								{
									// x = spacing + 20 + column * (spacing + faceWidth) and y =
									// gridTop + 5 + spacing + row * (spacing + faceHeight); for
									// example spacing 10, faceWidth 40 and column 2 give x = 130.
									levelSelect.cellX = levelSelect.column * levelSelect.cellSpacing + levelSelect.cellSpacing + 20 + levelSelect.faceWidth * levelSelect.column;
									levelSelect.cellY = levelSelect.gridTop + 5 + levelSelect.cellSpacing + levelSelect.row * levelSelect.cellSpacing + levelSelect.faceHeight * levelSelect.row;
									g.drawImage(levelSelect.faceImage, levelSelect.cellX, levelSelect.cellY, 0);
								
									// Three empty star slots are drawn first, then levelStars[j]
									// filled stars over them, indexed by the zero-based level j.
									for(int j2 = 0; j2 < 3; j2++)
										g.drawImage(levelSelect.levelStarBackImage.image, levelSelect.cellX + levelSelect.levelStarImage.image.getWidth() * j2 - 4, levelSelect.cellY + levelSelect.faceImage.getHeight() + levelSelect.levelStarImage.image.getHeight() / 2, 0);
									
		
									for(int k2 = 0; k2 < levelSelect.owner.gameData.levelStars[j]; k2++)
										g.drawImage(levelSelect.levelStarImage.image, levelSelect.cellX + levelSelect.levelStarImage.image.getWidth() * k2 - 4, levelSelect.cellY + levelSelect.faceImage.getHeight() + levelSelect.levelStarImage.image.getHeight() / 2, 0);
 								
									// Only unlocked levels (j <= highestLevel) get a number, shown
									// one-based. One digit goes at x + 9, two digits at x + 6 and
									// x + 15, and three at x + 1, x + 12 and x + 23 with y + 9.
									// For example j = 11 draws "1" at x + 6 and "2" at x + 15.
									if(j <= levelSelect.owner.gameData.highestLevel)
									{
										int xVal = levelSelect.cellX;
										int yVal = levelSelect.cellY;
										int number = j + 1;
										if(number / 10 == 0)
										{
											
											int ones = number % 10;
											levelSelect.drawClipped(g, levelSelect.numbersImage.image, levelSelect.digitWidth, levelSelect.digitHeight, xVal + 9, yVal + 5, ones, 0);
										} else if(number <= 99)
										{
										
											int tens = number / 10;
											int ones = number % 10;
											levelSelect.drawClipped(g, levelSelect.numbersImage.image, levelSelect.digitWidth, levelSelect.digitHeight, xVal + 6, yVal + 5, tens, 0);
											levelSelect.drawClipped(g, levelSelect.numbersImage.image, levelSelect.digitWidth, levelSelect.digitHeight, xVal + 15, yVal + 5, ones, 0);
										} else
										{
											
											int hundreds = number / 100;
											int tens = number % 100 / 10;
											int ones = number % 10;
											System.out.println((new StringBuffer("fs3  ")).append(hundreds).toString());
											levelSelect.drawClipped(g, levelSelect.numbersImage.image, levelSelect.digitWidth, levelSelect.digitHeight, xVal + 1, yVal + 9, hundreds, 0);
											levelSelect.drawClipped(g, levelSelect.numbersImage.image, levelSelect.digitWidth, levelSelect.digitHeight, xVal + 12, yVal + 9, tens, 0);
											levelSelect.drawClipped(g, levelSelect.numbersImage.image, levelSelect.digitWidth, levelSelect.digitHeight, xVal + 23, yVal + 9, ones, 0);
										}
									}
									
									String faceStr = "" + (j + 1);
									 // Locked cells get the lock image. The focus frame is drawn 3
									 // pixels left and 4 up from the cell in both branches,
									 // whenever the cell is the selected index.
									 if(j > levelSelect.owner.gameData.highestLevel)
									{
									
										g.drawImage(levelSelect.lockImage, levelSelect.cellX, levelSelect.cellY, 0);
										if(j == levelSelect.selectedIndex)
											g.drawImage(levelSelect.focusImage, levelSelect.cellX - 3, levelSelect.cellY - 4, 0);
									} else{
								
										if(j == levelSelect.selectedIndex)
											g.drawImage(levelSelect.focusImage, levelSelect.cellX - 3, levelSelect.cellY - 4, 0);
										if(j > levelSelect.owner.gameData.highestLevel)
										{
											
											g.setColor(0);
											g.drawString(faceStr, 50, 50, 0);
										}
									
									}
									
									// Advances the grid position: the column wraps at columnCount
									// into the next row, and the row wraps at visibleRows. With
									// four columns, the fifth cell lands at column 0, row 1.
									levelSelect.column++;
	
									if(levelSelect.column >= levelSelect.columnCount)
									{
										levelSelect.column = 0;
										levelSelect.row++;
									}
									if(levelSelect.row >= levelSelect.visibleRows)
									{
										levelSelect.row = 0;
									}
								}

							}
							levelSelect.drawLevelGrid(g);
						}

						// As on the menu, the select key is hidden on touch screens.
						if(!levelSelect.owner.touchScreen)
						{
							if(levelSelect.selectPressed)
							{
								g.drawImage(levelSelect.selectClickImage.image, 0, levelSelect.owner.screenHeight - levelSelect.selectClickImage.image.getHeight(), 0);
							} else{
							
								g.drawImage(levelSelect.selectImage.image, 0, levelSelect.owner.screenHeight - levelSelect.selectImage.image.getHeight(), 0);
							}
				
						}
					
						if(levelSelect.noPressed)
						{
							g.drawImage(levelSelect.noClickImage.image, levelSelect.owner.screenWidth - levelSelect.noClickImage.image.getWidth(), levelSelect.owner.screenHeight - levelSelect.noClickImage.image.getHeight(), 0);
						}else{
							g.drawImage(levelSelect.noImage.image, levelSelect.owner.screenWidth - levelSelect.noImage.image.getWidth(), levelSelect.owner.screenHeight - levelSelect.noImage.image.getHeight(), 0);
						}
			
					
				break;
				
				case RoboBoy.STATE_GAME: 
				
					game.gameScreen.paint(g);
					
				break;
				
				case RoboBoy.STATE_EXIT: 
				
					CommandScreen dialog = game.commandScreen;
			
					g.drawImage(dialog.backgroundImage.image, (dialog.owner.screenWidth - dialog.backgroundImage.image.getWidth()) / 2, (dialog.owner.screenHeight - dialog.backgroundImage.image.getHeight()) / 2, 0);
					// The prompt position and size come from the values the menu's back release in
					// keyReleased stores on the dialog.
					TextRenderer.drawText(g, " Do you want to exit ?", dialog.promptX, dialog.promptY + dialog.promptSpacing, 0, dialog.promptFontSize, dialog.promptStyle);
							if(dialog.selectPressed)
							{
							 g.drawImage(dialog.selectClickImage.image, 0, dialog.owner.screenHeight - dialog.selectClickImage.image.getHeight(), 0);
							}else {
						
								g.drawImage(dialog.selectImage.image, 0, dialog.owner.screenHeight - dialog.selectImage.image.getHeight(), 0);
							}
						
							if(dialog.noPressed)
							{
								System.out.println(" backclick----------------- ");
								g.drawImage(dialog.noClickImage.image, dialog.owner.screenWidth - dialog.noClickImage.image.getWidth(), dialog.owner.screenHeight - dialog.noClickImage.image.getHeight(), 0);
							}else{
								g.drawImage(dialog.noImage.image, dialog.owner.screenWidth - dialog.noImage.image.getWidth(), dialog.owner.screenHeight - dialog.noImage.image.getHeight(), 0);
							}
					
				break;
				
				// Any other screenId, including the sound on/off state that run handles, only gets
				// a background fill.
				default:
				
					g.fillRect(0, 0, game.screenWidth, game.screenHeight);
					g.setColor(255, 255, 255);
				
				break;
					
			}
		
	}
	
		/**
		 * Left empty, so holding a key produces no repeated actions: help does not keep scrolling
		 * and the level focus does not keep moving.
		 */
		public final void keyRepeated(int i)
		{
		
		}
		
		/**
		 * Press phase. The raw code is compared with the RoboBoy constants without mapping, unlike
		 * keyReleased, which maps through KeyCodeMapper first. Most actions wait for the release.
		 */
		public final void keyPressed(int code)
		{
		
			switch (screenId)
			{
				// Only the three soft/select codes reach the dialog; every other key is ignored on
				// this screen.
				case RoboBoy.STATE_EXIT: 
					CommandScreen dialog = game.commandScreen;
				
					switch(code)
					{
								case RoboBoy.reset: 
									dialog.keyPressed(code);
									// falls through: the left soft key is handled twice
								
								case RoboBoy.select: 
									dialog.keyPressed(code);
								break;
								
								
								case RoboBoy.back: 
									dialog.keyPressed(code);
								break;
					}
					
				break;
				
				case RoboBoy.STATE_ABOUT_US: 
					game.aboutScreen.handleSoftKey(code);
				break;
				
				case RoboBoy.STATE_LOGO_Welcome: 
					game.soundPromptScreen.onSoftKeyPress(code);
					break;
					
				// Press sets the flags that paint uses to show the clicked soft-key images. The
				// select release clears selectPressed.
				case RoboBoy.STATE_MENU:
					MenuScreen menu = game.menuScreen;
					switch(screenId)
					{
						// screenId is always 503 here, so the first two branches are never reached
						case RoboBoy.STATE_ABOUT_US: 
							((AboutScreen) null).handleSoftKey(code);
						break;
						
						case RoboBoy.STATE_HELP: 
							((AboutScreen) null).handleSoftKey(code);
						break;

						case RoboBoy.STATE_MENU: 
						
							switch(code)
							{
										 case RoboBoy.reset:
										  menu.selectPressed = true;
												break;

										case RoboBoy.select: 
											menu.selectPressed = true;
										 System.out.println("back click------press----");
										break;

										case RoboBoy.back: 
											menu.noPressed = true;
												
												
										break;
							}
						
						break;
						
					}
					

				break;
        
				// Only back is handled on press; scrolling happens on release.
				case RoboBoy.STATE_HELP:
					HelpScreen helpScreen = game.menuScreen.helpScreen;

						switch(code)
							{
								case RoboBoy.back: 
									helpScreen.backPressed = true;
								break;
							}

				break;
				
		
				// All three codes are forwarded to the level screen; back is forwarded two times
				// in a row.
				case RoboBoy.STATE_LEVELS:
					LevelSelect levelSelect = game.levelSelect;
					switch(code)
					{
						case RoboBoy.select: 
							levelSelect.keyPressed(code);
							break;
						
						case RoboBoy.reset: 
							
							levelSelect.keyPressed(code);
							break;
						case RoboBoy.back: 
							
							levelSelect.keyPressed(code);
							levelSelect.keyPressed(code);
							break;
					}
				break;
				
				case RoboBoy.STATE_GAME: 
					game.gameScreen.handleKeyPress(code);
				break;
			}	
			
			// Runs after the screen-specific handling, whatever the screen, for reset and back
			// only.
			switch(code)
			{
				case RoboBoy.reset:
					dispatchKey(code);
					break;
	
				case RoboBoy.back:
					dispatchKey(code);
					break;

			}
			
			
			
		}
   
	
			/**
			 * Maps the code when KeyCodeMapper returns a mapper for this canvas, then calls
			 * getGameAction on the result. That call can throw IllegalArgumentException for a code
			 * the device does not recognise, after the screen has already acted on the press.
			 */
			private void dispatchKey(int code)
			{
				KeyCodeMapper mapper;
				if((mapper = KeyCodeMapper.getInstance(this)) != null)
				{
					code = mapper.mapKeyCode(code);
				}
				getGameAction(code);
			}
	


    



    	/**
    	 * Release phase, where the actions and screen changes happen. The key is mapped first, so
    	 * the cases below compare mapped codes. A screen change loads the target's images before
    	 * assigning screenId, then nulls the old screen's images so the next paint finds only the
    	 * new screen's resources.
    	 */
    	public final void keyReleased(int key)
    	{
				KeyCodeMapper mapper;
				if((mapper = KeyCodeMapper.getInstance(this)) != null)
				{
					key = mapper.mapKeyCode(key);
				}
				
				switch(screenId)
				{
				
					case RoboBoy.STATE_EXIT: 
							CommandScreen dialog = game.commandScreen;

								switch(key)
								{
									// Back returns to the menu, unloads the dialog images and
									// resets the menu's soundMuted to false.
									case RoboBoy.back: 
										dialog.noPressed = false;
										dialog.owner.menuScreen.loadImages();
										screenId = RoboBoy.STATE_MENU;
										dialog.noClickImage = null;
										dialog.noImage = null;
										dialog.selectClickImage = null;
										dialog.selectImage = null;
										dialog.backgroundImage = null;
										System.gc();
										dialog.owner.menuScreen.soundMuted = false;
									break;

									// Reset and select both end the application through the
									// owner's destroyApp.
									case RoboBoy.reset: 
										dialog.selectPressed = false;
										dialog.owner.destroyApp(true);
									break;

									case RoboBoy.select: 
										dialog.selectPressed = false;
										dialog.owner.destroyApp(true);
									break;
								}
						
					break;
				
					case RoboBoy.STATE_ABOUT_US: 
							AboutScreen about = game.aboutScreen;

								switch(key)
								{

									// Returns to the menu and drops the about images.
									case RoboBoy.back: 
										about.backPressed = false;
										about.game.menuScreen.loadImages();
										System.out.println("load menu----------------");
										screenId = RoboBoy.STATE_MENU;
										about.noClickImage = null;
										about.aboutUsImage = null;
										about.levelBackImage = null;
										about.noImage = null;
										System.gc();
										System.out.println("unload about----------------");
									break;
								}
						
					break;
					
					
					
					case RoboBoy.STATE_HELP:
					
							HelpScreen helpScreen = game.menuScreen.helpScreen;
			
							switch(key)
							{
								// Leaving help shrinks areaHeight by soundPromptScreen.yOffset and
								// visibleLines by yOffset / lineHeight in integer division; for
								// example yOffset 30 with lineHeight 15 removes two lines.
								case RoboBoy.back: 
								
									System.out.println((new StringBuffer(" differ y ")).append(helpScreen.game.soundPromptScreen.yOffset).append(" y ").append((helpScreen.areaHeight - helpScreen.backgroundImage.image.getHeight()) / 2).toString());
									System.out.println((new StringBuffer(" startLine  h --------- ")).append(helpScreen.areaHeight).toString());
									helpScreen.game.menuScreen.loadImages();
									screenId = RoboBoy.STATE_MENU;
									helpScreen.backClickImage = null;
									helpScreen.backImage = null;
									helpScreen.backgroundImage = null;
									helpScreen.areaHeight -= helpScreen.game.soundPromptScreen.yOffset;
									helpScreen.visibleLines -= helpScreen.game.soundPromptScreen.yOffset / helpScreen.lineHeight;
									System.gc();
								break;

								case RoboBoy.up: 
										if(helpScreen.startLine > 0)
										helpScreen.startLine--;
										System.out.println((new StringBuffer(" startLine  up --------- ")).append(helpScreen.startLine).toString());
								break;


								case RoboBoy.down: 
										if(helpScreen.totalLines > helpScreen.endLine)
										helpScreen.startLine++;
										System.out.println((new StringBuffer(" startLine  down --------- ")).append(helpScreen.startLine).toString());
								break;

							}
						
					break;
					
					case RoboBoy.STATE_LOGO_Welcome: 
						game.soundPromptScreen.onSoftKeyRelease(key);
					break;
					
					
					
					
					case RoboBoy.STATE_LEVELS:
						LevelSelect levelSelect = game.levelSelect;

							switch(key)
							{
								// Back does nothing inside this switch; it is handled after the
								// switch.
								case RoboBoy.back: 
								break;
									
								// Reset, select and five fall through to one action. That action
								// opens the focused level only if it is unlocked, passing a
								// one-based level number, so index 4 starts level 5. The game
								// images are loaded before the switch to the game screen, and the
								// level images are unloaded after it.
								case RoboBoy.reset: 
									
								case RoboBoy.select: 
								
								case RoboBoy.five:
									levelSelect.selectPressed = false;
									if(levelSelect.selectedIndex <= levelSelect.owner.gameData.highestLevel)
									{
										System.out.println((new StringBuffer("grid id 420 ")).append(levelSelect.selectedIndex).append("  ").append(levelSelect.owner.gameData.highestLevel).toString());
										levelSelect.owner.gameScreen.loadImages();
										levelSelect.owner.gameScreen.startLevel(levelSelect.selectedIndex + 1);
										screenId = RoboBoy.STATE_GAME;
										levelSelect.unloadImages();
									}
								break;

		
								// Moves up one row within the page, or wraps to the same column in
								// the bottom row by adding columnCount * (visibleRows - 1). If
								// that lands past a short last page, it clamps to lastOnPage -
								// columnCount. For example 4 columns, 3 rows, firstOnPage 12 and
								// lastOnPage 22 take index 14 to 22, which clamps to 18.
								case RoboBoy.up: 
								
								case RoboBoy.two:
									if(levelSelect.selectedIndex - levelSelect.columnCount >= levelSelect.firstOnPage)
									{
										levelSelect.selectedIndex -= levelSelect.columnCount;
										
									} else 
									{
										levelSelect.selectedIndex += levelSelect.columnCount * (levelSelect.visibleRows - 1);
										if(levelSelect.selectedIndex >= levelSelect.lastOnPage)
											levelSelect.selectedIndex = levelSelect.lastOnPage - levelSelect.columnCount;
									}
									levelSelect.layoutLevels();
								break;

								// From the last level, right wraps to index 0 on page 1. From the
								// last cell of a page it moves to lastOnPage, the next page's
								// first index, raising the page number only if it is not already
								// the last page. Otherwise it steps by one.
								case RoboBoy.right: 
								
								case RoboBoy.six:
									if(levelSelect.selectedIndex + 1 >= levelSelect.levelTotal)
									{
										
										levelSelect.selectedIndex = 0;
										levelSelect.currentPage = 1;
									}
									else if(levelSelect.selectedIndex == levelSelect.lastOnPage - 1)
									{
									
										if(levelSelect.currentPage < levelSelect.pageCount)
											levelSelect.currentPage++;
										levelSelect.selectedIndex = levelSelect.lastOnPage;
										System.out.println((new StringBuffer(" end focuds_id ------------ ")).append(levelSelect.selectedIndex).toString());
									} else
									{
										levelSelect.selectedIndex++;
										System.out.println((new StringBuffer(" else focuds_id ------------ ")).append(levelSelect.selectedIndex).toString());
									}
									levelSelect.layoutLevels();
								break;

								// From index 0, left jumps to the last level on the last page.
								// From a page's first cell it steps back one index and lowers the
								// page number when above 1.
								case RoboBoy.left: 
								
								case RoboBoy.four:
										if(levelSelect.selectedIndex == 0)
										{
											
											levelSelect.currentPage = levelSelect.pageCount;
											levelSelect.selectedIndex = levelSelect.levelTotal - 1;
										} else if(levelSelect.selectedIndex == levelSelect.firstOnPage)
										{
											
											levelSelect.selectedIndex = levelSelect.firstOnPage - 1;
											if(levelSelect.currentPage > 1)
												levelSelect.currentPage--;
										} else
										{
											levelSelect.selectedIndex--;
										}
										levelSelect.layoutLevels();
								break;

								// Moves down one row when the target is still on the page.
								// Otherwise it wraps up by columnCount * (visibleRows - 1),
								// clamped to firstOnPage; for example 4 columns and 3 rows take
								// index 20 on page 12 to 22 back to 12. No layoutLevels call
								// follows here.
								case RoboBoy.down: 
								
								case RoboBoy.eight:
									if(levelSelect.selectedIndex + levelSelect.columnCount <= levelSelect.lastOnPage - 1)
									{
										levelSelect.selectedIndex += levelSelect.columnCount;
										
									} else
									{
										levelSelect.selectedIndex -= levelSelect.columnCount * (levelSelect.visibleRows - 1);
										if(levelSelect.selectedIndex <= levelSelect.firstOnPage)
											levelSelect.selectedIndex = levelSelect.firstOnPage;
									}
							
								break;
							}
							
							// Back is handled after the switch: it returns to the menu and unloads
							// the level images.
							if(key == RoboBoy.back)
							{
								levelSelect.noPressed = false;
								levelSelect.owner.menuScreen.loadImages();
								screenId = RoboBoy.STATE_MENU;
								levelSelect.unloadImages();
							}
							
						break;

						
						
						// Two switches run on the same key: the first covers activation and back,
						// and the second covers navigation and select.
						case RoboBoy.STATE_MENU:
						
						
						
						MenuScreen menu = game.menuScreen;

							switch(key)
							{
								// An exception from the menu action is printed, and screenId stays
								// as it is.
								case RoboBoy.reset: 
									 try
									 {
											menu.handleMenuAction(menu.selectedOption);
									 }catch(Exception ex)
									 {
											System.out.println((new StringBuffer("reset ")).append(ex.getMessage()).toString());
									 }		
								break;

								// Builds the exit dialog before switching to it: five images, the
								// prompt layout values and style 3. It also clears touchScreen on
								// the dialog's owner, then releases the menu images after screenId
								// changes.
								case RoboBoy.back: 
									
										CommandScreen commandScreen = menu.game.commandScreen;
										commandScreen.backgroundImage = new LoadedImage("/bg1.png");
										commandScreen.selectImage = new LoadedImage("/select.png");
										commandScreen.noImage = new LoadedImage("/no.png");
										commandScreen.selectClickImage = new LoadedImage("/select_click.png");
										commandScreen.noClickImage = new LoadedImage("/no_click.png");
										commandScreen.promptStyle = 3;
										commandScreen.owner.touchScreen = false;
										commandScreen.promptX = 110;
										commandScreen.promptY = 110;
										commandScreen.promptSpacing = 15;
										commandScreen.promptFontSize = 12;
										System.out.println("loadImage --exit -");
										screenId = RoboBoy.STATE_EXIT;
										menu.releaseImages();
										System.out.println("unloadImage --menu -");

								break;
							}
						
							switch(key)
							{
								// The selection wraps over the four options 0 to 3: left from 0
								// goes to 3. If screenId is help or exit at this point, the
								// selection is forced to 3.
								case RoboBoy.left: 
									
										if(screenId == RoboBoy.STATE_HELP || screenId == RoboBoy.STATE_EXIT)
										{
											menu.selectedOption = 3;
										}else
										{
											if(menu.selectedOption > 0)
												menu.selectedOption--;
											else
												menu.selectedOption = 3;
										}
									
								break;

								case RoboBoy.right: 
								
										if(screenId == RoboBoy.STATE_HELP || screenId == RoboBoy.STATE_EXIT)
										{
											menu.selectedOption = 3;
										}else
										{
										
											if(menu.selectedOption < 3)
												menu.selectedOption++;
											
											else
												menu.selectedOption = 0;
											
									
										}
									
								break;

								// The pressed flag is cleared before the action, so the normal
								// select image comes back even if the action throws.
								case RoboBoy.select: 
									
										menu.selectPressed = false;
										try {
										
												menu.handleMenuAction(menu.selectedOption);
										 
										}catch(Exception ex)
										{
									
											System.out.println("select nhi  hua h ");
									
										}
									
								break;
							}

						break;
						
						case RoboBoy.STATE_GAME: 
							game.gameScreen.handleKeyRelease(key);
						break;
					}
				}
	
		/**
		 * Tick loop. It ends only when gameThread no longer refers to this thread. While running,
		 * it ticks the current screen, requests a repaint and waits 50 ms, which caps the loop
		 * near 20 ticks a second. While stopped, it waits with no timeout until showNotify
		 * notifies this object.
		 */
		public final void run()
		{
			Thread thread = Thread.currentThread();
			if(!paused)
			{
			 while (thread == gameThread){
				if(running)
				{
							
							switch (screenId)
							{
									case RoboBoy.STATE_LOGO_Welcome: 
										game.soundPromptScreen.run();
									break;
									
									case RoboBoy.STATE_SPLASH: 
										game.splashScreen.run();
									break;
									
									case RoboBoy.STATE_MENU: 
										game.menuScreen.run();
									break;
									
									case RoboBoy.STATE_LEVELS:
										game.levelSelect.run();
									break;
									
									case RoboBoy.STATE_GAME: 
										game.gameScreen.run();
									break;
									
									// The sound on/off state runs no screen logic; each tick only
									// clears soundEnabled before repainting.
									case RoboBoy.STATE_SOUND_ONOFF_:
										game.soundEnabled = false;
									break;
									
									
								
							}
							
							repaint();
		
							try{
								// wait needs this object's monitor, and using wait instead of
								// sleep lets the notify in showNotify end a wait early. An
								// interruption is caught and the loop simply continues.
								synchronized (this){
									wait(50L);
								}
							}catch(Exception ex)
							{
								
							
							}
				}else
				{
						try{
							synchronized (this){
							wait(0L);
							}
						}catch(Exception ex)
						{
								
						}
				}
			}
		}
		
			
		
	}
				
	/**
	 * Sets running, starts the loop thread only the first time, and notifies so a thread blocked
	 * in wait(0) resumes ticking.
	 */
	public final void showNotify()
	{
			if(paused)
			{
				paused = false;
			}
			running = true;
			if(gameThread == null)
			{
				gameThread = new Thread(this);
				gameThread.start();
			}
			synchronized (this)
			{
			notify();
			}
		}
	
	
	
		/**
		 * The loop stops ticking at its next check and sound stops, but the thread stays alive,
		 * blocked in wait(0) until the next showNotify.
		 */
		public final void hideNotify()
		{
		
		
			paused = true;
			running = false;
			game.sound_stop();
		}

	
		/**
		 * Only a null command does anything here: it is turned into a synthetic release, which
		 * goes through the same mapping and dispatch as a real key release.
		 */
		public final void commandAction(Command cmd, Displayable disp)
		{
			if (cmd == null)
			{
				keyReleased(-7);
			}
		}
	
	
		/**
		 * Reports pointer support only when the device sends both press and drag events.
		 */
		public final boolean supportsPointer()
		{
			if (hasPointerEvents() && hasPointerMotionEvents())
			{
				return true;
			}
			return false;
		}
		
		
		


}
