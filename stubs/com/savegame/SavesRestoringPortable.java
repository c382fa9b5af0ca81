// Stand-in for the save restorer: no saves ship with the game, so there is nothing to restore.
package com.savegame;

import android.content.Context;

public class SavesRestoringPortable {
    public static void DoSmth(Context context) {
    }
}
