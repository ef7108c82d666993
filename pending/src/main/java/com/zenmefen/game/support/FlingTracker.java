/*
 * Turns MotionEvents on one axis into fling requests for a FlingTarget. handleMotion() first
 * refreshes the velocity limits in flingLimits whenever the source, device or axis changes. It
 * then feeds the event to a VelocityTracker; below SDK 34 it also keeps a rotary-encoder estimate,
 * keyed by that tracker, in RotaryVelocityTrackers.fallbacks. The axis velocity is scaled by the
 * target's scrollFactor(), checked against the minimum, clamped to the maximum and passed to
 * startFling(). lastVelocity keeps the accepted value, so a change of direction stops the previous
 * fling.
 */
package com.zenmefen.game.support;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import java.util.Map;

public final class FlingTracker {
    public final Context context;
    public final FlingTarget scroller;
    /**
     * Obtained lazily on the first event whose source can fling, and recycled and nulled as soon
     * as an event's minimum is Integer.MAX_VALUE.
     */
    public VelocityTracker velocityTracker;
    /**
     * Velocity last accepted by startFling(), or 0 when it was refused; only its sign is read
     * back, to detect a reversal.
     */
    public float lastVelocity;
    /**
     * Together with lastSource and lastDeviceId, forms the key whose change triggers recomputing
     * flingLimits; each starts at -1.
     */
    public int lastAxis = -1;
    public int lastSource = -1;
    public int lastDeviceId = -1;
    // Minimum and maximum fling velocity for the last source, device and axis.
    public final int[] flingLimits = {Integer.MAX_VALUE, 0};

    public FlingTracker(Context context, FlingTarget scroller) {
        this.context = context;
        this.scroller = scroller;
    }

