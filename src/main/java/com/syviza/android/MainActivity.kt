/*
 * Starts the Flutter engine through FlutterActivity with no added behavior.
 */
package com.syviza.android

import io.flutter.embedding.android.FlutterActivity

class MainActivity: FlutterActivity() {

}
