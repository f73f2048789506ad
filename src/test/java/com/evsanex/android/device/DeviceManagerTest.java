/*
 * Tests DeviceManager calls that need no ad setup: the Facebook link, ad availability before setup
 * and after InitSetup with no parameters, quitting the game, and log gating. In the Facebook test
 * the app-scheme intent first starts unchecked. Then activity checks are turned on and only the
 * web URL is registered, so the second call has to fall back to the web page.
 */
package com.evsanex.android.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.evsanex.android.PluginTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class DeviceManagerTest extends PluginTestBase{
	@Test
	public void openFacebookLinkFallsBackToWebPage(){
		device = new DeviceManager();
		device.OpenFacebookLink();
		assertEquals("fb://page/100000000000001",shadowOf(activity).getNextStartedActivity().getDataString());

		String web = "https://www.facebook.com/ExampleGamePage/?ref=bookmarks";
		// From here on, an intent that no activity resolves throws instead of starting, so only
		// the registered web URL can open.
		shadowOf(activity.getApplication()).checkActivities(true);
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW,Uri.parse(web)),new ResolveInfo());
		device.OpenFacebookLink();
		assertEquals(web,shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void noAdIsAvailableBeforeSetup(){
		device = new DeviceManager();
		assertFalse(device.IsFullScreenAdAvailable(0));
		device.InitSetup();
		assertFalse(device.IsRewardAdAvailable(0));
	}

	@Test
	public void quitGameMovesTaskToBack(){
		new DeviceManager().QuitGame();
		assertTrue(shadowOf(activity).isTaskMovedToBack());
	}

	@Test
	public void printLogOnlyAfterDebugEnable(){
		device = new DeviceManager();
		device.PrintLog("hidden");
		DeviceManager.DebugEnable(true);
		device.PrintLog("shown");
		// Only the message logged after DebugEnable(true) appears under the DeviceManager tag.
		assertEquals("[shown]",ShadowLog.getLogsForTag("DeviceManager").stream().map(log -> log.msg).toList().toString());
	}
}
