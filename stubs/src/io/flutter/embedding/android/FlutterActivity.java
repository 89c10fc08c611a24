// Stand-in for the Flutter engine's host activity, which is not rebuilt here: a plain Activity
// that MainActivity extends, so that the widgets' taps have an activity to open.
package io.flutter.embedding.android;

import android.app.Activity;

public class FlutterActivity extends Activity {
}
