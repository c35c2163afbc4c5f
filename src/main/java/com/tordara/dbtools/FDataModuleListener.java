/*
 * Receives connection events: connect, disconnect and a reconnect that failed.
 */
package com.tordara.dbtools;

public interface FDataModuleListener {
	public void onConnected();
	public void onDisconnected();
	public void onConnectionLost(Exception e);
}
