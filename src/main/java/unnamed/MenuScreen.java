/*
 * Runs the game's front-end screens: an animated logo, an intro picture, a scrolling main menu,
 * text pages, the local top-five table, the online hall of fame, name entry for a new score and an
 * exit dialog. Almost all state is static and keyed on screenState. update() runs per frame to
 * load images, keep sound playing and hand control to the game. paint() draws whatever screenState
 * names, and handleKeyEvent() moves between states, mostly through changeScreen, which also resets
 * text-list scrolling. parseScores fills the online table and sets scoresReceived, which paint
 * case 62 reads to switch from the waiting message to the table.
 */
package unnamed;

import network.HighScoreClient;
import network.NetworkConnector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Because the fields are static, the constructor, the per-frame methods and the static drawing
 * helpers all share one set of values, and the helpers need a MenuScreen built first so that
 * canvas is set.
 */
public class MenuScreen implements Constants
{	

	/**
	 * Time in milliseconds of the previous name-entry key press; setName uses it to tell a
	 * multi-tap repeat (within 1000 ms) from a new letter.
	 */
	public static long   			lastKeyTime			= 	0;
	/**
	 * The three flags choose what the hall of fame shows. scoreRequested is set by OK,
	 * connectionStarted makes the fetch run once, and scoresReceived is set by parseScores; BACK
	 * clears all three.
	 */
	public static boolean			scoreRequested		=   false;
	public static boolean			connectionStarted	= 	false;
	public static boolean			scoresReceived		=   false;
	public static boolean			scoreSubmitted;
	public static boolean			submitFinished;
	public static boolean			extraFlag3;
	public static boolean			cursorVisible;
	/**
	 * Score handed to beginScoreEntry; saved locally on name entry OK and sent online from the
	 * compete prompt.
	 */
	public static int				pendingScore;
	/**
	 * Screen codes used here: -1 start game, 3 exit dialog, 4 logo, 5 intro, 6 main menu, 61
	 * instructions, 62 hall of fame, 63 credits, 64 exit request, 65 name entry, 71 controls, 73
	 * local top score, 74 compete prompt.
	 */
	public static int				screenState;
	/**
	 * Level given to a newly built GameScreen; on exit it is refreshed from the game screen and
	 * compared with MainCanvas.startLevel.
	 */
	public static int				currentLevel		=	1;
	/**
	 * Key of the previous name-entry press; zero means the next press always appends a new
	 * character instead of cycling the last one.
	 */
	public static int   			lastKeyCode;
	/**
	 * Position in keyChars of the character currently shown as the last letter of playerName.
	 */
	public static int				charIndex;
	/**
	 * Counts paints of the "getting score" message; the fetch starts once it has reached 5.
	 */
	public static int   			waitFrames			=	0;
	/**
	 * Y of item 0 in the centre copy of the menu; item c sits at menuY + c*20, and at rest the
	 * selected item is at y 160.
	 */
	public static int				menuY				=	160;
	/**
	 * Value menuY moves toward by 4 per drawMainMenu call while a scroll runs.
	 */
	public static int				menuTargetY;
	/**
	 * 0 means idle, 1 means moving menuY up toward a larger target (selection goes back), 2 means
	 * moving down (selection goes forward).
	 */
	public static int				scrollDirection;
	/**
	 * Flipped between +1 and -1 on each main-menu paint so the selection arrows jitter by 2
	 * pixels.
	 */
	public static int				arrowOffset			=	1;
	/**
	 * Frame count kept in 0..360; the logo screen leaves once it passes 20.
	 */
	public static int				frameCounter;
	/**
	 * Index of the first text-list line drawn; handleListKey keeps it between 0 and listLength -
	 * 15.
	 */
	public static int				listOffset			=	0;
	public static int				listLength;
	/**
	 * Place the pending score would take in the local table, or -1 if it doesn't qualify.
	 */
	public static int				rankIndex;
	private static byte				cursorBlinkCounter;
	/**
	 * Index into menuItems of the highlighted entry, always 0..7 after each scroll step.
	 */
	private static byte				selectedItem		=	0;
	/**
	 * Name being typed; handleNameKey stops new characters at 8.
	 */
	public static String			playerName			=	"";
	/**
	 * Characters the current digit key cycles through, set by handleNameKey before each setName
	 * call.
	 */
	public static String			keyChars			=	"";
 	/**
 	 * Slots used here: 1 intro picture, 2 arrow strip, 3 game title, 4 menu background, 5 loading
 	 * picture.
 	 */
 	public static Image[]			images				=   new Image[15];
    private static MainCanvas		canvas;
    private static SendRequest   	sendRequest;
    
    public static String[] 			s_names 		= 	new String[8];    
    /**
     * Five-row local table drawn by drawHighScores and printed by beginScoreEntry.
     */
    public static String[]			topNames		= 	new String[5];
    public static int[]				topScores		=	new int[5];
    /**
     * Refilled from defaultItemY whenever the main menu is entered through changeScreen or
     * beginScoreEntry.
     */
    public static int[]				menuItemY		= 	new int[8];
    
    // names of the online score table
    private static final String[]	onlineNames		=  	{"empty", "empty", 
    													 "empty", "empty", 
    													 "empty",
    													 "empty", "empty",
    													 "empty", "empty", 
    													 "empty"};
 
    // scores of the online score table
    private static final String[]	onlineScores	=	{"--","--", "--", "--"
    													,"--","--", "--", "--"
    													,"--","--"};
    
    //menu items
    private static final String[]	menuItems		= 	{"START",  
                                                         "INSTRUCTIONS",
                                                         "CONTROLS", 
                                                         "SOUND on",  
                                                         "TOP SCORE", 
                                                         "HALL OF FAME",
                                                         "ABOUT", 
                                                         "EXIT", };
    
