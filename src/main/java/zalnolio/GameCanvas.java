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
    private Thread gameThread;
    Display display;
    private RoboBoy game;
    public static int screenId;
    private boolean running = false;
    boolean paused;


    public GameCanvas(RoboBoy game)
    {
    
        this.game = game;
        game.touchScreen = supportsPointer();
        display = Display.getDisplay(game);
        setFullScreenMode(true);
        TextRenderer.init();
       
    }
	
			
			
	protected final void paint(Graphics g)
	{
	
			switch (screenId)
			{
				case 503: // '\u01F7'
					MenuScreen ms = game.menuScreen;
					Graphics g0 = g;
					MenuScreen p1 = ms;
					
					g0.fillRect(0, 0, p1.game.screenWidth, p1.game.screenHeight);
					g0.setColor(255, 255, 255);
					g0.drawImage(p1.splashImage.image, 0, 0, 0);
					g0.drawImage(p1.robotImage.image, p1.robotX, p1.robotY, 0);
					g0.drawImage(p1.opImage.image, p1.opX, p1.opY, 0);
					
					if(p1.selectedOption == 0) {
					 	g0.drawImage(p1.playSe1Image.image, p1.optionX + p1.selectedOption * p1.optionSpacing +p1.playOffsetX, p1.optionY + p1.playOffsetY, 0);
					}else {
					
						g0.drawImage(p1.optionSelectImage.image, p1.optionX + p1.selectedOption * p1.optionSpacing, p1.optionY, 0);
					}
					
					for(int index = 0; index < 4; index++)
					{
						switch(index)
						{
										case 0: // '\0'
										 g0.drawImage(p1.playImage.image, p1.optionX + index * p1.optionSpacing + p1.playOffsetX, p1.optionY + p1.playOffsetY, 0);
													if(p1.selectedOption != 0) {
													g0.drawImage(p1.playSeImage.image, p1.optionX + index * p1.optionSpacing + p1.playOffsetX, p1.optionY + p1.playOffsetY, 0);
													}
										break;

										case 1: // '\001'
										  g0.drawImage(p1.aboutImage.image, p1.optionX + index * p1.optionSpacing, p1.optionY, 0);
										break;

										case 2: // '\002'
														if(p1.soundMuted) {
														g0.drawImage(p1.soundOnImage.image, p1.optionX + index * p1.optionSpacing, p1.optionY, 0);
														}else {

														g0.drawImage(p1.soundOffImage.image, p1.optionX + index * p1.optionSpacing, p1.optionY, 0);
														}
										break;

										case 3: // '\003'
										  g0.drawImage(p1.helpImage.image, p1.optionX + index * p1.optionSpacing, p1.optionY, 0);
										break;
						}  }
					
                     	g0.setColor(0);
					
						if(!p1.game.touchScreen){
							if(!p1.selectPressed)
							{
								g0.drawImage(p1.selectImage.image, 0, p1.game.screenHeight - p1.selectImage.image.getHeight(), 0);
							}else {
							
								g0.drawImage(p1.selectClickImage.image, 0, p1.game.screenHeight - p1.selectClickImage.image.getHeight(), 0);
							}
							
						}
							
						if(!p1.noPressed){
								g0.drawImage(p1.noImage.image, p1.game.screenWidth - p1.noImage.image.getWidth(), p1.game.screenHeight - p1.noImage.image.getHeight(), 0);	
						}else {
						
								g0.drawImage(p1.noClickImage.image, p1.game.screenWidth - p1.noClickImage.image.getWidth(), p1.game.screenHeight - p1.noClickImage.image.getHeight(), 0);
						}
				
				break;
				
				
				case 1:
					AboutScreen abt = this.game.aboutScreen;
					Graphics g2 = g;
					AboutScreen abt1 = abt;
			
					g2.drawImage(abt1.noImage.image, (abt1.screenWidth - abt1.noImage.image.getWidth()) / 2, (abt1.screenHeight - abt1.noImage.image.getHeight()) / 2, 0);
					g2.drawImage(abt1.levelBackImage.image, (abt1.screenWidth - abt1.levelBackImage.image.getWidth()) / 2, (abt1.screenHeight - abt1.levelBackImage.image.getHeight()) / 2, 0);
					

						if(abt1.backPressed)
						{
							System.out.println(" backclick----------------- ");
							g2.drawImage(abt1.noClickImage.image, abt1.game.screenWidth - abt1.noClickImage.image.getWidth(), abt1.game.screenHeight - abt1.noClickImage.image.getHeight(), 0);
						}else{
					
							g2.drawImage(abt1.aboutUsImage.image, abt1.game.screenWidth - abt1.aboutUsImage.image.getWidth(), abt1.game.screenHeight - abt1.aboutUsImage.image.getHeight(), 0);
						}
					

				break;
				
				
				case 2: // '\002'
				
					HelpScreen h = game.menuScreen.helpScreen;
					Graphics g1 = g;
					HelpScreen helpScreen = h;
		
					g1.drawImage(helpScreen.backgroundImage.image, (helpScreen.screenWidth - helpScreen.backgroundImage.image.getWidth()) / 2, (helpScreen.game.mainCanvas.getHeight() - helpScreen.backgroundImage.image.getHeight()) / 2, 0);
					TextRenderer.drawText(g1, " HELP ", helpScreen.game.menuScreen.helpTitleX, helpScreen.game.menuScreen.helpTitleY - 6, 0, helpScreen.textSize, helpScreen.game.menuScreen.fontStyle);
					int startY = helpScreen.textTop;
						if(helpScreen.lineCount == 0)
						{
							g1.setColor(helpScreen.textColor[0], helpScreen.textColor[1], helpScreen.textColor[2]);
							g1.drawString(helpScreen.emptyText, (helpScreen.screenWidth - helpScreen.font.stringWidth(helpScreen.emptyText)) / 2, (helpScreen.game.screenHeight - helpScreen.textSize) / 2, 20);
						}else{
						
							g1.setColor(helpScreen.textColor[0], helpScreen.textColor[1], helpScreen.textColor[2]);
					
							int start = helpScreen.startLine;
							for(; start < helpScreen.lineCount && startY + helpScreen.lineHeight < helpScreen.areaHeight + helpScreen.areaTop; startY += helpScreen.lineHeight)
							{
							
								TextRenderer.drawText(g1, helpScreen.lines[start], helpScreen.textX, startY, 20, helpScreen.textSize, helpScreen.game.menuScreen.fontStyle);
								TextRenderer.drawText(g1, helpScreen.lines[start], helpScreen.textX, startY, 20, helpScreen.textSize, helpScreen.game.menuScreen.fontStyle);
							
								start++;
							}

								helpScreen.endLine = start;
							}

							// scroll bar: track and thumb
							int step = (helpScreen.visibleLines * helpScreen.lineHeight) / (helpScreen.totalLines - helpScreen.visibleLines);
							int barHeight = step * (helpScreen.totalLines - helpScreen.visibleLines);
							int barY = helpScreen.textTop;
							g1.fillRect(helpScreen.scrollBarX, barY, 6, barHeight);
							g1.setColor(0, 96, 255);
							g1.drawRect(helpScreen.scrollBarX, barY, 6, barHeight);
							g1.fillRect(helpScreen.scrollBarX, barY + step * helpScreen.startLine, 6, step);
							
							if(helpScreen.backPressed)
							{
								System.out.println(" backclick----------------- ");
								g1.drawImage(helpScreen.backClickImage.image, helpScreen.game.screenWidth - helpScreen.backClickImage.image.getWidth(), helpScreen.game.screenHeight - helpScreen.backClickImage.image.getHeight(), 0);
							}else{
							
								g1.drawImage(helpScreen.backImage.image, helpScreen.game.screenWidth - helpScreen.backImage.image.getWidth(), helpScreen.game.screenHeight - helpScreen.backImage.image.getHeight(), 0);
							}

				break;
				
				case 501: 
					game.soundPromptScreen.paint(g);
			
				break;
				
				case 502: 
					game.splashScreen.paintSplash(g);
				
				break;
				
				case 504: // '\u01F8'
					LevelSelect levelSelect = game.levelSelect;
					Graphics g4 = g;
					LevelSelect levelSelect1 = levelSelect;
				
					g4.drawImage(levelSelect1.levelBackImage.image, (levelSelect1.owner.screenWidth - levelSelect1.levelBackImage.image.getWidth()) / 2, (levelSelect1.owner.screenHeight - levelSelect1.levelBackImage.image.getHeight()) / 2, 0);
					TextRenderer.drawText(g4, " LEVELS ", levelSelect1.titleX + 5, levelSelect1.titleY, 0, levelSelect1.titleFontSize, levelSelect1.underlineStyle);
					TextRenderer.drawText(g4, " LEVELS ", levelSelect1.titleX + 5, levelSelect1.titleY, 0, levelSelect1.titleFontSize, levelSelect1.titleStyle);
					levelSelect1.layoutLevels();
		
					levelSelect.pageWidth = 320;

						for(int i = 1; i <= levelSelect1.pageCount; i++)
						{
							if(i == levelSelect1.currentPage)
							{
								levelSelect1.column = 0;
								levelSelect1.row = 0;
								for(int j = levelSelect1.firstOnPage; j < levelSelect1.lastOnPage; j++)
								{
									levelSelect1.cellX = levelSelect1.column * levelSelect1.cellSpacing + levelSelect1.cellSpacing + 20 + levelSelect1.faceWidth * levelSelect1.column;
									levelSelect1.cellY = levelSelect1.gridTop + 5 + levelSelect1.cellSpacing + levelSelect1.row * levelSelect1.cellSpacing + levelSelect1.faceHeight * levelSelect1.row;
									g4.drawImage(levelSelect1.faceImage, levelSelect1.cellX, levelSelect1.cellY, 0);
								
									for(int j2 = 0; j2 < 3; j2++)
										g4.drawImage(levelSelect1.levelStarBackImage.image, levelSelect1.cellX + levelSelect1.levelStarImage.image.getWidth() * j2 - 4, levelSelect1.cellY + levelSelect1.faceImage.getHeight() + levelSelect1.levelStarImage.image.getHeight() / 2, 0);
									
		
									for(int k2 = 0; k2 < levelSelect1.owner.gameData.levelStars[j]; k2++)
										g4.drawImage(levelSelect1.levelStarImage.image, levelSelect1.cellX + levelSelect1.levelStarImage.image.getWidth() * k2 - 4, levelSelect1.cellY + levelSelect1.faceImage.getHeight() + levelSelect1.levelStarImage.image.getHeight() / 2, 0);
 								
									if(j <= levelSelect1.owner.gameData.highestLevel)
									{
										int xVal = levelSelect1.cellX;
										int yVal = levelSelect1.cellY;
										int faceSwapFlag = j + 1;
										if(faceSwapFlag / 10 == 0)
										{
											
											int faceSwapFlag1 = faceSwapFlag % 10;
											levelSelect1.drawClipped(g4, levelSelect1.numbersImage.image, levelSelect1.digitWidth, levelSelect1.digitHeight, xVal + 9, yVal + 5, faceSwapFlag1, 0);
										} else if(faceSwapFlag <= 99)
										{
										
											int faceSwapFlag1 = faceSwapFlag / 10;
											int faceSwapFlag2 = faceSwapFlag % 10;
											levelSelect1.drawClipped(g4, levelSelect1.numbersImage.image, levelSelect1.digitWidth, levelSelect1.digitHeight, xVal + 6, yVal + 5, faceSwapFlag1, 0);
											levelSelect1.drawClipped(g4, levelSelect1.numbersImage.image, levelSelect1.digitWidth, levelSelect1.digitHeight, xVal + 15, yVal + 5, faceSwapFlag2, 0);
										} else
										{
											
											int faceSwapFlag1 = faceSwapFlag / 100;
											int faceSwapFlag2 = faceSwapFlag % 100 / 10;
											int faceSwapFlag3 = faceSwapFlag % 10;
											System.out.println((new StringBuffer("fs3  ")).append(faceSwapFlag1).toString());
											levelSelect1.drawClipped(g4, levelSelect1.numbersImage.image, levelSelect1.digitWidth, levelSelect1.digitHeight, xVal + 1, yVal + 9, faceSwapFlag1, 0);
											levelSelect1.drawClipped(g4, levelSelect1.numbersImage.image, levelSelect1.digitWidth, levelSelect1.digitHeight, xVal + 12, yVal + 9, faceSwapFlag2, 0);
											levelSelect1.drawClipped(g4, levelSelect1.numbersImage.image, levelSelect1.digitWidth, levelSelect1.digitHeight, xVal + 23, yVal + 9, faceSwapFlag3, 0);
										}
									}
									
									int j2 = j;
									String faceStr = "" + (j2 + 1);
									 if(j2 > levelSelect1.owner.gameData.highestLevel)
									{
									
										g4.drawImage(levelSelect1.lockImage, levelSelect1.cellX, levelSelect1.cellY, 0);
										if(j2 == levelSelect1.selectedIndex)
											g4.drawImage(levelSelect1.focusImage, levelSelect1.cellX - 3, levelSelect1.cellY - 4, 0);
									} else{
								
										if(j2 == levelSelect1.selectedIndex)
											g4.drawImage(levelSelect1.focusImage, levelSelect1.cellX - 3, levelSelect1.cellY - 4, 0);
										if(j2 > levelSelect1.owner.gameData.highestLevel)
										{
											
											g4.setColor(0);
											g4.drawString(faceStr, 50, 50, 0);
										}
									
									}
									
									levelSelect1.column++;
	
									if(levelSelect1.column >= levelSelect1.columnCount)
									{
										levelSelect1.column = 0;
										levelSelect1.row++;
									}
									if(levelSelect1.row >= levelSelect1.visibleRows)
									{
										levelSelect1.row = 0;
									}
								}

							}
							levelSelect1.drawLevelGrid(g4);
						}

						if(!levelSelect1.owner.touchScreen)
						{
							if(levelSelect1.selectPressed)
							{
								g4.drawImage(levelSelect1.selectClickImage.image, 0, levelSelect1.owner.screenHeight - levelSelect1.selectClickImage.image.getHeight(), 0);
							} else{
							
								g4.drawImage(levelSelect1.selectImage.image, 0, levelSelect1.owner.screenHeight - levelSelect1.selectImage.image.getHeight(), 0);
							}
				
						}
					
						if(levelSelect1.noPressed)
						{
							g4.drawImage(levelSelect1.noClickImage.image, levelSelect1.owner.screenWidth - levelSelect1.noClickImage.image.getWidth(), levelSelect1.owner.screenHeight - levelSelect1.noClickImage.image.getHeight(), 0);
						}else{
							g4.drawImage(levelSelect1.noImage.image, levelSelect1.owner.screenWidth - levelSelect1.noImage.image.getWidth(), levelSelect1.owner.screenHeight - levelSelect1.noImage.image.getHeight(), 0);
						}
			
					
				break;
				
				case 505: 
				
					game.gameScreen.paint(g);
					
				break;
				
				case -7: 
				
					CommandScreen cs = game.commandScreen;
					Graphics g2WasteScreen = g;
					CommandScreen CommandScreen = cs;
			
					g2WasteScreen.drawImage((CommandScreen.backgroundImage).image, (CommandScreen.owner.screenWidth - CommandScreen.backgroundImage.image.getWidth()) / 2, (CommandScreen.owner.screenHeight - (CommandScreen.backgroundImage).image.getHeight()) / 2, 0);
					TextRenderer.drawText(g2WasteScreen, " Do you want to exit ?", CommandScreen.promptX, CommandScreen.promptY + CommandScreen.promptSpacing, 0, CommandScreen.promptFontSize, CommandScreen.promptStyle);
							if(CommandScreen.selectPressed)
							{
							 g2WasteScreen.drawImage(CommandScreen.selectClickImage.image, 0, CommandScreen.owner.screenHeight - CommandScreen.selectClickImage.image.getHeight(), 0);
							}else {
						
								g2WasteScreen.drawImage(CommandScreen.selectImage.image, 0, CommandScreen.owner.screenHeight - CommandScreen.selectImage.image.getHeight(), 0);
							}
						
							if(CommandScreen.noPressed)
							{
								System.out.println(" backclick----------------- ");
								g2WasteScreen.drawImage(CommandScreen.noClickImage.image, CommandScreen.owner.screenWidth - CommandScreen.noClickImage.image.getWidth(), CommandScreen.owner.screenHeight - CommandScreen.noClickImage.image.getHeight(), 0);
							}else{
								g2WasteScreen.drawImage(CommandScreen.noImage.image, CommandScreen.owner.screenWidth - CommandScreen.noImage.image.getWidth(), CommandScreen.owner.screenHeight - CommandScreen.noImage.image.getHeight(), 0);
							}
					
				break;
				
				default:
				
					g.fillRect(0, 0, game.screenWidth, game.screenHeight);
					g.setColor(255, 255, 255);
				
				break;
					
			}
		
	}
	
		public final void keyRepeated(int i)
		{
		
		}
		
		public final void keyPressed(int code)
		{
		
			switch (screenId)
			{
				case -7: 
					CommandScreen cs = game.commandScreen;
					int i = code;
					CommandScreen CommandScreen = cs;
				
					switch(i)
					{
								case -6: 
									CommandScreen.keyPressed(i);
									// falls through: the left soft key is handled twice
								
								case -5: 
									CommandScreen.keyPressed(i);
								break;
								
								
								case -7: 
									CommandScreen.keyPressed(i);
								break;
					}
					
				break;
				
				case 1: 
					game.aboutScreen.handleSoftKey(code);
				break;
				
				case 501: 
					game.soundPromptScreen.onSoftKeyPress(code);
					break;
					
				case 503: // '\u01F7'
					MenuScreen ms = game.menuScreen;
					int j = code;
					MenuScreen p1 = ms;
					switch(screenId)
					{
						// screenId is always 503 here, so the first two branches are never reached
						case 1: 
							((AboutScreen) null).handleSoftKey(j);
						break;
						
						case 2: 
							((AboutScreen) null).handleSoftKey(j);
						break;

						case 503: 
						
							switch(j)
							{
										 case -6:
										  p1.selectPressed = true;
												break;

										case -5: 
											p1.selectPressed = true;
										 System.out.println("back click------press----");
										break;

										case -7: 
											p1.noPressed = true;
												
												
										break;
							}
						
						break;
						
					}
					

				break;
        
				case 2: // '\002'
					HelpScreen h = game.menuScreen.helpScreen;
					int k = code;
					HelpScreen helpScreen = h;

						switch(k)
							{
								case -7: 
									helpScreen.backPressed = true;
								break;
							}

				break;
				
		
				case 504: // '\u01F8'
					LevelSelect levelSelect = game.levelSelect;
					int l = code;
					LevelSelect levelSelect1 = levelSelect;
					switch(l)
					{
						case -5: 
							levelSelect1.keyPressed(l);
							break;
						
						case -6: 
							
							levelSelect1.keyPressed(l);
							break;
						case -7: 
							
							levelSelect1.keyPressed(l);
							levelSelect1.keyPressed(l);
							break;
					}
				break;
				
				case 505: 
					game.gameScreen.handleKeyPress(code);
				break;
			}	
			
			switch(code)
			{
				case -6:
					dispatchKey(code);
					break;
	
				case -7:
					dispatchKey(code);
					break;

			}
			
			
			
		}
   
	
			private void dispatchKey(int code)
			{
				KeyCodeMapper mapper;
				if((mapper = KeyCodeMapper.getInstance(this)) != null)
				{
					code = mapper.mapKeyCode(code);
				}
				getGameAction(code);
			}
	


    



    	public final void keyReleased(int key)
    	{
				int mappedKey;
				KeyCodeMapper mapper;
				if((mapper = KeyCodeMapper.getInstance(this)) != null)
				{
					mappedKey = mapper.mapKeyCode(key);
					key = mappedKey;
				}
				
				switch(screenId)
				{
				
					case -7: 
							CommandScreen cs = game.commandScreen;
							int m = key;
							CommandScreen dialog = cs;

								switch(m)
								{
									case -7: 
										dialog.noPressed = false;
										dialog.owner.menuScreen.loadImages();
										screenId = 503;
										dialog.noClickImage = null;
										dialog.noImage = null;
										dialog.selectClickImage = null;
										dialog.selectImage = null;
										dialog.backgroundImage = null;
										System.gc();
										dialog.owner.menuScreen.soundMuted = false;
									break;

									case -6: 
										dialog.selectPressed = false;
										dialog.owner.destroyApp(true);
									break;

									case -5: 
										dialog.selectPressed = false;
										dialog.owner.destroyApp(true);
									break;
								}
						
					break;
				
					case 1: 
							AboutScreen abt = game.aboutScreen;
							int i = key;
							AboutScreen abt1 = abt;

								switch(i)
								{

									case -7: 
										abt1.backPressed = false;
										abt1.game.menuScreen.loadImages();
										System.out.println("load menu----------------");
										screenId = 503;
										abt1.noClickImage = null;
										abt1.aboutUsImage = null;
										abt1.levelBackImage = null;
										abt1.noImage = null;
										System.gc();
										System.out.println("unload about----------------");
									break;
								}
						
					break;
					
					
					
					case 2:
					
							HelpScreen h_ = game.menuScreen.helpScreen;
							int j = key;
							HelpScreen helpScreen = h_;
			
							switch(j)
							{
								case -7: 
								
									System.out.println((new StringBuffer(" differ y ")).append(helpScreen.game.soundPromptScreen.yOffset).append(" y ").append((helpScreen.areaHeight - helpScreen.backgroundImage.image.getHeight()) / 2).toString());
									System.out.println((new StringBuffer(" startLine  h --------- ")).append(helpScreen.areaHeight).toString());
									helpScreen.game.menuScreen.loadImages();
									screenId = 503;
									helpScreen.backClickImage = null;
									helpScreen.backImage = null;
									helpScreen.backgroundImage = null;
									helpScreen.areaHeight -= helpScreen.game.soundPromptScreen.yOffset;
									helpScreen.visibleLines -= helpScreen.game.soundPromptScreen.yOffset / helpScreen.lineHeight;
									System.gc();
								break;

								case -1: 
										if(helpScreen.startLine > 0)
										helpScreen.startLine--;
										System.out.println((new StringBuffer(" startLine  up --------- ")).append(helpScreen.startLine).toString());
								break;


								case -2: 
										if(helpScreen.totalLines > helpScreen.endLine)
										helpScreen.startLine++;
										System.out.println((new StringBuffer(" startLine  down --------- ")).append(helpScreen.startLine).toString());
								break;

							}
						
					break;
					
					case 501: 
						game.soundPromptScreen.onSoftKeyRelease(key);
					break;
					
					
					
					
					case 504: // '\u01F8'
						LevelSelect levelSelect = game.levelSelect;
				
						int k = key;
						LevelSelect levelSelect1 = levelSelect;
						int key1 = k;
						int key2 = 2001;

							switch(k)
							{
								case -7: 
								break;
									
								case -6: 
									
								case -5: 
								
								case 53: // '5'
									levelSelect1.selectPressed = false;
									if(levelSelect1.selectedIndex <= levelSelect1.owner.gameData.highestLevel)
									{
										System.out.println((new StringBuffer("grid id 420 ")).append(levelSelect1.selectedIndex).append("  ").append(levelSelect1.owner.gameData.highestLevel).toString());
										levelSelect1.owner.gameScreen.loadImages();
										levelSelect1.owner.gameScreen.startLevel(levelSelect1.selectedIndex + 1);
										screenId = 505;
										levelSelect1.unloadImages();
									}
								break;

		
								case -1: 
								
								case 50: // '2'
									if(levelSelect1.selectedIndex - levelSelect1.columnCount >= levelSelect1.firstOnPage)
									{
										levelSelect1.selectedIndex -= levelSelect1.columnCount;
										
									} else 
									{
										levelSelect1.selectedIndex += levelSelect1.columnCount * (levelSelect1.visibleRows - 1);
										if(levelSelect1.selectedIndex >= levelSelect1.lastOnPage)
											levelSelect1.selectedIndex = levelSelect1.lastOnPage - levelSelect1.columnCount;
									}
									levelSelect1.layoutLevels();
								break;

								case -4: 
								
								case 54: // '6'
									if(levelSelect1.selectedIndex + 1 >= levelSelect1.levelTotal)
									{
										
										levelSelect1.selectedIndex = 0;
										levelSelect1.currentPage = 1;
									}
									else if(levelSelect1.selectedIndex == levelSelect1.lastOnPage - 1)
									{
									
										if(levelSelect1.currentPage < levelSelect1.pageCount)
											levelSelect1.currentPage++;
										levelSelect1.selectedIndex = levelSelect1.lastOnPage;
										System.out.println((new StringBuffer(" end focuds_id ------------ ")).append(levelSelect1.selectedIndex).toString());
									} else
									{
										levelSelect1.selectedIndex++;
										System.out.println((new StringBuffer(" else focuds_id ------------ ")).append(levelSelect1.selectedIndex).toString());
									}
									levelSelect1.layoutLevels();
								break;

								case -3: 
								
								case 52: // '4'
										if(levelSelect1.selectedIndex == 0)
										{
											
											levelSelect1.currentPage = levelSelect1.pageCount;
											levelSelect1.selectedIndex = levelSelect1.levelTotal - 1;
										} else if(levelSelect1.selectedIndex == levelSelect1.firstOnPage)
										{
											
											levelSelect1.selectedIndex = levelSelect1.firstOnPage - 1;
											if(levelSelect1.currentPage > 1)
												levelSelect1.currentPage--;
										} else
										{
											levelSelect1.selectedIndex--;
										}
										levelSelect1.layoutLevels();
								break;

								case -2: 
								
								case 56: // '8'
									if(levelSelect1.selectedIndex + levelSelect1.columnCount <= levelSelect1.lastOnPage - 1)
									{
										levelSelect1.selectedIndex += levelSelect1.columnCount;
										
									} else
									{
										levelSelect1.selectedIndex -= levelSelect1.columnCount * (levelSelect1.visibleRows - 1);
										if(levelSelect1.selectedIndex <= levelSelect1.firstOnPage)
											levelSelect1.selectedIndex = levelSelect1.firstOnPage;
									}
							
								break;
							}
							
							if(key1 == -7)
							{
								levelSelect1.noPressed = false;
								levelSelect1.owner.menuScreen.loadImages();
								screenId = 503;
								levelSelect1.unloadImages();
							}
							
						break;

						
						
						case 503: // '\u01F7'
						
						
						
						MenuScreen mscreen = game.menuScreen;
						int l = key;
						MenuScreen s1 = mscreen;

							switch(l)
							{
								case -6: 
									 try
									 {
											s1.handleMenuAction(s1.selectedOption);
									 }catch(Exception ex)
									 {
											System.out.println((new StringBuffer("reset ")).append(ex.getMessage()).toString());
									 }		
								break;

								case -7: 
									
										CommandScreen select;
										(select = s1.game.commandScreen).backgroundImage = new LoadedImage("/bg1.png");
										select.selectImage = new LoadedImage("/select.png");
										select.noImage = new LoadedImage("/no.png");
										select.selectClickImage = new LoadedImage("/select_click.png");
										select.noClickImage = new LoadedImage("/no_click.png");
										select.promptStyle = 3;
										select.owner.touchScreen = false;
										select.promptX = 110;
										select.promptY = 110;
										select.promptSpacing = 15;
										select.promptFontSize = 12;
										System.out.println("loadImage --exit -");
										screenId = -7;
										s1.releaseImages();
										System.out.println("unloadImage --menu -");

								break;
							}
						
							switch(l)
							{
								case -3: 
									
										if(screenId == 2 || screenId == -7)
										{
											s1.selectedOption = 3;
										}else
										{
											if(s1.selectedOption > 0)
												s1.selectedOption--;
											else
												s1.selectedOption = 3;
										}
									
								break;

								case -4: 
								
										if(screenId == 2 || screenId == -7)
										{
											s1.selectedOption = 3;
										}else
										{
										
											if(s1.selectedOption < 3)
												s1.selectedOption++;
											
											else
												s1.selectedOption = 0;
											
									
										}
									
								break;

								case -5: 
									
										s1.selectPressed = false;
										try {
										
												s1.handleMenuAction(s1.selectedOption);
										 
										}catch(Exception ex)
										{
									
											System.out.println("select nhi  hua h ");
									
										}
									
								break;
							}

						break;
						
						case 505: 
							game.gameScreen.handleKeyRelease(key);
						break;
					}
				}
	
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
									case 501: 
										game.soundPromptScreen.run();
									break;
									
									case 502: 
										game.splashScreen.run();
									break;
									
									case 503: 
										game.menuScreen.run();
									break;
									
									case 504: // '\u01F8'
										game.levelSelect.run();
									break;
									
									case 505: 
										game.gameScreen.run();
									break;
									
									case 510:
										game.soundEnabled = false;
									break;
									
									
								
							}
							
							repaint();
		
							try{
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
	
	
	
		public final void hideNotify()
		{
		
		
			paused = true;
			running = false;
			game.sound_stop();
		}

	
		public final void commandAction(Command cmd, Displayable disp)
		{
			if (cmd == null)
			{
				keyReleased(-7);
			}
		}
	
	
		public final boolean supportsPointer()
		{
			if (hasPointerEvents() && hasPointerMotionEvents())
			{
				return true;
			}
			return false;
		}
		
		
		


}
