// Stand-in for the Play Games client handed out by the sign-in base activity (s() and
// getSignInClient()): it is never connected and never signed in.
package com.google.a.a.a;

public final class GamesClient {

	GamesClient() {
	}

	// Connected: always false.
	public boolean c() {
		return false;
	}

	public boolean isSignedIn() {
		return false;
	}
}
