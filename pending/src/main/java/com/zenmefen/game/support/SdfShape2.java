/*
 * Implements several small interfaces in one class whose behaviour is chosen by the int kind fixed
 * at construction. distance sends kinds 8 to 15 to different signed distance shapes and every
 * other kind to a hollow cylinder, timestampMillis picks a clock, and toString returns a label for
 * a few kinds. The install and compressed-profile methods write to the ProfileInstaller log tag
 * whatever the kind, and the scroll callbacks do nothing. Because kind is final, one instance
 * always answers with the same shape, clock and label.
 */
package com.zenmefen.game.support;

import android.os.SystemClock;
import android.util.Log;

import java.util.Objects;

import org.json.JSONObject;

public final class SdfShape2 implements Clock2, ScrollListener, DistanceField2, ScopeTag, DiagnosticSink, Measurable3 {
    /**
     * Selector read by distance, timestampMillis and toString; it has no range check, so
     * unrecognised values fall to each switch's default branch.
     */
    public final int kind;

    public SdfShape2(JSONObject object) {
        // Fixes kind at 0, so such an instance measures the default hollow cylinder and prints
        // with Object's toString.
        this.kind = 0;
        object.optString("billingPeriod");
        object.optString("priceCurrencyCode");
        object.optString("formattedPrice");
        object.optLong("priceAmountMicros");
        object.optInt("recurrenceMode");
        object.optInt("billingCycleCount");
    }

    public SdfShape2(int i) {
        this.kind = i;
    }

    public static final CharSequence toCharSequence(Object value) {
        // A null argument throws NullPointerException; CharSequence values come back unchanged,
        // and anything else is converted with toString.
        Objects.requireNonNull(value);
        if (value instanceof CharSequence) {
            return (CharSequence) value;
        }
        return value.toString();
    }

    public long timestampMillis() {
        // Only kind 24 reads the boot-relative monotonic clock, which keeps counting during sleep
        // and ignores wall-clock changes; other kinds return epoch milliseconds.
        switch (this.kind) {
            case 24:
                return SystemClock.elapsedRealtime();
            default:
                return System.currentTimeMillis();
        }
    }

    @Override
    public void onScrollProgress(int i, int currentViewsCount, int i2, int totalViewsCount) {
    }

    @Override
    public void onScrollLimit(int i, int i2, int i3, boolean boolean1) {
    }

    @Override
    public void logInstallResult(int resultCode, Object throwable) {
        String str;
        // Maps each known code to its constant name; unknown codes, 9 included, give an empty
        // message.
        switch (resultCode) {
            case 1:
                str = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                str = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                str = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                str = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                str = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                str = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                str = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                str = "RESULT_PARSE_EXCEPTION";
                break;
            case 10:
                str = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                str = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
            default:
                str = "";
                break;
        }
        // Only the three failure codes log at error level with the throwable, e.g. 7 logs
        // RESULT_IO_EXCEPTION as an error; the cast throws ClassCastException if a non-null
        // argument is not a Throwable.
        if (resultCode == 6 || resultCode == 7 || resultCode == 8) {
            Log.e("ProfileInstaller", str, (Throwable) throwable);
        } else {
            Log.d("ProfileInstaller", str);
        }
    }

