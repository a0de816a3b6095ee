/*
 * Builds and runs the main menu of a card-matching game as an Android activity. onCreate copies
 * saved settings from the GlobalVariables application object into static fields that other classes
 * in the package can read. It then places the menu views in absolute pixels for a display 480, 720
 * or 800 px wide, or scales by density for any other width, and wires them to listener objects
 * that are each handed this activity. Music is driven by storing a level with setMusicVolume and
 * then calling startService on ServiceMusic, from onCreate, onResume and onUserLeaveHint, with
 * static flags choosing between the saved level and silence. Back opens a quit dialog instead of
 * leaving, screen-off and user-present broadcasts reach receivers registered here, and onDestroy
 * detaches animations, receivers and bitmaps before recycling the view tree.
 */
package com.DorvaLio.MatchPairs;

import android.app.Activity;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.SeekBar;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * The static fields below outlive any one instance and are shared by every MenuScreen in the
 * process. onCreate reloads most of them from the application object or clears them.
 * buttonsVisible is the exception and keeps whatever value it last held. The listener objects
 * created in onCreate all receive this activity in their constructors.
 */
public class MenuScreen
extends Activity {
    /**
     * Loaded in onCreate. When true, glowStyle picks the rotating glow image and the spotlight
     * button shows its on image; when false, the glow gets no animation and the spotlight shows
     * its off image.
     */
    static boolean glowEnabled;
    static boolean grandMusicOn;
    /**
     * Percent forms of musicLevel and effectLevel, used as seek bar progress on a 0..100 scale.
     * The conversion in onCreate multiplies by 100.0 and truncates toward zero.
     */
    static int musicLevelPercent;
    static int effectLevelPercent;
    /**
     * Float levels that the seek bars map to 0..100 by multiplying by 100. onResume and
     * onUserLeaveHint pass musicLevel to setMusicVolume when music should be heard, and pass 0.0f
     * instead to silence it.
     */
    static float musicLevel;
    static float effectLevel;
    static boolean vibrationOn;
    static int difficulty;
    static int themeIndex;
    /**
     * Digit sprite sheet, rescaled in onCreate to 130x18 and cut by splitDigitSprites into
     * digitBitmaps. onDestroy drops both.
     */
    static Bitmap digitSheet;
    /**
     * Fetched once in onCreate from the system vibrator service and kept in a static,
     * package-visible field.
     */
    static Vibrator vibrator;
    static boolean musicEnabled;
    static boolean soundEnabled;
    /**
     * Card count of the chosen board: 12, 24 or 36. onCreate turns any other loaded value into 24,
     * but only in this field; nothing here writes the fallback back to the application object.
     */
    static int matrixSize;
    static byte glowStyle;
    /**
     * densityDpi of the display, such as 160, 240 or 320. The default layout branch multiplies by
     * it and divides by 240, so at 240 a term like screenDensity * 124 / 240 yields exactly 124
     * px.
     */
    public static int screenDensity;
    /**
     * Pixel size of the default display at creation. The width alone selects the layout branch in
     * onCreate, the quit dialog styling, the vibration and handle images, and the ad position.
     */
    static int screenWidth;
    static int screenHeight;
    /**
     * Receives the same loaded value as musicLevel in onCreate, but is kept as a separate field.
     */
    static float initialMusicLevel;
    /**
     * Ten glyphs of 13x18 px. Index i holds the cell at x = i*13 of the sheet, so drawNumber can
     * index by digit value.
     */
    static Bitmap[] digitBitmaps = new Bitmap[10];
    /**
     * Starts true once per process and is not reset in onCreate. A new MenuScreen therefore shows
     * or hides the matrix, help, sound, spotlight and grand music buttons according to the value
     * last left here.
     */
    static boolean buttonsVisible = true;
    /**
     * Lifecycle flags. onCreate clears all eight of them. onUserLeaveHint sets userLeftApp and
     * consumes screenTurnedOff and screenUnlocked. onPause clears userLeftApp, but only while
     * music is enabled.
     */
    static boolean userLeftApp = false;
    static boolean resumed = false;
    /**
     * When any of playStarted, watchStarted, trophiesOpened or helpOpened is true as the user
     * leaves, onUserLeaveHint keeps the music at musicLevel instead of muting it. Within this
     * class they are only ever set to false.
     */
    static boolean playStarted = false;
    static boolean watchStarted = false;
    static boolean trophiesOpened = false;
    static boolean helpOpened = false;
    /**
     * onUserLeaveHint reads both flags, mutes music for each one it consumes, and then clears that
     * flag.
     */
    static boolean screenTurnedOff = false;
    static boolean screenUnlocked = false;
    /**
     * Registered for SCREEN_OFF at the end of onCreate and unregistered in onDestroy.
     * userPresentReceiver is created by the first onResume that finds the keyguard active, and
     * this class sets it back to null only in onDestroy.
     */
    BroadcastReceiver screenOffReceiver;
    BroadcastReceiver userPresentReceiver;
    /**
     * Banner created in onCreate. onPause, onResume and onDestroy forward to its pause, resume and
     * destroy, each behind a null check.
     */
    public AdView adView;
    /**
     * Scratch field for the layout code in onCreate. A new instance is made for each view because
     * a view keeps the object it is given, so changing a shared instance later would move every
     * view holding it. Where one instance is passed to two views, as with the two backgrounds or
     * the music and speaker icons, those views get identical boxes.
     */
    RelativeLayout.LayoutParams layoutParams;
    /**
     * Backgrounds and glow masks scaled for widths 720 and 800 and for the density-based branch.
     * The 480 branch shows the resource bitmaps without scaling them in code and leaves these
     * fields null. onDestroy drops whichever ones were set.
     */
    Bitmap scaledBackDefault;
    Bitmap scaledBack720;
    Bitmap scaledBack800;
    Bitmap scaledGlowDefault;
    Bitmap scaledGlow720;
    Bitmap scaledGlow800;
    Canvas cachedCanvas;
    Canvas secondCanvas;
    /**
     * Built once in onCreate. Of these, only bounceAnimation on the title, glowRotateAnimation on
     * the glow and pulseAnimation on the music icon are attached to views in this class.
     */
    RotateAnimation spinAnimation;
    RotateAnimation spinOnceAnimation;
    RotateAnimation glowRotateAnimation;
    ScaleAnimation pulseAnimation;
    TranslateAnimation bounceAnimation;
    TranslateAnimation riseAnimation;
    /**
     * The notes drawable scaled to 50x50. It is shown on the music icon when music is enabled.
     */
    Bitmap noteBitmap;
    private ImageView quitDialogBackground;
    ImageView musicIcon;
    private ImageView watchButton;
    private ImageView quitButton;
    ImageView helpButton;
    private ImageView settingsButton;
    ImageView spotlightButton;
    ImageView grandMusicButton;
    ImageView matrix3x4Button;
    ImageView matrix4x6Button;
    ImageView matrix6x6Button;
    private ImageView smallTitleImage;
    ImageView glowImage;
    /**
     * Holds each BitmapDrawable just long enough to take out its bitmap, and is set back to null
     * right after most uses.
     */
    private BitmapDrawable tempDrawable;
    private ImageButton quitOkButton;
    private ImageButton quitCancelButton;
    private SlidingDrawer settingsDrawer;
    ImageView drawerHandle;
    SeekBar musicSeekBar;
    SeekBar soundSeekBar;
    ImageView musicPercentImage;
    ImageView effectPercentImage;
    ImageView vibrationToggle;
    private ImageView woodSkin;
    private ImageView metalSkin;
    private ImageView cottonSkin;
    ImageView difficultyEasyButton;
    ImageView difficultyNormalButton;
    ImageView difficultyHardButton;
    private ImageView menuBackground;
    private ImageView glowMaskBackground;
    private ImageView drawerBackground;
    private ImageView playButton;
    private ImageView trophyButton;
    ImageView soundIcon;
    ImageView speakerIcon;
    public Gallery themeGallery;
    public ImageView themePreview;
    /**
     * Built once in onCreate and shown from onKeyUp after a tracked Back press. Its OK and cancel
     * buttons share buttonClickListener with the menu buttons.
     */
    Dialog quitDialog;
    TextView quitDialogText;
    /**
     * The only output of drawNumber, which returns nothing. Each call replaces it with a new 39x18
     * bitmap.
     */
    Bitmap numberBitmap;
    /**
     * Ten gallery thumbnails. themePreviewImages holds the larger image at the same index, so
     * themeIndex must stay within 0..9 to index either array.
     */
    public Integer[] themeThumbnails = new Integer[]{
    	R.drawable.thumb01_colorball,
    	R.drawable.thumb02_sportsballs,
    	R.drawable.thumb03_vehicles,
    	R.drawable.thumb04_cubes,
    	R.drawable.thumb05_twocolordices_locked,
    	R.drawable.thumb06_fruits_locked,
    	R.drawable.thumb07_animals_locked,
    	R.drawable.thumb08_pongsfaces_locked,
    	R.drawable.thumb10_mix_locked,
    	R.drawable.thumb11_buyfullversion};
    public Integer[] themePreviewImages = new Integer[]{
    	R.drawable.thumbimage01_colorball,
    	R.drawable.thumbimage02_sportsball,
    	R.drawable.thumbimage03_vehicles,
    	R.drawable.thumbimage04_cubes,
    	R.drawable.thumbimage05_twocolordices_locked,
    	R.drawable.thumbimage06_fruits_locked,
    	R.drawable.thumbimage07_animals_locked,
    	R.drawable.thumbimage08_pongsfaces_locked,
    	R.drawable.thumbimage10_mix_locked,
    	R.drawable.thumbimage11_buyfullversion};
    /**
     * Same value as Intent.ACTION_SCREEN_OFF. The filter in onCreate spells the literal out again
     * rather than reading this field.
     */
    public final String screenOffAction = "android.intent.action.SCREEN_OFF";
    private final String adUnitId = "ca-app-pub-0000000000000000/0000000000";
    /**
     * One listener instance handles clicks for every button wired in onCreate, including the quit
     * dialog's OK and cancel. It is built during field initialization, before onCreate runs, so
     * every view field is still null when its constructor receives this activity.
     */
    View.OnClickListener buttonClickListener = new MenuScreenButtonListener(this);

    /**
     * Fills digitBitmaps by cropping the ten 13x18 cells from digitSheet, with cell i starting at
     * x = i*13; digit 7, for example, comes from x = 91. The sheet must already be at least
     * 130x18, which onCreate ensures by scaling it first. A narrower sheet makes createBitmap
     * throw IllegalArgumentException once the crop passes its right edge.
     */
    public static void splitDigitSprites() {
        Canvas canvas = new Canvas();
        for (int i = 0; i < 10; ++i) {
        	MenuScreen.digitBitmaps[i] = Bitmap.createBitmap(MenuScreen.digitSheet, i * 13, 0, 13, 18);
            canvas.setBitmap(MenuScreen.digitBitmaps[i]);
        }
    }

    /**
     * Renders number into a new 39x18 numberBitmap as three 13 px digit cells, left-padded with
     * zero glyphs. Example: 7 gives zeros at x=0 and x=13 and the '7' glyph at (3-1+0)*13 = 26; 45
     * gives '0','4','5' at 0, 13, 26. Each call replaces numberBitmap with a fresh bitmap.
     */
    public void drawNumber(Bitmap[] digits, int number) {
        int j = 0;
        // The digits come from the decimal string, so the number must be 0 or more. For a negative
        // value the minus sign gives '-' - 48 = -3, and the array lookup throws.
        String text = number + "";
        int length = text.length();
        this.numberBitmap = Bitmap.createBitmap(39, 18, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas();
        canvas.setBitmap(this.numberBitmap);
        // Draws zero glyphs from the left edge into the cells the number does not fill. With a
        // length of 3 or more this loop does not run.
        for (int i = 0; i < 3 - length; ++i) {
            canvas.drawBitmap(digits[0], i * 13, 0.0f, null);
        }
        while (j < length) {
            // charAt(j) - 48 maps the characters '0'..'9' to 0..9. The last cell starts at x = 26,
            // so for 1000 the first digit lands at x = -13, outside the bitmap, and only "000" is
            // visible.
            canvas.drawBitmap(digits[text.charAt(j) - 48], (3 - length + j) * 13, 0.0f, null);
            ++j;
        }
    }

    @Override
    protected void onDestroy() {
        // super.onDestroy runs first. Then the ad is destroyed and animations are detached before
        // the views they run on are released below.
        super.onDestroy();
        
        if (this.adView != null) {
            this.adView.destroy();
        }
        
        // setAnimation(null) removes the animation object each view holds. The glow's rotation
        // repeats without end, so clearAnimation cancels it before its reference is dropped as
        // well.
        this.musicIcon.setAnimation(null);
        
        this.matrix3x4Button.setAnimation(null);
        
        this.matrix4x6Button.setAnimation(null);
        
        this.smallTitleImage.setAnimation(null);
        
        this.helpButton.setAnimation(null);
        
        this.settingsButton.setAnimation(null);
        
        this.soundIcon.setAnimation(null);
        
        this.spotlightButton.setAnimation(null);
        
        this.grandMusicButton.setAnimation(null);
        
        this.glowImage.clearAnimation();
        
        this.glowImage.setAnimation(null);

        // The screen-off receiver is registered unconditionally at the end of onCreate, so it is
        // unregistered here without a null check. unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not registered.
        this.unregisterReceiver(this.screenOffReceiver);
        
        // Still registered if the menu goes before the lock screen is unlocked.
        if (this.userPresentReceiver != null) {
            this.unregisterReceiver(this.userPresentReceiver);
            this.userPresentReceiver = null;
        }
        
        // Each view first drops its image or background so it no longer holds the bitmap, and then
        // its field is nulled. The call has to come before the assignment, because it needs the
        // field before it is cleared.
        this.quitDialogBackground.setBackgroundDrawable(null);
        
        this.quitDialogBackground = null;
        
        this.quitOkButton.setBackgroundDrawable(null);
        
        this.quitOkButton = null;
        
        this.quitCancelButton.setBackgroundDrawable(null);
        
        this.quitCancelButton = null;
        
        this.quitDialog = null;
        
        this.quitDialogText = null;
        
        this.musicIcon.setImageBitmap(null);
        
        this.musicIcon = null;
        
        this.matrix3x4Button.setImageBitmap(null);

        this.matrix3x4Button = null;
        
        this.matrix4x6Button.setImageBitmap(null);
        
        this.matrix4x6Button = null;
        
        this.matrix6x6Button.setImageBitmap(null);

        this.matrix6x6Button = null;

        this.smallTitleImage.setImageBitmap(null);
        
        this.smallTitleImage = null;
        
        this.helpButton.setImageBitmap(null);

        this.helpButton = null;

        this.settingsButton.setImageBitmap(null);

        this.settingsButton = null;

        this.soundIcon.setImageBitmap(null);

        this.soundIcon = null;

        this.spotlightButton.setImageBitmap(null);

        this.spotlightButton = null;

        this.grandMusicButton.setImageBitmap(null);

        this.grandMusicButton = null;

        this.speakerIcon.setImageBitmap(null);

        this.speakerIcon = null;

        this.themePreview.setImageBitmap(null);

        this.themePreview = null;

        this.drawerHandle.setImageBitmap(null);

        this.drawerHandle = null;

        this.musicSeekBar.setBackgroundDrawable(null);

        this.musicSeekBar = null;

        this.soundSeekBar.setBackgroundDrawable(null);
        
        this.soundSeekBar = null;
        
        this.vibrationToggle.setImageBitmap(null);
                
        this.vibrationToggle = null;

        this.woodSkin.setImageBitmap(null);
                
        this.woodSkin = null;
        
        this.metalSkin.setImageBitmap(null);
                
        this.metalSkin = null;

        this.cottonSkin.setImageBitmap(null);
                
        this.cottonSkin = null;

        this.difficultyEasyButton.setImageBitmap(null);
                
        this.difficultyEasyButton = null;
    
        this.difficultyNormalButton.setImageBitmap(null);
        
        this.difficultyNormalButton = null;

        this.difficultyHardButton.setImageBitmap(null);
        
        this.difficultyHardButton = null;
        
        this.musicPercentImage.setImageBitmap(null);
        
        this.musicPercentImage = null;

        this.effectPercentImage.setImageBitmap(null);
        
        this.effectPercentImage = null;
        
        // These lines only drop references. No bitmap is recycled explicitly, so freeing the
        // memory is left to garbage collection.
        this.tempDrawable = null;
        
        this.cachedCanvas = null;
        
        this.secondCanvas = null;

        if (this.scaledBackDefault != null) {
            this.scaledBackDefault = null;
        }
        
        if (this.scaledBack720 != null) {
            this.scaledBack720 = null;
        }
                
        if (this.scaledBack800 != null) {
            this.scaledBack800 = null;
        }
        
        if (this.scaledGlowDefault != null) {
        	this.scaledGlowDefault = null;
        }

        if (this.scaledGlow720 != null) {
        	this.scaledGlow720 = null;
        }
        
        if (this.scaledGlow800 != null) {
        	this.scaledGlow800 = null;
        }
        
        if (this.noteBitmap != null) {
            this.noteBitmap = null;
        }
        
        if (this.numberBitmap != null) {
            this.numberBitmap = null;
        }
        
        // digitSheet and digitBitmaps are static, so clearing them affects every MenuScreen in the
        // process. The next onCreate rebuilds both from the resource.
        if (MenuScreen.digitSheet != null) {
            MenuScreen.digitSheet = null;
        }
        for (int index = 0; index < 10; ++index) {
            if (MenuScreen.digitBitmaps[index] != null) {
                MenuScreen.digitBitmaps[index] = null;
            }
        }
        
        // ViewRecycler is given the decor view only after all the fields above are cleared.
        // System.gc then asks the runtime to collect, but the call is only a hint.
        ViewRecycler.recycleView(this.getWindow().getDecorView());
        System.gc();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Returns true for the first Back or Home down event, so the key is consumed and tracked.
        // Repeats from a held key, and every other key, go to the default handling.
        boolean handled = true;
        switch (keyCode) {
        	case KeyEvent.KEYCODE_BACK:
            	// startTracking on the first event lets onKeyUp see isTracking() and tell a
            	// complete press from one that the system canceled.
            	if (keyEvent.getRepeatCount() == 0) {
                    keyEvent.startTracking();
                } else {
                    handled = super.onKeyDown(keyCode, keyEvent);
                }
            	break;
        	case KeyEvent.KEYCODE_HOME:
        		if (keyEvent.getRepeatCount() == 0) {
        			keyEvent.startTracking();
        		} else {
        			handled = super.onKeyDown(keyCode, keyEvent);
        		}
                break;
        	default:
        		handled = super.onKeyDown(keyCode, keyEvent);
        		break;
        }
        return handled;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
        boolean handled = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Shows the quit dialog only for a press that was tracked in onKeyDown and not
                // canceled; the activity does not finish here. Any other Back release gets the
                // default handling.
                if (keyEvent.isTracking() && !keyEvent.isCanceled()) {
                    this.quitDialog.show();
                } else {
                    handled = super.onKeyUp(keyCode, keyEvent);
                }
                break;
            case KeyEvent.KEYCODE_HOME:
                // A tracked, uncanceled Home release is consumed by keeping handled true.
                // Otherwise the default handling decides the result.
                if (!keyEvent.isTracking() || keyEvent.isCanceled()) {
                    handled = super.onKeyUp(keyCode, keyEvent);
                }
                break;
            default:
                handled = super.onKeyUp(keyCode, keyEvent);
                break;
        }
        return handled;
    }

    @Override
    protected void onPause() {
        super.onPause();
        
        if (this.adView != null) {
            this.adView.pause();
        }
        
        // userLeftApp is set in onUserLeaveHint and cleared here only while music is enabled. With
        // music off it stays true until the next onCreate.
        if (MenuScreen.musicEnabled && MenuScreen.userLeftApp) {
            MenuScreen.userLeftApp = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set on every resume. This class clears it only in onCreate.
        MenuScreen.resumed = true;
        
        // getSystemService("keyguard") returns the KeyguardManager. While the lock screen
        // restricts input, music is left alone and a USER_PRESENT receiver is registered to learn
        // of the unlock. Otherwise the saved level is pushed to the music service.
        if (((KeyguardManager) this.getSystemService("keyguard")).inKeyguardRestrictedInputMode()) {
            // The null check keeps a second locked resume from registering a second receiver. The
            // field stays set until onDestroy unregisters it.
            if (this.userPresentReceiver == null) {
            	IntentFilter intentFilter = new IntentFilter("android.intent.action.USER_PRESENT");
            	this.userPresentReceiver = new MenuUserPresentReceiver(this);
                super.registerReceiver(this.userPresentReceiver, intentFilter);
            }
        } else if (MenuScreen.musicEnabled) {
            ((GlobalVariables)this.getApplicationContext()).setMusicVolume(MenuScreen.musicLevel);
            // The level was just stored in the application object through setMusicVolume. Each such
            // change in this class is followed by a startService call for the music service.
            this.startService(new Intent(this, ServiceMusic.class));
        }
        // The ad is resumed on every onResume, whichever branch above ran, matching the pause in
        // onPause.
        if (this.adView != null) {
            this.adView.resume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Called when the user sends the activity to the background by choice, such as pressing Home.
     * Music changes here go through setMusicVolume on the application object followed by startService.
     */
    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        // Set before the flag checks below. onPause clears it again when music is enabled.
        MenuScreen.userLeftApp = true;
        
        // The unlock flag is consumed only when no screen-off is pending. If both are pending,
        // only the screen-off branch below mutes music and clears its flag.
        if (MenuScreen.screenUnlocked && !MenuScreen.screenTurnedOff) {
            MenuScreen.screenUnlocked = false;
            
            // Muting happens only when music is enabled, but screenUnlocked is cleared either way.
            if (MenuScreen.musicEnabled) {
                ((GlobalVariables)this.getApplicationContext()).setMusicVolume(0.0f);
                this.startService(new Intent(this, ServiceMusic.class));
            }
        }
        
        // Runs after the unlock check on purpose. When both flags are set, this clears only
        // screenTurnedOff and leaves screenUnlocked set.
        if (MenuScreen.screenTurnedOff) {
            MenuScreen.screenTurnedOff = false;
            
            // As with the unlock case, screenTurnedOff is consumed even when music is off, and
            // only the service call depends on musicEnabled.
            if (MenuScreen.musicEnabled) {
                ((GlobalVariables)this.getApplicationContext()).setMusicVolume(0.0f);
                this.startService(new Intent(this, ServiceMusic.class));
            }
        }
        
        if (MenuScreen.musicEnabled) {
            // By this point screenTurnedOff is always false, because the block above cleared it.
            // screenUnlocked can still be true here only if both flags were set on entry,
            // since the first block skips when screenTurnedOff is true.
            if (!MenuScreen.playStarted && !MenuScreen.watchStarted && !MenuScreen.trophiesOpened
                    && !MenuScreen.helpOpened && !MenuScreen.screenTurnedOff && !MenuScreen.screenUnlocked) {
                // Reached when none of the four activity flags and neither screen flag is set, so
                // the level sent to the service is 0.0f.
                MenuScreen.playStarted = false;
                ((GlobalVariables)this.getApplicationContext()).setMusicVolume(0.0f);
                this.startService(new Intent(this, ServiceMusic.class));
            } else {
                ((GlobalVariables)this.getApplicationContext()).setMusicVolume(MenuScreen.musicLevel);
                this.startService(new Intent(this, ServiceMusic.class));
            }
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // It has to be requested before setContentView, or the platform throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Fullscreen hides the status bar, so none of the window's height is taken by it before
        // the fixed pixel positions below are applied.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setContentView(R.layout.menu_screen);
        
        DisplayMetrics dm = new DisplayMetrics();
        
        // densityDpi reports the density bucket, such as 160, 240 or 320, rather than the exact
        // physical dpi. Every density-based size below derives from it.
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        
        MenuScreen.screenDensity = dm.densityDpi;
        
        Display display = ((WindowManager)super.getSystemService("window")).getDefaultDisplay();

        // The width in pixels alone chooses one of the four layout branches. A display 720 px wide
        // gets the fixed 720 layout whatever its density.
        MenuScreen.screenWidth = display.getWidth();
        MenuScreen.screenHeight = display.getHeight();
        
        
        // themeIndex later indexes themePreviewImages, so a stored value outside 0..9 would throw
        // ArrayIndexOutOfBoundsException further down in onCreate.
        MenuScreen.themeIndex = ((GlobalVariables)this.getApplicationContext()).getThemeIndex();
        
        MenuScreen.initialMusicLevel = MenuScreen.musicLevel = ((GlobalVariables)this.getApplicationContext()).getMusicVolume();
        
        MenuScreen.effectLevel = ((GlobalVariables)this.getApplicationContext()).getEffectVolume();
        
        MenuScreen.vibrationOn = ((GlobalVariables)this.getApplicationContext()).getVibrateOn();
        
        MenuScreen.musicEnabled = ((GlobalVariables)this.getApplicationContext()).getMusicOn();
        
        MenuScreen.soundEnabled = ((GlobalVariables)this.getApplicationContext()).getSoundOn();
        
        // The float is multiplied by 100.0 and then truncated. A stored 0.29f gives 28, not 29,
        // because 0.29f widened to double is 0.28999999165..., and times 100 that is 28.99999...
        // before the cast.
        MenuScreen.musicLevelPercent = (int)(100.0 * MenuScreen.musicLevel);
        MenuScreen.effectLevelPercent = (int) (100.0 * MenuScreen.effectLevel);
        
        MenuScreen.vibrator = (Vibrator)super.getSystemService("vibrator");
        
        // Every lifecycle flag is cleared, so values left by an earlier MenuScreen in the same
        // process do not steer this one's music decisions. buttonsVisible is deliberately not
        // among them.
        MenuScreen.playStarted = false;

        MenuScreen.userLeftApp = false;
        
        MenuScreen.watchStarted = false;
        
        MenuScreen.trophiesOpened = false;
        
        MenuScreen.helpOpened = false;
        
        MenuScreen.resumed = false;
        
        MenuScreen.screenTurnedOff = false;
        
        MenuScreen.screenUnlocked = false;
        
        // Views are looked up before the layout switch because each branch sets their layout
        // params. An id missing from the layout would leave its field null, and the first
        // setLayoutParams on it would throw.
        this.playButton = (ImageView)super.findViewById(R.id.imgPlay);
        this.trophyButton = (ImageView)super.findViewById(R.id.imgTrophy);
        this.settingsButton = (ImageView)super.findViewById(R.id.imageSettings);
        this.watchButton = (ImageView)super.findViewById(R.id.imgWatch);
        this.quitButton = (ImageView)super.findViewById(R.id.imgQuit);
        this.helpButton = (ImageView)super.findViewById(R.id.imgHelp);
        this.spotlightButton = (ImageView)super.findViewById(R.id.imgSpotLight);
        this.grandMusicButton = (ImageView)super.findViewById(R.id.imgGrandMusic);
        this.matrix3x4Button = (ImageView)super.findViewById(R.id.imgMatrix3x4);
        this.matrix4x6Button = (ImageView)super.findViewById(R.id.imgMatrix4x6);
        this.matrix6x6Button = (ImageView)super.findViewById(R.id.imgMatrix6x6);
        this.menuBackground = (ImageView)super.findViewById(R.id.imageMenuScreenBack);
        this.glowMaskBackground = (ImageView)super.findViewById(R.id.imageGlowMaskMenuScreenBack);
        this.difficultyEasyButton = (ImageView)super.findViewById(R.id.imgDifficultyEasy);
        this.difficultyNormalButton = (ImageView)super.findViewById(R.id.imgDifficultyNormal);
        this.difficultyHardButton = (ImageView)super.findViewById(R.id.imgDifficultyHard);
        this.drawerBackground = (ImageView)super.findViewById(R.id.drawerBackground);
        this.settingsDrawer = (SlidingDrawer)super.findViewById(R.id.slidingDrawerSettings);
        this.drawerHandle = (ImageView)super.findViewById(R.id.handle);
        this.musicSeekBar = (SeekBar)super.findViewById(R.id.seekBar1);
        this.soundSeekBar = (SeekBar)super.findViewById(R.id.seekBar2);
        this.vibrationToggle = (ImageView)super.findViewById(R.id.imageButtonVibrationOn);
        this.woodSkin = (ImageView)super.findViewById(R.id.imgWoodSkin);
        this.metalSkin = (ImageView) super.findViewById(R.id.imgMetalSkin);
        this.cottonSkin = (ImageView) super.findViewById(R.id.imgCottonSkin);
        this.musicPercentImage = (ImageView) super.findViewById(R.id.imgVolumeTemplate1);
        this.effectPercentImage = (ImageView) super.findViewById(R.id.imgVolumeTemplate2);
        this.musicIcon = (ImageView)super.findViewById(R.id.imgMusic);
        this.soundIcon = (ImageView) super.findViewById(R.id.imgSound);
        this.speakerIcon = (ImageView)super.findViewById(R.id.imgSpeaker);
        this.themeGallery = (Gallery)super.findViewById(R.id.ThemeGallery);
        this.themePreview = (ImageView)super.findViewById(R.id.ImageViewGallery);
        this.smallTitleImage = (ImageView)super.findViewById(R.id.imgSmallTitle);
        this.glowImage = (ImageView)super.findViewById(R.id.imgGlow);

        // Lay out the menu graphics for the current screen width.
        switch (screenWidth) {
        	// The 480 branch shows the 480x630 background and glow mask without scaling them in
        	// code. Every position is in plain pixels, measured from the top left of each view's
        	// RelativeLayout parent.
        	case 480: 
        		        		        		
        		tempDrawable = (BitmapDrawable)super.getResources().getDrawable(R.drawable.menu_screen_back_480x630);
        		menuBackground.setImageBitmap(tempDrawable.getBitmap());
        		tempDrawable = null;
        		
        		tempDrawable = (BitmapDrawable)super.getResources().getDrawable(R.drawable.glowmask_menu_screen_back_480x630);
        		glowMaskBackground.setImageBitmap(tempDrawable.getBitmap());
        		tempDrawable = null;
        			
        		// The same params object goes to both the background and the glow mask, so the two
        		// views overlap exactly at 480x630.
        		this.layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        		this.layoutParams.width = 480;
        		this.layoutParams.height = 630;
        		this.layoutParams.leftMargin = 0;
        		this.layoutParams.topMargin = 0;
        		menuBackground.setLayoutParams(this.layoutParams);
        		glowMaskBackground.setLayoutParams(this.layoutParams);
        		this.layoutParams = null;
        		
        		// The bottom buttons end at Play at y 615 and Quit at y 675, both at x 157. Trophy
        		// at x 9 and Watch at x 306 sit between them at y 645, so the four form a diamond.
        		this.layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        		this.layoutParams.width = 162;
        		this.layoutParams.height = 55;
        		this.layoutParams.leftMargin = 157;
        		this.layoutParams.topMargin = 630;
        		this.layoutParams.topMargin = 615;
        		playButton.setLayoutParams(this.layoutParams);
        		this.layoutParams = null;
        		
        		this.layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        		this.layoutParams.width = 162;
        		this.layoutParams.height = 55;
        		this.layoutParams.leftMargin = 157;
        		this.layoutParams.topMargin = 690;
        		this.layoutParams.topMargin = 675;
        		quitButton.setLayoutParams(this.layoutParams);
        		this.layoutParams = null;
        		
        		this.layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        		this.layoutParams.width = 162;
        		this.layoutParams.height = 55;
        		this.layoutParams.leftMargin = 9;
        		this.layoutParams.topMargin = 660;
        		this.layoutParams.topMargin = 645;
        		trophyButton.setLayoutParams(this.layoutParams);
        		this.layoutParams = null;
        		
        		this.layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        		this.layoutParams.width = 162;
        		this.layoutParams.height = 55;
        		this.layoutParams.leftMargin = 306;
        		this.layoutParams.topMargin = 660;
        		this.layoutParams.topMargin = 645;
        		watchButton.setLayoutParams(this.layoutParams);
        		this.layoutParams = null;
        		
        		this.layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        		this.layoutParams.width = 48;
        		this.layoutParams.height = 48;
        		this.layoutParams.leftMargin = 20;
        		this.layoutParams.topMargin = 20;
        		settingsButton.setLayoutParams(this.layoutParams);
        		this.layoutParams = null;
        		
        		this.layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        		this.layoutParams.width = 80;
        		this.layoutParams.height = 70;
        		this.layoutParams.leftMargin = 342;
        		this.layoutParams.topMargin = 255;
        		helpButton.setLayoutParams(this.layoutParams);
        		this.layoutParams = null;
        		
        		this.layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        		this.layoutParams.width = 80;
        		this.layoutParams.height = 80;
        		this.layoutParams.leftMargin = 415;
        		this.layoutParams.topMargin = 69;
        		spotlightButton.setLayoutParams(this.layoutParams);
        		this.layoutParams = null;
        		
        		this.layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        		this.layoutParams.width = 80;
        		this.layoutParams.height = 80;
        		this.layoutParams.leftMargin = 0;
        		this.layoutParams.topMargin = 69;
        		grandMusicButton.setLayoutParams(this.layoutParams);
        		this.layoutParams = null;
        		
        		this.layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        		this.layoutParams.width = 70;
        		this.layoutParams.height = 84;        		
        		this.layoutParams.leftMargin = 63;
        		this.layoutParams.topMargin = 135;
        		matrix3x4Button.setLayoutParams(this.layoutParams);
        		this.layoutParams = null;
        		
        		this.layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        		this.layoutParams.width = 70;
        		this.layoutParams.height = 84;
        		this.layoutParams.leftMargin = 345;
        		this.layoutParams.topMargin = 135;
        		matrix4x6Button.setLayoutParams(this.layoutParams);
        		this.layoutParams = null;
        		
        		this.layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        		this.layoutParams.width = 70;
        		this.layoutParams.height = 84;
        		this.layoutParams.leftMargin = 63;
        		this.layoutParams.topMargin = 237;
        		matrix6x6Button.setLayoutParams(this.layoutParams);
        		this.layoutParams = null;
        		
        		this.layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        		this.layoutParams.width = 469;
        		this.layoutParams.height = 300;
        		this.layoutParams.leftMargin = 0;
        		this.layoutParams.topMargin = 75;
        		settingsDrawer.setLayoutParams(this.layoutParams);
        		this.layoutParams = null;
        		
        		this.layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        		this.layoutParams.width = 48;
        		this.layoutParams.height = 48;
        		drawerHandle.setLayoutParams(this.layoutParams);
        		this.layoutParams = null;
        		
        		this.layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        		this.layoutParams.width = 400;
        		this.layoutParams.height = 300;
        		drawerBackground.setLayoutParams(this.layoutParams);
        		this.layoutParams = null;
        		
        		this.layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        		this.layoutParams.width = 70;
        		this.layoutParams.height = 39;
        		this.layoutParams.leftMargin = 154;
        		this.layoutParams.topMargin = 150;
        		difficultyEasyButton.setLayoutParams(this.layoutParams);
        		this.layoutParams = null;
        		
        		this.layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        		this.layoutParams.width = 70;
        		this.layoutParams.height = 39;
        		this.layoutParams.leftMargin = 226;
        		this.layoutParams.topMargin = 150;
        		difficultyNormalButton.setLayoutParams(this.layoutParams);
        		this.layoutParams = null;
        		
        		this.layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        		this.layoutParams.width = 70;
        		this.layoutParams.height = 39;
        		this.layoutParams.leftMargin = 298;
        		this.layoutParams.topMargin = 150;
        		difficultyHardButton.setLayoutParams(this.layoutParams);
        		this.layoutParams = null;
        		
        		this.layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        		this.layoutParams.width = 168;
        		this.layoutParams.height = 32;
        		this.layoutParams.leftMargin = 134;
        		this.layoutParams.topMargin = 30;
        		musicSeekBar.setLayoutParams(this.layoutParams);
        		this.layoutParams = null;
        		
        		this.layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        		this.layoutParams.width = 168;
        		this.layoutParams.height = 32;
        		this.layoutParams.leftMargin = 134;
        		this.layoutParams.topMargin = 72;
        		soundSeekBar.setLayoutParams(this.layoutParams);
        		this.layoutParams = null;
        		
        		this.layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        		this.layoutParams.width = 90;
        		this.layoutParams.height = 32;
        		this.layoutParams.leftMargin = 200;
        		this.layoutParams.topMargin = 110;
        		vibrationToggle.setLayoutParams(this.layoutParams);
        		this.layoutParams = null;
        		
        		this.layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        		this.layoutParams.width = 95;
        		this.layoutParams.height = 55;
        		this.layoutParams.leftMargin = 38;
        		this.layoutParams.topMargin = 219;
        		woodSkin.setLayoutParams(this.layoutParams);
        		this.layoutParams = null;
        		
        		this.layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        		this.layoutParams.width = 95;
        		this.layoutParams.height = 55;
        		this.layoutParams.leftMargin = 152;
        		this.layoutParams.topMargin = 219;
        		metalSkin.setLayoutParams(this.layoutParams);
        		this.layoutParams = null;
        		
        		this.layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        		this.layoutParams.width = 95;
        		this.layoutParams.height = 55;
        		this.layoutParams.leftMargin = 266;
        		this.layoutParams.topMargin = 219;
        		cottonSkin.setLayoutParams(this.layoutParams);
        		this.layoutParams = null;
        		
        		// 39x18 is exactly the size of the bitmap drawNumber produces: three 13 px digits,
        		// 18 px tall.
        		this.layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        		this.layoutParams.width = 39;
        		this.layoutParams.height = 18;
        		this.layoutParams.leftMargin = 314;
        		this.layoutParams.topMargin = 35;
        		musicPercentImage.setLayoutParams(this.layoutParams);
        		this.layoutParams = null;
        		
        		this.layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        		this.layoutParams.width = 39;
        		this.layoutParams.height = 18;
        		this.layoutParams.leftMargin = 314;
        		this.layoutParams.topMargin = 75;
        		effectPercentImage.setLayoutParams(this.layoutParams);
        		this.layoutParams = null;
        		
        		// Music and speaker share one params object and therefore the same 50x50 box at
        		// 416,20, so the two icons are stacked.
        		this.layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        		this.layoutParams.width = 50;
        		this.layoutParams.height = 50;
        		this.layoutParams.leftMargin = 416;
        		this.layoutParams.topMargin = 20;
        		musicIcon.setLayoutParams(this.layoutParams);
        		speakerIcon.setLayoutParams(this.layoutParams);
        		this.layoutParams = null;
        		
        		this.layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        		this.layoutParams.width = 50;
        		this.layoutParams.height = 50;
        		this.layoutParams.leftMargin = 363;
        		this.layoutParams.topMargin = 20;
        		soundIcon.setLayoutParams(this.layoutParams);
        		this.layoutParams = null;
        		
                // Only the width is set, so the height stays WRAP_CONTENT from the constructor.
                this.layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        		this.layoutParams.width = 390;
        		this.layoutParams.leftMargin = 45;
        		this.layoutParams.topMargin = 403;
        		themeGallery.setLayoutParams(this.layoutParams);
        		this.layoutParams = null;
        		
        		// A negative spacing makes neighbouring gallery items overlap, here by 23 px.
        		themeGallery.setSpacing(-23);
        		
        		this.layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        		this.layoutParams.width = 180;
        		this.layoutParams.height = 180;
        		this.layoutParams.leftMargin = 147;
        		this.layoutParams.topMargin = 137;
        		themePreview.setLayoutParams(this.layoutParams);
        		this.layoutParams = null;
        		
        		this.layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        		this.layoutParams.width = 300;
        		this.layoutParams.height = 80;
        		this.layoutParams.leftMargin = 69;
        		this.layoutParams.topMargin = 6;
        		smallTitleImage.setLayoutParams(this.layoutParams);
        		this.layoutParams = null;
        		
        		// The glow starts INVISIBLE in every layout branch. Its rotation is still started
        		// further down when glow is enabled.
        		this.layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        		this.layoutParams.width = 480;
        		this.layoutParams.height = 480;
        		this.layoutParams.leftMargin = 0;
        		this.layoutParams.topMargin = -12;
        		glowImage.setLayoutParams(this.layoutParams);
        		this.layoutParams = null;
                glowImage.setVisibility(View.INVISIBLE);

        		break;
        	// Most sizes and positions in this branch are the 480 values times 1.5, rounded to a
        	// whole pixel. Play grows from 162x55 to 243x82 and the background from 480x630 to
        	// 720x945. The bottom button rows and the gallery width do not follow that rule.
        	case 720:
        		
        		tempDrawable = (BitmapDrawable)super.getResources().getDrawable(R.drawable.menu_screen_back_480x630);
        		scaledBack720 = tempDrawable.getBitmap();
        		tempDrawable = null;
        		// createScaledBitmap with filtering on returns a new bitmap. The field keeps it so
        		// onDestroy can drop the reference, while the resource bitmap read just above
        		// stays with its drawable.
        		scaledBack720 = Bitmap.createScaledBitmap(scaledBack720, 720, 945, true);
        		menuBackground.setImageBitmap(scaledBack720);        		       	
            		
        		tempDrawable = (BitmapDrawable)super.getResources().getDrawable(R.drawable.glowmask_menu_screen_back_480x630);
        		scaledGlow720 = tempDrawable.getBitmap();
        		tempDrawable = null;
        		scaledGlow720 = Bitmap.createScaledBitmap(scaledGlow720, 720, 945, true);
        		glowMaskBackground.setImageBitmap(scaledGlow720);        

        		this.layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        		this.layoutParams.width = 720;
        		this.layoutParams.height = 945;
        		this.layoutParams.leftMargin = 0;
        		this.layoutParams.topMargin = 0;
        		menuBackground.setLayoutParams(this.layoutParams);
        		glowMaskBackground.setLayoutParams(this.layoutParams);
        		this.layoutParams = null;
        		
        		this.layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        		this.layoutParams.width = 243;
        		this.layoutParams.height = 82;
        		this.layoutParams.leftMargin = 235;
        		this.layoutParams.topMargin = 965;
        		playButton.setLayoutParams(this.layoutParams);
        		this.layoutParams = null;
        		
        		this.layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        		this.layoutParams.width = 243;
        		this.layoutParams.height = 82;
        		this.layoutParams.leftMargin = 235;
        		this.layoutParams.topMargin = 1055;
        		quitButton.setLayoutParams(this.layoutParams);
        		this.layoutParams = null;
        		
        		this.layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        		this.layoutParams.width = 243;
        		this.layoutParams.height = 82;
        		this.layoutParams.leftMargin = 13;
        		this.layoutParams.topMargin = 1010;
        		trophyButton.setLayoutParams(this.layoutParams);
        		this.layoutParams = null;
        		
        		this.layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        		this.layoutParams.width = 243;
        		this.layoutParams.height = 82;
        		this.layoutParams.leftMargin = 459;
        		this.layoutParams.topMargin = 1010;
        		watchButton.setLayoutParams(this.layoutParams);
        		this.layoutParams = null;
        		
        		this.layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        		this.layoutParams.width = 72;
        		this.layoutParams.height = 72;
        		this.layoutParams.leftMargin = 30;
        		this.layoutParams.topMargin = 30;
        		settingsButton.setLayoutParams(this.layoutParams);
        		this.layoutParams = null;
        		
        		this.layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        		this.layoutParams.width = 120;
        		this.layoutParams.height = 105;
        		this.layoutParams.leftMargin = 513;
        		this.layoutParams.topMargin = 382;
        		helpButton.setLayoutParams(this.layoutParams);
        		this.layoutParams = null;
        		
        		this.layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        		this.layoutParams.width = 120;
        		this.layoutParams.height = 120;
        		this.layoutParams.leftMargin = 622;
        		this.layoutParams.topMargin = 103;
        		spotlightButton.setLayoutParams(this.layoutParams);
        		this.layoutParams = null;
        		
        		this.layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        		this.layoutParams.width = 120;
        		this.layoutParams.height = 120;
        		this.layoutParams.leftMargin = 0;
        		this.layoutParams.topMargin = 103;
        		grandMusicButton.setLayoutParams(this.layoutParams);
        		this.layoutParams = null;
        		
        		this.layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        		this.layoutParams.width = 105;
        		this.layoutParams.height = 126;        		
        		this.layoutParams.leftMargin = 94;
        		this.layoutParams.topMargin = 202;
        		matrix3x4Button.setLayoutParams(this.layoutParams);
        		this.layoutParams = null;
        		
        		this.layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        		this.layoutParams.width = 105;
        		this.layoutParams.height = 126;
        		this.layoutParams.leftMargin = 517;
        		this.layoutParams.topMargin = 202;
        		matrix4x6Button.setLayoutParams(this.layoutParams);
        		this.layoutParams = null;
        		
        		this.layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        		this.layoutParams.width = 105;
        		this.layoutParams.height = 126;
        		this.layoutParams.leftMargin = 94;
        		this.layoutParams.topMargin = 355;
        		matrix6x6Button.setLayoutParams(this.layoutParams);
        		this.layoutParams = null;
        		
        		this.layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        		this.layoutParams.width = 703;
        		this.layoutParams.height = 450;
        		this.layoutParams.leftMargin = 0;
        		this.layoutParams.topMargin = 112;
        		settingsDrawer.setLayoutParams(this.layoutParams);
        		this.layoutParams = null;
        		
        		this.layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        		this.layoutParams.width = 72;
        		this.layoutParams.height = 72;
        		drawerHandle.setLayoutParams(this.layoutParams);
        		this.layoutParams = null;
        		
        		this.layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        		this.layoutParams.width = 600;
        		this.layoutParams.height = 450;
        		drawerBackground.setLayoutParams(this.layoutParams);
        		this.layoutParams = null;
        		
        		this.layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        		this.layoutParams.width = 105;
        		this.layoutParams.height = 58;
        		this.layoutParams.leftMargin = 231;
        		this.layoutParams.topMargin = 225;
        		difficultyEasyButton.setLayoutParams(this.layoutParams);
        		this.layoutParams = null;
        		
        		this.layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        		this.layoutParams.width = 105;
        		this.layoutParams.height = 58;
        		this.layoutParams.leftMargin = 339;
        		this.layoutParams.topMargin = 225;
        		difficultyNormalButton.setLayoutParams(this.layoutParams);
        		this.layoutParams = null;
        		
        		this.layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        		this.layoutParams.width = 105;
        		this.layoutParams.height = 58;
        		this.layoutParams.leftMargin = 447;
        		this.layoutParams.topMargin = 225;
        		difficultyHardButton.setLayoutParams(this.layoutParams);
        		this.layoutParams = null;
        		
        		this.layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        		this.layoutParams.width = 252;
        		this.layoutParams.height = 48;
        		this.layoutParams.leftMargin = 201;
        		this.layoutParams.topMargin = 45;
        		musicSeekBar.setLayoutParams(this.layoutParams);
        		this.layoutParams = null;
        		
        		this.layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        		this.layoutParams.width = 252;
        		this.layoutParams.height = 48;
        		this.layoutParams.leftMargin = 201;
        		this.layoutParams.topMargin = 108;
        		soundSeekBar.setLayoutParams(this.layoutParams);
        		this.layoutParams = null;
        		
        		this.layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        		this.layoutParams.width = 135;
        		this.layoutParams.height = 48;
        		this.layoutParams.leftMargin = 300;
        		this.layoutParams.topMargin = 165;
        		vibrationToggle.setLayoutParams(this.layoutParams);
        		this.layoutParams = null;
        		
        		this.layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        		this.layoutParams.width = 143;
        		this.layoutParams.height = 83;
        		this.layoutParams.leftMargin = 57;
        		this.layoutParams.topMargin = 329;
        		woodSkin.setLayoutParams(this.layoutParams);
        		this.layoutParams = null;
        		
        		this.layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        		this.layoutParams.width = 143;
        		this.layoutParams.height = 83;
        		this.layoutParams.leftMargin = 228;
        		this.layoutParams.topMargin = 329;
        		metalSkin.setLayoutParams(this.layoutParams);
        		this.layoutParams = null;
        		
        		this.layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        		this.layoutParams.width = 143;
        		this.layoutParams.height = 83;
        		this.layoutParams.leftMargin = 399;
        		this.layoutParams.topMargin = 329;
        		cottonSkin.setLayoutParams(this.layoutParams);
        		this.layoutParams = null;
        		
        		this.layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        		this.layoutParams.width = 59;
        		this.layoutParams.height = 27;
        		this.layoutParams.leftMargin = 471;
        		this.layoutParams.topMargin = 52;
        		musicPercentImage.setLayoutParams(this.layoutParams);
        		this.layoutParams = null;
        		
        		this.layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        		this.layoutParams.width = 59;
        		this.layoutParams.height = 27;
        		this.layoutParams.leftMargin = 471;
        		this.layoutParams.topMargin = 113;
        		effectPercentImage.setLayoutParams(this.layoutParams);
        		this.layoutParams = null;
        		
        		this.layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        		this.layoutParams.width = 75;
        		this.layoutParams.height = 75;
        		this.layoutParams.leftMargin = 624;
        		this.layoutParams.topMargin = 30;
        		musicIcon.setLayoutParams(this.layoutParams);
        		speakerIcon.setLayoutParams(this.layoutParams);
        		this.layoutParams = null;
        		
        		this.layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        		this.layoutParams.width = 75;
        		this.layoutParams.height = 75;
        		this.layoutParams.leftMargin = 545;
        		this.layoutParams.topMargin = 30;
        		soundIcon.setLayoutParams(this.layoutParams);
        		this.layoutParams = null;
        		
                this.layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        		this.layoutParams.width = 600;
        		this.layoutParams.leftMargin = 60;
        		this.layoutParams.topMargin = 604;
        		themeGallery.setLayoutParams(this.layoutParams);
        		this.layoutParams = null;
        		
        		themeGallery.setSpacing(-35);
        		
        		this.layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        		this.layoutParams.width = 270;
        		this.layoutParams.height = 270;
        		this.layoutParams.leftMargin = 221;
        		this.layoutParams.topMargin = 206;
        		themePreview.setLayoutParams(this.layoutParams);
        		this.layoutParams = null;
        		
        		this.layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        		this.layoutParams.width = 450;
        		this.layoutParams.height = 120;
        		this.layoutParams.leftMargin = 104;
        		this.layoutParams.topMargin = 9;
        		smallTitleImage.setLayoutParams(this.layoutParams);
        		this.layoutParams = null;
        		
        		this.layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        		this.layoutParams.width = 720;
        		this.layoutParams.height = 720;
        		this.layoutParams.leftMargin = 0;
        		this.layoutParams.topMargin = -18;
        		glowImage.setLayoutParams(this.layoutParams);
        		this.layoutParams = null;
                glowImage.setVisibility(View.INVISIBLE);

        		break;
        	// Uses the 480x567 background scaled by 5/3, since 480*5/3 = 800 and 567*5/3 = 945.
        	// Most element sizes match the 720 branch, and most x positions are the 720 ones plus
        	// 40, half of the extra 80 px of width. The difficulty, skin, toggle and percent views
        	// keep the 720 values exactly.
        	case 800:

        		tempDrawable = (BitmapDrawable)super.getResources().getDrawable(R.drawable.menu_screen_back_480x567);
        		scaledBack800 = tempDrawable.getBitmap();
        		tempDrawable = null;
        		scaledBack800 = Bitmap.createScaledBitmap(scaledBack800, 800, 945, true);
        		menuBackground.setImageBitmap(scaledBack800);        		       	
            		
        		tempDrawable = (BitmapDrawable)super.getResources().getDrawable(R.drawable.glowmask_menu_screen_back_480x567);
        		scaledGlow800 = tempDrawable.getBitmap();
        		tempDrawable = null;
        		scaledGlow800 = Bitmap.createScaledBitmap(scaledGlow800, 800, 945, true);
        		glowMaskBackground.setImageBitmap(scaledGlow800);        

        		this.layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        		this.layoutParams.width = 800;
        		this.layoutParams.height = 945;
        		this.layoutParams.leftMargin = 0;
        		this.layoutParams.topMargin = 0;
        		menuBackground.setLayoutParams(this.layoutParams);
        		glowMaskBackground.setLayoutParams(this.layoutParams);
        		this.layoutParams = null;
        		
        		this.layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        		this.layoutParams.width = 243;
        		this.layoutParams.height = 82;
        		this.layoutParams.leftMargin = 275;
        		this.layoutParams.topMargin = 955;
        		playButton.setLayoutParams(this.layoutParams);
        		this.layoutParams = null;
        		
        		this.layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        		this.layoutParams.width = 243;
        		this.layoutParams.height = 82;
        		this.layoutParams.leftMargin = 275;
        		this.layoutParams.topMargin = 1045;
        		quitButton.setLayoutParams(this.layoutParams);
        		this.layoutParams = null;
        		
        		this.layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        		this.layoutParams.width = 243;
        		this.layoutParams.height = 82;
        		this.layoutParams.leftMargin = 53;
        		this.layoutParams.topMargin = 1000;
        		trophyButton.setLayoutParams(this.layoutParams);
        		this.layoutParams = null;
        		
        		this.layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        		this.layoutParams.width = 243;
        		this.layoutParams.height = 82;
        		this.layoutParams.leftMargin = 499;
        		this.layoutParams.topMargin = 1000;
        		watchButton.setLayoutParams(this.layoutParams);
        		this.layoutParams = null;
        		
        		this.layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        		this.layoutParams.width = 72;
        		this.layoutParams.height = 72;
        		this.layoutParams.leftMargin = 30;
        		this.layoutParams.topMargin = 24;
        		settingsButton.setLayoutParams(this.layoutParams);
        		this.layoutParams = null;
        		
        		this.layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        		this.layoutParams.width = 120;
        		this.layoutParams.height = 105;
        		this.layoutParams.leftMargin = 553;
        		this.layoutParams.topMargin = 382;
        		helpButton.setLayoutParams(this.layoutParams);
        		this.layoutParams = null;
        		
        		this.layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        		this.layoutParams.width = 120;
        		this.layoutParams.height = 120;
        		this.layoutParams.leftMargin = 662;
        		this.layoutParams.topMargin = 103;
        		spotlightButton.setLayoutParams(this.layoutParams);
        		this.layoutParams = null;
        		
        		this.layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        		this.layoutParams.width = 120;
        		this.layoutParams.height = 120;
        		this.layoutParams.leftMargin = 40;
        		this.layoutParams.topMargin = 103;
        		grandMusicButton.setLayoutParams(this.layoutParams);
        		this.layoutParams = null;
        		
        		this.layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        		this.layoutParams.width = 105;
        		this.layoutParams.height = 126;
        		this.layoutParams.leftMargin = 134;
        		this.layoutParams.topMargin = 202;
        		matrix3x4Button.setLayoutParams(this.layoutParams);
        		this.layoutParams = null;
        		
        		this.layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        		this.layoutParams.width = 105;
        		this.layoutParams.height = 126;
        		this.layoutParams.leftMargin = 557;
        		this.layoutParams.topMargin = 202;
        		matrix4x6Button.setLayoutParams(this.layoutParams);
        		this.layoutParams = null;
        		
        		this.layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        		this.layoutParams.width = 105;
        		this.layoutParams.height = 126;
        		this.layoutParams.leftMargin = 134;
        		this.layoutParams.topMargin = 355;
        		matrix6x6Button.setLayoutParams(this.layoutParams);
        		this.layoutParams = null;
        		
        		this.layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        		this.layoutParams.width = 703;
        		this.layoutParams.height = 450;
        		this.layoutParams.leftMargin = 40;
        		this.layoutParams.topMargin = 112;
        		settingsDrawer.setLayoutParams(this.layoutParams);
        		this.layoutParams = null;
        		
        		this.layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        		this.layoutParams.width = 72;
        		this.layoutParams.height = 72;
        		// Unlike the other branches, the handle here gets margins too. They place it at
        		// 553,382, the same position Help uses in this branch.
        		this.layoutParams.leftMargin = 553;
        		this.layoutParams.topMargin = 382;
        		drawerHandle.setLayoutParams(this.layoutParams);
        		this.layoutParams = null;
        		
        		this.layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        		this.layoutParams.width = 600;
        		this.layoutParams.height = 450;
        		drawerBackground.setLayoutParams(this.layoutParams);
        		this.layoutParams = null;
        		
        		this.layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        		this.layoutParams.width = 105;
        		this.layoutParams.height = 58;
        		this.layoutParams.leftMargin = 231;
        		this.layoutParams.topMargin = 225;
        		difficultyEasyButton.setLayoutParams(this.layoutParams);
        		this.layoutParams = null;
        		
        		this.layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        		this.layoutParams.width = 105;
        		this.layoutParams.height = 58;
        		this.layoutParams.leftMargin = 339;
        		this.layoutParams.topMargin = 225;
        		difficultyNormalButton.setLayoutParams(this.layoutParams);
        		this.layoutParams = null;
        		
        		this.layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        		this.layoutParams.width = 105;
        		this.layoutParams.height = 58;
        		this.layoutParams.leftMargin = 447;
        		this.layoutParams.topMargin = 225;
        		difficultyHardButton.setLayoutParams(this.layoutParams);
        		this.layoutParams = null;
        		
        		// Seek bars in this branch are 60 px tall. Displays whose densityDpi lies strictly
        		// between 160 and 240, such as 213, get a narrower 223 px bar moved to x = 200.
        		// Densities of exactly 160 or 240 keep the first values.
        		this.layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        		this.layoutParams.width = 252;
        		this.layoutParams.height = 60;
        		this.layoutParams.leftMargin = 196;
        		this.layoutParams.topMargin = 36;
        		if (screenDensity < 240 && screenDensity > 160) {
        			this.layoutParams.width = 223;
            		this.layoutParams.height = 60;
            		this.layoutParams.leftMargin = 200;
            		this.layoutParams.topMargin = 40;
        		}
        		musicSeekBar.setLayoutParams(this.layoutParams);
        		this.layoutParams = null;
        		
        		this.layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        		this.layoutParams.width = 252;
        		this.layoutParams.height = 60;
        		this.layoutParams.leftMargin = 196;
        		this.layoutParams.topMargin = 99;
        		if (screenDensity < 240 && screenDensity > 160) {
        			this.layoutParams.width = 223;
            		this.layoutParams.height = 60;
            		this.layoutParams.leftMargin = 200;
            		this.layoutParams.topMargin = 100;
        		}
        		soundSeekBar.setLayoutParams(this.layoutParams);
        		this.layoutParams = null;
        		
        		this.layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        		this.layoutParams.width = 135;
        		this.layoutParams.height = 48;
        		this.layoutParams.leftMargin = 300;
        		this.layoutParams.topMargin = 165;
        		vibrationToggle.setLayoutParams(this.layoutParams);
        		this.layoutParams = null;
        		
        		this.layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        		this.layoutParams.width = 143;
        		this.layoutParams.height = 83;
        		this.layoutParams.leftMargin = 57;
        		this.layoutParams.topMargin = 329;
        		woodSkin.setLayoutParams(this.layoutParams);
        		this.layoutParams = null;
        		
        		this.layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        		this.layoutParams.width = 143;
        		this.layoutParams.height = 83;
        		this.layoutParams.leftMargin = 228;
        		this.layoutParams.topMargin = 329;
        		metalSkin.setLayoutParams(this.layoutParams);
        		this.layoutParams = null;
        		
        		this.layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        		this.layoutParams.width = 143;
        		this.layoutParams.height = 83;
        		this.layoutParams.leftMargin = 399;
        		this.layoutParams.topMargin = 329;
        		cottonSkin.setLayoutParams(this.layoutParams);
        		this.layoutParams = null;
        		
        		this.layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        		this.layoutParams.width = 59;
        		this.layoutParams.height = 27;
        		this.layoutParams.leftMargin = 471;
        		this.layoutParams.topMargin = 52;
        		musicPercentImage.setLayoutParams(this.layoutParams);
        		this.layoutParams = null;
        		
        		this.layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        		this.layoutParams.width = 59;
        		this.layoutParams.height = 27;
        		this.layoutParams.leftMargin = 471;
        		this.layoutParams.topMargin = 113;
        		effectPercentImage.setLayoutParams(this.layoutParams);
        		this.layoutParams = null;
        		
        		this.layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        		this.layoutParams.width = 75;
        		this.layoutParams.height = 75;
        		this.layoutParams.leftMargin = 664;
        		this.layoutParams.topMargin = 24;
        		musicIcon.setLayoutParams(this.layoutParams);
        		speakerIcon.setLayoutParams(this.layoutParams);
        		this.layoutParams = null;
        		
        		this.layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        		this.layoutParams.width = 75;
        		this.layoutParams.height = 75;
        		this.layoutParams.leftMargin = 585;
        		this.layoutParams.topMargin = 24;
        		soundIcon.setLayoutParams(this.layoutParams);
        		this.layoutParams = null;
        		
                this.layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        		this.layoutParams.width = 600;
        		this.layoutParams.leftMargin = 100;
        		this.layoutParams.topMargin = 604;
        		themeGallery.setLayoutParams(this.layoutParams);
        		this.layoutParams = null;
        		
        		themeGallery.setSpacing(-35);
        		
        		this.layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        		this.layoutParams.width = 270;
        		this.layoutParams.height = 270;
        		this.layoutParams.leftMargin = 261;
        		this.layoutParams.topMargin = 206;
        		themePreview.setLayoutParams(this.layoutParams);
        		this.layoutParams = null;
        		
        		this.layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        		this.layoutParams.width = 450;
        		this.layoutParams.height = 120;
        		this.layoutParams.leftMargin = 124;
        		this.layoutParams.topMargin = 3;
        		smallTitleImage.setLayoutParams(this.layoutParams);
        		this.layoutParams = null;
        		
        		this.layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        		this.layoutParams.width = 720;
        		this.layoutParams.height = 720;
        		this.layoutParams.leftMargin = 40;
        		this.layoutParams.topMargin = -18;
        		glowImage.setLayoutParams(this.layoutParams);
        		this.layoutParams = null;
                glowImage.setVisibility(View.INVISIBLE);
                
        		break;
        	// Any other width scales from a 240 dpi base. Each size is screenDensity times a base
        	// value divided by 240, or an equal reduced fraction, and the multiplication comes
        	// first so integer division truncates only once. At 320 dpi the background becomes
        	// 640x840 and Play 165x56, because 320*124/240 = 165.33 truncates to 165.
        	default:
        		        		        		        		        		
        		tempDrawable = (BitmapDrawable)super.getResources().getDrawable(R.drawable.menu_screen_back_480x630);
        		scaledBackDefault = tempDrawable.getBitmap();
        		tempDrawable = null;
        		// The background scales with density, not width. A 540 px wide display at 240 dpi,
        		// for example, still gets a 480x630 background, narrower than the screen.
        		scaledBackDefault = Bitmap.createScaledBitmap(scaledBackDefault, screenDensity * 480 / 240, 
        								screenDensity * 630 / 240, true);
        		menuBackground.setImageBitmap(scaledBackDefault);        		       	
            
        		tempDrawable = (BitmapDrawable)super.getResources().getDrawable(R.drawable.glowmask_menu_screen_back_480x630);
        		scaledGlowDefault = tempDrawable.getBitmap();
        		tempDrawable = null;
        		scaledGlowDefault = Bitmap.createScaledBitmap(scaledGlowDefault, screenDensity * 480 / 240, 
        								screenDensity * 630 / 240, true);
        		glowMaskBackground.setImageBitmap(scaledGlowDefault);        
        		
        		this.layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        		this.layoutParams.width = screenDensity * 480 / 240;
        		this.layoutParams.height = screenDensity * 630 / 240;
        		this.layoutParams.leftMargin = 0;
        		this.layoutParams.topMargin = 0;
        		menuBackground.setLayoutParams(this.layoutParams);
        		glowMaskBackground.setLayoutParams(this.layoutParams);
        		this.layoutParams = null;
        		
        		this.layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        		this.layoutParams.width = screenDensity * 124 / 240;
        		this.layoutParams.height = screenDensity * 42 / 240;
        		this.layoutParams.leftMargin = screenDensity * 180 / 240;
        		this.layoutParams.topMargin = screenDensity * 630 / 240;
        		playButton.setLayoutParams(this.layoutParams);
        		this.layoutParams = null;
        		
        		this.layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        		this.layoutParams.width = screenDensity * 124 / 240;
        		this.layoutParams.height = screenDensity * 42 / 240;
        		this.layoutParams.leftMargin = screenDensity * 180 / 240;
        		this.layoutParams.topMargin = screenDensity * 677 / 240;
        		quitButton.setLayoutParams(this.layoutParams);
        		
        		this.layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        		this.layoutParams.width = screenDensity * 124 / 240;
        		this.layoutParams.height = screenDensity * 42 / 240;
        		this.layoutParams.leftMargin = screenDensity * 47 / 240;
        		this.layoutParams.topMargin = screenDensity * 656 / 240;
        		trophyButton.setLayoutParams(this.layoutParams);
        		this.layoutParams = null;
        		
        		// From here on, a local variable with the same name as the field is in scope.
        		// Lines without "this." change the local, while the this.layoutParams lines
        		// further down still use the field.
        		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        		layoutParams.width = screenDensity * 124 / 240;
        		layoutParams.height = screenDensity * 42 / 240;
        		layoutParams.leftMargin = screenDensity * 319 / 240;
        		layoutParams.topMargin = screenDensity * 656 / 240;
        		watchButton.setLayoutParams(layoutParams);
        		
        		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        		// The fractions are reduced base values: density/5 is 48/240, and density*13/2/80
        		// is 19.5/240. So 320 dpi gives a 64 px button at 26,26, since 4160/2/80 = 26.
        		layoutParams.width = screenDensity / 5;
        		layoutParams.height = screenDensity / 5;
        		layoutParams.leftMargin = screenDensity * 13 / 2 / 80;
        		layoutParams.topMargin = screenDensity * 13 / 2 / 80;
        		settingsButton.setLayoutParams(layoutParams);
        		
        		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        		// density/3 is 80/240 and 7/24 is 70/240. At 240 dpi this reproduces the 480
        		// layout's 80x70 Help button at 342,255.
        		layoutParams.width = screenDensity / 3;
        		layoutParams.height = screenDensity * 7 / 24;
        		layoutParams.leftMargin = screenDensity * 342 / 240;
        		layoutParams.topMargin = screenDensity * 255 / 240;
        		helpButton.setLayoutParams(layoutParams);
        		
        		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        		layoutParams.width = screenDensity / 3;
        		layoutParams.height = screenDensity / 3;
        		// 831/480 is 415.5/240 and 23/80 is 69/240. At 240 dpi the spotlight sits at
        		// 415,69, the same position as in the 480 layout.
        		layoutParams.leftMargin = screenDensity * 831 / 480;
        		layoutParams.topMargin = screenDensity * 23 / 80;
        		spotlightButton.setLayoutParams(layoutParams);
        		
        		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        		layoutParams.width = screenDensity / 3;
        		layoutParams.height = screenDensity / 3;
        		layoutParams.leftMargin = 0;
        		layoutParams.topMargin = screenDensity * 23 / 80;
        		grandMusicButton.setLayoutParams(layoutParams);
        		
        		this.matrix3x4Button = (ImageView)super.findViewById(R.id.imgMatrix3x4);
        		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        		// 7/24, 7/20, 21/80 and 45/80 are 70, 84, 63 and 135 over 240. At 240 dpi the 3x4
        		// button is therefore 70x84 at 63,135, as in the 480 layout.
        		layoutParams.width = screenDensity * 7 / 24;
        		layoutParams.height = screenDensity * 7 / 20;
        		layoutParams.leftMargin = screenDensity * 21 / 80;
        		layoutParams.topMargin = screenDensity * 45 / 80;
        		matrix3x4Button.setLayoutParams(layoutParams);
        		matrix3x4Button.setOnClickListener(this.buttonClickListener);
        		
        		this.matrix4x6Button = (ImageView)super.findViewById(R.id.imgMatrix4x6);
        		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        		layoutParams.width = screenDensity * 7 / 24;
        		layoutParams.height = screenDensity * 7 / 20;
        		layoutParams.leftMargin = screenDensity * 115 / 80;
        		layoutParams.topMargin = screenDensity * 45 / 80;
        		matrix4x6Button.setLayoutParams(layoutParams);
        		matrix4x6Button.setOnClickListener(this.buttonClickListener);
        		
        		this.matrix6x6Button = (ImageView)super.findViewById(R.id.imgMatrix6x6);
        		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        		layoutParams.width = screenDensity * 7 / 24;
        		layoutParams.height = screenDensity * 7 / 20;
        		layoutParams.leftMargin = screenDensity * 21 / 80;
        		layoutParams.topMargin = screenDensity * 79 / 80;
        		matrix6x6Button.setLayoutParams(layoutParams);
        		matrix6x6Button.setOnClickListener(this.buttonClickListener);
        		
        		this.settingsDrawer = (SlidingDrawer)super.findViewById(R.id.slidingDrawerSettings);
        		this.drawerHandle = (ImageView)super.findViewById(R.id.handle);
        		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        		// 939/480 is 469.5/240, 5/4 is 300/240 and 5/16 is 75/240. At 240 dpi the drawer
        		// becomes 469x300 at y 75.
        		layoutParams.width = screenDensity * 939 / 480;
        		layoutParams.height = screenDensity * 5 / 4;
        		layoutParams.leftMargin = 0;
        		layoutParams.topMargin = screenDensity * 5 / 16;
        		this.settingsDrawer.setLayoutParams(layoutParams);
        		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        		layoutParams.width = screenDensity * 48 / 240;
        		layoutParams.height = screenDensity * 48 / 240;
        		this.drawerHandle.setLayoutParams(layoutParams);
        		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        		layoutParams.width = screenDensity * 400 / 240;
        		layoutParams.height = screenDensity * 300 / 240;
        		this.drawerBackground.setLayoutParams(layoutParams);
        		
        		this.difficultyEasyButton = (ImageView)super.findViewById(R.id.imgDifficultyEasy);
        		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        		// 141/480 is 70.5/240 and 5/8 is 150/240. At 240 dpi each difficulty button is
        		// 70x39 at y 150, and the three x positions come to 154, 226 and 298.
        		layoutParams.width = screenDensity * 141 / 480;
        		layoutParams.height = screenDensity * 39 / 240;
        		layoutParams.leftMargin = screenDensity * 309 / 480;
        		layoutParams.topMargin = screenDensity * 5 / 8;
        		this.difficultyEasyButton.setLayoutParams(layoutParams);
        		
        		this.difficultyNormalButton = (ImageView)super.findViewById(R.id.imgDifficultyNormal);
        		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        		layoutParams.width = screenDensity * 141 / 480;
        		layoutParams.height = screenDensity * 39 / 240;
        		layoutParams.leftMargin = screenDensity * 453 / 480;
        		layoutParams.topMargin = screenDensity * 5 / 8;
        		this.difficultyNormalButton.setLayoutParams(layoutParams);
        		
        		this.difficultyHardButton = (ImageView)super.findViewById(R.id.imgDifficultyHard);
        		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        		layoutParams.width = screenDensity * 141 / 480;
        		layoutParams.height = screenDensity * 39 / 240;
        		layoutParams.leftMargin = screenDensity * 597 / 480;
        		layoutParams.topMargin = screenDensity * 5 / 8;
        		this.difficultyHardButton.setLayoutParams(layoutParams);
        		
        		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        		// 112/160 is 168/240 and 21/160 is 31.5/240, so a 240 dpi display gets a 168x31
        		// bar at 133,30.
        		layoutParams.width = screenDensity * 112 / 160;
        		layoutParams.height = screenDensity * 21 / 160;
        		layoutParams.leftMargin = screenDensity * 89 / 160;
        		layoutParams.topMargin = screenDensity / 8;
        		if (screenWidth == 800) {
	        		layoutParams.width = 168;
	        		layoutParams.height = screenDensity * 32 / 240;
        		}
        		musicSeekBar.setLayoutParams(layoutParams);
        		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        		layoutParams.width = screenDensity * 112 / 160;
        		layoutParams.height = screenDensity * 21 / 160;
        		layoutParams.leftMargin = screenDensity * 89 / 160;
        		layoutParams.topMargin = screenDensity * 3 / 10;
        		if (screenWidth == 800) {
	        		layoutParams.width = 168;
	        		layoutParams.height = screenDensity * 32 / 240;
        		}
        		soundSeekBar.setLayoutParams(layoutParams);
        		
        		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        		// 3/8 is 90/240 and 2/15 is 32/240. At 240 dpi the toggle is 90x32 at 199,109.
        		layoutParams.width = screenDensity * 3 / 8;
        		layoutParams.height = screenDensity * 2 / 15;
        		layoutParams.leftMargin = screenDensity * 133 / 160;
        		layoutParams.topMargin = screenDensity * 73 / 160;
        		if (screenWidth == 800) {
	        		layoutParams.width = 150;
	        		layoutParams.height = 53;
        		}
        		vibrationToggle.setLayoutParams(layoutParams);
        		findViewById(R.id.imageButtonVibrationOn).setOnClickListener(this.buttonClickListener);
        		
        		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        		// 63/160 and 37/160 are 94.5 and 55.5 over 240. At 240 dpi each skin is 94x55 at y
        		// 219, with x positions 37, 151 and 265.
        		layoutParams.width = screenDensity * 63 / 160;
        		layoutParams.height = screenDensity * 37 / 160;
        		layoutParams.leftMargin = screenDensity * 25 / 160;
        		layoutParams.topMargin = screenDensity * 146 / 160;
        		woodSkin.setLayoutParams(layoutParams);
        		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        		layoutParams.width = screenDensity * 63 / 160;
        		layoutParams.height = screenDensity * 37 / 160;
        		layoutParams.leftMargin = screenDensity * 101 / 160;
        		layoutParams.topMargin = screenDensity * 146 / 160;
        		metalSkin.setLayoutParams(layoutParams);
        		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        		layoutParams.width = screenDensity * 63 / 160;
        		layoutParams.height = screenDensity * 37 / 160;
        		layoutParams.leftMargin = screenDensity * 177 / 160;
        		layoutParams.topMargin = screenDensity * 146 / 160;
        		cottonSkin.setLayoutParams(layoutParams);
        		
        		
        		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        		// 13/80 is 39/240 and 3/40 is 18/240, so at 240 dpi each percent image is exactly
        		// drawNumber's 39x18 size.
        		layoutParams.width = screenDensity * 13 / 80;
        		layoutParams.height = screenDensity * 3 / 40;
        		layoutParams.leftMargin = screenDensity * 209 / 160;
        		layoutParams.topMargin = screenDensity * 23 / 160;
        		musicPercentImage.setLayoutParams(layoutParams);
        		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        		layoutParams.width = screenDensity * 13 / 80;
        		layoutParams.height = screenDensity * 3 / 40;
        		layoutParams.leftMargin = screenDensity * 209 / 160;
        		layoutParams.topMargin = screenDensity * 5 / 16;
        		effectPercentImage.setLayoutParams(layoutParams);
        		
        		this.layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        		// 50/240 of density gives a 50 px box at 240 dpi and 66 px at 320. The music and
        		// speaker icons share this box, as in the fixed branches.
        		this.layoutParams.width = screenDensity * 50 / 240;
        		this.layoutParams.height = screenDensity * 50 / 240;
        		this.layoutParams.leftMargin = screenDensity * 277 / 160;
        		this.layoutParams.topMargin = screenDensity * 13 / 160;
        		musicIcon.setLayoutParams(this.layoutParams);
        		speakerIcon.setLayoutParams(this.layoutParams);
        		this.layoutParams = null;
        		
        		this.layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        		this.layoutParams.width = screenDensity * 50 / 240;
        		this.layoutParams.height = screenDensity * 50 / 240;
        		this.layoutParams.leftMargin = screenDensity * 121 / 80;
        		this.layoutParams.topMargin = screenDensity * 13 / 160;
        		soundIcon.setLayoutParams(this.layoutParams);
        		this.layoutParams = null;
        		
        		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        		// 294/480 and 270/480 are 147 and 135 over 240. The extra 3 px puts the preview at
        		// 147,138 at 240 dpi.
        		layoutParams.width = screenDensity * 180 / 240;
        		layoutParams.height = screenDensity * 180 / 240;
        		layoutParams.leftMargin = screenDensity * 294 / 480;
        		layoutParams.topMargin = screenDensity * 270 / 480 + 3;
        		themePreview.setLayoutParams(layoutParams);
        		
        		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        		// 5/4, 1/3, 23/80 and 1/40 are 300, 80, 69 and 6 over 240, the 480 layout's title
        		// box at 240 dpi.
        		layoutParams.width = screenDensity * 5 / 4;
        		layoutParams.height = screenDensity / 3;
                layoutParams.leftMargin = screenDensity * 23 / 80;
        		layoutParams.topMargin = screenDensity / 40;
        		smallTitleImage.setLayoutParams(layoutParams);
        		
        		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        		layoutParams.width = screenDensity * 480 / 240;
        		layoutParams.height = screenDensity * 480 / 240;
        		layoutParams.leftMargin = 0;
        		// -density/20 is -12 at 240 dpi and -18 at 360, matching the -12 and -18 of the
        		// 480 and 720 branches.
        		layoutParams.topMargin = -screenDensity / 20;
        		glowImage.setLayoutParams(layoutParams);
        		glowImage.setVisibility(View.INVISIBLE);
        		
            	// Position the Gallery drop down
        		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        		// 13/8 is 390/240 and 3/16 is 45/240. The top margin at 240 dpi is 12720/32 = 397
        		// after truncation, plus 5, giving 402.
        		layoutParams.width = screenDensity * 13 / 8;
        		layoutParams.leftMargin = screenDensity * 3 / 16;
        			
        		layoutParams.topMargin = screenDensity * 53 / 32 + 5;
        		
        		themeGallery.setLayoutParams(layoutParams);
        		    	
        		// Set spacing for Gallery items
        		int spacing = screenDensity * -9 / 96;
        		themeGallery.setSpacing(spacing);
        		break;
        		
        }

        // The loaded card count decides which of the three board buttons shows its selected image.
        // 12, 24 and 36 go with the 3x4, 4x6 and 6x6 buttons, and any other value, such as 0,
        // selects the 4x6 button and sets matrixSize to 24.
        int savedMatrixSize = ((GlobalVariables)this.getApplicationContext()).getCardCount();
        MenuScreen.matrixSize = savedMatrixSize;
                
        if (savedMatrixSize == 12) {
        	this.matrix3x4Button.setImageResource(R.drawable.matrix3x4selected);
        	this.matrix4x6Button.setImageResource(R.drawable.matrix4x6);
        	this.matrix6x6Button.setImageResource(R.drawable.matrix6x6);
        } else if (savedMatrixSize == 24) {
        	this.matrix4x6Button.setImageResource(R.drawable.matrix4x6selected);
        	this.matrix3x4Button.setImageResource(R.drawable.matrix3x4);
        	this.matrix6x6Button.setImageResource(R.drawable.matrix6x6);
        } else if (savedMatrixSize == 36) {
        	this.matrix6x6Button.setImageResource(R.drawable.matrix6x6selected);
        	this.matrix3x4Button.setImageResource(R.drawable.matrix3x4);
        	this.matrix4x6Button.setImageResource(R.drawable.matrix4x6);
        } else {
        	matrixSize = 24;
        	this.matrix4x6Button.setImageResource(R.drawable.matrix4x6selected);
        	this.matrix3x4Button.setImageResource(R.drawable.matrix3x4);
        	this.matrix6x6Button.setImageResource(R.drawable.matrix6x6);
        }
 
        this.themePreview.setImageResource(this.themePreviewImages[MenuScreen.themeIndex]);

        // grand_music_01 is shown when the stored flag is on and grand_music_02 when it is off.
        MenuScreen.grandMusicOn = ((GlobalVariables)this.getApplicationContext()).getGrandMusicOn();
        		
        if (MenuScreen.grandMusicOn) {
        	this.grandMusicButton.setImageResource(R.drawable.grand_music_01);
        } else {
        	this.grandMusicButton.setImageResource(R.drawable.grand_music_02);
        }

        this.matrix3x4Button.setOnClickListener(this.buttonClickListener);
        this.matrix4x6Button.setOnClickListener(this.buttonClickListener);
        this.matrix6x6Button.setOnClickListener(this.buttonClickListener);
        this.difficultyEasyButton.setOnClickListener(this.buttonClickListener);
        this.difficultyNormalButton.setOnClickListener(this.buttonClickListener);
        this.difficultyHardButton.setOnClickListener(this.buttonClickListener);
        this.findViewById(R.id.imageButtonVibrationOn).setOnClickListener(this.buttonClickListener);
        this.musicIcon.setOnClickListener(this.buttonClickListener);
        this.soundIcon.setOnClickListener(this.buttonClickListener);
        
        // Progress runs from 0 to 100 to match the percent values. The thumb offset scales with
        // density: 6 px at 240 dpi and 8 px at 320.
        this.musicSeekBar.setMax(100);
        this.musicSeekBar.setProgress(MenuScreen.musicLevelPercent);
        this.musicSeekBar.setThumbOffset(screenDensity * 6 / 240);
        this.musicSeekBar.setSecondaryProgress(0);
        this.soundSeekBar.setMax(100);
        this.soundSeekBar.setProgress(MenuScreen.effectLevelPercent);
        this.soundSeekBar.setThumbOffset(screenDensity * 6 / 240);
        this.soundSeekBar.setSecondaryProgress(0);
        
        // The static field first takes the resource bitmap and then, on the line after, its scaled
        // copy.
        tempDrawable = (BitmapDrawable)super.getResources().getDrawable(R.drawable.digitalnumbers_darkgreen);
        MenuScreen.digitSheet = tempDrawable.getBitmap();
        // Scaled to exactly 130x18 so the sheet holds ten 13 px cells for splitDigitSprites. The
        // 39 px width in drawNumber and the percent images in the 480 layout is three such cells.
        MenuScreen.digitSheet = Bitmap.createScaledBitmap(MenuScreen.digitSheet, 130, 18, true);
        // Must run after the scaling above, because the crops assume the sheet is exactly 130 px
        // wide.
        MenuScreen.splitDigitSprites();
        
        // The pivot is at the view centre (0.5, 0.5). 1080 degrees in 500 ms is three full turns
        // in half a second.
        this.spinAnimation = new RotateAnimation(0.0f, 1080.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        this.spinAnimation.setInterpolator(new LinearInterpolator());
        this.spinAnimation.setRepeatCount(0);
        this.spinAnimation.setDuration(500);
        // Same centre pivot and duration as spinAnimation, but only one full turn.
        this.spinOnceAnimation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        this.spinOnceAnimation.setInterpolator(new LinearInterpolator());
        this.spinOnceAnimation.setRepeatCount(0);
        this.spinOnceAnimation.setDuration(500);    

        // Starts three of the title's own heights above its place (fromY -3.0 relative to self)
        // and drops to 0. BounceInterpolator makes it settle with bounces over 500 ms.
        bounceAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -3.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        bounceAnimation.setInterpolator(new BounceInterpolator());
        bounceAnimation.setRepeatCount(0);
        bounceAnimation.setDuration(500);
        
        // The reverse path: from its own place up to three heights above, with
        // AccelerateInterpolator speeding it up as it goes.
        riseAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -3.0f);
        riseAnimation.setInterpolator(new AccelerateInterpolator());
        riseAnimation.setRepeatCount(0);
        riseAnimation.setDuration(500);
        
		this.glowRotateAnimation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        this.glowRotateAnimation.setInterpolator(new LinearInterpolator());
		
		// One full turn every 20 seconds, repeated until cleared in onDestroy.
		this.glowRotateAnimation.setRepeatCount(Animation.INFINITE);
		this.glowRotateAnimation.setDuration(20000);
		
		// setAnimation stores the animation on the view and startAnimation starts it now, so the
		// title plays its drop-in once on every onCreate.
		this.smallTitleImage.setAnimation(this.bounceAnimation);
		this.smallTitleImage.startAnimation(this.bounceAnimation);
		
        MenuScreen.glowEnabled = ((GlobalVariables)this.getApplicationContext()).getGlowEnabled();

        if (MenuScreen.glowEnabled) {
        	MenuScreen.glowStyle = ((GlobalVariables)this.getApplicationContext()).getGlowStyle();
        	
        	// Styles 0 to 3 choose a glow image. Style 4 leaves glowImage with whatever image it
        	// already had, and any other value falls back to the style 0 image. In every case the
        	// spotlight shows its on image and the rotation starts, even though glowImage is still
        	// INVISIBLE from the layout switch.
        	switch (MenuScreen.glowStyle) {
        		case 0:
        			glowImage.setImageResource(R.drawable.glow_round_spirals_01);
            		break;
        		case 1:
        			glowImage.setImageResource(R.drawable.glow_round_spirals_05);
        			break;
        		case 2:
        			glowImage.setImageResource(R.drawable.glow_round_spirals_02);
            		break;
        		case 3:
        			glowImage.setImageResource(R.drawable.glow_spirals_10);
        			break;
        		case 4:
            		break;
        		default:
        			glowImage.setImageResource(R.drawable.glow_round_spirals_01);
            		break;
        	}
        	
        	spotlightButton.setImageResource(R.drawable.spot_light);
        	glowImage.setAnimation(this.glowRotateAnimation);
        	glowImage.startAnimation(this.glowRotateAnimation);    	
        } else {
        	spotlightButton.setImageResource(R.drawable.spot_light_off);
        	glowImage.setAnimation(null);
        }
        
        // The six views toggled here change visibility and focusability together, so a hidden
        // button also cannot take focus.
        if (MenuScreen.buttonsVisible) {
            this.matrix3x4Button.setVisibility(View.VISIBLE);
            this.matrix4x6Button.setVisibility(View.VISIBLE);
            this.matrix6x6Button.setVisibility(View.VISIBLE);
    		this.matrix3x4Button.setFocusable(true);
            this.matrix4x6Button.setFocusable(true);
            this.matrix6x6Button.setFocusable(true);
            this.helpButton.setVisibility(View.VISIBLE);
            this.helpButton.setFocusable(true);
            this.soundIcon.setVisibility(View.VISIBLE);
            this.soundIcon.setFocusable(true);
            this.spotlightButton.setVisibility(View.VISIBLE);
            this.spotlightButton.setFocusable(true);
            this.grandMusicButton.setVisibility(View.VISIBLE);
            this.grandMusicButton.setFocusable(true);
        } else {
        	this.matrix3x4Button.setVisibility(View.INVISIBLE);
            this.matrix4x6Button.setVisibility(View.INVISIBLE);
            this.matrix6x6Button.setVisibility(View.INVISIBLE);
            this.matrix3x4Button.setFocusable(false);
    		this.matrix4x6Button.setFocusable(false);
            this.matrix6x6Button.setFocusable(false);
            this.helpButton.setVisibility(View.INVISIBLE);
            this.helpButton.setFocusable(false);
            this.soundIcon.setVisibility(View.INVISIBLE);
            this.soundIcon.setFocusable(false);
            this.spotlightButton.setVisibility(View.INVISIBLE);
            this.spotlightButton.setFocusable(false);
            this.grandMusicButton.setVisibility(View.INVISIBLE);
            this.grandMusicButton.setFocusable(false);
        }
                
        // Scales from nothing to 130% about the centre, bouncing, once per second, repeated
        // forever.
        this.pulseAnimation = new ScaleAnimation(0.0f, 1.3f, 0.0f, 1.3f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        this.pulseAnimation.setInterpolator(new BounceInterpolator());
        this.pulseAnimation.setRepeatCount(Animation.INFINITE);
        this.pulseAnimation.setDuration(1000);
            
		// Scaled to a fixed 50x50 in every layout branch, even though the music icon's own box is
		// 75 px in the 720 and 800 layouts.
		tempDrawable = (BitmapDrawable)super.getResources().getDrawable(R.drawable.notes);
		this.noteBitmap = tempDrawable.getBitmap();
		this.noteBitmap = Bitmap.createScaledBitmap(this.noteBitmap, 50, 50, true);

		if (MenuScreen.soundEnabled) {
			this.soundIcon.setImageResource(R.drawable.sound_on);
		} else {
			this.soundIcon.setImageResource(R.drawable.sound_off);
		}
        
        // The dialog is built once and reused on every Back press. As with the activity,
        // requestWindowFeature has to come before setContentView on the dialog.
        this.quitDialog = new Dialog(this); 
        this.quitDialogText = new TextView(this);
        this.quitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.quitDialog.setContentView(R.layout.quit_dialog);
        // x and y of 0 leave the window at its gravity position with no offset. dimAmount 0.3 dims
        // the activity behind the dialog by 30 percent.
        WindowManager.LayoutParams dialogAttributes = this.quitDialog.getWindow().getAttributes();
        dialogAttributes.x = 0;
        dialogAttributes.y = 0;
        dialogAttributes.dimAmount = 0.3f;
        this.quitDialog.getWindow().setAttributes(dialogAttributes);
        // These views come from the dialog's window rather than the activity, so they can only be
        // found after setContentView on the dialog.
        this.quitDialogBackground = (ImageView)this.quitDialog.getWindow()
        										.findViewById(R.id.imageViewQuitDialog);
        this.quitOkButton = (ImageButton)this.quitDialog.getWindow()
        										.findViewById(R.id.imageButtonOk);
        this.quitCancelButton = (ImageButton)this.quitDialog.getWindow()
        										.findViewById(R.id.imageButtonCancel);
        // Width 480 uses the base images and leaves the background view's layout alone. Widths 720
        // and 800 share the _800 images and the same 1.5x positions, so 62x50 at 20,60 becomes
        // 93x75 at 30,90. Other widths keep the images from the dialog layout and only scale the
        // buttons by density/240.
        switch (screenWidth) {
        
	        case 480:
	        	this.quitDialog.getWindow().setBackgroundDrawable(getWindow()
						.getContext().getResources().getDrawable(R.drawable.myquit_back));
	            this.quitDialogBackground.setImageDrawable(getWindow()
	            		.getContext().getResources().getDrawable(R.drawable.myquit_back));
	            this.quitOkButton.setImageDrawable(getWindow()
	            		.getContext().getResources().getDrawable(R.drawable.button_ok));
	            this.quitCancelButton.setImageDrawable(getWindow()
	            		.getContext().getResources().getDrawable(R.drawable.button_cancel));
	            
	            this.layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	    		this.layoutParams.width = 62;
	    		this.layoutParams.height = 50;
	    		this.layoutParams.leftMargin = 20;
	    		this.layoutParams.topMargin = 60;
	    		quitOkButton.setLayoutParams(this.layoutParams);
	    		
	    		this.layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	    		this.layoutParams.width = 62;
	    		this.layoutParams.height = 50;
	    		this.layoutParams.leftMargin = 160;
	    		this.layoutParams.topMargin = 60;
	    		quitCancelButton.setLayoutParams(this.layoutParams);
	    		
	            break;   
	            
	        case 720:
	        	this.quitDialog.getWindow().setBackgroundDrawable(getWindow().getContext()
	        		.getResources().getDrawable(R.drawable.myquit_back_800));
	        	this.quitDialogBackground.setImageDrawable(getWindow().getContext().getResources()
	        		.getDrawable(R.drawable.myquit_back_800));
	        	quitOkButton.setImageDrawable(getWindow().getContext().getResources()
		        	.getDrawable(R.drawable.button_ok_800));
	        	quitCancelButton.setImageDrawable(getWindow().getContext().getResources()
		        	.getDrawable(R.drawable.button_cancel_800));
		        
	            this.layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	    		this.layoutParams.width = 360;
	    		this.layoutParams.height = 180;
	    		this.layoutParams.leftMargin = 0;
	    		this.layoutParams.topMargin = 0;
	    		quitDialogBackground.setLayoutParams(this.layoutParams);
	    		
	    		this.layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	    		this.layoutParams.width = 93;
	    		this.layoutParams.height = 75;
	    		this.layoutParams.leftMargin = 30;
	    		this.layoutParams.topMargin = 90;
	    		quitOkButton.setLayoutParams(this.layoutParams);
	    		
	    		this.layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	    		this.layoutParams.width = 93;
	    		this.layoutParams.height = 75;
	    		this.layoutParams.leftMargin = 240;
	    		this.layoutParams.topMargin = 90;
	    		quitCancelButton.setLayoutParams(this.layoutParams);
	    		
	            break;   

	        case 800:
	        	this.quitDialog.getWindow().setBackgroundDrawable(getWindow().getContext()
	        		.getResources().getDrawable(R.drawable.myquit_back_800));
	        	this.quitDialogBackground.setImageDrawable(getWindow().getContext().getResources()
	        		.getDrawable(R.drawable.myquit_back_800));
	        	quitOkButton.setImageDrawable(getWindow().getContext().getResources()
		        	.getDrawable(R.drawable.button_ok_800));
	        	quitCancelButton.setImageDrawable(getWindow().getContext().getResources()
		        	.getDrawable(R.drawable.button_cancel_800));
		        
	            this.layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	    		this.layoutParams.width = 360;
	    		this.layoutParams.height = 180;
	    		this.layoutParams.leftMargin = 0;
	    		this.layoutParams.topMargin = 0;
	    		quitDialogBackground.setLayoutParams(this.layoutParams);
	    		
	    		this.layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	    		this.layoutParams.width = 93;
	    		this.layoutParams.height = 75;
	    		this.layoutParams.leftMargin = 30;
	    		this.layoutParams.topMargin = 90;
	    		quitOkButton.setLayoutParams(this.layoutParams);
	    		
	    		this.layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	    		this.layoutParams.width = 93;
	    		this.layoutParams.height = 75;
	    		this.layoutParams.leftMargin = 240;
	    		this.layoutParams.topMargin = 90;
	    		quitCancelButton.setLayoutParams(this.layoutParams);
	    		
	            break;   
	            
	        default:
	        	this.layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	    		this.layoutParams.width = screenDensity * 62 / 240;
	    		this.layoutParams.height = screenDensity * 50 / 240;
	    		this.layoutParams.leftMargin = screenDensity * 20 / 240;
	    		this.layoutParams.topMargin = screenDensity * 60 / 240;
	    		quitOkButton.setLayoutParams(this.layoutParams);
	    		
	    		this.layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	    		this.layoutParams.width = screenDensity * 62 / 240;
	    		this.layoutParams.height = screenDensity * 50 / 240;
	    		this.layoutParams.leftMargin = screenDensity * 160 / 240;
	    		this.layoutParams.topMargin = screenDensity * 60 / 240;
	    		quitCancelButton.setLayoutParams(this.layoutParams);
	    		break;
        }
        
        // OK and cancel go to the same shared listener as the menu buttons.
        quitOkButton.setOnClickListener(this.buttonClickListener);
        quitCancelButton.setOnClickListener(this.buttonClickListener);
               
        // The adapter receives this activity and the application context. setId replaces the
        // gallery's view id with themeIndex, so later lookups by its layout id would not find it;
        // the themeGallery field keeps the reference. setSelection scrolls to the saved theme.
        this.themeGallery.setAdapter(new MenuGalleryAdapter(this, this.getApplicationContext()));
        this.themeGallery.setId(MenuScreen.themeIndex);
        this.themeGallery.setSelection(MenuScreen.themeIndex);
        this.themePreview.setImageResource(this.themePreviewImages[MenuScreen.themeIndex]);
        
        // Width 800 uses separate _800 images for the toggle; every other width uses the base
        // pair.
        if (MenuScreen.vibrationOn) {
        	if (screenWidth == 800) {
        		this.vibrationToggle.setImageResource(R.drawable.toggle_on_800);
        	} else {
        		this.vibrationToggle.setImageResource(R.drawable.toggle_on);
        	}
        } else {
        	if (screenWidth == 800) {
        		this.vibrationToggle.setImageResource(R.drawable.toggle_off_800);
        	} else {
        		this.vibrationToggle.setImageResource(R.drawable.toggle_off);
        	}
        }
        
        // Width 800 again uses its own image for the drawer handle.
        if (screenWidth == 800) {        
        	this.drawerHandle.setImageResource(R.drawable.leftarrow800);
        } else {
        	this.drawerHandle.setImageResource(R.drawable.leftarrow);
        }

        // Each of these listeners is constructed with this activity, like buttonClickListener.
        themeGallery.setOnItemClickListener(new MenuThemeItemListener(this));
        settingsDrawer.setOnDrawerScrollListener(new MenuDrawerScrollListener(this));
        settingsDrawer.setOnDrawerOpenListener(new MenuDrawerOpenListener(this));
        settingsDrawer.setOnDrawerCloseListener(new MenuDrawerCloseListener(this));
        musicSeekBar.setOnSeekBarChangeListener(new MenuMusicSeekListener(this));
        soundSeekBar.setOnSeekBarChangeListener(new MenuEffectSeekListener(this));

        playButton.setOnClickListener(this.buttonClickListener);
        trophyButton.setOnClickListener(this.buttonClickListener);
        settingsButton.setOnClickListener(this.buttonClickListener);
        watchButton.setOnClickListener(this.buttonClickListener);
        quitButton.setOnClickListener(this.buttonClickListener);
        helpButton.setOnClickListener(this.buttonClickListener);
        spotlightButton.setOnClickListener(this.buttonClickListener);
        grandMusicButton.setOnClickListener(this.buttonClickListener);
        woodSkin.setOnClickListener(this.buttonClickListener);
        metalSkin.setOnClickListener(this.buttonClickListener);
        cottonSkin.setOnClickListener(this.buttonClickListener);
        
        
        // Unlike onResume, no setMusicVolume call comes before this startService. onResume runs
        // after onCreate and, when the device is not locked, follows with one using musicLevel.
        // With music off the service is stopped and the icon shows music_off without animation.
        if (MenuScreen.musicEnabled) {
        	this.musicIcon.setImageBitmap(this.noteBitmap);
        	this.startService(new Intent(this, ServiceMusic.class));
        	this.musicIcon.setAnimation(this.pulseAnimation);
        } else { 
        	this.musicIcon.setAnimation(null);
        	this.musicIcon.setImageResource(R.drawable.music_off);
        	this.stopService(new Intent(this, ServiceMusic.class));
        }
        
        // Create the ad view and add it to the RelativeLayout        
        this.adView = new AdView(this);
        // The ad uses the standard BANNER size and the unit id held in the adUnitId field.
        this.adView.setAdSize(AdSize.BANNER);
        this.adView.setAdUnitId(this.adUnitId);
        
        RelativeLayout bannerLayout = (RelativeLayout)super.findViewById(R.id.BannerLayoutGame);
        RelativeLayout.LayoutParams adLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The MATCH_PARENT width from the constructor is replaced by WRAP_CONTENT here, so the
        // banner takes only its own width at leftMargin 0.
        adLayoutParams.width = LayoutParams.WRAP_CONTENT;
        adLayoutParams.height = LayoutParams.WRAP_CONTENT;
        adLayoutParams.leftMargin = 0;
        // The ad's top margin is 725 by default, 1173 at width 720, 1129 at 800 or wider, and
        // density*725/240 below 480, so 160 dpi gives 483. Every other width, from 480 to 799
        // apart from 720, keeps 725 whatever the density.
        adLayoutParams.topMargin = 725;
        if (screenWidth == 720) {
        	adLayoutParams.leftMargin = 0;
        	adLayoutParams.topMargin = 1173;
        }
        if (screenWidth >= 800) {
        	adLayoutParams.leftMargin = 0;
        	adLayoutParams.topMargin = 1129;
        }
        if (screenWidth < 480) {
        	adLayoutParams.topMargin = screenDensity * 725 / 240;
        }
        bannerLayout.addView(this.adView, adLayoutParams);
        
        // Initiate a generic request to load it with an ad
        AdRequest adRequest = new AdRequest.Builder().build();
        // loadAd returns at once and fills the banner when the request completes. The view is made
        // visible right away.
        this.adView.loadAd(adRequest);
        this.adView.setVisibility(View.VISIBLE);
        
        // Registered at the very end of onCreate. onDestroy unregisters it without a null check,
        // so this registration has to stay unconditional.
        IntentFilter intentFilter = new IntentFilter("android.intent.action.SCREEN_OFF");
        this.screenOffReceiver = new MenuScreenOffReceiver(this);
        super.registerReceiver(this.screenOffReceiver , intentFilter);
        
    }
}