    /**
     * Each text list starts with empty strings so the text starts two rows below the top of the
     * list area.
     */
    private static final String[] 	instructionsText =  {"", "", 
    													 "This winter explore the", 
    													 "Alps! And not just by",
    													 "climbing up but by", 
    													 "skiing down the slopes!",
    													 "So grab your skis take", 
    													 "your stance and get", 
    													 "ready for a skiing",
    													 "experience like no other!!"};

    private static final String[] 	hallOfFameText= {"", "", 
                                               "List of top 10 players",
                                               "and their score.", 
                                               "Downloading data may ",
                                               "take some time.",
                                               "", 
                                               "This functionality is",
                                               "available only with", 
                                               "compatible handsets & ",
                                               "operator networks."};

    private static final String[] 	creditsText= {"Alps Challenge", "",
                                               "Developed By", 
                                               "Northwind Studio",
                                               "Licensed To",
                                               "Bluefield Publishing", };
 
 	private static final String[] 	competeText= {"", "", 
 											   "Wanna compete with other", 
 											   "gamers? Submit your score", 
 											   "now ... ", "",
 											   "(Note: This function is", 
 											   "available  only with",
 											   "compatible handsets & ", 
 											   "operator networks.)"};

	private static final String[] 	controlsText= {"", "", 
                                               "Press 2/UP", 
                                               "      to JUMP.", 
                                               "Press 8/DOWN", 
                                               "      to DUCK.", 
                                               "Press 2/UP twice",
                                               "      for extended jump."};

	private static int[]			itemOffsets		=	{120, 240, 360, 480, 
	
                                                         600, 720, 840, 960};
    
    // y positions of the menu items; [6] and [2] bound the visible area
    private static int[] 			defaultItemY	=	{160, 180, 200, 220, 

                                                         240, 260, 120, 140};

   	/**
   	 * Logo animation images, loaded by the constructor and released once the intro screen updates.
   	 */
   	public static Image[] 			logoImages;
	public static Image[] 			blockImages;
	public static Image		 		splashImage;
    
    //fields for logo
	public byte						logoFrame;
    /**
     * Frame of the logo animation, cycling 0, 1, 2; it also picks the matching logoPositions and
     * blockPositions row.
     */
    public byte		 				logoIndex	 	=	0;
	/**
	 * Blink phase 0..5; the block image is drawn only in phases 0..2.
	 */
	public byte		 				blockBlink	 	=	0;
    
	public int						logoX		 	=	16;
	public int						logoY		 	=	219;

    /**
     * Top-left corner of each logo frame, indexed by logoIndex.
     */
    public int[][] 					logoPositions	= 	{{79, 94}, {80, 105}, {79, 98}};
   	public int[][] 					blockPositions	= 	{{0, 118}, {39, 0}, {95, 0}};
 		
    /**
     * Loads the three logo and block frames and the splash picture, then enters the logo screen; a
     * loading failure is only printed, and the logo screen still starts.
     */
    public MenuScreen(MainCanvas canvas_)
    {	
    
    	canvas = canvas_;
    	try
    	{
    		logoImages	= new Image[3];
    		blockImages	= new Image[3];
    		
    		for(byte c = 0; c < 3; c++)
    		{
    			logoImages[c]	= Image.createImage("/synqualogo/logo"+(c+1)+".png");
    			blockImages[c]	= Image.createImage("/synqualogo/block"+(c+1)+".png");
    		}
    		splashImage	= Image.createImage("/synqualogo/synqua.png");
    	}
    	catch(Exception e)
    	{
    		System.out.println("ACMETEL_SPLASH_IMAGE error..."+e);
    	}
       
       	// Entering state 4 makes the next update() load the intro assets and sounds.
       	changeScreen(4);
    } 

    /**
     * Called once per frame; beyond the frame counter, it only acts for the start, logo, intro and
     * menu states and keeps sound going on the other screens.
     */
    public void update()
    {
   	 	frameCounter++;
    	
		// Counter resets after 360, so values stay within 0..360.
		if(frameCounter > 360) frameCounter = 0;
    
    	switch(screenState)
    	{
    		// Reached when START is chosen. The menu state is set back to 6 first, the GameScreen
    		// is built only once and reused later, and a level past 7 starts over at 1.
    		case -1:// start the game
    
    			SoundPlayer.stopSounds();
    			// changeScreen(6) also restores the menu item positions.
    			changeScreen(6);
    		
    			if(canvas.gameScreen == null)
    			{
    		
    				try
    				{	
    			
    					// Only a newly built game screen takes currentLevel; a reused one keeps
    					// its own level.
    					canvas.gameScreen = new GameScreen(canvas);
    					canvas.gameScreen.level = currentLevel;
    				
    					System.out.println("creating game object");
    				}
    				catch (Exception ex)
    				{
        				System.out.println("error in creation game object menu class"+ex);
    				}
    			}
    			else
    			{
    			 
    				if(canvas.gameScreen.level > 7)
    				{
    		
    					canvas.gameScreen.level = 1;
    			
    				}
    			}
    			
    			// Switching the canvas state is the last step, after the game screen exists and
    			// its level is set.
    			canvas.screenState = 1;
    			
    			break;
    			
    		case 4:   // logo screen    
    			
    			// The images[1] check means the intro, title and sound assets load only on the
    			// first logo frame.
    			if(images[1] == null)
    			{
    				try
    				{
    					images[1] = Image.createImage("/intro.png");
    					images[3] = Image.createImage("/gametitle.png");
    					
    					// The sound player is created here, so sounds become available from the
    					// logo screen onward.
    					canvas.soundPlayer = new SoundPlayer();
				    	SoundPlayer.loadSounds();
   				    	
    				}
    				catch(Exception e)
    				{
    					System.out.println("LOGO_PAGE error..."+e);
    				}
    				
    			}
    			
    			// frameCounter starts at 0 and is raised before this check, so the intro begins on
    			// the 21st update.
    			if(frameCounter > 20)
    			{
    				changeScreen(5);
    				
    			}
    			
    			SoundPlayer.playSound(0);
    			break;
    
    		case 5:     // intro screen
    			
    			// While the intro shows, the logo images are dropped, since nothing past state 4
    			// draws them, and the menu background, arrow strip and loading picture the menu
    			// needs are loaded.
    			try
    			{
    				logoImages = null;
	    			blockImages = null;
					splashImage	 = null;
    				
    				images[4] = Image.createImage("/menubg.png");
    				images[2] = Image.createImage("/arrows.png");
    				images[5] = Image.createImage("/loading.png");
    			}
    			catch(Exception e)
    			{
    				System.out.println("LOGO_PAGE error..."+e);
    			}
   				
            	SoundPlayer.playSound(0);
    			break;
    	
    		case 6:     // MAIN MENU
    			// Main menu updates the shared particle effect; paint case 6 draws it.
    			canvas.updateParticles(240, 40);
    			SoundPlayer.playSound(0);
    			break;
   
           	case 61:
    		case 62:
    		case 63:
    		case 71:
    		case 72:
    		case 73:
           	
    			SoundPlayer.playSound(0);
            	break;

    		case 64:        //exit dialog
    			
    			SoundPlayer.playSound(0);
    			break;

    		default:
    			break;
    		}
    		
    	}

