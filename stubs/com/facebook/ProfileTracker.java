// Stand-in for the Facebook SDK's profile tracker: it tracks from its creation on.
package com.facebook;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class ProfileTracker {
    private static final List<ProfileTracker> trackers = new CopyOnWriteArrayList<>();

    protected ProfileTracker() {
        trackers.add(this);
    }

    protected abstract void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile);

    static void notifyAll(Profile oldProfile, Profile currentProfile) {
        for (ProfileTracker tracker : trackers) tracker.onCurrentProfileChanged(oldProfile, currentProfile);
    }
}
