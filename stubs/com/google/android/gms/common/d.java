// Stand-in for the Play services connection-failed listener. Nothing calls it.
package com.google.android.gms.common;

public interface d {

	void a(a result);
}
