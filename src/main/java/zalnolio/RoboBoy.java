/*
 * Acts as the MIDlet entry point. The constructor builds every screen with this object as their
 * shared owner, sets GameCanvas.screenId to the welcome state, loads images and saved progress,
 * and finally makes mainCanvas current. It also holds the screen-state and key-code constants and
 * the screen size fields that other classes read. Music runs through a single Player: sound_play
 * switches tracks by id, and sound_stop releases the player. destroyApp saves progress before
 * stopping the sound.
 */
package zalnolio;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Alert;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

public class RoboBoy extends MIDlet
{
    public static final int STATE_SOUND_ONOFF_=510;
    public static final int STATE_LOGO_Welcome = 501;
    public static final int STATE_SPLASH = 502;
    public static final int STATE_MENU = 503;
    public static final int STATE_LEVELS = 504;
    public static final int STATE_GAME_MODE = 509;
    public static final int STATE_GAME = 505;
    public static final int STATE_EXITING = 506;
    public static final int STATE_GAME_OVER = 507;
    public static final int STATE_SHOOTGAME = 520; 
    public static final int STATE_ABOUT_US = 1;
    public static final int STATE_HELP = 2;
    public static final int STATE_EXIT = -7;
    boolean started;

    /** key codes */
    public static final int up = -1;
    public static final int down = -2;
    public static final int right = -4;
    public static final int left = -3;
    public static final int select = -5;
    public static final int reset = -6;
    public static final int back = -7;
    /**
     * The values 50, 52, 53, 54 and 56 are the MIDP key codes for keypad digits 2, 4, 5, 6 and 8,
     * which equal those digits' character codes.
     */
    public static final int two = 50;
    public static final int four = 52;
    public static final int five = 53;
    public static final int six = 54;
    public static final int eight = 56;

    GameCanvas mainCanvas;
    MenuScreen menuScreen;
    SplashScreen splashScreen; 
    boolean soundEnabled = false;
    boolean soundReady = false;
    private Player player;
    private boolean soundPlaying = false;    
    SoundPromptScreen soundPromptScreen;      
    LevelSelect levelSelect;
    GameDataStore gameData;
    AboutScreen aboutScreen;
    GameScreen gameScreen;
    GameOverCanvas gameOverCanvas;   
    Arctan arctan;
    boolean touchScreen = false;
    boolean soundMuted=false;
    int screenWidth;
    int screenHeight;
    
    public RoboBoy()
    {
        started = false;
        soundPlaying = false;
        mainCanvas = new GameCanvas(this);
        touchScreen=mainCanvas.supportsPointer();
        soundPromptScreen = new SoundPromptScreen(this);
        menuScreen = new MenuScreen(this);
        levelSelect = new LevelSelect(this);
        gameData = new GameDataStore();
        gameOverCanvas = new GameOverCanvas(this);       
        splashScreen = new SplashScreen(this);
        arctan = new Arctan();
        GameCanvas.screenId = STATE_LOGO_Welcome;
        soundPromptScreen.loadImages();
        System.out.println("loadImage--welcome---");  
        gameData.loadData();
        aboutScreen = new AboutScreen(this);       
        gameScreen = new GameScreen(this);
        commandScreen=new CommandScreen(this);
       // The canvas is shown last, so every screen object it may use already exists.
       mainCanvas.display.setCurrent(mainCanvas);
    }
   CommandScreen commandScreen;
    public void startApp()
    {
       
    }

    public void pauseApp()
    {
        mainCanvas.paused = true;
        
    }

    /**
     * Progress is saved before gameData is dropped. The sound is then stopped and the platform is
     * told the MIDlet has ended.
     */
    public void destroyApp(boolean unconditional)
    {
       gameData.saveData();
        gameData=null;
        sound_stop();
        notifyDestroyed();
    }
    /**
     * Holds the last requested track, 0 at start. Ids 1 (menu) and 2 (game) loop forever; ids 3
     * (win) and 4 (lose) play once.
     */
    private int currentSound;
	/**plays sound*/
    public void sound_play(int id) 
    {
		// A new id stops the current player before playing. Asking for the same id while it plays
		// returns below without restarting, because soundPlaying is still true. The id is recorded
		// even when sound is disabled.
		if(currentSound != id) {
			sound_stop();
			currentSound = id;	
		}
        if(!soundEnabled || soundPlaying) 
        {
            return;
        }
        switch(id) 
        {
            case 1:
                try 
                {
                    player = Manager.createPlayer(new DataInputStream(getClass().getResourceAsStream("/menu.mid")),"audio/midi");
                    // A loop count of -1 repeats the track until the player is stopped.
                    player.setLoopCount(-1);
                } 
                catch(IOException e) 
                {
                      
                } 
                catch(MediaException me)
                {
                }
                break;
            case 2:
                try 
                {
                    player = Manager.createPlayer(new DataInputStream(getClass().getResourceAsStream("/gameSound.mid")),"audio/midi");
                    player.setLoopCount(-1);
                } 
                catch (IOException e) 
                {
                } catch (MediaException me) {
                }
               break;
               case 3:
                try 
                {
                    player = Manager.createPlayer(new DataInputStream(getClass().getResourceAsStream("/gameWin.mid")),"audio/midi");
                  } 
                catch (IOException e) 
                {
                } catch (MediaException me) {
                }
               break;
               case 4:
                try 
                {
                    player = Manager.createPlayer(new DataInputStream(getClass().getResourceAsStream("/loose.mid")),"audio/midi");
                  } 
                catch (IOException e) 
                {
                } catch (MediaException me) {
                }
               break;
        }
        try {
            if(player != null) 
            {
                // Waits 750 ms on the calling thread before each start, so the caller is held up
                // for that time.
                Thread.sleep(750);
                player.start();
                soundPlaying = true;
            }
        } 
        catch(InterruptedException e) 
        {
           
        } catch (javax.microedition.media.MediaException me) {
            // A failed start closes the player and leaves soundPlaying false, so a later call can
            // try again.
            player.close();
            player = null;
        }
    }

    /**stops sound*/
    public void sound_stop() 
    {
        // Nothing is stopped unless sound is enabled, a player exists and it is marked as playing.
        if(player==null || !soundEnabled || !soundPlaying)
            return;
        soundPlaying = false;
        try 
        {
            player.stop();
            player.deallocate();
            player.close();
            player = null;
        } 
        catch (javax.microedition.media.MediaException ex)
        {
            // On a stop failure, an alert that stays until dismissed is shown in front of
            // mainCanvas, and the player is still closed and cleared.
            Alert alert = new Alert("sorry for intrruption"," in stopSound",null, null);
            alert.setTimeout(Alert.FOREVER);
            mainCanvas.display.setCurrent(alert, mainCanvas);
            
          System.out.println("error"+ex.getMessage());
            ex.printStackTrace();
            player.close();
            player = null;
        }
	
    }
}
