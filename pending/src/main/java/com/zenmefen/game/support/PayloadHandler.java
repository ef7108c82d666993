/*
 * Delivers one stored event to a listener. kind chooses both the event class that payload is cast
 * to and the listener type that target is cast to. Kinds 0 to 2 call PayloadCallback methods and
 * kinds 4 and 5 call DiscoveryListener methods. Kind 3, kind 6 and any higher kind only null-check
 * parts of the event and call no listener method. If kind does not match the classes of payload or
 * target, dispatch fails with ClassCastException.
 */
package com.zenmefen.game.support;

public final class PayloadHandler extends LayoutUtils {
    public final int kind;
    public final ParcelBase payload;

    /**
     * This constructor always sets kind 6, so dispatch takes the ServiceListener branch. options
     * is not stored.
     */
    public PayloadHandler(ServiceEvent payload, EventOptions options) {
        super();
        kind = 6;
        this.payload = payload;
    }

    @Override
    public final void dispatch(Object target) {
        int kind = this.kind;
        ParcelBase payload = this.payload;
        switch (kind) {
            case 0:
                {
                    PayloadReceivedEvent event = (PayloadReceivedEvent) payload;
                    PayloadCallback callback = (PayloadCallback) target;
                    String key = event.endpointId;
                    boolean flag = event.flag;
                    // The endpoint id is passed through unchanged, and only the flag is carried
                    // into the new PayloadInfo.
                    callback.onPayloadReceived(key, new PayloadInfo(flag));
                    return;
                }
            case 1:
                {
                    EndpointLostEvent event = (EndpointLostEvent) payload;
                    ((PayloadCallback) target).onEndpointLost(event.endpointId);
                    return;
                }
            case 2:
                {
                    ConnectionInitiatedEvent event = (ConnectionInitiatedEvent) payload;
                    ((PayloadCallback) target).onConnectionInitiated(event.endpointId, new Arrangement3(27));
                    return;
                }
            case 3:
                {
                    DiscoveryListener sink = (DiscoveryListener) target;
                    ConnectionRequest request = (ConnectionRequest) payload;
                    // These getClass() calls only throw NullPointerException for a null request.
                    // The sink receives no call.
                    request.getClass();
                    request.getClass();
                    request.getClass();
                    return;
                }
            case 4:
                {
                    EndpointFoundEvent event = (EndpointFoundEvent) payload;
                    String key = event.endpointId;
                    DiscoveryListener sink = (DiscoveryListener) target;
                    // An event that has a device and no usable endpoint id (null, or already the
                    // marker string) is reported under the marker string, used as both id and
                    // name. Every other event is reported with its endpoint id and endpointName.
                    if (event.device != null && (key == null || "__UNRECOGNIZED_BLUETOOTH_DEVICE__".equals(key))) {
                        "__UNRECOGNIZED_BLUETOOTH_DEVICE__".getBytes();
                        sink.onFound("__UNRECOGNIZED_BLUETOOTH_DEVICE__", new DeviceInfo("__UNRECOGNIZED_BLUETOOTH_DEVICE__"));
                    } else {
                        String deviceName = event.endpointName;
                        sink.onFound(key, new DeviceInfo(deviceName));
                    }
                    return;
                }
            case 5:
                {
                    EndpointDisappearedEvent event = (EndpointDisappearedEvent) payload;
                    ((DiscoveryListener) target).onLost(event.endpointId);
                    return;
                }
            case 6:
                {
                    ServiceEvent event = (ServiceEvent) payload;
                    ServiceListener listener = (ServiceListener) target;
                    String key = event.serviceId;
                    // Kind 6 and the default branch throw NullPointerException if listener or the
                    // service id is null. The default branch also does so for a null record.
                    listener.getClass();
                    key.getClass();
                    return;
                }
            default:
                {
                    ServiceRecordEvent event = (ServiceRecordEvent) payload;
                    ServiceListener listener = (ServiceListener) target;
                    String key = event.serviceId;
                    ParcelableRecord record = event.record;
                    listener.getClass();
                    key.getClass();
                    record.getClass();
                    return;
                }
        }
    }

    /**
     * kind must match the concrete payload class. Every value above 6 selects the
     * ServiceRecordEvent branch.
     */
    public PayloadHandler(ParcelBase payload, int kind) {
        super();
        this.kind = kind;
        this.payload = payload;
    }
}
