// Stand-in for the Play Games sign-in base activity: never signs in. It reports "not signed in"
// through f() from onStart (the subclass creates its sign-in buttons in onCreate), signIn() fails
// the same way, signOut() leaves it signed out, and nothing makes t() or s().c() true.
package com.google.a.a.a;

import android.app.Activity;
import android.app.AlertDialog;

public class a extends Activity {

	private final GamesClient client = new GamesClient();

	@Override
	protected void onStart() {
		super.onStart();
		f();
	}

	// The games client; its c() (connected) is always false.
	public GamesClient s() {
		return client;
	}

	public GamesClient getSignInClient() {
		return client;
	}

	// Signed in: always false.
	public boolean t() {
		return false;
	}

	public void signIn() {
		f();
	}

	public void signOut() {
	}

	// Shows the text in a dialog.
	public void b(String text) {
		if (isFinishing())
			return;
		new AlertDialog.Builder(this).setMessage(text)
				.setPositiveButton(android.R.string.ok, null).show();
	}

	// Sign-in failed (or not attempted).
	public void f() {
	}

	// Signed in; never called here.
	public void g() {
	}
}
