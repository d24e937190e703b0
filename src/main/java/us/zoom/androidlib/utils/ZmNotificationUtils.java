/*
 * Static helpers that read the system notification state and push an unread count to the launcher
 * icon by ROM-specific routes. The checks depend on the API level through ZmOsUtils, and each
 * badge method first tests the ROM with ZmRomUtils. setNotificationMessageCount picks the route: a
 * notification field set by reflection, otherwise a broadcast, otherwise a content-provider call.
 */
package us.zoom.androidlib.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Field;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.libtools.utils.ZmOsUtils;

public class ZmNotificationUtils {

    /**
     * On O and later, only a channel with importance NONE counts as disabled, so an unknown
     * channel id yields true. Before O, the app-wide importance decides. With no manager the
     * result is false.
     */
    public static boolean isChannelEnabled(@NonNull Context context, @NonNull String channelId) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            return false;
        }
        if (ZmOsUtils.isAtLeastO()) {
            NotificationChannel notificationChannel = notificationManager.getNotificationChannel(channelId);
            //noinspection RedundantIfStatement
            if (notificationChannel != null
                    && notificationChannel.getImportance() == NotificationManager.IMPORTANCE_NONE) {
                return false;
            }
        } else if (notificationManager.getImportance() == NotificationManager.IMPORTANCE_NONE) {
            return false;
        }
        return true;
    }

    public static boolean isInDnDMode(@Nullable Context context) {
        // check if in do not disturb mode
        if (context != null && ZmOsUtils.isAtLeastM()) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                // Any filter other than ALL counts as do-not-disturb. Before M, or with a null
                // context, the result is false.
                return notificationManager.getCurrentInterruptionFilter() != NotificationManager.INTERRUPTION_FILTER_ALL;
            }
        }
        return false;
    }

    public static boolean setBadgeNumForEMUI(@Nullable Context context, int num) {
        if (!ZmRomUtils.isEMUI(context)) {
            return false;
        }
        // 前台界面处于激活状态时不设置非零角标
        ZMActivity zmActivity = ZMActivity.getFrontActivity();
        boolean isActiveForeground = zmActivity != null && zmActivity.isActive();
        // A count of zero is still sent while in the foreground, so clearing the badge is never
        // blocked.
        if (num > 0 && isActiveForeground) {
            return false;
        }
        // Exceptions from the provider call are swallowed and give false. True only means the call
        // returned.
        try {
            Bundle bundle = new Bundle();
            bundle.putString("package", context.getPackageName());
            bundle.putString("class", "com.belrozo.videobox.LauncherActivity");
            bundle.putInt("badgenumber", num);
            context.getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"), "change_badge", null, bundle);
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Returns true as soon as the broadcast is sent, whether or not anything receives it.
     */
    public static boolean setBadgeNumForSamsung(Context context, int num) {
        if (!ZmRomUtils.isSamsung()) {
            return false;
        }
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", num);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", "com.belrozo.videobox.LauncherActivity");
        context.sendBroadcast(intent);
        return true;
    }

    /**
     * Returns true on every path that does not throw, even when no badge route applied. It returns
     * false only if the reflection or a badge call throws.
     */
    public static boolean setNotificationMessageCount(@Nullable Context context, @Nullable Notification notification, int num) {
        try {
            if (ZmRomUtils.isMIUI(context) && notification != null) {
                // Creates the ROM's extra object by reflection, sets its private message count,
                // and attaches it through the notification's public field. Where those classes are
                // absent the lookup throws, and the method returns false.
                Object extraNotification = Class.forName("android.app.MiuiNotification").newInstance();
                Field field = extraNotification.getClass().getDeclaredField("messageCount");
                field.setAccessible(true);
                field.set(extraNotification, num);
                notification.getClass().getField("extraNotification").set(notification, extraNotification);
                return true;
            } else {
                // The broadcast route is tried first, and the content-provider route only when the
                // broadcast does not apply. A null notification on the reflection ROM also lands
                // here.
                if (!setBadgeNumForSamsung(context, num)) {
                    setBadgeNumForEMUI(context, num);
                }
            }
            return true;

        } catch (Exception e) {
            return false;
        }


    }
}
