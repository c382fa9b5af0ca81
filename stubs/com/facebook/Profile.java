// Stand-in for the Facebook SDK's user profile: setting the current one tells each ProfileTracker.
package com.facebook;

public class Profile {
    private static Profile currentProfile;

    private final String id;
    private final String name;

    public Profile(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public static Profile getCurrentProfile() { return currentProfile; }

    public static void setCurrentProfile(Profile profile) {
        Profile oldProfile = currentProfile;
        currentProfile = profile;
        ProfileTracker.notifyAll(oldProfile, profile);
    }

    public String getId() { return id; }

    public String getName() { return name; }
}
