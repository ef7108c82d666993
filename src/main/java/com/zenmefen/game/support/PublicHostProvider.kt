package com.zenmefen.game.support

import java.net.Inet4Address
import java.net.NetworkInterface

/**
 * The host name controllers and the TV page use to reach the game server: the address it binds
 * to, or, when it binds to every interface, the first site-local IPv4 address of this device
 * (loopback when there is none).
 */
class PublicHostProvider(private val server: CastPageRenderer) : () -> Any? {
    override fun invoke(): Any? {
        val bind = CastPageRenderer.bindAddress()
        if (bind != "0.0.0.0") return bind
        return try {
            NetworkInterface.getNetworkInterfaces().toList()
                .filter { it.isUp && !it.isLoopback }
                .flatMap { it.inetAddresses.toList() }
                .firstOrNull { it is Inet4Address && it.isSiteLocalAddress }
                ?.hostAddress ?: "127.0.0.1"
        } catch (e: Exception) {
            "127.0.0.1"
        }
    }
}