    /**
     * Draws the screen named by screenState; cases 62, 64 and the main menu's drawMainMenu also
     * change state while drawing.
     */
    public void paint(Graphics g_)
    {
    	switch(screenState)
    	{	
    		// The labels match the keys: "yes" on the left soft key (-6) and "no" on the right one
    		// (-7).
    		case 3:	  // exit dialog
    			
    			drawBackground(g_);
    			clearFrame(g_);
    			canvas.fontPool.drawString(g_, "do u wanna exit?", 120, 160, Graphics.HCENTER | Graphics.TOP, false);
    			canvas.fontPool.drawString(g_, "yes", 1, 273, Graphics.TOP | Graphics.LEFT, false);
    			canvas.fontPool.drawString(g_, "no", 238, 273, Graphics.TOP | Graphics.RIGHT, false);
    			break;
    			
    		// Three views: before OK the info text, after OK but before parseScores the waiting
    		// message and the fetch, and after both the table.
    		case 62:	  //  hall of fame         
    			
    			drawBackground(g_);
    		
    			if(scoreRequested == false && scoresReceived == false)
    			{	
    			    clearFrame(g_);
    			    drawTitle(g_, "HALL OF FAME");
    			    drawLeftSoftKey(g_, "OK", Graphics.TOP | Graphics.LEFT);
    				drawTextList(g_, hallOfFameText);
    				
    			}
    			else if((scoreRequested == true) && scoresReceived == false)
		{
    				canvas.fontPool.drawString(g_, "getting score ...", 120, 160, Graphics.HCENTER | Graphics.TOP);
    				
 	   				// wait a few frames so the message is shown before connecting
 	   				if(waitFrames < 5)
    				{
    				    waitFrames++;
    				}
    				else if ( connectionStarted == false )
    				{
    					// Set before the call so that neither a throwing call nor later paints
    					// start a second fetch.
    					connectionStarted = true;
    				    
                        try
                        {
                            HighScoreClient.fetchScores(1, true);
                        }
                        catch (Exception ex)
                        {
                            System.out.println("Exception in in");
                        }
    				}
    				
    			}
    			else if(scoreRequested == true && scoresReceived == true)
    			{
    				drawScoreTable(g_);
    				
    			}
    			

    			// BACK is drawn in every hall-of-fame view because -7 works in all of them.
    			drawRightSoftKey(g_, "BACK", Graphics.TOP | Graphics.RIGHT);
    			break; 
    	    			
    		case 73:
  			
    			drawBackground(g_);         // 	TOP 5 in the handset    	
    			clearFrame(g_);
    			
                drawTitle(g_, "top score");
    			drawHighScores(g_);
                     
                drawLeftSoftKey(g_, "OK", Graphics.TOP | Graphics.LEFT);  
    			drawRightSoftKey(g_, "BACK", Graphics.TOP | Graphics.RIGHT);
    			break;
    			
    		case 74:
    			
    			drawBackground(g_);    			// compete?
	
    			clearFrame(g_);	
	    		
	    		drawTitle(g_, "wanna compete");
	    	
    	    	drawTextList(g_, competeText);
    			
    	        drawLeftSoftKey(g_, "yes", Graphics.TOP | Graphics.LEFT);
    	        
    			drawRightSoftKey(g_, "no", Graphics.TOP | Graphics.RIGHT);
    			break;
    			
    		// The menu is drawn three times, 160 pixels apart, which is 8 items times 20, so
    		// scrolling past either end shows the neighbouring copy and the list appears to wrap.
    		case 6 :  // MAIN MENU
    			
    			drawBackground(g_);
    			canvas.drawParticles(g_);
    			g_.drawImage(images[3], 15, 10, Graphics.TOP | Graphics.LEFT);
    			
    			drawRightArrowFar(g_, 115, 105);    
    			
    			drawRightArrowNear(g_, 115, 217);
    	
    			// Draws only the jittering arrows beside the selected item's name at y 160; the
    			// name itself comes from drawMainMenu.
    			drawShadowedText(g_, menuItems[selectedItem], 160);
    			
    			drawMainMenu(g_, menuY - 160);
    			drawMainMenu(g_, menuY);				
    			drawMainMenu(g_, menuY + 160);
    			
    			break;
    			
    		case 4:
            
            	// MIDP's setColor ignores the high byte, so the fill colour is 0xeaeaff.
            	g_.setColor(0xeaeaeaff);
	    		g_.fillRect(0, 0, 240, 320);
	    		
	    		// logoFrame is a byte that wraps from 127 to -128, but its parity keeps
	    		// alternating, so every second paint still advances the animation.
	    		logoFrame++;
            	
            	if((logoFrame % 2) == 0)
            	{
				    		
				   	if (logoIndex < 2)
	            	{
	            		logoIndex++;
	            	}
					else
	            	{
	            		logoIndex = 0;
	            	}
	            	                                     
					// Each phase lasts two paints, so the block is drawn for 6 paints and hidden
					// for 6.
					if (blockBlink < 5)
	            	{
	            		blockBlink++;
	            	}
					else
	            	{
	            		blockBlink = 0;
	            	}
            	}
            	
            	if(blockBlink < 3)
            	{
            		g_.drawImage(blockImages[logoIndex], blockPositions[logoIndex][0], blockPositions[logoIndex][1], Graphics.TOP | Graphics.LEFT);
            	}
            	
            	g_.drawImage(logoImages[logoIndex], logoPositions[logoIndex][0], logoPositions[logoIndex][1], Graphics.TOP | Graphics.LEFT);          
	    				    		
	    		g_.drawImage(splashImage, logoX, logoY, Graphics.TOP | Graphics.LEFT);
            	
            	break;
            	
            case 5:
            	
            	g_.setColor(0xffffff);
            	g_.fillRect(0, 0, 240, 320);
            	
            	g_.drawImage(images[1], 0, 0, Graphics.TOP | Graphics.LEFT);
            	g_.drawImage(images[3], 15, 225, Graphics.TOP | Graphics.LEFT);
            	
            	break;
            		
            case 63:
            
            	drawBackground(g_);
            	
            	clearFrame(g_);
        		
        		drawTitle(g_, "credits");
        		drawTextList(g_, creditsText);
        		
        		drawRightSoftKey(g_, "BACK", Graphics.TOP | Graphics.RIGHT);
        		
        		break;
    			
    		case 61 :

    			drawBackground(g_);
    			clearFrame(g_);

   		    	drawTitle(g_, "instructions");
    	    	drawTextList(g_, instructionsText);
   		    	drawRightSoftKey(g_, "BACK", Graphics.TOP | Graphics.RIGHT);
    			break;
    			
    	 	case 71:
            
            	drawBackground(g_);
            	clearFrame(g_);
            	
            	drawTitle(g_, "controls");
            	drawTextList(g_, controlsText);
            	
            	drawRightSoftKey(g_, "BACK", Graphics.TOP | Graphics.RIGHT);
            	break;
            	
            // The exit request is turned into the exit dialog here, so the dialog is first drawn
            // on the following paint.
            case 64:
            	 
            	screenState = 3;
            	break;     
            	  
            // Name entry for a qualifying score, entered only through beginScoreEntry.
            case 65:
    			
            	drawBackground(g_);
            	clearFrame(g_);
    			drawNameEntryBox(g_);
    			
    			drawTitle(g_, "ENTER NAME");
    			drawLeftSoftKey(g_, "OK", Graphics.TOP | Graphics.LEFT);
   		    	drawRightSoftKey(g_, "BACK", Graphics.TOP | Graphics.RIGHT);
    			break;

    		default:
    			break;
            		
    	}

                  
    }

