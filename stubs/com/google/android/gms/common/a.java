// Stand-in for the Play services connection result passed to d.a(...); nothing creates one.
package com.google.android.gms.common;

public final class a {

	private a() {
	}
}
