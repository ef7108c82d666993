/*
 * Abstract receiver of link events keyed by endpoint id; subclasses must handle payloads, transfer
 * updates and endpoint loss, while connection initiation does nothing by default.
 */
package com.zenmefen.game.support;

public abstract class PayloadCallback {
    public abstract void onPayloadReceived(String endpointId, LinkPayload payload);
    public abstract void onPayloadTransferUpdate(String endpointId, VoicePool update);

    public void onConnectionInitiated(String endpointId, Arrangement3 info) {
    }
    public abstract void onEndpointLost(String endpointId);
}
