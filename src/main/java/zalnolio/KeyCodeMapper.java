/*
 * Translates raw device key codes into one fixed set of game codes. On construction it identifies
 * the handset vendor: first from the microedition.platform property, then by probing for
 * vendor-only classes with Class.forName, then by key names. From that tag it fills the soft,
 * select, clear and extra key codes. The find methods must run after detectPlatform, since each
 * branches on the tag, and all of them need the canvas set first. mapKeyCode compares each
 * incoming code against those stored codes before falling back to the canvas game actions.
 */
package zalnolio;

import javax.microedition.lcdui.Canvas;

public final class KeyCodeMapper 
{
	/**
	 * Vendor tag chosen by detectPlatform; every find method branches on it.
	 */
	private final String platform;
	/**
	 * These five codes are raw device codes found at construction; 0 means no key was identified
	 * for that role.
	 */
	private final int leftSoftCode;
	private final int rightSoftCode;
	private final int selectCode;
	private final int clearCode;
	private final int extraCode;
	/**
	 * Replaced on each getInstance call.
	 */
	private static KeyCodeMapper instance = null;
	private Canvas canvas;
	
	
	private KeyCodeMapper(Canvas canvas) 
	{
		// Set first because detectPlatform and the find methods query key names through it.
		this.canvas = canvas;
		platform = detectPlatform();
		leftSoftCode = findLeftSoftKey();
		rightSoftCode = findRightSoftKey();
		selectCode = findMiddleSoftKey();
		clearCode = findClearKey();
		extraCode = findExtraKey();
	}

	/* Platforms */
	
	private String detectPlatform()
	{
        	try 
        	{
			// getProperty may return null; indexOf then throws, and the catch moves on to the
			// class probes.
			String platform = System.getProperty("microedition.platform");
			if (platform.indexOf("Nokia") != -1) return "nokia";
			if (platform.indexOf("SonyEricsson") != -1) return "SE";
		} 
        	catch (Throwable t) { }
        
//        	Check Samsung
        	try
        	{
        		// Class.forName throws when the class is absent, so reaching the return shows the
        		// vendor library is present.
        		Class.forName("com.samsung.util.Vibration");
        		return "samsung";
        	}
       	 	catch (Throwable t) { }
        	
 			 // Check Motorola
            try 
            {
            	Class.forName("com.motorola.multimedia.Vibrator");
            	return "motorola";
            } 
            catch (Throwable t) { }
    			
            try 
            {
            	Class.forName("com.motorola.graphics.j3d.Effect3D");
            	return "motorola";
            } 
            catch (Throwable t) { }
			
            try 
            {
            	Class.forName("com.motorola.multimedia.Lighting");
            	return "motorola";
            } 
            catch (Throwable t) { }
				
            try 
            {
            	Class.forName("com.motorola.multimedia.FunLight");
            	return "motorola";
            } 
            catch (Throwable t) { }
				
            // the next key is only tried when the previous one is unknown
            try 
            {
                // Each fallback name probe runs only if the previous getKeyName or toUpperCase
                // throws; a name that lacks SOFT ends the chain without a match.
                if (canvas.getKeyName(-21).toUpperCase().indexOf("SOFT") >= 0)
                    return "motorola";
            } 
            catch (Throwable t) 
            {
                try 
                {
                    
                    if (canvas.getKeyName(21).toUpperCase().indexOf("SOFT") >= 0)
                        return "motorola";
                } 
                catch (Throwable t2) 
                {
                    try 
                    {
                    
                        if (canvas.getKeyName(-20).toUpperCase().indexOf("SOFT") >= 0)
                            return "motorola";
                    } 
                    catch (Throwable t3) { }
                }
            }
        
//          Check Siemens
            
        	try 
        	{
       		 Class.forName("com.siemens.mp.io.File");
       		 return "siemens";
       		} 
       	 	catch (Throwable t) { }
        
//         Check LG
       		
       		try 
       		{ 
      			Class.forName("mmpp.media.MediaPlayer");
      			return "LG";
      		} 
      		catch (Throwable t) { } 
      			
      		try 
      		{
      			Class.forName("mmpp.phone.Phone"); 
      			return "LG"; 
      		} 
      		catch (Throwable t) { }
       		 
 		 	try 
 		 	{ 
        		Class.forName("mmpp.lang.MathFP"); 
       			return "LG";
 			} 
       		catch (Throwable t) { }
       		
	 		try 
	 		{ 
	        	Class.forName("mmpp.media.BackLight"); 
	       		return "LG";
	 		} 
	       	catch (Throwable t) { }
                   
        // With no property, class or key-name match, the result is the same tag as the first
        // property check.
        return "nokia";
  	}

