package com.DorvaLio.MatchPairs;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Debug;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

//*************************************************************************************************
//*                                 THE HELP INFORMATION SCREEN                                   *
//*************************************************************************************************

public class Help extends Activity {

	//*********************************************************************************************
	//*                                  PUBLIC CLASS VARIABLES                                   *
	//*********************************************************************************************

	static int screenWidth;				        //The width of the screen
	/**
	 * These are static, so they outlive any one Help instance and can be read by other classes.
	 * onCreate resets the flags and the page on every creation.
	 */
	static int screenHeight;			        //The height of the screen	
	
	static float currentMusicVolume;
	static float musicVolume;                  //The music volume read when the screen was created
    static float effectVolume;
	static boolean musicEnabled;
	static boolean effectsEnabled;
	
	//*********************************************************************************************
	//*                                  PRIVATE CLASS VARIABLES                                  *
	//*********************************************************************************************	

	static boolean leftByUser = false;
	static boolean menuStarted = false;
	static boolean resumed = false;
	static boolean screenOff = false;
	static int currentPage = 0;
    /**
     * Pixels per inch from DisplayMetrics, overridden below for 720 and 800 pixel wide screens.
     */
    private static int screenDensity;		  	//The density of the screen in DPI
	
    //*********************************************************************************************
    //*                                     PRIVATE OBJECTS                                       *
    //*********************************************************************************************	
   
    ImageView backgroundView;                    //The background image
    ImageView backButton;                        //The Back button object  
    ImageView nextButton;                        //The Next button object
    Vibrator vibrator;                           //The device vibrator
    BroadcastReceiver screenOffReceiver;         //Receiver for the screen turning off
    BroadcastReceiver userPresentReceiver;       //Receiver to determine when the user unlocks the device after the screen goes off
    BitmapDrawable drawable;                //To load a drawable resource
    
	/**
	 * Field initializers run during construction, before onCreate, so the listener is bound to
	 * this activity instance.
	 */
	View.OnClickListener clickListener =         //The external listener class
            new HelpButtonListener (this);       //We need to pass the parent Activity instance
  
    //*********************************************************************************************
    //*                                   PUBLIC CALLBACK FUNCTIONS                               *
    //*********************************************************************************************
    
    //Called when creating the activity
    public void onCreate(Bundle savedInstanceState) 
    {   	        

    	super.onCreate(savedInstanceState);
       
    	// remove title bar
    	requestWindowFeature(Window.FEATURE_NO_TITLE); 
    	
    	//Set Fullscreen mode
    	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,             
                WindowManager.LayoutParams.FLAG_FULLSCREEN); 
    	
       	//Set the view for the activity to the xml
        setContentView(R.layout.help);	
        
        // Obtain the display metrics, from which we will get the screen density
    	DisplayMetrics dm = new DisplayMetrics();
    	getWindowManager().getDefaultDisplay().getMetrics(dm);	
    	
    	// Obtain the density of the screen in DPI.
    	screenDensity = dm.densityDpi;
    	
        //Find the width and the height (in pixels) of the screen
        Display display = ((WindowManager) getSystemService (Context.WINDOW_SERVICE)).getDefaultDisplay();        
        // Raw pixel size of the default display in its current orientation. The background and the
        // Next button are laid out against these two values.
        screenWidth = display.getWidth ();
        screenHeight = display.getHeight ();  
        
        // Override the density for 720 and 800 pixel wide screens
    	if (screenWidth == 720)
    	{
    		// Fixing the density for these widths fixes the Next button, which is half the
    		// density: 720 gives a 180 by 180 button and 800 gives 200 by 200.
    		screenDensity = 360;
    	}
    	else if (screenWidth == 800)
    	{
    		screenDensity = 400; 
    	}       
        
        // Static state left by an earlier instance would carry over, so it is reset here.
        currentPage = 0;
        // The starting volume is kept in musicVolume so onResume can write it back after
        // onUserLeaveHint has changed it.
        currentMusicVolume = musicVolume = ((GlobalVariables)getApplicationContext()).getMusicVolume();    
        effectVolume = ((GlobalVariables)getApplicationContext()).getEffectVolume();
        musicEnabled = ((GlobalVariables)getApplicationContext()).getMusicOn();
        effectsEnabled = ((GlobalVariables)getApplicationContext()).getSoundOn();
        leftByUser = false;
        menuStarted = false;
        resumed = false;
        screenOff = false;

        // Look up the background image view from the resource bundle
    	backgroundView = (ImageView) findViewById(R.id.HelpBack);
        
    	Bitmap pageBitmap = BitmapFactory.decodeResource (getWindow().getContext().getResources(), 
    								                   R.drawable.helpscreen_mini);
    	
