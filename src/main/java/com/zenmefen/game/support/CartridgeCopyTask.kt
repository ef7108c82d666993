package com.zenmefen.game.support

import android.content.Context
import com.zenmefen.game.network.RpcBattleParam
import com.zenmefen.game.network.SupabaseAuthManager
import java.io.File
import java.security.MessageDigest
import kotlinx.coroutines.CoroutineScope

/**
 * After a championship match against an exchange cartridge: when [files] hold this player's copy
 * of the opponent's cartridge (cartridges/EXCH_<id>.png, whose bytes hash to [cartridgeId], the
 * SHA-256 the cartridge reader hands the match), the match's outcome goes to the exchange under
 * the listing's id, the defender having lost when this side won.
 */
class CartridgeCopyTask(
    private val files: Array<File>,
    private val context: Context,
    private val isVictory: Boolean,
    private val myAlive: Int,
    private val myKills: Int,
    private val myDeaths: Int,
    private val cartridgeId: String,
) : suspend (CoroutineScope) -> kotlin.Unit {
    constructor(files: Array<File>, context: Context, isVictory: Boolean, myAlive: Int, myKills: Int, myDeaths: Int,
        cartridgeId: String, completion: kotlin.coroutines.Continuation<*>?) :
        this(files, context, isVictory, myAlive, myKills, myDeaths, cartridgeId)

    override suspend fun invoke(scope: CoroutineScope) {
        val copy = files.firstOrNull { ArrayUtils.joinToString(MessageDigest.getInstance("SHA-256").digest(it.readBytes()), FormatLambda(10), 30) == cartridgeId } ?: return
        SupabaseAuthManager.recordBattle(RpcBattleParam(copy.name.removePrefix("EXCH_").removeSuffix(".png"), isVictory, null, myAlive, myKills, myDeaths))
    }
}
