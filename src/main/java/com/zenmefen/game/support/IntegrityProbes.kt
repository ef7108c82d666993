package com.zenmefen.game.support

/** Lists that SkirmishApplication's integrity guard probes (imported there under the name Strings). */
object IntegrityProbes {
    /** Root-manager and patcher packages; an installed one marks the device as rooted. */
    @JvmField
    val suspiciousPackages = arrayOf(
        "com.topjohnwu.magisk", "eu.chainfire.supersu", "com.koushikdutta.superuser",
        "com.noshufou.android.su", "com.thirdparty.superuser", "com.yellowes.su",
        "com.chelpus.lackypatch", "com.dimonvideo.luckypatcher"
    )
}
