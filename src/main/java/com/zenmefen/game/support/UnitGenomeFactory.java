/*
 * Builds a unit Core from a seed string and numeric stats. The seed's hash seeds one Random, which
 * supplies the name and the random parts of the morphology, smog affinity, cognitive weights and
 * audio signature. Mass, power and rarity thresholds pick the categorical labels, and the DNA hex
 * string picks the paint scheme. create reduces the resulting Core to the hex form of its
 * hashCode.
 */
package com.zenmefen.game.support;

import com.zenmefen.game.model.AudioSignature;
import com.zenmefen.game.model.CognitiveWeights;
import com.zenmefen.game.model.Core;
import com.zenmefen.game.model.GrowthLimits;
import com.zenmefen.game.model.Morphology;
import com.zenmefen.game.model.SmogAffinity;
import com.zenmefen.game.model.UnitMaterialHint;
import com.zenmefen.game.model.UnitPaintSchemeHint;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Pattern;

public abstract class UnitGenomeFactory {
    public static final List namePrefixes;
    public static final List nameSuffixes;

    static {
        namePrefixes = ListFactory.listOf(new String[]{"AXION", "ZEPHYR", "CRONOS", "NEXUS", "APEX", "VOID", "TITAN", "SPECTER", "KINETIC"});
        nameSuffixes = ListFactory.listOf(new String[]{"ALPHA", "X", "PRIME", "STRIDER", "V2", "WASP", "BEHEMOTH", "SENTINEL", "CORE"});
    }

    /** The genome hash of a drone: the hash of its core, in hex. The same seed and DNA give the same hash. */
    public static String create(String seed, float mass, float affinityFactor, int power, String dnaHex, float rarity) {
        return Integer.toHexString(createCore(seed, mass, affinityFactor, power, dnaHex, rarity).hashCode());
    }

