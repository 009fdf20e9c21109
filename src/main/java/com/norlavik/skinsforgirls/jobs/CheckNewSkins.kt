/*
 * A WorkManager worker that, while the "notification_skins" preference is on (it defaults to
 * true), downloads 14 randomly chosen skins, renders each into a small front-body bitmap with
 * SkinRender, and posts one notification that shows them side by side. The companion object either
 * enqueues a single run, replacing any pending one, or a daily run that needs a network connection
 * and keeps an existing schedule. doWork fills two lists in step, bitmaps and ids, and
 * notifyNewSkins relies on index i of each describing the same skin to wire each picture to a tap
 * that opens that skin in MainActivity.
 */
package com.norlavik.skinsforgirls.jobs

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.norlavik.skinsforgirls.R
import com.norlavik.skinsforgirls.ui.activities.MainActivity
import com.norlavik.skinsforgirls.ui.views.minecraftskinrender.SkinRender
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.TimeUnit

class CheckNewSkins(ctx: Context, params: WorkerParameters) : Worker(ctx, params) {
    companion object {
        const val TAG = "daily_job_check_girls_skins_1"
        /**
         * A fixed id, so each new notification from this worker replaces the one it posted before.
         */
        const val NOTIFY_ID = 5513
        fun startOnce(workManager: WorkManager) {
            val request = OneTimeWorkRequestBuilder<CheckNewSkins>()
                .addTag("asfascccc")
                .build()
            // REPLACE cancels a run still queued or running under this unique name and enqueues
            // the new request in its place.
            workManager.enqueueUniqueWork("asfascccc", ExistingWorkPolicy.REPLACE, request)
        }

        fun startSchedule(workManager: WorkManager) {
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            // Runs once per 24-hour period; the 2-hour flex lets WorkManager start it anywhere in
            // the last two hours of each period.
            val request = PeriodicWorkRequestBuilder<CheckNewSkins>(
                24L, TimeUnit.HOURS,
                2L, TimeUnit.HOURS
            )
                .setConstraints(constraints)
                .addTag(TAG)
                .build()
            // KEEP leaves an already scheduled chain untouched, so calling this on every start
            // does not push the next run back.
            workManager.enqueueUniquePeriodicWork(
                TAG,
                ExistingPeriodicWorkPolicy.KEEP,
                request
            )
        }
    }

    @SuppressLint("CheckResult")
    override fun doWork(): Result {
        val listBitmap = ArrayList<Bitmap>()
        val listIDs = ArrayList<Int>()
        // The 16 dp size converted to pixels, divided by 74, then passed to the renderer as its
        // scale. With a density of 2.0 this gives 32 / 74 ≈ 0.43.
        val scaleImageSize = 16 * Resources.getSystem().displayMetrics.density / 74

        if (PreferenceManager.getDefaultSharedPreferences(applicationContext)
                .getBoolean("notification_skins", true)
        ) {
            // Pick 14 distinct random skin ids
            while (listIDs.size < 14) {
                // The range is inclusive, giving 11001 possible ids. A repeat is skipped by the
                // check below, so the loop ends only with 14 distinct ids.
                val id = (0..11000).random()
                if (listIDs.contains(id)) continue
                listIDs.add(id)
            }
            // Iterates a copy, so an id whose skin fails to decode can be dropped and the slots
            // keep pairing bitmap i with id i.
            for (id in listIDs.toList()) {
                try {
                    val skin: Bitmap?
                    val url = URL("https://skins-cdn.example/girls2023/" + id + ".png")
                    val urlConnect = url.openConnection() as HttpURLConnection
                    urlConnect.connect()
                    urlConnect.responseCode
                    val imageIn = urlConnect.inputStream
                    skin = BitmapFactory.decodeStream(imageIn)
                    imageIn.close()
                    urlConnect.disconnect()
                    if (skin != null) {
                        // Skins that SkinRender.isOldSkin flags go through convertSkin before
                        // checkSameParts and the body render; other skins are used as downloaded.
                        val skinNew = if (SkinRender.isOldSkin(skin)) {
                            SkinRender.convertSkin(skin)
                        } else {
                            skin
                        }
                        listBitmap.add(
                            SkinRender.renderBodyFrontNotification(
                                SkinRender.checkSameParts(skinNew), scaleImageSize
                            )!!
                        )
                    } else listIDs.remove(id)
                } catch (ex: IOException) {
                    ex.printStackTrace()
                    // One IOException ends the whole run as a failure, and bitmaps already
                    // rendered are never shown. A periodic request still runs again in its next
                    // period.
                    return Result.failure()
                }
            }

            // listIDs holds the ids of the decoded skins here. The notification is skipped only when
            // no skin decoded.
            if (listIDs.size > 0 && listBitmap.size > 0) {
                notifyNewSkins(listBitmap, listIDs)
            }
        }
        return Result.success()
    }

