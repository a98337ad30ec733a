package com.wl.earbuds

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Passes app time on the main looper in steps of stepMs until done, sleeping between steps so the stand-ins'
 * threads (the server's and the earbuds' answers) keep up; fails after a minute.
 */
fun idleUntil(stepMs: Long = 20, done: () -> Boolean) {
    val end = System.currentTimeMillis() + 60_000
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMs))
        if (done()) return
        Thread.sleep(10)
    }
    throw AssertionError("timed out")
}