     /** this is to draw background */ 
    public static void drawBackground(Graphics g_)
    {
    	// Draws images[4] at x 0 and x 120 to cover the 240-pixel-wide area the other screens
    	// fill.
    	g_.drawImage(images[4], 0, 0, Graphics.TOP | Graphics.LEFT);
    	g_.drawImage(images[4], 120, 0, Graphics.TOP | Graphics.LEFT);
    }
	
     /** placeholder for clearing the bottom frame; draws nothing */ 
    public static void clearFrame(Graphics g_)
    {
    }

     /** drawing scrolling list */  
    public static void drawTextList(Graphics g_, String[] s_list_)
    {
    	int index = 0;
    	int row = 0;
    	int i_list_length = s_list_.length;
    	
    	// Draws up to 15 lines starting at listOffset, 15 pixels apart from y 55. The up arrow
    	// appears when scrolled down and the down arrow when lines remain below. For the lists
    	// here (6 to 11 lines), neither arrow appears and all lines fit on one page.
    	for(index = listOffset, row = 0; (index < i_list_length) && (row < 15); index++)
		{     
   			if(listOffset > 0)
   			{
   				drawRightArrowFar(g_, 120, 278); 
   			}
      
    		if(listOffset + 15 < i_list_length)  
    		{
    			drawRightArrowNear(g_, 120, 283);
    		}
     
    		canvas.fontPool.drawString(g_, s_list_[index], 53, (55+(row * 15)), Graphics.TOP | Graphics.LEFT);
    		
			row++;
    	}
    	
    }