    public final void handleMotion(MotionEvent event, int axis) {
        int source = event.getSource();
        int deviceId = event.getDeviceId();
        int[] limits = flingLimits;
        boolean limitsChanged;
        // Limits are cached for the last source, device and axis, so ViewConfiguration and the
        // device ranges are read again only when one of these changes.
        if (lastSource == source && lastDeviceId == deviceId && lastAxis == axis) {
            limitsChanged = false;
        } else {
            ViewConfiguration configuration = ViewConfiguration.get(context);
            int minDeviceId = event.getDeviceId();
            int minSource = event.getSource();
            int sdk = Build.VERSION.SDK_INT;
            int minVelocity;
            // From API 34 the platform gives per-device limits directly; below that they are
            // worked out by hand.
            if (sdk >= 34) {
                minVelocity = Api34Compat.minimumFlingVelocity(configuration, minDeviceId, axis, minSource);
            } else {
                InputDevice device = InputDevice.getDevice(minDeviceId);
                // A missing device, or one that reports no range for this axis and source, gets
                // Integer.MAX_VALUE, which later turns tracking off.
                if (device != null && device.getMotionRange(axis, minSource) != null) {
                    Resources resources = context.getResources();
                    int identifier;
                    // Only a rotary encoder on AXIS_SCROLL looks up a dedicated framework dimen;
                    // -1 sends every other case to the generic scaled minimum.
                    if (minSource == InputDevice.SOURCE_ROTARY_ENCODER && axis == MotionEvent.AXIS_SCROLL) {
                        identifier = resources.getIdentifier("config_viewMinRotaryEncoderFlingVelocity", "dimen",
                                "android");
                    } else {
                        identifier = -1;
                    }
                    // getIdentifier returns 0 when the resource is missing, so 0 falls back to
                    // Integer.MAX_VALUE, as does a negative size.
                    if (identifier == -1) {
                        minVelocity = configuration.getScaledMinimumFlingVelocity();
                    } else if (identifier != 0) {
                        minVelocity = resources.getDimensionPixelSize(identifier);
                        if (minVelocity < 0) {
                            minVelocity = Integer.MAX_VALUE;
                        }
                    } else {
                        minVelocity = Integer.MAX_VALUE;
                    }
                } else {
                    minVelocity = Integer.MAX_VALUE;
                }
            }
            limits[0] = minVelocity;
            int maxDeviceId = event.getDeviceId();
            int maxSource = event.getSource();
            int maxVelocity;
            if (sdk >= 34) {
                maxVelocity = Api34Compat.maximumFlingVelocity(configuration, maxDeviceId, axis, maxSource);
            } else {
                InputDevice device = InputDevice.getDevice(maxDeviceId);
                if (device != null && device.getMotionRange(axis, maxSource) != null) {
                    Resources resources = context.getResources();
                    int identifier;
                    if (maxSource == InputDevice.SOURCE_ROTARY_ENCODER && axis == MotionEvent.AXIS_SCROLL) {
                        identifier = resources.getIdentifier("config_viewMaxRotaryEncoderFlingVelocity", "dimen",
                                "android");
                    } else {
                        identifier = -1;
                    }
                    // Same lookup as for the minimum, except that failures give Integer.MIN_VALUE.
                    if (identifier == -1) {
                        maxVelocity = configuration.getScaledMaximumFlingVelocity();
                    } else if (identifier != 0) {
                        maxVelocity = resources.getDimensionPixelSize(identifier);
                        if (maxVelocity < 0) {
                            maxVelocity = Integer.MIN_VALUE;
                        }
                    } else {
                        maxVelocity = Integer.MIN_VALUE;
                    }
                } else {
                    maxVelocity = Integer.MIN_VALUE;
                }
            }
            limits[1] = maxVelocity;
            // The cache key is updated only after both limits are stored, and limitsChanged forces
            // stopFling() below.
            lastSource = source;
            lastDeviceId = deviceId;
            lastAxis = axis;
            limitsChanged = true;
        }
        VelocityTracker tracker = velocityTracker;
        // A minimum of Integer.MAX_VALUE means this source cannot fling: the tracker is released
        // and the event dropped, so a later flingable event starts on a fresh tracker.
        if (limits[0] == Integer.MAX_VALUE) {
            if (tracker != null) {
                tracker.recycle();
                velocityTracker = null;
            }
            return;
        }
        if (tracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        VelocityTracker current = velocityTracker;
        current.addMovement(event);
        // Before API 34 the platform tracker has no rotary scroll axis, so its samples are kept in a ring buffer of 20.
        if (Build.VERSION.SDK_INT < 34 && event.getSource() == InputDevice.SOURCE_ROTARY_ENCODER) {
            Map fallbacks = RotaryVelocityTrackers.fallbacks;
            // The fallback record is keyed by the VelocityTracker instance, so it follows that
            // tracker rather than this object.
            if (!fallbacks.containsKey(current)) {
                fallbacks.put(current, new RotaryVelocity());
            }
            RotaryVelocity data = (RotaryVelocity) fallbacks.get(current);
            long[] times = data.eventTimes;
            long eventTime = event.getEventTime();
            // A gap of more than 40 ms since the newest sample restarts the estimate; for example,
            // a sample at 145 ms after one at 100 ms resets the count to 0 before it is stored.
            if (data.sampleCount != 0 && eventTime - times[data.lastIndex] > 40L) {
                data.sampleCount = 0;
                data.velocity = 0.0F;
            }
            // lastIndex moves forward before the write, so it always points at the newest sample;
            // the count stops at 20 once the ring is full.
            int index = data.lastIndex = (data.lastIndex + 1) % 20;
            if (data.sampleCount != 20) {
                data.sampleCount++;
            }
            data.samples[index] = event.getAxisValue(MotionEvent.AXIS_SCROLL);
            times[data.lastIndex] = eventTime;
        }
        // A unit of 1000 gives per-second values with no upper bound here, because clamping
        // against flingLimits happens later.
        current.computeCurrentVelocity(1000, Float.MAX_VALUE);
        // The rotary estimate is recomputed on every event for a tracker that has a record, even
        // when this event came from another source.
        RotaryVelocity data = (RotaryVelocity) RotaryVelocityTrackers.fallbacks.get(current);
        if (data != null) {
            float[] samples = data.samples;
            long[] times = data.eventTimes;
            int count = data.sampleCount;
            float velocity;
            if (count >= 2) {
                int last = data.lastIndex;
                // start is the oldest live sample: with last=3 and count=5, (3+20-4)%20 = 19,
                // covering indices 19, 0, 1, 2 and 3.
                int start = (last + 20 - (count - 1)) % 20;
                long lastTime = times[last];
                long startTime;
                int remaining;
                // Drop samples older than 100 ms before the newest one.
                while (true) {
                    startTime = times[start];
                    remaining = data.sampleCount;
                    // The loop always ends, because start eventually reaches last, where the
                    // difference is 0; sampleCount is cut in place, so dropped samples stay
                    // dropped.
                    if (lastTime - startTime <= 100L) {
                        break;
                    }
                    remaining--;
                    data.sampleCount = remaining;
                    start = (start + 1) % 20;
                }
                if (remaining >= 2) {
                    // With two samples, the velocity is the newer sample's scroll delta over the
                    // time between them, or 0 if they share a timestamp; for example, 3.0 over 10
                    // ms gives 0.3, which becomes 300 after the ×1000 below.
                    if (remaining == 2) {
                        int next = (start + 1) % 20;
                        long nextTime = times[next];
                        if (startTime == nextTime) {
                            velocity = 0.0F;
                        } else {
                            velocity = samples[next] / (nextTime - startTime);
                        }
                    } else {
                        // Impulse estimate: accumulate work over consecutive samples, then convert back to a velocity.
                        float work = 0.0F;
                        int pairs = 0;
                        for (int step = 0; step < data.sampleCount - 1; step++) {
                            int offset = step + start;
                            long time = times[offset % 20];
                            int next = (offset + 1) % 20;
                            // Pairs with equal timestamps are skipped so that no division by zero
                            // occurs.
                            if (times[next] != time) {
                                pairs++;
                                float sign = work < 0.0F ? -1.0F : 1.0F;
                                // previous is the velocity implied by the work so far: sign ×
                                // sqrt(2 × |work|).
                                float previous = sign * (float) Math.sqrt(Math.abs(work) * 2.0F);
                                float segment = samples[next] / (times[next] - time);
                                work += Math.abs(segment) * (segment - previous);
                                if (pairs == 1) {
                                    // Halving on the first counted pair means a single segment of
                                    // velocity s leaves work = s·|s|/2, and the final square root
                                    // returns exactly s.
                                    work *= 0.5F;
                                }
                            }
                        }
                        velocity = (work < 0.0F ? -1.0F : 1.0F) * (float) Math.sqrt(Math.abs(work) * 2.0F);
                    }
                } else {
                    velocity = 0.0F;
                }
            } else {
                velocity = 0.0F;
            }
            // Samples are per millisecond, so ×1000 gives per-second values like the platform
            // tracker; the clamp keeps the result within ±Float.MAX_VALUE, so an infinity becomes
            // finite.
            data.velocity = velocity * 1000.0F;
            if (data.velocity < -Math.abs(Float.MAX_VALUE)) {
                data.velocity = -Math.abs(Float.MAX_VALUE);
            } else if (data.velocity > Math.abs(Float.MAX_VALUE)) {
                data.velocity = Math.abs(Float.MAX_VALUE);
            }
        }
        float axisVelocity;
        if (Build.VERSION.SDK_INT >= 34) {
            axisVelocity = Api34Compat.axisVelocity(current, axis);
        } else if (axis == MotionEvent.AXIS_X) {
            axisVelocity = current.getXVelocity();
        } else if (axis == MotionEvent.AXIS_Y) {
            axisVelocity = current.getYVelocity();
        } else {
            RotaryVelocity rotary = (RotaryVelocity) RotaryVelocityTrackers.fallbacks.get(current);
            axisVelocity = rotary != null && axis == MotionEvent.AXIS_SCROLL ? rotary.velocity : 0.0F;
        }
        FlingTarget target = this.scroller;
        float scaled = target.scrollFactor() * axisVelocity;
        float signum = Math.signum(scaled);
        // An earlier fling is stopped when the limits changed or when the new velocity points the
        // opposite way to the last accepted one; a zero velocity stops it only together with a
        // change of limits.
        if (limitsChanged || signum != Math.signum(lastVelocity) && signum != 0.0F) {
            target.stopFling();
        }
        // Speeds below the minimum start nothing and leave lastVelocity unchanged.
        if (!(Math.abs(scaled) < limits[0])) {
            int max = limits[1];
            // Clamps to ±max: with max 8000, a scaled 12000 becomes 8000 and -9000 becomes -8000.
            float clamped = Math.max(-max, Math.min(scaled, max));
            lastVelocity = target.startFling(clamped) ? clamped : 0.0F;
        }
    }
}
