// Stand-in for the Play services connection callbacks: a(Bundle) connected, e() suspended.
// Nothing calls them.
package com.google.android.gms.common;

import android.os.Bundle;

public interface c {

	void a(Bundle bundle);

	void e();
}