	/* Getting key codes for APP buttons */
    
    // get keycode for left soft key
	private int findLeftSoftKey() 
	{
		
		try 
		{
			if (platform.equals("motorola")) 
			{
				// Names default to empty strings, so a rejected key code simply fails every
				// indexOf test below.
				String left = "";
				try 
				{
					left = canvas.getKeyName(-21).toUpperCase();
				} 
				catch (IllegalArgumentException e) {}
				
				String right = "";
				try 
				{
					right = canvas.getKeyName(21).toUpperCase();
				} 
				catch (IllegalArgumentException e) {}
				
				String middle = "";
				try 
				{
					middle = canvas.getKeyName(-20).toUpperCase();
				} 
				catch (IllegalArgumentException e) {}
				
				// Names containing both SOFT and 1 win over SOFT and LEFT. For example, if -21 is
				// named "SOFT1", the result is -21 before the LEFT checks are reached.
				if (left.indexOf("SOFT") >= 0 && left.indexOf("1") >= 0)
					return -21; 
				
				if ( right.indexOf("SOFT") >= 0 && right.indexOf("1") >= 0) 
					return 21;
				
				if (middle.indexOf("SOFT") >= 0 && middle.indexOf("1") >= 0) 
					return -20;
				
				if (left.indexOf("SOFT") >= 0 && left.indexOf("LEFT") >= 0) 
					return -21;
				
				if (right.indexOf("SOFT") >= 0 && right.indexOf("LEFT") >= 0) 
					return 21;
				
				if (middle.indexOf("SOFT") >= 0 && middle.indexOf("LEFT") >= 0) 
					return -20;
			
								
				// Neither pattern was found, so 0 leaves the left soft key unmapped.
				return 0;
			}

			else if (platform.equals("nokia")) 
			{ 
				return -6;
			}

			else if (platform.equals("samsung")) 
			{ 
				return -6;
			}

			else if (platform.equals("siemens")) 
			{ 
				// Only key -1 is probed; a name with SOFT plus 1 or LEFT confirms it, otherwise
				// the result is 0. A null name would throw, and the outer catch returns 0.
				String name = canvas.getKeyName(-1).toUpperCase();
			
				if (name.indexOf("SOFT") >= 0) 
				{
					if (name.indexOf("1") >= 0) 
					{
						return -1;
					}
					if (name.indexOf("LEFT") >= 0) 
					{
						return -1;
					}
				}
				return 0;
			} 
			
			else if (platform.equals("SE")) 
			{
				return -6;
			}

			else if (platform.equals("NA")) 
			{ 
				// Scans codes -125 to 125, skipping 0, and returns the first whose name has SOFT
				// plus 1 or LEFT.
				for (int i = -125; i <= 125; i++) 
				{
					if ( i == 0) i++;
					String name = canvas.getKeyName(i).toUpperCase();
					if (name.indexOf("SOFT") >= 0) 
					{
						if (name.indexOf("1") >= 0) 
						{
							return i;
						} 
						else if (name.indexOf("LEFT") >= 0) 
						{
							return i;
						}
					}			
				}
				return 0;
			
			} 
			
		} 
		catch (Throwable t) { }

		// Any throw that is not caught by the inner IllegalArgumentException handlers ends here
		// with 0.
		return 0;
	}
	
