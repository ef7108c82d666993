/*
 * Immutable value holding twenty settings, with equals, hashCode and toString covering every one
 * of them. The twenty-argument constructor stores each argument as given. The mask constructor
 * takes ten arguments, fills the other settings with constants, lets set bits of the mask replace
 * several arguments or constants, and then delegates.
 */
package com.zenmefen.game.support;

import kotlin.jvm.internal.Intrinsics;

public final class VoiceConfig {
    /**
     * Field declaration order differs from the canonical constructor; equals, hashCode and
     * toString follow the constructor's parameter order.
     */
    public final float basePitch;
    public final boolean echoEnabled;
    public final int echoDelayMs;
    public final float echoFeedback;
    public final float masterVolume;
    public final boolean radioStaticEnabled;
    public final boolean ringModulationEnabled;
    public final float ringModFreq;
    public final float distortionLevel;
    public final float vowelStretch;
    public final String sfxType;
    public final boolean usePureMathVocoder;
    public final float vibratoRate;
    public final float vibratoDepth;
    public final float speechRate;
    public final float noiseMix;
    public final int intonationType;
    public final String waveformType;
    public final float formant1Offset;
    public final float formant2Offset;

    /**
     * Bits of {@code mask} select the default value instead of the given argument.
     */
    public VoiceConfig(float basePitch, float vibratoRate, float vibratoDepth, float speechRate, float noiseMix, int intonationType, String waveformType, int echoDelayMs, float echoFeedback, float distortionLevel, int mask) {
        // basePitch, speechRate, intonationType and waveformType always come from the arguments.
        // Bits not tied to an argument switch between constants: 4096 picks masterVolume 0.8 over
        // 0.55, 16384 turns ring modulation off, and 32768 picks ringModFreq 120 over 90. Mask
        // 1026 (2 | 1024) gives vibratoRate 5.5 and echoDelayMs 150, keeps the other arguments,
        // and sets masterVolume 0.55 and ring modulation on at 90. Formant offsets are always 0,
        // echo and radio static are always on, vowelStretch is 1.2 and the vocoder flag is false.
        this(basePitch,
                (mask & 2) != 0 ? 5.5f : vibratoRate, (mask & 4) != 0 ? 8.0f : vibratoDepth,
                speechRate, (mask & 16) != 0 ? 0.05f : noiseMix,
                intonationType, waveformType, 0.0f,
                0.0f, true, (mask & 1024) != 0 ? 150 : echoDelayMs,
                (mask & 2048) != 0 ? 0.35f : echoFeedback, (mask & 4096) != 0 ? 0.8f : 0.55f,
                true, (mask & 16384) == 0, (mask & 32768) != 0 ? 120.0f : 90.0f,
                (65536 & mask) != 0 ? 0.0f : distortionLevel, 1.2f, "", false);
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VoiceConfig)) {
            return false;
        }
        VoiceConfig configuration = (VoiceConfig) obj;
        // Float.compare instead of == treats two NaN values as equal and 0.0f and -0.0f as
        // different; the String fields use Intrinsics.areEqual, which accepts null.
        return Float.compare(this.basePitch, configuration.basePitch) == 0 &&
                Float.compare(this.vibratoRate, configuration.vibratoRate) == 0 &&
                Float.compare(this.vibratoDepth, configuration.vibratoDepth) == 0 &&
                Float.compare(this.speechRate, configuration.speechRate) == 0 &&
                Float.compare(this.noiseMix, configuration.noiseMix) == 0 &&
                this.intonationType == configuration.intonationType &&
                Intrinsics.areEqual(this.waveformType, configuration.waveformType) &&
                Float.compare(this.formant1Offset, configuration.formant1Offset) == 0 &&
                Float.compare(this.formant2Offset, configuration.formant2Offset) == 0 &&
                this.echoEnabled == configuration.echoEnabled &&
                this.echoDelayMs == configuration.echoDelayMs &&
                Float.compare(this.echoFeedback, configuration.echoFeedback) == 0 &&
                Float.compare(this.masterVolume, configuration.masterVolume) == 0 &&
                this.radioStaticEnabled == configuration.radioStaticEnabled &&
                this.ringModulationEnabled == configuration.ringModulationEnabled &&
                Float.compare(this.ringModFreq, configuration.ringModFreq) == 0 &&
                Float.compare(this.distortionLevel, configuration.distortionLevel) == 0 &&
                Float.compare(this.vowelStretch, configuration.vowelStretch) == 0 &&
                Intrinsics.areEqual(this.sfxType, configuration.sfxType) &&
                this.usePureMathVocoder == configuration.usePureMathVocoder;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Folds all twenty fields, the same ones equals compares, through HashMixer and
        // HashCombiner helpers with multiplier 31. A field must not enter the hash without also
        // being compared in equals, or equal objects could hash differently.
        int hash = HashMixer.mixFloat(HashMixer.mixFloat(HashMixer.mixFloat(HashMixer.mixFloat(Float.hashCode(this.basePitch) * 31, 31, this.vibratoRate), 31, this.vibratoDepth), 31, this.speechRate), 31, this.noiseMix);
        int hash2 = HashCombiner.mixBoolean(HashMixer.mixFloat(HashMixer.mixFloat(HashCombiner.mixString(HashMixer.mixInt(this.intonationType, hash, 31), 31, this.waveformType), 31, this.formant1Offset), 31, this.formant2Offset), 31, this.echoEnabled);
        int hash3 = HashCombiner.mixString(HashMixer.mixFloat(HashMixer.mixFloat(HashMixer.mixFloat(HashCombiner.mixBoolean(HashCombiner.mixBoolean(HashMixer.mixFloat(HashMixer.mixFloat(HashMixer.mixInt(this.echoDelayMs, hash2, 31), 31, this.echoFeedback), 31, this.masterVolume), 31, this.radioStaticEnabled), 31, this.ringModulationEnabled), 31, this.ringModFreq), 31, this.distortionLevel), 31, this.vowelStretch), 31, this.sfxType);
        // The last field is added without a further multiply by 31.
        return Boolean.hashCode(this.usePureMathVocoder) + hash3;
    }

    @Override // java.lang.Object
    public final String toString() {
        // The output lists every field as name=value in constructor order; the labels given to
        // ToStringHelper.appendFloats must stay in step with the values around them.
        StringBuilder sb = new StringBuilder("VoiceConfig(basePitch=");
        sb.append(this.basePitch);
        sb.append(", vibratoRate=");
        sb.append(this.vibratoRate);
        sb.append(", vibratoDepth=");
        ToStringHelper.appendFloats(sb, this.vibratoDepth, ", speechRate=", this.speechRate, ", noiseMix=");
        sb.append(this.noiseMix);
        sb.append(", intonationType=");
        sb.append(this.intonationType);
        sb.append(", waveformType=");
        sb.append(this.waveformType);
        sb.append(", formant1Offset=");
        sb.append(this.formant1Offset);
        sb.append(", formant2Offset=");
        sb.append(this.formant2Offset);
        sb.append(", echoEnabled=");
        sb.append(this.echoEnabled);
        sb.append(", echoDelayMs=");
        sb.append(this.echoDelayMs);
        sb.append(", echoFeedback=");
        sb.append(this.echoFeedback);
        sb.append(", masterVolume=");
        sb.append(this.masterVolume);
        sb.append(", radioStaticEnabled=");
        sb.append(this.radioStaticEnabled);
        sb.append(", ringModulationEnabled=");
        sb.append(this.ringModulationEnabled);
        sb.append(", ringModFreq=");
        sb.append(this.ringModFreq);
        sb.append(", distortionLevel=");
        ToStringHelper.appendFloats(sb, this.distortionLevel, ", vowelStretch=", this.vowelStretch, ", sfxType=");
        return sb.append(this.sfxType).append(", usePureMathVocoder=").append(this.usePureMathVocoder).append(")").toString();
    }

    /**
     * Canonical constructor: it accepts any values without checks, and the mask constructor
     * delegates here.
     */
    public VoiceConfig(float basePitch, float vibratoRate, float vibratoDepth, float speechRate, float noiseMix, int intonationType, String waveformType, float formant1Offset, float formant2Offset, boolean echoEnabled, int echoDelayMs, float echoFeedback, float masterVolume, boolean radioStaticEnabled, boolean ringModulationEnabled, float ringModFreq, float distortionLevel, float vowelStretch, String sfxType, boolean usePureMathVocoder) {
        this.basePitch = basePitch;
        this.vibratoRate = vibratoRate;
        this.vibratoDepth = vibratoDepth;
        this.speechRate = speechRate;
        this.noiseMix = noiseMix;
        this.intonationType = intonationType;
        this.waveformType = waveformType;
        this.formant1Offset = formant1Offset;
        this.formant2Offset = formant2Offset;
        this.echoEnabled = echoEnabled;
        this.echoDelayMs = echoDelayMs;
        this.echoFeedback = echoFeedback;
        this.masterVolume = masterVolume;
        this.radioStaticEnabled = radioStaticEnabled;
        this.ringModulationEnabled = ringModulationEnabled;
        this.ringModFreq = ringModFreq;
        this.distortionLevel = distortionLevel;
        this.vowelStretch = vowelStretch;
        this.sfxType = sfxType;
        this.usePureMathVocoder = usePureMathVocoder;
    }
}
