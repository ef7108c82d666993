// The pointer-input handler type the code imports (a later Compose's fun interface, absent from
// the pinned Compose 1.7): the block that Modifier.pointerInput runs in its PointerInputScope.
// PointerInputs (com.zenmefen.game.support) hands it to the real 1.7 pointerInput.
package androidx.compose.ui.input.pointer

fun interface PointerInputEventHandler {
    suspend operator fun PointerInputScope.invoke()
}