    /**
     * Advances any running scroll by 4 pixels, then draws one copy of the menu at y_. It is called
     * three times per paint, so a 20-pixel scroll from 160 to 140 passes 156, 152, 148, 144 and
     * 140 and finishes on the fifth call, during the second paint.
     */
    private void drawMainMenu(Graphics g_, int y_)
    {
      
  		if(MainCanvas.gameStarted == true)
  		{
  		 	// The first label changes for the rest of the session once a game has begun.
  		 	menuItems[0] = (GameScreen.gameOver? "play again": "continue");
  		}
  		
  		menuItems[3] = (!MainCanvas.soundOn?"Sound off": "Sound on"); 
   
    
    	if (scrollDirection == 1)
    	{
    		if (menuY < menuTargetY)
       		{
        		menuY += 4;
        		
        		// menuY moves in steps of 4 from a multiple of 20, so it hits 300 exactly. 300 and
        		// 140 draw the same picture because the copies repeat every 160, so the jump keeps
        		// menuY between 140 and 300 when scrolling up.
        		if(menuY == 300)
        		{
        		    menuTargetY = 140;
        		    menuY = 140;
        		}
       		}
       		else
       	    {
       	    	scrollDirection = 0;
       	    	// The selection changes only when the scroll ends, so the highlight never jumps
       	    	// ahead of the movement.
       	    	selectedItem--;
       	    	
       	    	// wrap around from the first menu item to the last
       	   		if (selectedItem < 0)
       	    	{
       	    	    selectedItem = 7;
       	    	}
       	    }       	
    	}
   		else if(scrollDirection == 2)
   		{
   			if (menuY > menuTargetY)
       		{
        		menuY -= 4;
        		
        		// Same wrap for scrolling down: 40 becomes 200, which shows the same picture, so
        		// menuY stays between 40 and 200.
        		if(menuY == 40)
        		{
        		    menuTargetY = menuY + 160;
        		    menuY = 200;
        		}
       		}
       		else
       	    {
       	    	scrollDirection = 0;
       	    	
       	    	selectedItem++;
       	    	
       	    	if (selectedItem >= 8)
       	    	{
       	    	    selectedItem = 0;
       	    	}
       	    	
       	    }
   			
   		}
    	
      	for  (int c = 0; c < 8; c++)
        {	
    		// Only rows between y 120 and 200 are drawn, which gives five visible slots. For
    		// example, with menuY 180 and selectedItem 7, the copy at 20 puts item 7 at 20 + 140 =
    		// 160, the centre slot.
    		if(((y_ + (c * 20)) >= defaultItemY[6]) && ((y_ + (c * 20)) <= defaultItemY[2]))
    		{
      			if (c == selectedItem)
            	{
      		    	canvas.fontPool.drawString(g_, menuItems[c], 120, (y_ + (c * 20)), Graphics.HCENTER | Graphics.TOP, true);
            	}
          		else
            	{
            		canvas.fontPool.drawString(g_, menuItems[c], 120, (y_ + (c * 20)), Graphics.HCENTER | Graphics.TOP, false);
            	}	
    		}
    			
        }	
    	
    }

    
    
    /** this method constructs left softkey string */ 
    public static void drawLeftSoftKey(Graphics g_, String s_, int align_)
    {
    	// Left soft key label at the bottom-left, y 283; align_ picks the anchor, so the caller's
    	// LEFT keeps it on screen.
    	canvas.fontPool.drawString(g_, s_, 1, 283, align_, true);
    	
    }

    /** this method constructs right softkey string */ 
	public static void drawRightSoftKey(Graphics g_, String s_, int align_)
	{
    	canvas.fontPool.drawString(g_, s_, 238, 283, align_, true);
    }  
	
    /** this method draw menu title  */ 
    public static void drawTitle(Graphics g_, String s_title)
    {
    	canvas.fontPool.drawString(g_, s_title, 120, 20, Graphics.HCENTER | Graphics.TOP, true);
    	
    }   
    
    /** draws the blinking arrows at both sides of the selected menu item  */ 
    public static void drawShadowedText(Graphics g_, String s_menu, int y_)
    {
  		// Called once per main-menu paint, so the sign alternates every frame.
  		arrowOffset = -1*arrowOffset;
    	
    	int leftX=0;
    	
    	// for drawing arrows at the both sides
    	int rightX = FontPool.getTextRightX(s_menu, 120, Graphics.HCENTER | Graphics.TOP) - 12;
    	leftX = (FontPool.getTextLeftX(s_menu, 120, Graphics.HCENTER | Graphics.TOP)) + 8;
    
    	// The two arrows shift in opposite directions, so they move apart and together as the
    	// offset flips.
    	drawLeftArrowFar(g_, (leftX - arrowOffset), (y_ + 1));
    	
    	drawLeftArrowNear(g_, (rightX + arrowOffset), (y_ + 1));
    	
   }   
          
    
    /* for drawing menu arrows  */
    public static void drawLeftArrowFar(Graphics g_, int x_, int y_) 
    { 
    	// The 6x10 clip shows one piece of the arrow strip; moving the image 26 pixels left shows
    	// its columns 26..31.
    	g_.setClip(x_, y_, 6, 10);
    	g_.drawImage(images[2], (x_ - 26), y_, Graphics.TOP | Graphics.LEFT);
    	
    }	
    
    
    /* for drawing menu arrows  */
    public static void drawLeftArrowNear(Graphics g_, int x_, int y_) 
    {
    	// Shows columns 20..25 of the arrow strip through a 6x10 clip.
    	g_.setClip(x_, y_, 6, 10);
 		g_.drawImage(images[2], (x_ - 20), y_, Graphics.TOP | Graphics.LEFT);
 		
    }	
   
    /* for drawing arrows at the both sides of text list  */
    public static void drawRightArrowNear(Graphics g_, int x_, int y_) 
    {
    	// Shows columns 10..19 of the arrow strip through a 10x10 clip.
    	g_.setClip(x_, y_, 10, 10);
		g_.drawImage(images[2], (x_ - 10), y_, Graphics.TOP | Graphics.LEFT);
		
    }	
 
    /* for drawing arrows at the both sides of text list  */
    public static void drawRightArrowFar(Graphics g_, int x_, int y_) 
    {
    	g_.setClip(x_, y_, 10, 10);
		// Shows columns 0..9 of the arrow strip through a 10x10 clip.
		g_.drawImage(images[2], x_, y_, Graphics.TOP | Graphics.LEFT);
		
    }	

