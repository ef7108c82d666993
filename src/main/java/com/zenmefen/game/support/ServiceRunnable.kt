package com.zenmefen.game.support

/**
 * A task posted on the proximity discovery's handler. Kind 7, the one built (by the poller every
 * fifth tick), refreshes the discovery: the nearby client drops its scan and endpoints, the notifier
 * advertises and scans again, and the flag that keeps the poller from queueing a second refresh is
 * cleared.
 */
class ServiceRunnable(private val discovery: ProximityBattleNotifier, private val kind: Int) : Runnable {
    override fun run() {
        discovery.settings.reset()
        discovery.start()
        discovery.refreshScheduled = false
    }
}
