package com.miverex.dkmart;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Runs the (paused) main looper in a bounded loop until a condition holds. Each round also moves
 * Robolectric's fake clock on by the real time slept: messages that background HandlerThreads post
 * with a delay (Picasso's 200 ms batch, for one) wait for the fake clock, which idle() alone keeps still.
 */
final class Wait {
    static final long STEP_MS = 20;

    private Wait() {}

    static boolean until(BooleanSupplier done, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
            if (done.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            try { Thread.sleep(STEP_MS); } catch (InterruptedException e) { Thread.currentThread().interrupt(); return false; }
        }
    }
}
