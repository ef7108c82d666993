package com.zenmefen.game.support;

/** VoiceAnnouncer's companion object; it holds nothing of its own. */
public final class VoiceAnnouncerCompanion {
}
