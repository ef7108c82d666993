/*
 * Wraps calls on the platform media routing builders as static methods, so callers can add route
 * features, extras and session routes without touching MediaRoute2Info, RouteDiscoveryPreference
 * or RoutingSessionInfo directly. Each feature method adds one platform feature string to the
 * route builder it receives.
 */
package com.zenmefen.game.support;

import android.media.MediaRoute2Info;
import android.media.RouteDiscoveryPreference;
import android.media.RoutingSessionInfo;
import android.os.Bundle;

import java.util.ArrayList;

public abstract class MediaRouteBuilders
{
	public static void addRemoteAudioPlaybackFeature(MediaRoute2Info.Builder builder)
	{
		builder.addFeature("android.media.route.feature.REMOTE_AUDIO_PLAYBACK");
	}

	public static void addRemoteDynamicGroupFeature(MediaRoute2Info.Builder builder)
	{
		builder.addFeature("android.media.route.feature.REMOTE_DYNAMIC_GROUP_ROUTE");
	}

	public static MediaRoute2Info.Builder createRouteBuilder(String idA, String idB)
	{
		// The first argument is the route id and the second the route name, as
		// MediaRoute2Info.Builder takes them.
		return new MediaRoute2Info.Builder(idA, idB);
	}

	public static RouteDiscoveryPreference.Builder newDiscoveryPreference(ArrayList<String> features)
	{
		// Passes false as the active-scan flag; newDiscoveryPreferenceWithFlag lets the caller
		// choose it.
		return new RouteDiscoveryPreference.Builder(
			features,
			false
		);
	}

	public static RouteDiscoveryPreference.Builder newDiscoveryPreferenceWithFlag(ArrayList<String> features, boolean flag)
	{
		return new RouteDiscoveryPreference.Builder(
			features,
			flag
		);
	}

	public static void doNothing()
	{
	}

	public static void addGroupPlaybackFeature(MediaRoute2Info.Builder builder)
	{
		builder.addFeature("android.media.route.feature.REMOTE_GROUP_PLAYBACK");
	}

	public static void applyExtras(MediaRoute2Info.Builder builder, Bundle bundle)
	{
		builder.setExtras(bundle);
	}

	public static void selectSessionRoute(RoutingSessionInfo.Builder builder, String id)
	{
		// Marks the route id as selected in the session being built, while
		// addSelectableSessionRoute only marks it selectable.
		builder.addSelectedRoute(id);
	}

	public static void doNothingElse()
	{
	}

	public static void addEmptyFeature(MediaRoute2Info.Builder builder)
	{
		builder.addFeature("android.media.route.feature.EMPTY");
	}

	public static void addSelectableSessionRoute(RoutingSessionInfo.Builder builder, String id)
	{
		builder.addSelectableRoute(id);
	}

	public static void addRemoteVideoPlaybackFeature(MediaRoute2Info.Builder builder)
	{
		builder.addFeature("android.media.route.feature.REMOTE_VIDEO_PLAYBACK");
	}
}
