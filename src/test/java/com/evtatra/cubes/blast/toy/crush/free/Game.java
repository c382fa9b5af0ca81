package com.evtatra.cubes.blast.toy.crush.free;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

/** Launches the game as Android does and reads what reached the game and the stand-ins. */
final class Game {
    private Game() {
    }

    /** Starts the manifest's launcher activity, as the home screen does. */
    static ActivityController<? extends UnityPlayerActivity> launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        ResolveInfo resolved = context.getPackageManager().resolveActivity(launcher, 0);
        Class<? extends UnityPlayerActivity> activity = Class.forName(resolved.activityInfo.name).asSubclass(UnityPlayerActivity.class);
        return Robolectric.buildActivity(activity, launcher).setup();
    }

    /** What the game received through UnityPlayer.UnitySendMessage, as "object.method(message)". */
    static List<String> received() {
        return logs("Unity");
    }

    static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }
}
