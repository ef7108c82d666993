package com.zenmefen.game.support

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import com.zenmefen.game.RosterActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun loadStepBitmap(
    selfProvider: RosterActivity,
    pinnedIds: LibraryEntry,
    variant: Int,
    previewBitmap: MutableState<Bitmap?>
) {
    val bmp = SkinBitmaps.render(variant, 1024, pinnedIds.name)
    // Rendering runs on the caller's dispatcher; only the hand-off to the activity and state moves
    // to Main.
    withContext(Dispatchers.Main) {
        selfProvider.setPreviewBitmap(bmp)
        previewBitmap.value = bmp
    }
}

internal suspend fun publishStepValue(
    provider: LibraryEntry,
    variant: Int,
    restarting: BooleanBox
) {
    restarting.value = withContext(Dispatchers.Default) { provider.currentValue(variant) }
}
