/*
 * Supplies an Auction when invoked, reading how Auction was registered in SimpleDiStorage and
 * returning the stored singleton or a newly built factory instance.
 */
package org.zaldetra.sdk.ads.banner

import org.zaldetra.sdk.auction.Auction
import org.zaldetra.sdk.utils.di.InstanceType
import org.zaldetra.sdk.utils.di.SimpleDiStorage

/**
 * Resolves [Auction] from the DI storage by its registered instance type.
 */
internal object AuctionProvider : () -> Auction {
    override fun invoke(): Auction {
        return when (val type = SimpleDiStorage.instances[Auction::class]) {
            is InstanceType.Singleton<*> -> type.instance as Auction
            is InstanceType.Factory<*> -> type.build() as Auction
            is InstanceType.ParamFactory<*> -> {
                InstanceType.ParamFactory.Params()
                throw IllegalArgumentException("Required value was null.")
            }
            // With nothing registered under Auction, error throws IllegalStateException, so
            // registration must happen before the first call.
            null -> error("No factory provided for class: ${Auction::class.java}")
        }
    }
}