	    //get keycode for right soft key
	private int findRightSoftKey() {

		try 
		{

			if (platform.equals("motorola")) 
			{
				// Same probe scheme as the left key, using codes 21, -22 and 22.
				String right = "";
				try 
				{
					right = canvas.getKeyName(21).toUpperCase();
				} 
				catch (IllegalArgumentException e) {}
				
				String left = "";
				try 
				{
					left = canvas.getKeyName(-22).toUpperCase();
				} 
				catch (IllegalArgumentException e) {}
				
				String middle = "";
				try 
				{
					middle = canvas.getKeyName(22).toUpperCase();
				} 
				catch (IllegalArgumentException e) {}
				
				// SOFT with 2 is checked on all three names before SOFT with RIGHT; each match
				// returns the fixed code written beside it.
				if (left.indexOf("SOFT") >= 0 && left.indexOf("2") >= 0) 
					return -22;
				
				if (right.indexOf("SOFT") >= 0 && right.indexOf("2") >= 0) 
					return -22;
				
				if (middle.indexOf("SOFT") >= 0 && middle.indexOf("2") >= 0) 
					return 22;
				
				if (left.indexOf("SOFT") >= 0 && left.indexOf("RIGHT") >= 0) 
					return -21;
				
				if (right.indexOf("SOFT") >= 0 && right.indexOf("RIGHT") >= 0) 
					return 22;
				
				if (middle.indexOf("SOFT") >= 0 && middle.indexOf("RIGHT") >= 0) 
					return -22;				
				return 0;
			}

			else if (platform.equals("nokia")) 
			{ 
				return -7;
			}

			else if (platform.equals("samsung")) 
			{ 
				return -7;
			}

			else if (platform.equals("siemens")) 
			{ 
				// Only key -4 is probed; SOFT with 4 or RIGHT confirms it.
				String name = canvas.getKeyName(-4).toUpperCase();
				
				if (name.indexOf("SOFT") >= 0) 
				{
					if (name.indexOf("4") >= 0) 
					{
						return -4;
					}
					if (name.indexOf("RIGHT") >= 0) 
					{
						return -4;
					}
				}
				return 0;
			} 
			
			else if (platform.equals("SE")) 
			{ 
				return -7;
			}

			else if (platform.equals("NA")) 
			{ 
				// Accepts the first code in ascending order whose name has SOFT together with 2, 4
				// or RIGHT.
				for (int i = -125; i <= 125; i++) 
				{
					if ( i == 0) i++;
					String name = canvas.getKeyName(i).toUpperCase();
					if (name.indexOf("SOFT") >= 0) 
					{
						if (name.indexOf("2") >= 0) 
						{
							return i;
						} 
						else if (name.indexOf("4") >= 0) 
						{
							return i;
						} 
						else if (name.indexOf("RIGHT") >= 0) 
						{
							return i;
						}
					}			
				}
				return 0;
			}
		} 
		catch (Throwable t) { }

		return 0;
	}
					
