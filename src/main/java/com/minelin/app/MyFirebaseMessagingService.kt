/*
 * Turns each incoming Firebase Cloud Messaging message into a system notification:
 * onMessageReceived picks a title and body from the notification payload or from data keys, and
 * sendNotification posts them on a high-importance channel whose tap opens MainActivity.
 * onNewToken does nothing beyond the superclass.
 */
package com.minelin.app

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.graphics.Color
import android.os.Build
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class MyFirebaseMessagingService : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
        super.onNewToken(token)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        
        // Prefer the notification payload, then fall back to known data keys.
        var title = remoteMessage.notification?.title 
            ?: remoteMessage.data["title"] 
            ?: remoteMessage.data["notice_title"]
            ?: remoteMessage.data["subject"]
            ?: "Mumbai King"

        var message = remoteMessage.notification?.body 
            ?: remoteMessage.data["message"] 
            ?: remoteMessage.data["notification_content"]
            ?: remoteMessage.data["body"]
            ?: remoteMessage.data["text"]
            ?: "New Update!"

        sendNotification(title, message)
    }

    private fun sendNotification(title: String, messageBody: String) {
        
        // Opens the main screen when tapped
        val intent = Intent(this, MainActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
        
        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one
        // PendingIntent, updated in place; Android 12 and later require a mutability flag such as
        // FLAG_IMMUTABLE.
        val pendingIntent = PendingIntent.getActivity(this, 0, intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)

        val channelId = "mumbai_king_channel"
        
        val notificationBuilder = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(title)
            .setContentText(messageBody)
            .setAutoCancel(true)
            .setDefaults(Notification.DEFAULT_ALL) // Sound, Vibrate, Lights
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setCategory(Notification.CATEGORY_MESSAGE)
            .setContentIntent(pendingIntent)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC) // Show on lock screen

        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        // Create Channel for Android O+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                channelId,
                "Fcm Notifications",
                NotificationManager.IMPORTANCE_HIGH
            )
            channel.description = "Firebase Messages"
            channel.enableLights(true)
            channel.lightColor = Color.RED
            channel.enableVibration(true)
            notificationManager.createNotificationChannel(channel)
        }

        // The time-based id is truncated to Int so each notification usually gets its own id and
        // does not replace the previous one; two posted within the same millisecond share an id.
        notificationManager.notify(System.currentTimeMillis().toInt(), notificationBuilder.build())
    }
}
