/*
 * Supplies a VisibilityTracker on each call by reading its registration from SimpleDiStorage: a
 * singleton returns the same stored object every time, and a factory builds a fresh one per call.
 */
package org.zaldetra.sdk.ads.banner

import org.zaldetra.sdk.utils.di.InstanceType
import org.zaldetra.sdk.utils.di.SimpleDiStorage
import org.zaldetra.sdk.utils.visibilitytracker.VisibilityTracker

/**
 * Resolves [VisibilityTracker] from the DI storage by its registered instance type.
 */
internal object VisibilityTrackerProvider : () -> VisibilityTracker {
    override fun invoke(): VisibilityTracker {
        return when (val type = SimpleDiStorage.instances[VisibilityTracker::class]) {
            is InstanceType.Singleton<*> -> type.instance as VisibilityTracker
            is InstanceType.Factory<*> -> type.build() as VisibilityTracker
            is InstanceType.ParamFactory<*> -> {
                // A parameterized registration never yields an instance here, because this branch
                // always ends in IllegalArgumentException.
                InstanceType.ParamFactory.Params()
                throw IllegalArgumentException("Required value was null.")
            }
            null -> error("No factory provided for class: ${VisibilityTracker::class.java}")
        }
    }
}