    	// The background is stretched to the exact screen size without keeping its aspect ratio,
    	// with filtering on to smooth the resize.
    	Bitmap scaledPageBitmap = Bitmap.createScaledBitmap (pageBitmap, screenWidth, screenHeight, true);
    	
        //Set the image source for the selected drawable resource       
        backgroundView.setImageBitmap(scaledPageBitmap);
  
        // Look up the back button from the resource bundle
        backButton = (ImageView) findViewById(R.id.btnBack);

        RelativeLayout.LayoutParams backButtonLp = new RelativeLayout.LayoutParams (
        		                                                                    RelativeLayout.LayoutParams.WRAP_CONTENT,    
                                                                                    RelativeLayout.LayoutParams.WRAP_CONTENT);
       
        // This switch keys on MenuScreen.screenWidth, not the width read above, so the back button
        // can take a fixed branch that does not match this display.
        switch (MenuScreen.screenWidth) 
        {
        case 480: 
            backButtonLp.width=60;
            backButtonLp.height=80;  
            backButtonLp.leftMargin=418;
            backButtonLp.topMargin=2;
            break;
        case 720:
            backButtonLp.width=90;
            backButtonLp.height=120;   
            backButtonLp.leftMargin=627;
            backButtonLp.topMargin = 3;
            break;
        case 800:
            backButtonLp.width=90;
            backButtonLp.height=120;
            backButtonLp.leftMargin=707;  
            backButtonLp.topMargin = 3;
            break;
        // The 480 pixel layout is scaled by density over 240. At 240 dpi this gives 60 by 80 at
        // left 418, top 2, the same as case 480. At 160 dpi it gives 40 by 53 at left 278, top 1,
        // because integer division drops fractions.
        default: 
            backButtonLp.width=(screenDensity*60)/240;
            backButtonLp.height=(screenDensity*80)/240; 
            backButtonLp.leftMargin=(screenDensity*418)/240;
            backButtonLp.topMargin=(screenDensity)/120;
            break;
        }        
        backButton.setLayoutParams (backButtonLp);           
        backButton.setOnClickListener (clickListener);   
        
    	//Look up the next button from the resource bundle   	
        nextButton = (ImageView) findViewById(R.id.btnNext);
       
        //Load the default blank drawable
        drawable = (BitmapDrawable) getResources().getDrawable(R.drawable.blank60x60);
        //Create a scaled bitmap from the default blank drawable, by re-sizing it
	    Bitmap blankBitmap = 
	    	    Bitmap.createScaledBitmap(drawable.getBitmap(), 120, 120, true);	        
        //Set the image to the re-sized default blank bitmap
        nextButton.setImageBitmap(blankBitmap);     
        //Set the now not necessary blank drawable as null
        drawable = null;           
       
        RelativeLayout.LayoutParams nextButtonLp = new RelativeLayout.LayoutParams (                                                                          
        		                                                                     RelativeLayout.LayoutParams.WRAP_CONTENT, 
                                                                                     RelativeLayout.LayoutParams.WRAP_CONTENT);      
            
        // The Next button is a square of half the density, pinned to the bottom-right corner. At
        // 240 dpi it is 120 by 120 at (width-120, height-120). Its bitmap is always scaled to 120
        // by 120, whatever this size is.
        nextButtonLp.width=screenDensity/2;
        nextButtonLp.height=screenDensity/2;
        nextButtonLp.leftMargin=screenWidth-(screenDensity/2);
        nextButtonLp.topMargin=screenHeight-(screenDensity/2);    
        nextButton.setLayoutParams (nextButtonLp);
        nextButton.setOnClickListener(clickListener); 

        // Initialize the vibrator class instance
        vibrator = (Vibrator)getSystemService (Context.VIBRATOR_SERVICE);
        
        
	    // Whether the service for this action runs follows the music flag: it is started when
	    // the flag is on and stopped when it is off.
	    if (musicEnabled)
	    {	    	
			startService(new Intent(this, ServiceMusic.class)); 
	    }
	    else
	    {
			stopService(new Intent(this, ServiceMusic.class));    	
	    }       
 
