// Stand-in for the Play Games API entry points: h = leaderboards, g = achievements.
// The screens are plain Intents whose action names them; submitting and unlocking do nothing
// (the client is never signed in, so callers do not reach these).
package com.google.android.gms.games;

import android.content.Intent;

import com.google.a.a.a.GamesClient;

public final class c {

	private c() {
	}

	public static final class h {

		private h() {
		}

		public static Intent a(GamesClient client) {
			return new Intent("com.google.android.gms.games.SHOW_LEADERBOARDS");
		}

		public static void a(GamesClient client, String leaderboardId, long score) {
		}
	}

	public static final class g {

		private g() {
		}

		public static Intent a(GamesClient client) {
			return new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS");
		}

		public static void a(GamesClient client, String achievementId, int steps) {
		}
	}
}
