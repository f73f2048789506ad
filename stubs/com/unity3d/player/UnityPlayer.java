// Stand-in for Unity's player, the host that loads this plug-in: it prints and keeps, in order,
// each message sent to the game.
package com.unity3d.player;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer{
	public static Activity currentActivity;
	public static final List<String> messages = new ArrayList<>();

	/**
	 * Only prints and records it; Unity calls that method on the object.
	 */
	public static void UnitySendMessage(String gameObject,String method,String value){
		String message = gameObject + "." + method + "(" + value + ")";
		System.out.println("UnitySendMessage " + message);
		messages.add(message);
	}
}