    /**
     * Key handling per screen; -6 is treated as the left soft key (yes/OK) and -7 as the right one
     * (no/BACK), matching where their labels are drawn.
     */
    public void handleKeyEvent(int keyCode)
    {	    	
        switch(screenState)
        {
			case 3:  // EXIT DIALOG

                if(keyCode == -6)
                {
               		// exit to game completion screen; before any game the level stays as loaded
               		if(canvas.gameScreen != null)
               		{
            			currentLevel = canvas.gameScreen.level;
               		}
               	
               		// startLevel only ever grows, so the highest level reached is what gets
               		// saved.
               		if (currentLevel >= MainCanvas.startLevel)
    		      	{
    		    	  	// startLevel is raised to the level reached and never lowered, then saved
    		    	  	// with the scores.
    		    	  	MainCanvas.startLevel = currentLevel;
    		     	}
    		      		
    		      	RmsDemo.saveScores();        	
                	
               		canvas.screenState = 99;
                }
                else if(keyCode == -7)
                {    
                	// Staying in the game resets the menu to item 0 at rest; menuTargetY is not
                	// used while scrollDirection is 0.
                	selectedItem = 0;
                	menuY = 160;
                	menuTargetY = 0;
                	scrollDirection = 0;
                	screenState = 6;
                }

                break;

	         case 5:    // intro screen
	        	// Fire or the 5 key leaves the intro; changeScreen(6) also resets the menu
	        	// positions.
	        	if((keyCode == -5) || (keyCode == Canvas.KEY_NUM5))
                {
	        	    changeScreen(6);
                }
	        	
	        	break;
                
	        case 6:   // MAIN MENU
	        	
	        	// The intro picture is released on the first key press in the main menu.
	        	if(images[1] != null)
	        	{
	        		images[1] = null;
	        	}
	        		        	
		        handleMenuKey(keyCode);
		        
		        break;
           
        	case 61:            // instructions
            case 71:            // controls
            	if(keyCode == -7)
                {                    
					screenState = 6;
				}
    			
    			break; 
    			
    		 // BACK closes any connection and clears every flag, so the next visit starts again
    		 // from the info text; OK only sets scoreRequested, and paint starts the fetch.
    		 case 62: 				//online highscores
    			
                if(keyCode == -7)   // back to menu
                {
                	SendRequest.closeConnection();
               		sendRequest = null;
                    waitFrames = 0;
                    scoresReceived = false;
                    connectionStarted = false;
                    scoreRequested = false;
               		
                	screenState = 6;
                }
    			else if(keyCode == -6 && scoreRequested == false)
                { 
                    scoreRequested = true;
                } 
           	 	
                break;

            case 63:                  // credits
            	handleListKey(keyCode);
            	break;
              
            case 65:
            	
            	// The break skips handleNameKey, so BACK leaves without saving the score.
            	if(keyCode == -7)
                {                    
					screenState = 6;
					break;
				}
	           
	            handleNameKey(keyCode);
	            
	            break;
	         
	         case 73:		//top scores in the handset
	            
	           if(keyCode == -7)
               {                    
					screenState = 6;
				}
	           else if(keyCode == -6)
	           {
	           		// Going through changeScreen resets the text list for the compete prompt.
	           		changeScreen(74);
	           }
	           
	           break;
	         
	         case 74:
             	
             	if(keyCode == -7)
                {                   
					screenState = 6;
				}
             	else if(keyCode == -6)
                {
                   
                    // The finally clause returns to the menu whether or not the submit throws.
                    try 
                    {                    
                         NetworkConnector.submitScore(pendingScore);
                    }
                    catch (Exception e) 
                    {
                        System.out.println("error in connection "+e);
                    }
            		finally
            		{
            			screenState = 6;
            		}
            		
            	}
                break;    

	         default:
	             break;   
      	}
    }
    
	/**
	 * Scrolls the text list one line at a time. For a 6-line list, pressing down sets listOffset
	 * to 1, which clamps to 6 - 15 = -9 and then to 0, so the list stays put.
	 */
	public static void handleListKey(int keyCode)
	{
 		switch(keyCode)
 		{
 			case -7:
	 		
				screenState = 6;
				break;

			case -2:
			case Canvas.KEY_NUM8:
 				
 				listOffset++;
 				if((listOffset + 15) > listLength)
 				{
 					listOffset = listLength - 15;
 				}
 				// lists shorter than one page never scroll
 				if(listOffset < 0)
 				{
 					listOffset = 0;
 				}
 			
 				break;

 			case -1:
 			case Canvas.KEY_NUM2:
 				
 				listOffset--;
 		
 				if(listOffset < 0) 
 				{
 					listOffset = 0;
 				}
 			
 				break;

 			default:
 				break;
 		}
	}

  	/**
  	 * Select acts only when no scroll is running, so the chosen item is the one centred at y 160;
  	 * the down and up keys start 20-pixel scrolls.
  	 */
  	private void handleMenuKey(int keyCode)
  	{
  		switch(keyCode)
  		{
		  	case -6:
 		   	case -5:
 		   	case Canvas.KEY_NUM5:
 		   		
                if(scrollDirection == 0)
                {
                    switch (selectedItem)
                    {
                        case 0:
                        	selectedItem = 0;
                        	// The state is set directly rather than through changeScreen; the next
                        	// update() starts the game.
                        	screenState = -1;
                            break;

                        case 1:
                        	selectedItem = 1;
                        	changeScreen(61);
                            break;

                        case 2:
                        	selectedItem = 2;
                            changeScreen(71);
                            break;

                        case 3:
                        	// Sound is toggled without leaving the menu; drawMainMenu updates the
                        	// item's label.
                        	MainCanvas.soundOn = !MainCanvas.soundOn;
                            
                            if(MainCanvas.soundOn == false) 
                            {
                            	SoundPlayer.stopSounds();
                            }
                        	
                        	break;

                        case 4:
                        	selectedItem = 4;
  					    	changeScreen(73);
  					    	break;
                        
                        case 5:
                        	selectedItem = 5;
                        	changeScreen(62);
                            break;

                        case 6:
                        	selectedItem = 6;
                           	changeScreen(63);
                            break;

                        case 7:
                             // State 64 is turned into the exit dialog by the next paint.
                             changeScreen(64);
                       	    break;

                        default:
                        	break;
                    }

                }
                
           		break;

  			// The down keys (-2, or KEY_NUM8) raise the list by 20, which brings the next item
  			// into the middle. A new scroll starts only after the previous one has finished.
  			case -2:	
  			case Canvas.KEY_NUM8:	
  		
		  		if(scrollDirection == 0)
				{
					scrollDirection = 2; 
					menuTargetY = menuY - 20;
				}
  				
		  		break;

  			case -1:
  			case Canvas.KEY_NUM2:
  		
  				if(scrollDirection == 0)
				{
					scrollDirection = 1; 
					// Up sets the target 20 pixels lower on screen, bringing the previous item to
					// the centre.
					menuTargetY = menuY + 20;
				}
  			   	
  				break;

  			default:
  				break;
  		}
  	}

