/*
 * Draws a fixed 800 by 1200 pixel receipt card for a callsign and its drones onto a new bitmap and
 * returns it. One Paint is reused for every layer, so each section sets the style, color, size and
 * alignment it needs before drawing. Layers go back to front: background, an optional cropped
 * avatar fading into the page, a 40-pixel grid, frames and corner brackets, the title band,
 * callsign and totals, and a flagship panel. Then comes either a wave timeline or a rotated stamp,
 * and last a random barcode with a callsign-derived serial.
 */
package com.zenmefen.game.support;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;

import com.zenmefen.game.KineticDataEngine;
import com.zenmefen.game.domain.DroneExtensionsKt;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public final class ReceiptRenderer {
    /**
     * Bits 4, 8 and 16 of defaultsMask control kill mode, title and avatar. Bit 4 set gives the
     * timeline layout; clear gives the stamp layout. An empty drone list is allowed: threat
     * becomes 0 and the flagship panel stays blank.
     */
    public static Bitmap renderReceipt(String callsign, List<KineticDataEngine.Drone> drones, Bitmap playerAvatarBitmap, int defaultsMask) {
        // Set bits in defaultsMask select the default value of the matching optional argument
        boolean kill;
        String title;
        Bitmap displayAvatar;
        if ((defaultsMask & 4) != 0) {
            kill = false;
        } else {
            kill = true;
        }
        title = (defaultsMask & 8) != 0 ? "" : "COMMANDER";
        if ((defaultsMask & 16) != 0) {
            displayAvatar = null;
        } else {
            displayAvatar = playerAvatarBitmap;
        }
        // getClass() only forces a NullPointerException on a null callsign, before the bitmap is
        // allocated.
        callsign.getClass();
        Bitmap canvasBmp = Bitmap.createBitmap(800, 1200, Bitmap.Config.ARGB_8888);
        canvasBmp.getClass();
        Canvas canvas = new Canvas(canvasBmp);
        String bgColorHex = kill ? "" : "";
        String gridColorHex = kill ? "" : "";
        String accentColorHex = kill ? "" : "";
        int inkColor = Color.parseColor(accentColorHex);
        canvas.drawColor(Color.parseColor(bgColorHex));
        // A null or already recycled avatar is skipped, since drawing a recycled bitmap throws.
        if (displayAvatar != null && !displayAvatar.isRecycled()) {
            // Center-crop the avatar to the aspect ratio of the header area
            float ar = 1.5873017f;
            float sourceAr = (float) displayAvatar.getWidth() / displayAvatar.getHeight();
            Rect src;
            // A wider source keeps its full height and trims equal widths from both sides. For
            // example, 1000 by 500 gives sourceAr 2 and cropWidth (int)(500 * 1.5873017) = 793, so
            // src spans x 103 to 896. A taller or equal source keeps its full width and trims top
            // and bottom instead.
            if (sourceAr > ar) {
                int cropWidth = (int) (displayAvatar.getHeight() * ar);
                src = new Rect((displayAvatar.getWidth() - cropWidth) / 2, 0, (displayAvatar.getWidth() + cropWidth) / 2, displayAvatar.getHeight());
            } else {
                int cropHeight = (int) (displayAvatar.getWidth() / ar);
                src = new Rect(0, (displayAvatar.getHeight() - cropHeight) / 2, displayAvatar.getWidth(), (displayAvatar.getHeight() + cropHeight) / 2);
            }
            canvas.drawBitmap(displayAvatar, src, new RectF(0.0f, 0.0f, 800.0f, 503.99997f), null);
            Paint fadePaint = new Paint();
            // The gradient runs from fully transparent at y 312.48, 62 percent of the header
            // height, to the background color at its bottom edge. This blends the photo into the
            // page.
            fadePaint.setShader(new LinearGradient(0.0f, 312.47998f, 0.0f, 503.99997f, 0, Color.parseColor(bgColorHex), Shader.TileMode.CLAMP));
            canvas.drawRect(0.0f, 312.47998f, 800.0f, 503.99997f, fadePaint);
        }
        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setTypeface(Typeface.MONOSPACE);
        p.setColor(Color.parseColor(gridColorHex));
        p.setStrokeWidth(2.0f);
        int step = 40;
        // The loop draws a line at each multiple of step from 0 through size and exits only when i
        // equals size, so size must be reachable in steps of 40. A negative size draws nothing.
        int size = ProgressionUtil.lastElement(0, 800, step);
        if (size >= 0) {
            int i = 0;
            while (true) {
                float x = i;
                canvas.drawLine(x, 0.0f, x, 1200.0f, p);
                if (i == size) {
                    break;
                }
                i += step;
            }
        }
        int step2 = 40;
        int size2 = ProgressionUtil.lastElement(0, 1200, step2);
        if (size2 >= 0) {
            int i3 = 0;
            while (true) {
                float y = i3;
                canvas.drawLine(0.0f, y, 800.0f, y, p);
                if (i3 == size2) {
                    break;
                }
                i3 += step2;
            }
        }
        p.setStyle(Paint.Style.STROKE);
        p.setColor(inkColor);
        p.setStrokeWidth(8.0f);
        canvas.drawRoundRect(20.0f, 20.0f, 780.0f, 1180.0f, 18.0f, 18.0f, p);
        p.setStrokeWidth(2.0f);
        // Prefixing #33 to six hex digits makes an #AARRGGBB color at alpha 0x33, about 20 percent
        // opacity, so accentColorHex is expected in #RRGGBB form.
        p.setColor(Color.parseColor("#33" + CodeUtil.removeAll(accentColorHex, "#")));
        canvas.drawRoundRect(34.0f, 34.0f, 766.0f, 1166.0f, 12.0f, 12.0f, p);
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeWidth(4.0f);
        p.setColor(inkColor);
        // Corner brackets
        canvas.drawLine(44.0f, 44.0f, 78.0f, 44.0f, p);
        canvas.drawLine(44.0f, 44.0f, 44.0f, 78.0f, p);
        canvas.drawLine(722.0f, 44.0f, 756.0f, 44.0f, p);
        canvas.drawLine(756.0f, 44.0f, 756.0f, 78.0f, p);
        canvas.drawLine(44.0f, 1122.0f, 44.0f, 1156.0f, p);
        canvas.drawLine(44.0f, 1156.0f, 78.0f, 1156.0f, p);
        canvas.drawLine(722.0f, 1156.0f, 756.0f, 1156.0f, p);
        canvas.drawLine(756.0f, 1122.0f, 756.0f, 1156.0f, p);
        p.setStyle(Paint.Style.FILL);
        p.setStyle(Paint.Style.FILL);
        p.setColor(Color.parseColor("" + CodeUtil.removeAll(accentColorHex, "#")));
        // The band is filled first and then outlined with the same rectangle, so the 2-pixel ink
        // border lies over the fill.
        canvas.drawRect(44.0f, 60.0f, 756.0f, 170.0f, p);
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeWidth(2.0f);
        p.setColor(inkColor);
        canvas.drawRect(44.0f, 60.0f, 756.0f, 170.0f, p);
        p.setStyle(Paint.Style.FILL);
        p.setColor(inkColor);
        p.setTextSize(46.0f);
        p.setFakeBoldText(true);
        p.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(kill ? "KILL RECEIPT" : "GHOST FLEET CARTRIDGE", 70.0f, 122.0f, p);
        p.setTextSize(22.0f);
        p.setFakeBoldText(false);
        p.setColor(Color.parseColor(kill ? "" : ""));
        canvas.drawText("PPA AUTHORIZED COMBATANT", 70.0f, 152.0f, p);
        // Fields 2 and 1 are Calendar.MONTH (0-based) and Calendar.YEAR in GMT, so year * 12 +
        // month counts months. Going from December (11) to January (0) still adds 1 because the
        // year term grows by 12.
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        // Months elapsed since a fixed reference month, at least 1
        int yearMonth = Math.max(1, cal.get(2) + (cal.get(1) * 12) - 24316);
        p.setTextAlign(Paint.Align.RIGHT);
        p.setColor(Color.parseColor(""));
        p.setTextSize(34.0f);
        p.setFakeBoldText(true);
        canvas.drawText(ConcatUtil.prefixed(yearMonth, ""), 730.0f, 118.0f, p);
        p.setTextAlign(Paint.Align.LEFT);
        p.setColor(Color.parseColor(""));
        p.setTextSize(40.0f);
        p.setFakeBoldText(true);
        String upperCase = callsign.toUpperCase(Locale.ROOT);
        upperCase.getClass();
        canvas.drawText("" + upperCase, 70.0f, 232.0f, p);
        p.setFakeBoldText(false);
        // threat sums, over all drones, mobility power halved by integer division plus mass times
        // 100 truncated. For example, mass 1.25 and mobility 7 add 125 + 3 = 128.
        int threat = 0;
        Iterator threatIterator = drones.iterator();
        while (threatIterator.hasNext()) {
            KineticDataEngine.Drone drone = (KineticDataEngine.Drone) threatIterator.next();
            int massScore = (int) (DroneExtensionsKt.getMassTb(drone) * 100.0f);
            threat = DroneExtensionsKt.getMobilityPower(drone) / 2 + massScore + threat;
        }
        p.setColor(Color.parseColor(""));
        p.setTextSize(28.0f);
        canvas.drawText("THREAT " + threat, 70.0f, 274.0f, p);
        p.setColor(Color.parseColor(""));
        canvas.drawText(ConcatUtil.prefixed(drones.size(), "UNITS "), 320.0f, 274.0f, p);
        p.setStyle(Paint.Style.FILL);
        p.setColor(Color.parseColor(""));
        // This panel is drawn even when the list is empty; only its contents need a flagship.
        canvas.drawRoundRect(70.0f, 300.0f, 730.0f, 600.0f, 10.0f, 10.0f, p);
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeWidth(1.5f);
        p.setColor(Color.parseColor("#33" + CodeUtil.removeAll(accentColorHex, "#")));
        canvas.drawRoundRect(70.0f, 300.0f, 730.0f, 600.0f, 10.0f, 10.0f, p);
        p.setStyle(Paint.Style.FILL);
        // The flagship is the drone with the highest threat score
        Iterator iterator = drones.iterator();
        Object maxElem;
        if (!iterator.hasNext()) {
            maxElem = null;
        } else {
            maxElem = iterator.next();
            // A single drone is returned without scoring. Otherwise the strict < keeps the
            // earliest drone among equal scores, using the same formula as threat.
            if (iterator.hasNext()) {
                KineticDataEngine.Drone first = (KineticDataEngine.Drone) maxElem;
                int firstMass = (int) (DroneExtensionsKt.getMassTb(first) * 100.0f);
                int maxValue = DroneExtensionsKt.getMobilityPower(first) / 2 + firstMass;
                do {
                    Object e = iterator.next();
                    KineticDataEngine.Drone candidate = (KineticDataEngine.Drone) e;
                    int candidateMass = (int) (DroneExtensionsKt.getMassTb(candidate) * 100.0f);
                    int v = DroneExtensionsKt.getMobilityPower(candidate) / 2 + candidateMass;
                    if (maxValue < v) {
                        maxElem = e;
                        maxValue = v;
                    }
                } while (iterator.hasNext());
            }
        }
        KineticDataEngine.Drone flagship = (KineticDataEngine.Drone) maxElem;
        if (flagship != null) {
            Bitmap heroBmp = DroneAvatarRenderer.createAvatarBitmap(flagship, 12);
            // The avatar is centered horizontally, and vertically centered in the 300-pixel panel
            // then raised 20 pixels, but never placed above y 312. Height 200 gives 50 + 280 =
            // 330; height 300 gives 280, which is clamped to 312.
            float startX = (800 - heroBmp.getWidth()) / 2.0f;
            float y3 = (300.0f - heroBmp.getHeight()) / 2.0f + 300.0f - 20.0f;
            canvas.drawBitmap(heroBmp, startX, y3 < 312.0f ? 312.0f : y3, null);
            p.setColor(inkColor);
            p.setTextSize(32.0f);
            p.setFakeBoldText(true);
            p.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(FormatUtil.join("FLAGSHIP // ", flagship.getName()), 400.0f, 554.0f, p);
            p.setColor(Color.parseColor(""));
            p.setTextSize(20.0f);
            p.setFakeBoldText(false);
            canvas.drawText(FormatUtil.join("FORGED BY ", flagship.getOriginalCreator()), 400.0f, 582.0f, p);
            p.setTextAlign(Paint.Align.LEFT);
        }
        if (!kill) {
            p.setStyle(Paint.Style.FILL);
            p.setColor(Color.parseColor(""));
            canvas.drawRoundRect(70.0f, 636.0f, 730.0f, 1124.0f, 10.0f, 10.0f, p);
            p.setStyle(Paint.Style.STROKE);
            p.setStrokeWidth(1.5f);
            p.setColor(Color.parseColor("#33" + CodeUtil.removeAll(accentColorHex, "#")));
            canvas.drawRoundRect(70.0f, 636.0f, 730.0f, 1124.0f, 10.0f, 10.0f, p);
            p.setStyle(Paint.Style.FILL);
            p.setColor(Color.parseColor(accentColorHex));
            p.setTextSize(26.0f);
            p.setFakeBoldText(true);
            p.setTextAlign(Paint.Align.LEFT);
            canvas.drawText("◤ DEPLOYMENT BRAIN", 94.0f, 680.0f, p);
            p.setTextAlign(Paint.Align.RIGHT);
            p.setColor(Color.parseColor(""));
            p.setTextSize(18.0f);
            p.setFakeBoldText(false);
            canvas.drawText("WAVE TIMELINE", 706.0f, 678.0f, p);
            p.setTextAlign(Paint.Align.LEFT);
            // Only the first eight sorted drones are listed, one row every 44 pixels from y 724,
            // so the eighth row sits at 1032 and y4 ends at 1076.
            List allDeployments = CollectionUtil.sortedWith(drones, new SortKeyComparator(10));
            Iterator deploymentIterator = CollectionUtil.take(allDeployments, 8).iterator();
            float y4 = 724.0f;
            while (deploymentIterator.hasNext()) {
                KineticDataEngine.Drone deployed = (KineticDataEngine.Drone) deploymentIterator.next();
                // Dividing by 20.0 keeps the fractional part for the seconds label.
                double sec = ByteCodec.speedOf(deployed) / 20.0;
                int sectorId = ByteCodec.sectorOf(deployed);
                // getOrNull yields null for an index outside portalModes, so such rows fall back
                // to the name THE VOID and a fallback color.
                Sector sector = (Sector) CollectionUtil.getOrNull(sectorId, BattleEffectRules.portalModes);
                int portalColor = Color.parseColor(sector != null ? sector.colorHex : "");
                p.setColor(Color.parseColor(""));
                p.setTextSize(22.0f);
                p.setFakeBoldText(true);
                canvas.drawText(String.format("", Arrays.copyOf(new Object[]{Double.valueOf(sec)}, 1)), 94.0f, y4, p);
                p.setColor(portalColor);
                p.setStyle(Paint.Style.FILL);
                canvas.drawRect(220.0f, y4 - 22.0f, 244.0f, y4 + 2.0f, p);
                p.setColor(portalColor);
                p.setTextSize(18.0f);
                p.setFakeBoldText(false);
                String str3 = sector != null ? sector.name : "THE VOID";
                // The index is bumped only after the lookup, so the label is 1-based while
                // portalModes is read 0-based; sector 0 prints as 1, padded to two characters.
                sectorId++;
                canvas.drawText(TextUtil.concat("", CodeUtil.padLeft(2, String.valueOf(sectorId)), " ", str3), 258.0f, y4, p);
                p.setColor(Color.parseColor(""));
                p.setTextSize(20.0f);
                p.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(CodeUtil.truncate(12, deployed.getName()), 706.0f, y4, p);
                p.setTextAlign(Paint.Align.LEFT);
                y4 += 44.0f;
            }
            // Drones past the first eight are summed up in one line, e.g. 11 drones report 3 more,
            // 6 pixels below the next free row.
            if (allDeployments.size() > 8) {
                p.setColor(Color.parseColor(""));
                p.setTextSize(18.0f);
                p.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(FileNamesKt.formatCount("+ ", allDeployments.size() - 8, " MORE IN RESERVE"), 400.0f, y4 + 6.0f, p);
                p.setTextAlign(Paint.Align.LEFT);
            }
        } else {
            p.setColor(Color.parseColor(""));
            p.setTextSize(68.0f);
            p.setFakeBoldText(true);
            p.setTextAlign(Paint.Align.CENTER);
            // Restoring to saveCount in finally keeps the translation and the -15 degree rotation
            // out of the barcode and serial, even if drawing throws.
            int saveCount = canvas.save();
            canvas.translate(400.0f, 740.0f);
            try {
                canvas.rotate(-15.0f);
                canvas.drawText("THREAT NEUTRALIZED", 0.0f, 0.0f, p);
                p.setTextSize(44.0f);
                p.setColor(Color.parseColor(""));
                String upperCase2 = title.toUpperCase(Locale.ROOT);
                upperCase2.getClass();
                // Both lines are centered on (400, 740) in the rotated frame, the title 56 pixels
                // below the headline along the tilted axis.
                canvas.drawText("" + upperCase2, 0.0f, 56.0f, p);
            } finally {
                canvas.restoreToCount(saveCount);
            }
            p.setTextAlign(Paint.Align.LEFT);
        }
        // Decorative barcode with random bar heights
        p.setColor(Color.parseColor(""));
        int barX = 70;
        int barEnd = ProgressionUtil.lastElement(70, 730, 13);
        if (70 <= barEnd) {
            while (true) {
                // Bars start every 13 pixels from x 70; each is 7 wide and rests on y 1144 with a
                // random height, so the barcode differs on every call.
                float barH = RandomSource.DEFAULT.nextInt(16, 62);
                float left = barX;
                canvas.drawRect(left, 1144.0f - barH, left + 7.0f, 1144.0f, p);
                if (barX == barEnd) {
                    break;
                }
                barX += 13;
            }
        }
        p.setTextSize(18.0f);
        p.setColor(Color.parseColor(""));
        p.setTextAlign(Paint.Align.CENTER);
        // Masking keeps the low 24 bits of hashCode as a non-negative long, so the hex has no
        // minus sign and at most six digits. The serial stays the same for a given callsign.
        long hash = callsign.hashCode() & 0xffffffL;
        StreamUtils.checkRadix(16);
        String hex = Long.toString(hash, 16);
        hex.getClass();
        String upperHex = hex.toUpperCase(Locale.ROOT);
        upperHex.getClass();
        canvas.drawText(FormatUtil.join("KINETIC TRANSFER // SN-", CodeUtil.padLeft(6, upperHex)), 400.0f, 1170.0f, p);
        p.setTextAlign(Paint.Align.LEFT);
        return canvasBmp;
    }
}
