/*
 * Handles every click on the menu screen: each click first gives optional vibration and sound
 * feedback, then dispatches on the view id. Navigation branches set static flags, start another
 * activity and finish the menu. Toggle branches flip a static setting in MenuScreen, copy it into
 * the GlobalVariables application object and swap the matching icon. The quit dialog's OK branch
 * writes settings and records to a colon-separated file, stops this process's services and kills
 * the process. State is shared through MenuScreen's static fields and through the screen
 * instance's views, dialog and animations.
 */
package com.DorvaLio.MatchPairs;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.io.FileOutputStream;
import java.util.List;

class MenuScreenButtonListener implements View.OnClickListener {

	/**
	 * The activity whose views, dialog and animations each branch changes; it is also the Context
	 * for intents, services and GlobalVariables.
	 */
	final MenuScreen screen;

	MenuScreenButtonListener(MenuScreen screen) {

		this.screen = screen;

	}

	@Override
	public void onClick(View v) {

		// Feedback reads the flags before any toggle below runs, so the click that turns sound off
		// still plays sound 1 and the click that turns it on does not; the skin cases and the
		// default case also get this feedback.
		if (MenuScreen.vibrationOn) {
			MenuScreen.vibrator.vibrate(50);
		}

		if (MenuScreen.soundEnabled) {
			SoundManager.playSound(1, 1f);
		}

		switch (v.getId()) {

		case R.id.imgPlay:

			// gameType 1 and a zeroed moveCount are set before MatchPairsActivity starts, so they
			// are in place when the game screen is created; finish then removes the menu from the
			// back stack.
			MenuScreen.playStarted = true;
			MyGameView.gameType = 1;
			MyGameView.moveCount = 0;
			screen.startActivity(new Intent(screen, MatchPairsActivity.class)
					.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			screen.finish();
			break;

		case R.id.imgTrophy:

			MenuScreen.trophiesOpened = true;
			GameManager.showRecordsOnly = true;
			screen.startActivity(new Intent(screen, GameManager.class)
					.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			screen.finish();
			break;

		case R.id.imgWatch:

			// Same path as play, but with gameType 2.
			MenuScreen.watchStarted = true;
			MyGameView.gameType = 2;
			MyGameView.moveCount = 0;
			screen.startActivity(new Intent(screen, MatchPairsActivity.class)
					.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			screen.finish();
			break;

		case R.id.imgQuit:

			screen.quitDialog.show();
			break;

		case R.id.imageButtonCancel:

			// Cancel only closes the quit dialog; nothing is saved or stopped.
			screen.quitDialog.getOwnerActivity();
			screen.quitDialog.dismiss();

			break;

		case R.id.imageButtonOk:

			// Music and sound effects are shut down first, since the process is killed at the end
			// of this branch.
			screen.stopService(new Intent(
					screen, ServiceMusic.class));
			SoundManager.release();

			// The player and challenger limits are both 3, so each challenger group below writes
			// three values.
			int maxNrScores = 10;
			int maxNrPlayers = 3;
			int maxNrChallengers = 3;

			String spacer = ":";
			String strPoints = "Points:";
			String strNames = "Name:";
			String strRankThemes = "RankThemes:";
			String strRankLevels = "RankLevels:";
			String strRankConfig = "RankConfig:";
			String strPlayerTimes = "PlayerTimes:";
			String strChallengerNames = "ChallengerName:";
			String strChallengerTimes = "ChallengerTimes:";
			String strChallengerThemes = "ChallengerThemes:";

			// Index i selects the same record in all six sections, so the k-th value of each
			// section belongs to one record; with ten records "Points:" grows to
			// "Points:p0:p1:...:p9:".
			for (int i = 0; i < maxNrScores; i++) {

				strPoints += ((GlobalVariables) screen.getApplicationContext())
						.getPlayRecordPoints(i) + spacer;
				strNames += ((GlobalVariables) screen
						.getApplicationContext()).getPlayRecordName(i) + spacer;
				strRankThemes += ((GlobalVariables) screen
						.getApplicationContext()).getPlayRecordTheme(i) + spacer;
				strRankLevels += ((GlobalVariables) screen
						.getApplicationContext()).getPlayRecordDifficulty(i) + spacer;
				strRankConfig += ((GlobalVariables) screen
						.getApplicationContext()).getPlayRecordMatrixIndex(i) + spacer;
				strPlayerTimes += ((GlobalVariables) screen
						.getApplicationContext()).getPlayRecordTime(i) + spacer;

			}

			// The easy, normal and hard names all share the one "ChallengerName:" label, so that
			// section holds nine values. Their times share "ChallengerTimes:" in the same way, and
			// their themes share "ChallengerThemes:".
			for (int i = 0; i < maxNrChallengers; i++) {

				strChallengerNames += ((GlobalVariables) screen
						.getApplicationContext()).getEasyChallengeName(i) + spacer;
			}

			for (int i = 0; i < maxNrChallengers; i++) {

				strChallengerNames += ((GlobalVariables) screen
						.getApplicationContext()).getNormalChallengeName(i) + spacer;
			}

			for (int i = 0; i < maxNrChallengers; i++) {

				strChallengerNames += ((GlobalVariables) screen
						.getApplicationContext()).getHardChallengeName(i) + spacer;
			}

			// These loops are bounded by maxNrPlayers rather than maxNrChallengers; both are 3, so
			// the times line up with the names.
			for (int i = 0; i < maxNrPlayers; i++) {

				strChallengerTimes += ((GlobalVariables) screen
						.getApplicationContext()).getEasyChallengeTime(i) + spacer;
			}

			for (int i = 0; i < maxNrPlayers; i++) {

				strChallengerTimes += ((GlobalVariables) screen
						.getApplicationContext()).getNormalChallengeTime(i) + spacer;
			}

			for (int i = 0; i < maxNrPlayers; i++) {

				strChallengerTimes += ((GlobalVariables) screen
						.getApplicationContext()).getHardChallengeTime(i) + spacer;
			}

			for (int i = 0; i < maxNrChallengers; i++) {

				strChallengerThemes += ((GlobalVariables) screen
						.getApplicationContext()).getEasyChallengeTheme(i) + spacer;
			}

			for (int i = 0; i < maxNrChallengers; i++) {

				strChallengerThemes += ((GlobalVariables) screen
						.getApplicationContext()).getNormalChallengeTheme(i) + spacer;
			}

			for (int i = 0; i < maxNrChallengers; i++) {

				strChallengerThemes += ((GlobalVariables) screen
						.getApplicationContext()).getHardChallengeTheme(i) + spacer;
			}

			// The section order fixed here is Volume, Vibrator, Skin, Points, Name, Difficulty,
			// Music, Sound, Cards, then rank themes, levels, config, player times and the
			// challenger sections, and any reader of this file must expect it; 1024 is only the
			// starting capacity and the buffer grows past it.
			StringBuffer sb = new StringBuffer(1024);

			sb.append("Volume:").append(
					((GlobalVariables) screen.getApplicationContext())
							.getMusicVolume()).append(spacer);
			// effectVolume has no label of its own, so this section reads "Volume:x:y:".
			sb.append(
					((GlobalVariables) screen.getApplicationContext())
							.getEffectVolume()).append(spacer);
			sb.append("Vibrator:").append(
					((GlobalVariables) screen.getApplicationContext())
							.getVibrateOn()).append(spacer);
			sb.append("Skin:").append(
					((GlobalVariables) screen.getApplicationContext())
							.getSkin()).append(spacer);
			// The Points and Name sections sit between Skin and Difficulty, apart from the other
			// record sections appended at the end.
			sb.append(strPoints).append(strNames);
			sb.append("Difficulty:").append(
					((GlobalVariables) screen.getApplicationContext())
							.getDifficulty()).append(spacer);
			sb.append("Music:").append(
					((GlobalVariables) screen.getApplicationContext())
							.getMusicOn()).append(spacer);
			sb.append("Sound:").append(
					((GlobalVariables) screen.getApplicationContext())
							.getSoundOn()).append(spacer);
			sb.append("Cards:").append(
					((GlobalVariables) screen.getApplicationContext())
							.getCardCount()).append(spacer);
			sb.append(strRankThemes).append(strRankLevels).append(strRankConfig)
					.append(strPlayerTimes).append(strChallengerNames)
					.append(strChallengerTimes).append(strChallengerThemes);

			// Save settings and scores before the process is killed
			try {
				// MODE_PRIVATE without append replaces any earlier file, and getBytes uses the
				// platform default charset; any exception is swallowed, so quitting goes on even
				// if the file was not written.
				FileOutputStream fos = screen.getWindow().getContext()
						.openFileOutput("matchpairs_cfg.set",
								Context.MODE_PRIVATE);
				fos.write(sb.toString().getBytes());
				fos.close();
			} catch (Exception e) {

			}

			// getRunningServices lists at most 100 services, and only those whose pid matches this
			// process are stopped.
			ActivityManager activityManager = (ActivityManager) screen
					.getSystemService(Context.ACTIVITY_SERVICE);

			// Stop every service running in this process
			List<ActivityManager.RunningServiceInfo> runningServices = activityManager
					.getRunningServices(100);
			for (ActivityManager.RunningServiceInfo serviceInfo : runningServices) {

				if (serviceInfo.pid == android.os.Process.myPid()) {

					Intent serviceIntent = new Intent();
					serviceIntent.setComponent(serviceInfo.service);
					screen.stopService(serviceIntent);
				}

			}

			// The task goes to the background and the activity finishes before the process is
			// killed, so the save and the service stops above must stay ahead of killProcess.
			screen.moveTaskToBack(true);
			screen.finish();
			android.os.Process.killProcess(android.os.Process.myPid());

			break;

		case R.id.imgMusic:

			// The music service is started or stopped to match.
			MenuScreen.musicEnabled = !MenuScreen.musicEnabled;
			((GlobalVariables) screen.getApplicationContext())
					.setMusicOn(MenuScreen.musicEnabled);

			// When enabled, the note bitmap is shown and pulses while the service starts; when
			// disabled, the animation is cleared before the off icon is set and the service is
			// stopped.
			if (MenuScreen.musicEnabled) {
				screen.musicIcon.setImageBitmap(screen.noteBitmap);
				screen.startService(new Intent(
						screen, ServiceMusic.class));
				screen.musicIcon.setAnimation(screen.pulseAnimation);

			} else {
				screen.musicIcon.setAnimation(null);
				screen.musicIcon.setImageResource(R.drawable.music_off);
				screen.stopService(new Intent(
						screen, ServiceMusic.class));

			}

			break;

		case R.id.imgSound:

			// Only the stored flag and the icon change here; playback is checked at the top of
			// each click.
			MenuScreen.soundEnabled = !MenuScreen.soundEnabled;
			((GlobalVariables) screen.getApplicationContext())
					.setSoundOn(MenuScreen.soundEnabled);

			if (MenuScreen.soundEnabled) {
				screen.soundIcon.setImageResource(R.drawable.sound_on);
			} else {
				screen.soundIcon.setImageResource(R.drawable.sound_off);
			}

			break;

		case R.id.imgSpotLight:

			// The glow style advances only when glow is switched on, and switching it off leaves
			// the style unchanged.
			MenuScreen.glowEnabled = !MenuScreen.glowEnabled;
			((GlobalVariables) screen.getApplicationContext())
					.setGlowEnabled(MenuScreen.glowEnabled);

			if (MenuScreen.glowEnabled) {

				// The style cycles through 0 to 3: from 3 the next enable gives 4, which wraps to
				// 0.
				MenuScreen.glowStyle += 1;
				if (MenuScreen.glowStyle > 3) {
					MenuScreen.glowStyle = 0;
				}

				((GlobalVariables) screen.getApplicationContext())
						.setGlowStyle(MenuScreen.glowStyle);

				switch (MenuScreen.glowStyle) {

				case 0:
					screen.glowImage
							.setImageResource(R.drawable.glow_round_spirals_01);
					break;
				case 1:
					screen.glowImage
							.setImageResource(R.drawable.glow_round_spirals_05);
					break;
				case 2:
					screen.glowImage
							.setImageResource(R.drawable.glow_round_spirals_02);
					break;
				case 3:
					screen.glowImage
							.setImageResource(R.drawable.glow_spirals_10);
					break;
				case 4:
					break;
				default:
					screen.glowImage
							.setImageResource(R.drawable.glow_round_spirals_01);
					break;

				}

				// The rotation is both attached and started, so it runs again on every enable.
				screen.spotlightButton.setImageResource(R.drawable.spot_light);
				screen.glowImage.setAnimation(screen.glowRotateAnimation);
				screen.glowImage.startAnimation(screen.glowRotateAnimation);

			} else {
				// Turning glow off clears the rotation but leaves the last glow image set.
				screen.spotlightButton
						.setImageResource(R.drawable.spot_light_off);
				screen.glowImage.setAnimation(null);
				
			}

			break;

		case R.id.imgGrandMusic:

			// A running music service is stopped before the flag changes and started again after
			// it, so the restarted service sees the new grandMusicOn value; with music off, no
			// service is touched.
			if (MenuScreen.musicEnabled) {
				screen.stopService(new Intent(
						screen, ServiceMusic.class));
			}

			MenuScreen.grandMusicOn = !MenuScreen.grandMusicOn;
			((GlobalVariables) screen.getApplicationContext())
					.setGrandMusicOn(MenuScreen.grandMusicOn);

			if (MenuScreen.grandMusicOn) {
				screen.grandMusicButton
						.setImageResource(R.drawable.grand_music_01);
			} else {
				screen.grandMusicButton
						.setImageResource(R.drawable.grand_music_02);
			}

			if (MenuScreen.musicEnabled) {
				screen.startService(new Intent(
						screen, ServiceMusic.class));
			}

			break;

		case R.id.imageButtonVibrationOn:

			MenuScreen.vibrationOn = !MenuScreen.vibrationOn;
			if (MenuScreen.vibrationOn) {

				// Only a width of exactly 800 selects the _800 toggle drawables; every other width
				// uses the default ones.
				if (MenuScreen.screenWidth == 800) {
					screen.vibrationToggle
							.setImageResource(R.drawable.toggle_on_800);
				} else {
					screen.vibrationToggle.setImageResource(R.drawable.toggle_on);
				}

				// This vibration confirms enabling, because the check at the top ran while
				// vibration was still off.
				MenuScreen.vibrator.vibrate(50);
				((GlobalVariables) screen.getApplicationContext())
						.setVibrateOn(true);
			} else {
				if (MenuScreen.screenWidth == 800) {
					screen.vibrationToggle
							.setImageResource(R.drawable.toggle_off_800);
				} else {
					screen.vibrationToggle
							.setImageResource(R.drawable.toggle_off);
				}
				((GlobalVariables) screen.getApplicationContext())
						.setVibrateOn(false);
			}

			break;

		case R.id.imageSettings:

			// Seven option buttons (three matrix sizes, help, sound, spotlight and grand music)
			// are shown with the bounce animation or hidden with the rise animation; focusability
			// follows visibility, so hidden buttons cannot take focus.
			v.startAnimation(screen.spinAnimation);
			MenuScreen.buttonsVisible = !MenuScreen.buttonsVisible;

			if (MenuScreen.buttonsVisible) {

				screen.matrix3x4Button.startAnimation(screen.bounceAnimation);
				screen.matrix4x6Button.startAnimation(screen.bounceAnimation);
				screen.matrix6x6Button.startAnimation(screen.bounceAnimation);

				screen.matrix3x4Button.setVisibility(View.VISIBLE);
				screen.matrix4x6Button.setVisibility(View.VISIBLE);
				screen.matrix6x6Button.setVisibility(View.VISIBLE);

				screen.matrix3x4Button.setFocusable(true);
				screen.matrix4x6Button.setFocusable(true);
				screen.matrix6x6Button.setFocusable(true);

				screen.helpButton.startAnimation(screen.bounceAnimation);
				screen.helpButton.setVisibility(View.VISIBLE);
				screen.helpButton.setFocusable(true);

				screen.soundIcon.startAnimation(screen.bounceAnimation);
				screen.soundIcon.setVisibility(View.VISIBLE);
				screen.soundIcon.setFocusable(true);

				screen.spotlightButton.startAnimation(screen.bounceAnimation);
				screen.spotlightButton.setVisibility(View.VISIBLE);
				screen.spotlightButton.setFocusable(true);

				screen.grandMusicButton.startAnimation(screen.bounceAnimation);
				screen.grandMusicButton.setVisibility(View.VISIBLE);
				screen.grandMusicButton.setFocusable(true);

			} else {

				screen.matrix3x4Button.startAnimation(screen.riseAnimation);
				screen.matrix4x6Button.startAnimation(screen.riseAnimation);
				screen.matrix6x6Button.startAnimation(screen.riseAnimation);

				screen.matrix3x4Button.setVisibility(View.INVISIBLE);
				screen.matrix4x6Button.setVisibility(View.INVISIBLE);
				screen.matrix6x6Button.setVisibility(View.INVISIBLE);

				screen.matrix3x4Button.setFocusable(false);
				screen.matrix4x6Button.setFocusable(false);
				screen.matrix6x6Button.setFocusable(false);

				screen.helpButton.startAnimation(screen.riseAnimation);
				screen.helpButton.setVisibility(View.INVISIBLE);
				screen.helpButton.setFocusable(false);

				screen.soundIcon.startAnimation(screen.riseAnimation);
				screen.soundIcon.setVisibility(View.INVISIBLE);
				screen.soundIcon.setFocusable(false);

				screen.spotlightButton.startAnimation(screen.riseAnimation);
				screen.spotlightButton.setVisibility(View.INVISIBLE);
				screen.spotlightButton.setFocusable(false);

				screen.grandMusicButton.startAnimation(screen.riseAnimation);
				screen.grandMusicButton.setVisibility(View.INVISIBLE);
				screen.grandMusicButton.setFocusable(false);
			}

			break;

		case R.id.imgHelp:

			// Same navigation pattern as play: set the flag, start Help, then finish the menu.
			MenuScreen.helpOpened = true;
			screen.startActivity(new Intent(screen, Help.class)
					.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			screen.finish();
			break;

		case R.id.imgMatrix3x4:

			// Only the chosen size shows its selected drawable and the other two are reset;
			// matrixSize stores the card count, rows times columns, so 3x4 gives 12.
			screen.matrix3x4Button
					.setImageResource(R.drawable.matrix3x4selected);
			screen.matrix4x6Button.setImageResource(R.drawable.matrix4x6);
			screen.matrix6x6Button.setImageResource(R.drawable.matrix6x6);

			MenuScreen.matrixSize = 12;
			((GlobalVariables) screen.getApplicationContext())
					.setCardCount(MenuScreen.matrixSize);

			break;

		case R.id.imgMatrix4x6:

			// 4x6 gives 24 cards.
			screen.matrix4x6Button
					.setImageResource(R.drawable.matrix4x6selected);
			screen.matrix3x4Button.setImageResource(R.drawable.matrix3x4);
			screen.matrix6x6Button.setImageResource(R.drawable.matrix6x6);
			MenuScreen.matrixSize = 24;
			((GlobalVariables) screen.getApplicationContext())
					.setCardCount(MenuScreen.matrixSize);

			break;

		case R.id.imgMatrix6x6:

			// 6x6 gives 36 cards.
			screen.matrix6x6Button
					.setImageResource(R.drawable.matrix6x6selected);
			screen.matrix3x4Button.setImageResource(R.drawable.matrix3x4);
			screen.matrix4x6Button.setImageResource(R.drawable.matrix4x6);
			MenuScreen.matrixSize = 36;
			((GlobalVariables) screen.getApplicationContext())
					.setCardCount(MenuScreen.matrixSize);

			break;

		case R.id.imgDifficultyEasy:

			// Difficulty is stored as 0 for easy, 1 for normal and 2 for hard, and exactly one of
			// the three buttons shows its on image.
			screen.difficultyEasyButton
					.setImageResource(R.drawable.difficulty_button_easy_on);
			screen.difficultyNormalButton
					.setImageResource(R.drawable.difficulty_button_normal_off);
			screen.difficultyHardButton
					.setImageResource(R.drawable.difficulty_button_hard_off);
			((GlobalVariables) screen.getApplicationContext())
					.setDifficulty(0);
			break;

		case R.id.imgDifficultyNormal:

			screen.difficultyEasyButton
					.setImageResource(R.drawable.difficulty_button_easy_off);
			screen.difficultyNormalButton
					.setImageResource(R.drawable.difficulty_button_normal_on);
			screen.difficultyHardButton
					.setImageResource(R.drawable.difficulty_button_hard_off);
			((GlobalVariables) screen.getApplicationContext())
					.setDifficulty(1);
			break;

		case R.id.imgDifficultyHard:

			screen.difficultyEasyButton
					.setImageResource(R.drawable.difficulty_button_easy_off);
			screen.difficultyNormalButton
					.setImageResource(R.drawable.difficulty_button_normal_off);
			screen.difficultyHardButton
					.setImageResource(R.drawable.difficulty_button_hard_on);
			((GlobalVariables) screen.getApplicationContext())
					.setDifficulty(2);
			break;
		// The skin buttons only get the shared click feedback; no skin value is changed here.
		case R.id.imgWoodSkin:

			break;

		case R.id.imgMetalSkin:

			break;

		case R.id.imgCottonSkin:

			break;

		default:

			// Any id not matched above clears the animation on the clicked view and on the three
			// matrix buttons.
			v.setAnimation(null);

			screen.matrix3x4Button.setAnimation(null);
			screen.matrix4x6Button.setAnimation(null);
			screen.matrix6x6Button.setAnimation(null);
			break;

		}

	}

}