  	/* screen initialization */
  	private static void changeScreen(int screen)
  	{
  		// Sets the new state and, for the text screens, restarts the list at its first line; paths
  		// that assign screenState directly skip these resets.
  		switch(screen)
  		{
  			case 4:
  				screenState = 4;
  				break;
  			
  			case 5:
    	    	screenState = 5;
  				break;
  								
  			case 6:
  		  		resetMenuPositions();
	    	    screenState = 6;
  		  		break;
  		  		
  		  	case 61:
  				setList(instructionsText);
    	    	screenState = 61;
                break;
                
            case 62:
            	setList(hallOfFameText);
            	screenState = 62;
                break;
                
            case 63:
            	setList(creditsText);
            	screenState = 63;
                break;
                
            case 64:
            	screenState = 64;
            	break;

            case 71:
            	setList(controlsText);
            	screenState = 71;
                break;
                
            case 73:
            	screenState = 73;
                break;    
                
            case 74:
            	setList(competeText);
            	screenState = 74;
                break;   

            default:
            	break;
        }
  	}
  	
  	private static void resetMenuPositions()
  	{
  		for(int index = 0; index < 8; index++)
  		{
  			menuItemY[index]  = defaultItemY[index];
  		}
  	}
  	
  	public static void setList(String list[])
  	{
  		listLength = list.length;
  		listOffset = 0;
  	}

    private static void initName()
    {
        playerName = "";
        lastKeyCode = 0;
        rankIndex = -1;
        cursorBlinkCounter = 0;
		cursorVisible = false;
    }

   	/** method should be called to initiate name entry. */
   	public static void beginScoreEntry(int score)
   	{
   		pendingScore = score;
   		MenuScreen.initName();
   	    rankIndex = RmsDemo.findRankIndex(score);
    
   	    if (rankIndex != -1)
    	{
   	    	for (int index = 0; index < 5; index++)
 		    {
   	    		System.out.println(""+topNames[index]+"   "+topScores[index]);
 		    }
    		
    		screenState = 65;
    	}
   	    else
   	    {
    	    selectedItem = 0;
    	    resetMenuPositions();
    		screenState = 6;
    	}
   		
    }

    /**
     * Multi-tap entry. The same key within 1000 ms replaces the last letter with the next in
     * keyChars; otherwise the key's first character is appended. Pressing 2 four times quickly
     * gives "a", "b", "c", "2", and a fifth press gives "a" again.
     */
    private static void setName(int keyCode)
    {
    	// The gap is measured before lastKeyTime is refreshed, so it compares this press with the
    	// previous one.
    	long elapsed = (System.currentTimeMillis() - lastKeyTime);
	   	lastKeyTime = System.currentTimeMillis();
		   	
	   	if(lastKeyCode == keyCode)
	   	{
	   		if(elapsed <= 1000)		// handling for multiple key press 
	   		{
	        	charIndex++;
	        	charIndex %= keyChars.length();
   	
	        	// playerName is never empty here: a matching lastKeyCode only follows a setName
	        	// append, and initName, '*' and other keys zero it.
	        	playerName = playerName.substring(0, (playerName.length() - 1)) + keyChars.charAt(charIndex);
      		}
	           
	    	else
	    	{
	    		charIndex = 0;				
	    		playerName += keyChars.charAt(charIndex);
	    		lastKeyCode = 0;
	    	}
	   	}
	   	else
    	{
	        charIndex = 0;
    		playerName += keyChars.charAt(charIndex);
    	}

        lastKeyCode = keyCode;   	
       
    }

    
    /** handles keypresses when entering a name. */
    private static void handleNameKey(int keyCode)
    {
    	switch(keyCode)
    	{
			// Saves the pending score at its rank, then shows the local table.
			case -6:          // save the score with the entered name
			case -5:

               	 RmsDemo.insertScore(rankIndex, pendingScore);
                 screenState = 73;
                 break;
            
           	// '*' has the same value as Canvas.KEY_STAR (42); after a delete the next press starts
           	// a new letter.
           	case '*':            // delete the last character
               	
               if (playerName.length() > 0)
                  playerName = playerName.substring(0, (playerName.length() - 1));
               lastKeyCode = 0;
                  break;

			case Canvas.KEY_NUM0:
				// Key 0 gives the digit first, then a space.
				keyChars = "0 ";						
            	if (playerName.length() < 8)		//limiting to 8 characters for player name
            	{
            		setName(keyCode);			// function called to manage name string
            	}
        	
            	break;
             		
           	case Canvas.KEY_NUM1:
            	keyChars = ".,?!@-_1";							
				if (playerName.length() < 8)
				{
              		setName(keyCode);
                }
   	
                break;
                    	
            case Canvas.KEY_NUM2: // ABC
            	  	keyChars = "abc2";
					if (playerName.length() < 8)
					{
                  		setName(keyCode);
                 	}
                    break;

            case Canvas.KEY_NUM3: // DEF
					keyChars = "def3";
					if (playerName.length() < 8)
	                {
    	            	setName(keyCode);
	                }
                 	
           			break;

           	case Canvas.KEY_NUM4: // GHI
					keyChars = "ghi4";
					if (playerName.length() < 8)
	                {
    	      			setName(keyCode);
        	      	}
                 	
           			break;

            case Canvas.KEY_NUM5: // JKL
					keyChars = "jkl5";
					if (playerName.length() < 8)
	                {
    	        		setName(keyCode);
	               	}

                 	break;

             case Canvas.KEY_NUM6: // MNO
					keyChars = "mno6";
					if (playerName.length() < 8)
	                {
       				  	setName(keyCode);
    				}
					
                 	break;

            case Canvas.KEY_NUM7: // PQRS
					keyChars = "pqrs7";
					if (playerName.length() < 8)
					{
 				      		setName(keyCode);
 				     	}
           		
                 	break;

             case Canvas.KEY_NUM8: // TUV
					keyChars = "tuv\u00dc8";
					if (playerName.length() < 8)
					{
 					    	setName(keyCode);
 					} 
           		
                 	break;

             case Canvas.KEY_NUM9: // WXYZ
					keyChars = "wxyz9";
					if (playerName.length() < 8)
				{
 				   	  	setName(keyCode);
 				}
           		
                 break;
                 
             default:
                 
            	 // Any other key breaks the multi-tap run.
            	 lastKeyCode = 0;
             	break;
		}
    }
 	
