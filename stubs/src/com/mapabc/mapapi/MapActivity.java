// Small stand-in replacing the com.mapabc.mapapi map library: the activity that hosts a MapView.
package com.mapabc.mapapi;

import android.app.Activity;

public class MapActivity extends Activity {
}
