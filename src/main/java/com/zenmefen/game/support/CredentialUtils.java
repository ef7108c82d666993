/*
 * Static one-line wrappers over Android APIs for Credential Manager option and request builders,
 * grapheme segment finders, and cursor anchor line bounds. Several empty static methods can be
 * called without effect. The class is abstract and has only static members, so it is never
 * instantiated.
 */
package com.zenmefen.game.support;

import android.credentials.CredentialOption;
import android.credentials.GetCredentialRequest;
import android.os.Bundle;
import android.text.GraphemeClusterSegmentFinder;
import android.text.SegmentFinder;
import android.text.TextPaint;
import android.view.inputmethod.CursorAnchorInfo;

public abstract class CredentialUtils {
   public static CredentialOption.Builder withSystemProviderRequired(CredentialOption.Builder builder) {
      // Returns the same builder, so the call can be chained.
      return builder.setIsSystemProviderRequired(true);
   }

   public static CredentialOption.Builder googleIdOption(Bundle requestData, Bundle candidateQueryData) {
      // Builds an option with the Google ID token credential type string and the two
      // caller-supplied bundles.
      return new CredentialOption.Builder(
         "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL", requestData, candidateQueryData
      );
   }

   public static GetCredentialRequest.Builder requestBuilder(Bundle requestData) {
      return new GetCredentialRequest.Builder(requestData);
   }

   public static SegmentFinder toSegmentFinder(Object builder) {
      // An unchecked cast: an argument that is not a SegmentFinder throws ClassCastException.
      return (SegmentFinder)builder;
   }

   public static GraphemeClusterSegmentFinder graphemeSegmentFinder(CharSequence text, TextPaint paint) {
      return new GraphemeClusterSegmentFinder(text, paint);
   }

   // Intentionally empty.
   public static void ensureLoaded() {
   }

   /**
    * Has no body, so the call has no effect.
    */
   public static void ensureInitialized() {
   }

   public static void addOption(GetCredentialRequest.Builder builder, CredentialOption option) {
      builder.addCredentialOption(option);
   }

   public static void addVisibleLine(CursorAnchorInfo.Builder builder, float left, float top, float right, float bottom) {
      builder.addVisibleLineBounds(left, top, right, bottom);
   }

   /**
    * Has no body, so the call has no effect.
    */
   public static void ensureReady() {
   }
}