 	/** it will draw the top scores stored in the handset  */  	
	private static void drawHighScores(Graphics g)
	{
		// Name column centred at x 80 and score column at x 140, with rows 10 pixels apart from y
		// 80.
		canvas.fontPool.drawString(g, "name", 80, 60, Graphics.HCENTER | Graphics.TOP);
		canvas.fontPool.drawString(g, "score", 140, 60, Graphics.HCENTER | Graphics.TOP);
 		
  		int i = topNames.length;
 
		for(int c=0; c<i;c++)
		{
			canvas.fontPool.drawString(g, topNames[c], 80, 80+(c*10), Graphics.HCENTER | Graphics.TOP);
			canvas.fontPool.drawString(g, ""+topScores[c], 140, 80+(c*10), Graphics.HCENTER | Graphics.TOP);
		}
	}
 
	private static void drawNameEntryBox(Graphics g)
	{
		// Name entry box
        int x = 61;
        int y = 155;
        int w = 80;
        int  h = 25;

        // where text enters
		int i_s = playerName.length() - 1;
		if(i_s < 0)
		{
			i_s = 0;
		}
		
		g.setColor(0x0);
		g.fillRect(x, y, w, h);
		
		g.setColor(6, 65, 89);
		g.drawRect(x, y, w, h);
		
		canvas.fontPool.drawString(g, playerName, x +3, y+6, Graphics.TOP|Graphics.LEFT);
		
		// blinking text cursor
		cursorBlinkCounter++;
		
		// Toggles every fifth paint, so the cursor is on for 5 paints and off for 5.
		if((cursorBlinkCounter % 5) == 0)
			cursorVisible = !cursorVisible; 
		
		// The cursor is hidden at 8 characters because handleNameKey accepts no more.
		if(cursorVisible && playerName.length() < 8)
		{    
			canvas.fontPool.drawString(g, "_", x + i_s*6 + 6, y+9, Graphics.TOP|Graphics.LEFT);
		}	
	}
	
	
	/**
	 * Draws a white panel, a black heading box and a red list box, then up to ten rows 10 pixels
	 * apart from y 60; parseScores always leaves placeholder text in unused rows.
	 */
	public static void drawScoreTable(Graphics g)
	{
		g.setColor(0xffffff);
		g.fillRoundRect(5, 10, 230, 280, 10, 10);
		
		g.setColor(0x000000);						// title box
		g.fillRoundRect(10, 15, 220, 30, 10, 10);

		g.setColor(0xbd0000);						// score list box
		g.fillRoundRect(10, 50, 220, 123, 10, 10);
		
		canvas.fontPool.drawString(g, "No.", 22, 20, Graphics.HCENTER | Graphics.TOP, true);
		canvas.fontPool.drawString(g, "Name", 67, 20, Graphics.HCENTER | Graphics.TOP, true);
		canvas.fontPool.drawString(g, "Score", 135, 20, Graphics.HCENTER | Graphics.TOP, true);
		
		for(int index= 0; index<onlineNames.length;index++)
		{
			if(onlineNames[index] != null && onlineScores[index] != null)
			{
				canvas.fontPool.drawString(g, ""+(index+1)+".", 15, 60+(index*10), Graphics.TOP | Graphics.LEFT);
				canvas.fontPool.drawString(g, onlineNames[index], 50, 60+(index*10), Graphics.TOP | Graphics.LEFT);
				canvas.fontPool.drawString(g, onlineScores[index], 120, 60+(index*10), Graphics.TOP | Graphics.LEFT);
			}
				
		}
	}

	/**  Parsing scores sent by client, entries look like "name~~score~~" */
	public static void parseScores(String s_scores_)
	{
		String s_name ="";
		String s_score ="";
		
		for(int row = 0; row<10; row++)
		{
			onlineNames[row]="empty";
			onlineScores[row] ="--";
		}
		
		int index=0;
		String s_ = s_scores_.trim();
		
		// This reply means no scores, so the placeholders stay; scoresReceived is still set, which
		// switches the screen to the table.
		if(!s_.equals("null~~null"))
		{
		
			// At most ten entries are read, and a leftover of two characters or fewer is ignored.
			while(s_.length() > 2 && index < onlineNames.length)
			{
				// setting name
				int sep = s_.indexOf('~');
				if(sep < 0)
				{
					break;
				}
				s_name = s_.substring(0, sep);
				onlineNames[index] = s_name;
				
				s_ = s_.substring(Math.min(s_name.length()+2, s_.length()), s_.length());
				
				// score of corresponding name
				sep = s_.indexOf('~');
				if(sep < 0)
				{
					break;
				}
				s_score = s_.substring(0, sep);
				onlineScores[index] = s_score;
 				
				s_ = s_.substring(Math.min(s_score.length()+2, s_.length()), s_.length());
				index++;
			}
		
		}
		
		scoresReceived = true;
	}
  
    
}
