// The real foundation Image under the code's own names, run in the caller's composition, and
// BitmapImage, an android Bitmap as the real ImageBitmap. The default mask is the real Image's
// (bitmap, description, modifier, alignment, contentScale, alpha, colorFilter, filterQuality).
package com.zenmefen.game.support

import kotlin.Unit
import android.graphics.Bitmap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.runtime.Composer

class BitmapImage private constructor(val real: ImageBitmap) : ImageBitmap by real {
    constructor(bitmap: Bitmap) : this(bitmap.asImageBitmap())
}

object Images {
    @JvmStatic fun image(bitmap: ImageBitmap, contentDescription: String?, modifier: Modifier?, alpha: Float,
                         composer: Composer, changed: Int, mask: Int) {
        fun given(bit: Int) = mask and (1 shl bit) == 0
        // Drawing needs the library's own Android bitmap, not a delegate.
        val real = (bitmap as? BitmapImage)?.real ?: bitmap
        runComposable(composer) {
            androidx.compose.foundation.Image(
                bitmap = real,
                contentDescription = contentDescription,
                modifier = if (given(2) && modifier != null) modifier else Modifier,
                alignment = Alignment.Center,
                contentScale = ContentScale.Fit,
                alpha = if (given(5)) alpha else 1f,
            )
        }
    }
}
