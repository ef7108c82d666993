package com.zenmefen.game.support;

import android.speech.tts.UtteranceProgressListener;

import java.util.concurrent.CountDownLatch;

/** Releases the synthesizer's wait once the utterance file is written or has failed. */
public final class LatchUtteranceListener extends UtteranceProgressListener {
    public final CountDownLatch latch;

    public LatchUtteranceListener(CountDownLatch latch) {
        this.latch = latch;
    }

    @Override
    public void onStart(String utteranceId) {
    }

    @Override
    public void onDone(String utteranceId) {
        latch.countDown();
    }

    @Override
    public void onError(String utteranceId) {
        latch.countDown();
    }
}
