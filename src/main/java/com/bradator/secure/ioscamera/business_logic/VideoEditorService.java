/*
 * Runs as a foreground service that turns a recorded video into a copy played at a third of its
 * speed. onCreate registers notification channel "1" on Android 8 and later and shows the "Saving
 * Video" notification as id 159 through startForeground. onStartCommand builds the output path and
 * hands the command to CommandRunner with a ConversionCallback, which takes the service out of the
 * foreground when the run ends. onDestroy cancels notification 159.
 */
package com.bradator.secure.ioscamera.business_logic;

import videoedit.CommandRunner;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;

import intrinsics.KotlinIntrinsics;

import com.ioscamera.ioscam.selfiecamera.oscam.R;
import com.bradator.secure.ioscamera.ui.activities.DashboardActivity;

import androidx.core.app.NotificationCompat;

import text.StringSuffixKt;

import java.io.File;
import java.util.ArrayList;

public final class VideoEditorService extends Service {
    public NotificationManager notificationManager;

    @Override
    public final IBinder onBind(Intent intent) {
        // Returns no binder, so clients cannot bind and work arrives only through start intents.
        return null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        this.notificationManager = (NotificationManager) getSystemService("notification");
        int sdkInt = Build.VERSION.SDK_INT;
        Intent intent;
        int flags;
        // FLAG_MUTABLE from Android 12 on, FLAG_ONE_SHOT before.
        if (sdkInt >= 31) {
            intent = new Intent(this, DashboardActivity.class);
            flags = 33554432;
        } else {
            intent = new Intent(this, DashboardActivity.class);
            flags = 1073741824;
        }
        PendingIntent.getActivity(this, 0, intent, flags);
        if (sdkInt >= 26) {
            // The builder below must use this same channel id "1".
            NotificationChannel channel = new NotificationChannel("1", "a", 0);
            NotificationManager manager = this.notificationManager;
            if (manager != null) {
                manager.createNotificationChannel(channel);
            }
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "1");
        builder.setContentTitle("OS16 Camera");
        builder.setContentText("Saving Video");
        builder.setSmallIcon(R.drawable.logo);
        builder.setPriority(-1);
        // Id 159 is the one onDestroy cancels.
        startForeground(159, builder.build());
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        Intent startIntent = intent;
        if (startIntent != null) {
            // The "file" extra must be present, because new File with a null path throws
            // NullPointerException.
            File file = new File(startIntent.getStringExtra("file"));
            File outputDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "OS16Camera");
            StringBuilder builder = new StringBuilder();
            String name = file.getName();
            KotlinIntrinsics.checkExpressionNotNull(name, "path.name");
            // Keeps the name up to its first dot, so "clip.mp4" yields "clip_slow_mo.mp4" inside
            // DCIM/OS16Camera.
            builder.append(StringSuffixKt.split(name, new String[]{"."}).get(0));
            builder.append("_slow_mo.mp4");
            File outputFile = new File(outputDir, builder.toString());
            // Stretches the timestamps so the video plays at a third of its speed.
            String command = "-i " + file + " -vf setpts=3.0*PTS " + outputFile;
            file.getAbsolutePath();
            new ArrayList();
            // ConversionCallback handles the result: it leaves foreground and, once the output is
            // saved, deletes the input file.
            CommandRunner.execute(command, 0L, new ConversionCallback(outputFile, file, this));
        }
        // A null intent skips the conversion, and the return value is Service's default start
        // mode.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        NotificationManager manager = this.notificationManager;
        if (manager != null) {
            manager.cancel(159);
        }
    }
}