    public static Core createCore(String seed, float mass, float affinityFactor, int power, String dnaHex, float rarity) {
        String hexSource;
        seed.getClass();
        // Every nextInt and nextDouble call below draws from this one Random in a fixed order, so
        // adding or reordering a call shifts every later value for the same seed.
        Random random = new Random((long) seed.hashCode());
        Pattern pattern = Pattern.compile("^[0-9A-Fa-f]{32}$");
        pattern.getClass();
        // Only a string of exactly 32 hex characters is used as given; anything else is replaced
        // by a random UUID's hash in base 16, left-padded with '0' to 32 characters, which differs
        // from call to call.
        if (pattern.matcher(dnaHex).matches()) {
            hexSource = dnaHex;
        } else {
            int abs = Math.abs(UUID.randomUUID().toString().hashCode());
            StreamUtils.checkRadix(16);
            String hexHash = Integer.toString(abs, 16);
            hexHash.getClass();
            hexSource = CodeUtil.padStart(hexHash, 32, '0');
        }
        int[] digits = new int[32];
        for (int i2 = 0; i2 < 32; i2++) {
            digits[i2] = Character.digit(hexSource.charAt(i2), 16);
        }

        // Yields names such as "APEX-X-457"; the number is always between 100 and 999.
        String formatted = ((String) namePrefixes.get(random.nextInt(namePrefixes.size()))) + "-" + ((String) nameSuffixes.get(random.nextInt(nameSuffixes.size()))) + "-" + (random.nextInt(900) + 100);

        // 1 when mass is above 2.0, 0 when equal, -1 otherwise (also for NaN)
        int massOrder = mass > 2.0f ? 1 : mass == 2.0f ? 0 : -1;
        // Mass 2.0 or more gives SYM-QUAD-8; otherwise power above 70 gives SYM-BI-12, and
        // anything else gives SYM-HEX-6.
        String symmetry = massOrder >= 0 ? "SYM-QUAD-8" : power > 70 ? "SYM-BI-12" : "SYM-HEX-6";

        // The second argument is 4 to 8. The third argument is a random 0.3 to 0.7 plus rarity *
        // 0.2, clamped to [0.1, 1]. The body label is SLENDER below mass 1, CONCENTRIC at 2 or
        // more, and BALANCED in between.
        Morphology morphology = new Morphology(symmetry, random.nextInt(5) + 4, MathUtil.clampDouble((double) (((random.nextDouble() * 0.4d) + 0.3d) + (((double) rarity) * 0.2d)), 0.1d, 1.0d), mass < 1.0f ? "SLENDER" : massOrder >= 0 ? "CONCENTRIC" : "BALANCED");

        SmogAffinity smogAffinity = new SmogAffinity((String) ListFactory.listOf(new String[]{"CORROSIVE", "NANITE_HEAL", "SHIELD_CHARGER", "THERMAL_DENSE"}).get(random.nextInt(4)), (random.nextDouble() * 1.5d) + 0.5d, (random.nextDouble() * 0.2d) + (((double) affinityFactor) * 0.8d));

        // For example, rarity 0, power 100 and a random draw of 0 give 0.5 + 0.2 = 0.7.
        double firstWeight = MathUtil.clampDouble(((double) rarity) * 0.3d + ((random.nextDouble() * 0.3d) + (((double) power) / 200.0d + 0.2d)), 0.1d, 1.0d);
        double affinityBase = DoubleOps.scaleDifference(1.0d, (double) affinityFactor, 0.5d, 0.1d);
        CognitiveWeights weights = new CognitiveWeights(firstWeight, MathUtil.clampDouble((random.nextDouble() * 0.3d) + affinityBase, 0.1d, 1.0d), MathUtil.clampDouble((random.nextDouble() * 0.2d) + (((double) mass) / 5.0d + 0.3d), 0.1d, 1.0d));

        // The base falls by 25 per unit of mass, and the result is floored at 30 below. For
        // example, mass 4 gives 20 plus up to 15, which is raised to 30 whenever it stays under
        // 30.
        double frequency = (random.nextDouble() * 15.0d) + (120.0d - ((double) mass) * 25.0d);
        AudioSignature signature = new AudioSignature(power > 80 ? "sawtooth" : massOrder >= 0 ? "square" : "sine", frequency < 30.0d ? 30.0d : frequency, (random.nextDouble() * 1.0d) + (((double) power) * 0.05d + 0.5d));

        // For example, rarity 0, power 100 and mass 1.5 give 0.5 + 0.5 = 1.0, times 4 is 4, plus 1
        // is stage 5, so the limits are (5, 50, 1.0).
        int growthStage = MathUtil.clampInt(RoundingUtil.roundToInt(MathUtil.clampFloat(rarity * 0.5f + ((((float) power) / 200.0f) + (mass - 0.5f) / 2.0f), 0.0f, 1.0f) * 4.0f) + 1, 1, 5);
        GrowthLimits limits = new GrowthLimits(growthStage, growthStage * 10, 1.5d - growthStage * 0.1d);

        // The tests run in priority order: rarity above 0.8 first, then power above 85, then mass
        // of 2.0 or more.
        UnitMaterialHint materialHint = rarity > 0.8f ? UnitMaterialHint.APEX_GOLD : power > 85 ? UnitMaterialHint.CHROME_BASE : massOrder >= 0 ? UnitMaterialHint.DARK_ALLOY : UnitMaterialHint.DEFAULT;
        // The prefix tests read the dnaHex argument as passed, not hexSource, so they run even
        // when the DNA failed the 32-hex check.
        UnitPaintSchemeHint paintHint = (CodeUtil.startsWith(dnaHex, "FFFFF", false) || CodeUtil.startsWith(dnaHex, "AAAAA", false)) ? UnitPaintSchemeHint.DNA_SPLATTER : CodeUtil.startsWith(dnaHex, "00000", false) ? UnitPaintSchemeHint.STEALTH_CAMO : getPaintScheme(dnaHex);

        return new Core(formatted, morphology, smogAffinity, weights, signature, limits, materialHint, paintHint);
    }

    // Picks a regular paint scheme from the sum of the character codes.
    private static final UnitPaintSchemeHint getPaintScheme(String str) {
        ArrayList<Integer> charCodes = new ArrayList<>(str.length());
        for (int index = 0; index < str.length(); index++) {
            charCodes.add(Integer.valueOf(str.charAt(index)));
        }
        int charSum = CollectionUtil.sumOfInts(charCodes);
        Iterable entries = UnitPaintSchemeHint.getEntries();
        ArrayList candidates = new ArrayList<>();
        for (Object next : entries) {
            if (((UnitPaintSchemeHint) next) != UnitPaintSchemeHint.DNA_SPLATTER && ((UnitPaintSchemeHint) next) != UnitPaintSchemeHint.STEALTH_CAMO) {
                candidates.add(next);
            }
        }
        // The index is the character-code sum modulo the number of candidates. For example, "AB"
        // sums to 65 + 66 = 131, and with 5 candidates that picks index 1. TEAM_COLOR is returned
        // only when no candidates remain.
        return candidates.isEmpty() ? UnitPaintSchemeHint.TEAM_COLOR : (UnitPaintSchemeHint) candidates.get(charSum % candidates.size());
    }
}