    private fun notifyNewSkins(listBitmap: List<Bitmap>, listIDs: List<Int>) {
        val intent = Intent(applicationContext, MainActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            putExtra("newskins", true)
        }
        // Tapping the body of the notification opens MainActivity with "newskins" set.
        // FLAG_ONE_SHOT lets this PendingIntent be sent only once.
        val pendingIntent =
            PendingIntent.getActivity(
                applicationContext, 0, intent,
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
            )
        val notificationManager =
            applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Notification channels exist only from Android O. Creating a channel whose id already
        // exists does not add a second one, so this can run on every notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                TAG,
                applicationContext.getString(R.string.app_name),
                NotificationManager.IMPORTANCE_DEFAULT
            )
            channel.setSound(null, null)
            notificationManager.createNotificationChannel(channel)
        }

        val notificationView =
            RemoteViews(applicationContext.packageName, R.layout.notification_collapse).apply {
                // There are 14 image slots, matching the 14 ids chosen in doWork, so listBitmap
                // never has more entries than there are views.
                val listIV = listOf(
                    R.id.skin_notification_1,
                    R.id.skin_notification_2,
                    R.id.skin_notification_3,
                    R.id.skin_notification_4,
                    R.id.skin_notification_5,
                    R.id.skin_notification_6,
                    R.id.skin_notification_7,
                    R.id.skin_notification_8,
                    R.id.skin_notification_9,
                    R.id.skin_notification_10,
                    R.id.skin_notification_11,
                    R.id.skin_notification_12,
                    R.id.skin_notification_13,
                    R.id.skin_notification_14
                )
                // Starts at -1 and is raised before use, so the first bitmap goes to slot 0 and
                // takes id 0 of listIDs.
                var index = -1
                for (item in listBitmap) {
                    index += 1
                    setImageViewBitmap(listIV[index], item)

                    val notifyIntent = Intent(
                        applicationContext, MainActivity::class.java
                    ).apply {
                        // Intents that differ only in their extras count as the same
                        // PendingIntent. The skin id, used below as the request code, is what
                        // keeps each slot's tap separate.
                        action = System.currentTimeMillis().toString()
                        flags =
                            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                        putExtras(
                            Bundle().apply {
                                putInt("skinOpen", listIDs[index])
                            }
                        )
                        putExtra("skinOpen", listIDs[index])
                    }
                    val notifyPendingIntent: PendingIntent = PendingIntent.getActivity(
                        applicationContext,
                        listIDs[index],
                        notifyIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                    // Each image gets its own click target, so tapping a skin opens MainActivity
                    // with that skin's "skinOpen" id. A tap on the rest of the notification uses
                    // the content intent instead.
                    setOnClickPendingIntent(listIV[index], notifyPendingIntent)
                }
            }

        // The builder uses the channel id TAG created above. On Android O and later this channel
        // sets the importance, and PRIORITY_HIGH matters only on older versions.
        val notification = NotificationCompat.Builder(applicationContext, TAG)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(applicationContext.getString(R.string.app_name))
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setWhen(System.currentTimeMillis())
            .setAutoCancel(false)
            .setStyle(NotificationCompat.DecoratedCustomViewStyle())
            .setCustomContentView(
                notificationView
            )
            .setColor(ContextCompat.getColor(applicationContext, R.color.colorPrimary))
            .setContentIntent(pendingIntent)
            .build()

        notificationManager.notify(NOTIFY_ID, notification)
    }

}
