/*
 * Static JVM helpers that each make one JDK call: a new StampedLock and its read or write Lock
 * views, an incomplete CompletableFuture, a StringJoiner, an array stream, and an IOException
 * wrapped as unchecked. They share no state and need no call order.
 */
package kotlinx.coroutines.time

import java.io.IOException
import java.io.UncheckedIOException
import java.util.Arrays
import java.util.StringJoiner
import java.util.concurrent.CompletableFuture
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.StampedLock
import java.util.stream.Stream

object ExternalSyntheticApiModelOutline0 {
    @JvmStatic
    fun asReadLock(lock: StampedLock): Lock {
        // Both views are backed by the same StampedLock, so a held read view blocks the write
        // view's lock.
        return lock.asReadLock()
    }

    @JvmStatic
    fun newCompletableFuture(): CompletableFuture<Any> {
        // The future stays incomplete until a caller completes it.
        return CompletableFuture<Any>()
    }

    @JvmStatic
    fun asWriteLock(lock: StampedLock): Lock {
        return lock.asWriteLock()
    }

    @JvmStatic
    fun newStringJoiner(sequence: CharSequence): StringJoiner {
        // The joiner uses only a separator, with no prefix or suffix.
        return StringJoiner(sequence)
    }

    @JvmStatic
    fun streamOf(os: Array<Any?>): Stream<Any?> {
        return Arrays.stream(os)
    }

    @JvmStatic
    fun newUncheckedIOException(e: IOException): UncheckedIOException {
        return UncheckedIOException(e)
    }

    // Intentionally empty.
    @JvmStatic
    fun noOp() {}

    // Intentionally empty.
    @JvmStatic
    fun noOpAlternate() {}

    @JvmStatic
    fun newStampedLock(): StampedLock {
        return StampedLock()
    }
}
