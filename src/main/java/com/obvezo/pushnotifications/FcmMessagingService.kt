/*
 * Receives Firebase Cloud Messaging pushes and turns each data payload into a system notification.
 * Tapping the notification opens an activity whose class name comes from the "receiver_class"
 * string resource. New registration tokens are passed on inside the app as a local broadcast with
 * action "tokenReceiver" and a "token" extra. Every payload entry is copied onto the launch intent
 * as a string extra. When the badge_enabled resource is true, a "badge" value sets the
 * notification count and every message reuses notification id 1.
 */
package com.obvezo.pushnotifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.graphics.Color
import android.media.RingtoneManager
import android.os.Build
import android.os.Bundle
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.obvezo.cuneotrekking.R
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

@Suppress("unused")
class FcmMessagingService : FirebaseMessagingService() {

  override fun onMessageReceived(message: RemoteMessage) {
    Log.d(logTag, "onMessageReceived()")

    // Any exception thrown while building the notification drops the message without showing
    // anything, for example a missing or non-numeric "id" or "badge".
    try {
      showNotification(message)
    } catch (e: Exception) {
      // Malformed messages are ignored
    }
  }

  override fun onNewToken(token: String) {
    Log.d(logTag, "Refreshed token: $token")

    val intent = Intent("tokenReceiver")
    LocalBroadcastManager.getInstance(this).sendBroadcast(intent.putExtra("token", token))
  }

 fun showNotification(message: RemoteMessage) {
   val receiverClassId = resources.getIdentifier("receiver_class", "string", packageName)
   val iconId = resources.getIdentifier("ic_notification", "drawable", packageName)

   // The id is also the PendingIntent request code, so messages with different ids get separate
   // pending intents that carry their own extras.
   val notId = message.data["id"]!!.toInt()
   val title = message.data["title"]
   var badge: Int? = null

   val intent = Intent(this, Class.forName(getString(receiverClassId)))
   val extras = Bundle()
   for (key in message.data.keys) {
     extras.putString(key, message.data[key])
     if (key == "badge") badge = message.data[key]?.toInt()
   }
   intent.putExtras(extras)
   // With these flags, an instance of the receiver already on top of the task receives the new
   // intent instead of a new instance being stacked on it.
   intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP

   val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager

   val pIntent = PendingIntent.getActivity(this, notId, intent, PendingIntent.FLAG_IMMUTABLE)

   val enableBadge = resources.getBoolean(R.bool.badge_enabled)

   // Notification channels exist only from API 26, so this is called for each message on those
   // versions.
   if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
     val channel = NotificationChannel("default_notification_channel", "Default", NotificationManager.IMPORTANCE_HIGH)
     channel.enableLights(true)
     channel.lightColor = Color.RED
     // No delay, 1000 ms of vibration, a 500 ms pause, then another 1000 ms of vibration.
     channel.vibrationPattern = longArrayOf(0, 1000, 500, 1000)
     channel.enableVibration(true)
     channel.setShowBadge(enableBadge)
     notificationManager.createNotificationChannel(channel)
   }

   val notificationBuilder = NotificationCompat.Builder(this, "default_notification_channel")
     .setSmallIcon(iconId)
     .setContentTitle(getString(applicationInfo.labelRes))
     .setContentText(title)
     .setAutoCancel(true)
     .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
     .setContentIntent(pIntent)

   if (badge != null && enableBadge) {
     notificationBuilder.setNumber(badge)
   }

   // With badges enabled a single notification is kept and replaced
   val notId1 = if (enableBadge) 1 else notId

   notificationManager.notify(notId1, notificationBuilder.build())
 }

  companion object {
    private val logTag = FcmMessagingService::class.java.toString()
  }
}