    @Override
    public void logCompressedProfile() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    @Override
    public float distance(float x, float y, float z) {
        // Returns a signed distance: negative inside the shape, zero on its surface and positive
        // outside.
        switch (this.kind) {
            case 8: {
                // Box that narrows along x
                float sx = 1.0f - (0.6f * MathUtils.clamp((x + 0.5f) / 1.0f, 0.0f, 1.0f));
                // sx falls linearly from 1 at x ≤ -0.5 to 0.4 at x ≥ 0.5 and scales the y and z
                // half extents; at x = 0 it is 0.7, giving half extents 0.35 and 0.098.
                float sz = 0.14f * sx;
                float dx2 = Math.abs(x) - 0.5f;
                float dy2 = Math.abs(y) - (0.5f * sx);
                float dz = Math.abs(z) - sz;
                float qx4 = Math.max(dx2, 0.0f);
                float qy4 = Math.max(dy2, 0.0f);
                float mqz = Math.max(dz, 0.0f);
                // Box formula: inside, the largest (least negative) axis gap; outside, the length
                // of the positive gaps.
                return Math.min(Math.max(dx2, Math.max(dy2, dz)), 0.0f) + ((float) Math.sqrt((qx4 * qx4) + (qy4 * qy4) + (mqz * mqz)));
            }
            case 9: {
                // Cone
                float radius = (float) Math.sqrt(z * z + x * x);
                float capX = radius - Math.min(radius, y < 0.0f ? 0.5f : 0.0f);
                float capY = Math.abs(y) - 0.5f;
                // t projects the point onto the slanted side running from the apex at y = 0.5 to
                // the rim of radius 0.5 at y = -0.5; 1.25 is that segment's squared length.
                float t = MathUtils.clamp(((0.5f - y) * 1.0f + (0.0f - radius) * -0.5f) / 1.25f, 0.0f, 1.0f);
                float sideX = -0.5f * t + (radius - 0.0f);
                float sideY = t * 1.0f + (y - 0.5f);
                // The sign is negative only when the point is inside both the side and the height
                // range.
                return (sideX < 0.0f && capY < 0.0f ? -1.0f : 1.0f)
                        * (float) Math.sqrt(Math.min(capY * capY + capX * capX, sideY * sideY + sideX * sideX));
            }
            // The sum of absolute coordinates scaled by 1/√3 underestimates the true distance; the
            // origin gives -0.2887.
            case 10:
                // Octahedron (bound)
                return (Math.abs(z) + (Math.abs(y) + Math.abs(x)) - 0.5f) * 0.57735026f;
            case 11: {
                // Ellipsoid formula with equal radii of 0.25
                float xx = x * x;
                float yy = y * y;
                float zz = z * z;
                // Dividing by 0.25 = 0.5² and 0.0625 = 0.5⁴ puts the zero surface on a sphere of
                // radius 0.5; for (1, 0, 0), length0 = 2 and length1 = 4, giving 0.5.
                float length0 = (float) Math.sqrt(zz / 0.25f + (yy / 0.25f + xx / 0.25f));
                float length1 = (float) Math.sqrt(zz / 0.0625f + (yy / 0.0625f + xx / 0.0625f));
                // length1 is floored at 1e-4 so a point at the origin does not divide by zero.
                return length0 * (length0 - 1.0f) / (length1 < 1.0E-4f ? 1.0E-4f : length1);
            }
            case 12: {
                // Hexagonal prism
                float ax = Math.abs(x);
                float az = Math.abs(z);
                // Reflects the point across the plane with normal (-√3/2, 0.5) so that one hexagon
                // edge serves every sector.
                float fold = Math.min(az * 0.5f + ax * -0.8660254f, 0.0f) * 2.0f;
                float px = ax - -0.8660254f * fold;
                float pz = az - fold * 0.5f;
                // 0.4330127 is the apothem and ±0.25 the half edge length, which gives a hexagon
                // of circumradius 0.5 with half height 0.5.
                float edgeX = px - MathUtils.clamp(px, -0.24999999f, 0.24999999f);
                float edgeLength = (float) Math.sqrt((pz - 0.4330127f) * (pz - 0.4330127f) + edgeX * edgeX);
                float hexDist = Math.signum(pz - 0.4330127f) * edgeLength;
                float heightDist = Math.abs(y) - 0.5f;
                float outerHex = Math.max(hexDist, 0.0f);
                float outerHeight = Math.max(heightDist, 0.0f);
                return Math.min(Math.max(hexDist, heightDist), 0.0f) + (float) Math.sqrt(outerHeight * outerHeight + outerHex * outerHex);
            }
            // planeDist takes the larger of the two slanted faces meeting at the apex z = 0.5 and
            // the back face at z = -0.5; the origin gives -0.2236.
            case 13: {
                // Triangular prism
                float planeDist = Math.max(0.4472136f * z + Math.abs(x) * 0.8944272f - 0.2236068f, -z - 0.5f);
                float heightDist = Math.abs(y) - 0.5f;
                float inside = Math.min(Math.max(planeDist, heightDist), 0.0f);
                float outerPlane = Math.max(planeDist, 0.0f);
                float planeSquared = Math.max(planeDist, 0.0f) * outerPlane;
                float outerHeight = Math.max(heightDist, 0.0f);
                return inside + (float) Math.sqrt(Math.max(heightDist, 0.0f) * outerHeight + planeSquared);
            }
            // Ring radius 0.42 and tube radius 0.08, so (0.42, 0, 0) gives -0.08.
            case 14: {
                // Torus
                float ringDist = (float) Math.sqrt(z * z + x * x) - 0.42f;
                return (float) Math.sqrt(y * y + ringDist * ringDist) - 0.08f;
            }
            case 15: {
                // Two boxes, the second rotated by 45 degrees
                float bx = Math.abs(x) - 0.5f;
                float by = Math.abs(y) - 0.15f;
                float bz = Math.abs(z) - 0.15f;
                float outerBx = Math.max(bx, 0.0f);
                float outerBy = Math.max(by, 0.0f);
                float outerBz = Math.max(bz, 0.0f);
                float outerLength = (float) Math.sqrt(outerBz * outerBz + (outerBy * outerBy + outerBx * outerBx));
                float firstBox = Math.min(Math.max(bx, Math.max(by, bz)), 0.0f) + outerLength;
                // Multiplying by cos 45° rotates x and y about the z axis; min then takes the
                // union of the two boxes, each with half extents 0.5, 0.15 and 0.15.
                float rx = x * 0.70710677f;
                float ry = y * 0.70710677f;
                float cx = Math.abs(rx - ry) - 0.5f;
                float cy = Math.abs(rx + ry) - 0.15f;
                float cz = Math.abs(z) - 0.15f;
                float outerCx = Math.max(cx, 0.0f);
                float outerCy = Math.max(cy, 0.0f);
                float outerCz = Math.max(cz, 0.0f);
                float rotatedLength = (float) Math.sqrt(outerCz * outerCz + (outerCy * outerCy + outerCx * outerCx));
                return Math.min(firstBox, Math.min(Math.max(cx, Math.max(cy, cz)), 0.0f) + rotatedLength);
            }
            // A wall of half thickness 0.125 around radius 0.375 spans radii 0.25 to 0.5, with
            // half height 0.5; (0.375, 0, 0) gives -0.125.
            default: {
                // Hollow cylinder
                float tubeDist = Math.abs((float) Math.sqrt((z * z) + (x * x)) - 0.375f) - 0.125f;
                float heightDist = Math.abs(y) - 0.5f;
                float outerTube = Math.max(tubeDist, 0.0f);
                float outerHeight = Math.max(heightDist, 0.0f);
                return Math.min(Math.max(tubeDist, heightDist), 0.0f) + (float) Math.sqrt(outerHeight * outerHeight + outerTube * outerTube);
            }
        }
    }

    @Override
    public String toString() {
        // Only kinds 18, 19, 20 and 27 have fixed labels; the rest use Object's
        // class-name-and-hash form.
        switch (this.kind) {
            case 18:
                return "NO_SOURCE";
            case 19:
                return "SharingStarted.Eagerly";
            case 20:
                return "ReusedSlotId";
            case 27:
                return "NULL_VALUE";
            default:
                return super.toString();
        }
    }
}
