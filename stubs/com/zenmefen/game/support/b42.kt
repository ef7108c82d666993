// The real lazy-grid GridCells.Adaptive as the code builds it (its minimum cell size, 108 dp,
// folded into the class).
package com.zenmefen.game.support

import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.ui.unit.dp

class b42 : GridCells by GridCells.Adaptive(108.dp)
