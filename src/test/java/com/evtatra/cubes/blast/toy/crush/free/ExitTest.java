/*
 * Checks that on_Exit both finishes the launched activity and asks the runtime to exit with status
 * 0, by installing a security manager whose exit check throws instead of letting the JVM stop.
 */
package com.evtatra.cubes.blast.toy.crush.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.Permission;

/** The game's exit. A security manager stops the process's end, so that the test sees it asked for. */
@RunWith(RobolectricTestRunner.class)
public class ExitTest {
    @Test
    public void onExitFinishesTheActivityAndEndsTheProcess() throws Exception {
        UnityPlayerActivity activity = Game.launch().get();
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            // Every other permission check passes, so only exit is blocked.
            @Override public void checkPermission(Permission permission) { }
            @Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
        });
        try {
            LongAdSDK.on_Exit();
            // Reached only if on_Exit returned without calling exit.
            fail("the process was not ended");
        } catch (SecurityException exit) {
            assertEquals("exit 0", exit.getMessage());
        } finally {
            // Restores the previous manager so later code in the same JVM is not blocked from
            // exiting.
            System.setSecurityManager(before);
        }
        // Checked after the blocked exit, which shows finish was requested before exit was called.
        assertTrue(activity.isFinishing());
    }
}