    //get keycode for selection
	private int findMiddleSoftKey() 
	{

		try
		{
			if (platform.equals("motorola")) 
			{
				// Key -23 counts as select only if its name contains SOFT.
				String middle = canvas.getKeyName(-23).toUpperCase();
				if (middle.indexOf("SOFT") >= 0) 
					return -23;
							
				return 0;
			}

			else if (platform.equals("nokia")) 
			{ 
				// Key -5 is accepted only when its name contains SOFT; otherwise select stays 0.
				String name = canvas.getKeyName(-5).toUpperCase();
				if (name.indexOf("SOFT") >= 0) 
					return -5;
				
				return 0;
			}

			else if (platform.equals("samsung")) 
			{
				// These tags get no dedicated select key.
				return 0;
			}

			else if (platform.equals("siemens")) 
			{
				return 0;
			}

			else if (platform.equals("SE")) 
			{ 
				return -10;
			}

			else if( platform.equals("NA"))
			{
							
				return 0;							
			} 
							
		}			
		catch (Throwable t) { }
	
		return 0;
	}
					
    
    //get keycode for Clear/Back key
	private int findClearKey() 
	{
		try 
		{
			if (platform.equals("motorola")) 
			{
				return 0;
			}
			
			else if (platform.equals("nokia")) 
			{ 
				// The name is read, but -8 is returned either way.
				String name = canvas.getKeyName(-8).toUpperCase();
							
				if (name.indexOf("CLEAR") >= 0) 
					return -8;
				
				return -8;
			}
			
			else if (platform.equals("samsung")) 
			{
				// Here -8 is returned only when its name contains CLEAR.
				String name = canvas.getKeyName(-8).toUpperCase();
				if (name.indexOf("CLEAR") >= 0) 
					return -8;
				
				return 0;
			}
			
			else if (platform.equals("siemens")) 
			{
				return 0;
			}
			
			else if (platform.equals("SE")) 
			{
				String name = canvas.getKeyName(-8).toUpperCase();
				if (name.indexOf("CLEAR") >= 0) 
					return -8;
	
				else if (name.indexOf("C") >= 0) 
					return -8;
				
				return -8;
			}
			
			return 0;
		} 
		catch (Throwable t) { }
		
		// A throw from getKeyName lands here and still yields -8, whereas an unlisted tag returns
		// 0 above.
		return -8;
	}
					
    
    // get keycode for other special button
	private int findExtraKey() 
	{
		try 
		{
			if (platform.equals("motorola")) 
			{
				return 0;
			}
						
			else if (platform.equals("nokia")) 
			{ 
				return 0;
			}
						
			else if (platform.equals("samsung")) 
			{
				return 0;
			}
						
			else if (platform.equals("siemens")) 
			{
				return 0;
			}
						
			else if (platform.equals("SE")) 
			{
				// Only this tag has an extra key, code -11; all others leave it 0.
				return -11;
			}
					
		} 
		
		catch (Throwable t) 
		{
			
		}
		return 0;
	}
								
	
	
	
	/**
	 * Returns the game code for a raw key code. Stored codes are compared in the order left,
	 * right, clear, extra, select, so when two roles share a code the earlier one wins, and a role
	 * left at 0 matches only a key code of 0. For example, a code equal to leftSoftCode gives -6,
	 * while a code matching no stored key but reported as UP by getGameAction gives -1.
	 */
	public final int mapKeyCode(final int keyCode) 
	{

		// Allow '*' as '#' and visa versa 
        switch (keyCode) 
        {
        	// '*' and '#' are swapped, and digit keys pass through before any stored code is
        	// compared, so they are never taken for a soft key.
        	case '*':
        		return '#';
        	case '#':
        		return '*';
        	case Canvas.KEY_NUM0:
        		return keyCode;
        
        	case Canvas.KEY_NUM1:
				return keyCode;
			case Canvas.KEY_NUM2:
				return keyCode;
			case Canvas.KEY_NUM3:
				return keyCode;
			case Canvas.KEY_NUM4:
				return keyCode;
			case Canvas.KEY_NUM5:
				return keyCode;
			case Canvas.KEY_NUM6:
				return keyCode;
			case Canvas.KEY_NUM7:
				return keyCode;
			case Canvas.KEY_NUM8:
				return keyCode;
			case Canvas.KEY_NUM9:
				return keyCode;
        }
		    
        // Check the left soft key
        if (keyCode == leftSoftCode) return -6;
        
        // Check the right soft key
        if (keyCode == rightSoftCode) return -7;
        
        // Check if the clear key 
        if (keyCode == clearCode) return -204;
       
        // Check if the other special button
        if(keyCode == extraCode) return -7;
            
        // Check if selection key 
        if (keyCode == selectCode) return -5;
        
        
        
        // Key -50 maps to -207 regardless of platform.
        if (keyCode == -50)
        {
        	return -207;
        }
        int gameAction;
		// Check against the game action
		
        try 
        {
            // getGameAction throws IllegalArgumentException for an invalid code; the raw code is
            // then returned unchanged.
            gameAction = canvas.getGameAction(keyCode);
        } 
        catch (IllegalArgumentException e) 
        {
        	return keyCode;
        }
		
		if (gameAction == Canvas.UP)
			return -1;
		
		
		if (gameAction == Canvas.LEFT)
			return -3;
			
		
		if (gameAction == Canvas.RIGHT)
			return -4;
			
		
		if (gameAction == Canvas.DOWN)
			return -2;
			
    	
		if (gameAction == Canvas.FIRE)
			return -5;
			
        
		// Codes with no game action, or one not handled above, are returned as they came.
		return keyCode;		        
	}
	/**
	 * Builds a new mapper for the given canvas on every call, re-running vendor detection, and
	 * stores it as the shared instance.
	 */
	public static KeyCodeMapper getInstance(final Canvas canvas) 
    {
    	instance = null;
    	instance = new KeyCodeMapper(canvas);
    	return instance;
    }
	
	
					
}
