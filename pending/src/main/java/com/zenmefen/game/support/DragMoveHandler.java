/*
 * Takes a pointer position and measures how far it lies from the stored start position. A move of
 * more than 20 and less than 180 units triggers haptic feedback. The start point is then mapped
 * through the camera's zoom to a hex, and a commander command for the selected units goes to
 * sendCommand. Moves above the start send a guard stance. Other qualifying moves send a move to
 * that hex and record the offset in lastMove. The shared drag state is cleared whatever the
 * distance was.
 */
package com.zenmefen.game.support;
import androidx.compose.ui.input.pointer.PointerInputScope;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import android.view.View;

import com.zenmefen.game.server.PhysicsStateBroadcast;

import java.util.Map;
import java.util.Set;

public final class DragMoveHandler implements UnaryFunction {
  public final long startPosition;
  public final View view;
  public final PointerInputScope layout;
  public final PhysicsStateBroadcast broadcast;
  public final String localPlayerId;
  public final UnaryFunction sendCommand;
  public final MutableState anchorPosition;
  public final MutableState zoomState;
  public final MutableState selectedUnits;
  public final MutableState lastMove;
  public final MutableState dragState;

  public DragMoveHandler(long startPosition, View view, PointerInputScope layout, PhysicsStateBroadcast broadcast, String localPlayerId, UnaryFunction sendCommand, MutableState anchorPosition, MutableState zoomState, MutableState selectedUnits, MutableState lastMove, MutableState dragState) {
    this.startPosition = startPosition;
    this.view = view;
    this.layout = layout;
    this.broadcast = broadcast;
    this.localPlayerId = localPlayerId;
    this.sendCommand = sendCommand;
    this.anchorPosition = anchorPosition;
    this.zoomState = zoomState;
    this.selectedUnits = selectedUnits;
    this.lastMove = lastMove;
    this.dragState = dragState;
  }

  @Override
  public final Object invoke(Object position) {
    long start;
    View view = this.view;
    // Positions hold two float bit patterns in one long, X in the high 32 bits and Y in the low 32
    // bits; startPosition and the anchor use the same layout.
    long current = ((PackedVector) position).packed;
    float currentX = Float.intBitsToFloat((int) (current >> 32));
    start = this.startPosition;
    float deltaX = currentX - Float.intBitsToFloat((int) (start >> 32));
    float currentY = Float.intBitsToFloat((int) (current & 4294967295L));
    float startY = Float.intBitsToFloat((int) (start & 4294967295L));
    float deltaY = currentY - startY;
    // Straight-line length of the drag; e.g. a move from (0,0) to (30,-40) gives 50, which lies
    // inside the accepted band.
    float distance = (float) Math.sqrt(deltaY * deltaY + (deltaX * deltaX));
    // Both bounds are exclusive, so a drag of exactly 20 or 180 sends nothing but still clears the
    // drag state below.
    if (distance > 20.0f && distance < 180.0f) {
      // Any exception from the haptic call is swallowed so that the command is still sent.
      try {
        view.performHapticFeedback(16);
      } catch (Exception ignored) {
      }
      PointerInputScope gestureScope = this.layout;
      // viewportSize packs the integer width high and the height low; half of each, shifted by the
      // anchor offset, gives the zoom centre.
      float halfWidth = ((int) (((CameraState) gestureScope).viewportSize >> 32)) / 2.0f;
      MutableState anchor = this.anchorPosition;
      long anchorPacked = CombatDrillsPanel.readPackedVector(anchor);
      float centerX = halfWidth + Float.intBitsToFloat((int) (anchorPacked >> 32));
      float halfHeight = ((int) (((CameraState) gestureScope).viewportSize & 4294967295L)) / 2.0f;
      PackedVector anchorVector = (PackedVector) anchor.getValue();
      long anchorValue = anchorVector.packed;
      float centerY = halfHeight + Float.intBitsToFloat((int) (anchorValue & 4294967295L));
      float startX = Float.intBitsToFloat((int) (start >> 32));
      MutableState zoom = this.zoomState;
      // The start point, not the current one, is mapped: its offset from the centre is divided by
      // zoom and added back. E.g. centre X 500, start X 700 and zoom 2 give mapX 600.
      float mapX = ((startX - centerX) / CombatDrillsPanel.readFloat(zoom)) + centerX;
      float zoomValue = ((Number) zoom.getValue()).floatValue();
      PhysicsStateBroadcast physicsStateBroadcast = this.broadcast;
      float mapY = ((Float.intBitsToFloat((int) (start & 4294967295L)) - centerY) / zoomValue) + centerY;
      Pair3 hex = CombatDrillsPanel.pixelToHex(mapX, mapY, centerX, centerY);
      int hexColumn = ((Number) hex.first).intValue();
      // Column goes in the high 32 bits and the second coordinate in the low 32 bits; masking the
      // low int stops a negative value from filling the high half with sign bits.
      long packedHex = ((Number) hex.second).intValue() & 4294967295L | (long) hexColumn << 32;
      // While a championship broadcast is present, commands are issued as "host" instead of the
      // local player.
      String playerId = physicsStateBroadcast == null || !physicsStateBroadcast.isChampionship() ? this.localPlayerId : "host";
      UnaryFunction unaryFunction = this.sendCommand;
      State readableState = this.selectedUnits;
      // Upward drags set a guard stance; other drags move the selection to the hex at the drag start.
      if (deltaY < 0.0f) {
        Map<String, Object> stanceCommand = MapUtilsKt.mapOf(new Pair3("action", "commander_command"), new Pair3("command", "STANCE"), new Pair3("stance", "GUARD"), new Pair3("unitIds", CollectionUtils.toList((Set) readableState.getValue())), new Pair3("player_id", playerId));
        unaryFunction.invoke(stanceCommand);
      } else {
        Map<String, Object> moveCommand = MapUtilsKt.mapOf(new Pair3("action", "commander_command"), new Pair3("command", "MOVE"), new Pair3("targetHex", String.valueOf(packedHex)), new Pair3("unitIds", CollectionUtils.toList((Set) readableState.getValue())), new Pair3("player_id", playerId));
        unaryFunction.invoke(moveCommand);
        // Stores the target's offset from the centre divided by 5.6, together with the current
        // time; stance commands leave lastMove unchanged.
        AxisInfo axisInfo = new AxisInfo((mapX - centerX) / 5.6f, (mapY - centerY) / 5.6f, System.currentTimeMillis());
        this.lastMove.setValue(axisInfo);
      }
    }
    Map labels = CombatDrillsPanel.labels;
    this.dragState.setValue(null);
    return Unit2.INSTANCE;
  }
}
