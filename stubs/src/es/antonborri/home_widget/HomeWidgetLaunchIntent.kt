// Stand-in for the home_widget plugin's launch helper, which can't be had here: it builds the
// PendingIntent that opens an activity of this app with a URI as its data.
package es.antonborri.home_widget

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri

object HomeWidgetLaunchIntent {
    /**
     * Immutable; the URI is part of the intent, so each URI gets a PendingIntent of its own.
     */
    fun <T : Activity> getActivity(context: Context, activityClass: Class<T>, uri: Uri?): PendingIntent {
        val intent = Intent(context, activityClass).setData(uri)
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE)
    }
}
