/*
 * Reacts to a network link. When the link becomes available, it logs and starts a new thread
 * running MeshLinkTask with the initiator flag, the session holder and the network. When the link
 * is lost, it only logs.
 */
package com.zenmefen.game.support;

import android.net.ConnectivityManager;
import android.net.Network;
import android.util.Log;

public final class MeshLinkCallback extends ConnectivityManager.NetworkCallback {
   public final boolean isInitiator;
   public final AwareSessionHolder mesh;

   public MeshLinkCallback(AwareSessionHolder mesh, boolean isInitiator) {
      this.mesh = mesh;
      this.isInitiator = isInitiator;
   }

   @Override
   public final void onAvailable(Network network) {
      Log.i("WifiAwareMesh", "Link Stabilized! Local hardware interface active.");
      (new Thread(new MeshLinkTask(this.isInitiator, this.mesh, network))).start();
   }

   @Override
   public final void onLost(Network network) {
      Log.e("WifiAwareMesh", "Direct hardware link disconnected.");
   }
}