        //Register for the ACTION_SCREEN_OFF intent broadcasts
        IntentFilter screenOffIntent = new IntentFilter(Intent.ACTION_SCREEN_OFF);        
        // Registered here and unregistered in onDestroy. The two must stay paired, because
        // unregistering a receiver that is not registered throws IllegalArgumentException.
        screenOffReceiver = new HelpScreenOffReceiver(this);
        registerReceiver(screenOffReceiver, screenOffIntent);
              
    }//End onCreate

    
    //onDestroy
    protected void onDestroy() 
    {
    	// The native heap is logged before and after teardown to show how much the release below
    	// frees.
    	Log.d("DEBUG", "Help-Heap Size Before: "+Long.toString(Debug.getNativeHeapAllocatedSize()));    	

        super.onDestroy();

        unregisterReceiver(screenOffReceiver);       
       
        //Set the background to null
        backgroundView.setImageBitmap(null);
    
	    //Unbind the views of the window
        ViewRecycler.recycleView(getWindow().getDecorView());
    
	   	// This only requests a collection; the runtime decides whether one runs.
	   	System.gc();//Call the garbage collector 	
    	
        Log.d("DEBUG", "Help-Heap Size After: "+Long.toString(Debug.getNativeHeapAllocatedSize()));
    	
    }//End onDestroy    

	@Override
	public boolean onKeyDown (int keyCode, KeyEvent event) 
	{
		
        // First presses of BACK and HOME are tracked so that onKeyUp can recognise a complete
        // press. Repeats and all other keys go to the default handling.
        boolean handled = false;

        if ((keyCode == KeyEvent.KEYCODE_BACK) 
            && event.getRepeatCount() == 0) 
        {        	
            event.startTracking();
            handled = true;            
        }    
        
        else if(keyCode == KeyEvent.KEYCODE_HOME
        		   && event.getRepeatCount() == 0)          
        {            
            event.startTracking();
            handled = true;            
        }          
        else 
        {
            handled = super.onKeyDown(keyCode, event);
        }
    
        return handled;
		
	}//End onKeyDown

	@Override
    public boolean onKeyUp (int keyCode, KeyEvent event) 
	{
		
        // A tracked, uncancelled BACK or HOME release is consumed here, so the default handling
        // never sees it and BACK does not close this screen. Every other key goes to the
        // superclass.
        boolean handled = true;

        if (keyCode == KeyEvent.KEYCODE_BACK
           && event.isTracking() 
           && !event.isCanceled()) 
        {          
        	//Consume the key
        }       
        else if(keyCode == KeyEvent.KEYCODE_HOME
        		    && event.isTracking() 
        		    && !event.isCanceled())        
         {
        	//Consume the key
         }        

        else 
        {
            handled = super.onKeyUp(keyCode, event);
        }

        return handled;
		
	}//End onKeyUp
	
	/** Called when the activity is about to be paused.  */
    protected void onPause() 
    {
    	super.onPause();
    	
    	// leftByUser is cleared here only when music is enabled; otherwise it keeps the value
    	// onUserLeaveHint set.
    	if(musicEnabled && leftByUser)
		{
		   	leftByUser = false;
		}     	
		
	}//End onPause
    
    protected void onResume ()
    {    
        // This is set on every resume, including while the device is still locked.
        resumed = true;
    	
        //Get the KeyguardManager service
       	KeyguardManager mKeyguardManager = (KeyguardManager)getSystemService (Context.KEYGUARD_SERVICE);    
       	
       	//If the screen is on but the device is still locked
       	if (mKeyguardManager.inKeyguardRestrictedInputMode ()) 
        {

       		// The null check keeps the user-present receiver from being registered more than once
       		// per instance.
       		if (userPresentReceiver == null)
       		{
       	        //Register for the ACTION_USER_PRESENT intent broadcasts
                IntentFilter userPresentIntent = new IntentFilter (Intent.ACTION_USER_PRESENT);      
                userPresentReceiver = new HelpUserPresentReceiver (this);
                registerReceiver (userPresentReceiver, userPresentIntent);         			
       		}	        	 
        }
       	else if (musicEnabled)
       	{       		
       		((GlobalVariables)getApplicationContext()).setMusicVolume(musicVolume);
        	
        	// The device is unlocked and music is on, so the volume read in onCreate has been
        	// put back before the service is started again.
			startService(new Intent(this, ServiceMusic.class)); 
       	}       
    	
    	super.onResume();        

    }//End onResume

	/** Called when the activity is about to stop.  */
    protected void onStop() 
    {
    	super.onStop();    	 
	
    }//End onStop
    

    protected void onUserLeaveHint ()
    {

    	// Android calls this when the user chooses to leave, such as by pressing Home.
    	leftByUser = true;
    	
    	if (musicEnabled)
    	{

    	    currentMusicVolume = ((GlobalVariables)getApplicationContext()).getMusicVolume();
    	    
    		// Both flags are false after onCreate. Unless other code sets them, the else branch
    		// runs and the music volume becomes 0.0f.
    		if (Help.menuStarted || Help.screenOff)
    		{
    	        // Keep the current volume when leaving the activity 
    	        ((GlobalVariables)getApplicationContext()).setMusicVolume(currentMusicVolume);    	
        
    	        startService(new Intent(this, ServiceMusic.class)); 
    			
    		}	
    		else 
    		{
                Help.menuStarted = false;
                
    	        ((GlobalVariables)getApplicationContext()).setMusicVolume(0.0f);
 
    	        startService(new Intent(this, ServiceMusic.class)); 
    	        		
    		}	    		    		
    	    	    	
    	}
    	
    	super.onUserLeaveHint();    	
    }
    
}//End Help Activity
