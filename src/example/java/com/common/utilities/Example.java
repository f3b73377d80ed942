/*
 * Drives the UnityNotification plug-in through one scripted session and prints what each call
 * produced instead of asserting it. Everything runs inside one Robolectric test method: it
 * schedules two alarms, fires the earliest, simulates a reboot, cancels one id, then opens each
 * dialog kind and presses its buttons. The fields game and alarms are set at the start of run and
 * shared by the print helpers, so the helpers only work after those setup lines. Output goes to
 * stdout in order, one section per heading.
 */
package com.common.utilities;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: plays Unity's part, and the device's where Robolectric does not (firing a due alarm,
 * rebooting), calls each of the plug-in's jobs and prints what it produced. Not part of the test
 * run: {@code mvn -q test -Dtest=Example}.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

	private Activity game;
	private ShadowAlarmManager alarms;

	@Test
	public void run() throws Exception {
		// The engine starts its activity and hands it to the plug-in.
		game = Robolectric.buildActivity(Activity.class).setup().get();
		// This must be set before any UnityNotification call, because the plug-in takes its
		// activity from here; the tests also set it first.
		UnityPlayer.currentActivity = game;
		alarms = shadowOf((AlarmManager) game.getSystemService(Context.ALARM_SERVICE));

		System.out.println("== Schedule: SetNotification for ids 1 and 2");
		// The arguments are id, delay in ms, title, text, small and large icon names, and the
		// activity class to open. The 5000 ms delay makes id 1 the next alarm due.
		UnityNotification.SetNotification(1, 5000, "Daily reward", "Your reward is waiting", "ic_stat_ic_notification", "app_icon", Activity.class.getName());
		UnityNotification.SetNotification(2, 60000, "Energy full", "Come back and play", "ic_stat_ic_notification", "app_icon", Activity.class.getName());
		printAlarms();
		printStored();

		System.out.println("== Show when due: the device fires the first alarm");
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		// Firing an alarm only queues its broadcast. Idling the main looper runs the receiver that
		// posts the notification before it is read below.
		shadowOf(Looper.getMainLooper()).idle();
		Notification posted = shadowOf((NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
		System.out.println("notification 0: title \"" + posted.extras.getCharSequence(Notification.EXTRA_TITLE)
				+ "\", text \"" + posted.extras.getCharSequence(Notification.EXTRA_TEXT)
				+ "\", small icon " + game.getResources().getResourceEntryName(posted.getSmallIcon().getResId())
				+ ", large icon " + (posted.getLargeIcon() != null ? "set" : "missing")
				+ ", opens " + shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());

		System.out.println("== Reschedule: the device reboots, losing its alarms, and sends BOOT_COMPLETED");
		// Clears every recorded alarm, so whatever printAlarms shows next was set again from the
		// stored records by the boot broadcast.
		ShadowAlarmManager.reset();
		game.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		printAlarms();

		System.out.println("== Cancel: CancelNotification(2)");
		UnityNotification.CancelNotification(2);
		printAlarms();
		printStored();

		System.out.println("== Alert: ShowAlert, then OK");
		UnityNotification.ShowAlert("Welcome", "Thanks for playing", "OK", "GameManager", "OnAlert", "alert");
		press(AlertDialog.BUTTON_POSITIVE);

		System.out.println("== Confirm: ShowConfirm, then Cancel; again, then OK");
		UnityNotification.ShowConfirm("Quit", "Leave the game?", "Cancel", "OK", "GameManager", "OnConfirm", "quit");
		press(AlertDialog.BUTTON_NEGATIVE);
		UnityNotification.ShowConfirm("Quit", "Leave the game?", "Cancel", "OK", "GameManager", "OnConfirm", "quit");
		press(AlertDialog.BUTTON_POSITIVE);

		System.out.println("== Popup: PopupAlert, then Cancel; again, then OK");
		UnityNotification.PopupAlert("Rate us", "Enjoying the game?", "Later", "Rate", "GameManager", "OnPopup", "rate");
		press(AlertDialog.BUTTON_NEGATIVE);
		UnityNotification.PopupAlert("Rate us", "Enjoying the game?", "Later", "Rate", "GameManager", "OnPopup", "rate");
		press(AlertDialog.BUTTON_POSITIVE);
	}

	private void printAlarms() {
		System.out.println("alarms set: " + alarms.getScheduledAlarms().size());
		for (ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
			Intent sent = shadowOf(alarm.operation).getSavedIntent();
			// Prints the time left rather than the absolute trigger, e.g. about 60000 for id 2
			// just after scheduling. An id of -1 marks an intent with no id extra.
			System.out.println("  id " + sent.getIntExtra("id", -1) + ", " + (alarm.getType() == AlarmManager.RTC_WAKEUP ? "RTC_WAKEUP" : "type " + alarm.getType())
					+ " in " + (alarm.getTriggerAtMs() - System.currentTimeMillis()) + " ms, title \"" + sent.getStringExtra("title") + "\"");
		}
	}

	private void printStored() {
		// An empty result means no record is stored. Otherwise the records are joined with "::",
		// as the tests show.
		System.out.println("stored Notification: \"" + PreferenceManager.getDefaultSharedPreferences(game).getString("Notification", "") + "\"");
	}

	private void press(int button) {
		// This is the dialog opened by the call just before press, since each call shows a new
		// one.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		System.out.println("dialog \"" + shadowOf(dialog).getTitle() + "\" / \"" + shadowOf(dialog).getMessage()
				+ "\": pressing " + dialog.getButton(button).getText());
		dialog.getButton(button).performClick();
		// Runs any work the click posted to the main thread, so a game callback is logged before
		// it is checked.
		shadowOf(Looper.getMainLooper()).idle();
		// Only the first Unity log entry is shown. Cancel buttons are expected to log nothing.
		System.out.println("reached UnitySendMessage: " + (ShadowLog.getLogsForTag("Unity").isEmpty() ? "nothing" : ShadowLog.getLogsForTag("Unity").get(0).msg));
		// Clearing the log keeps one press from seeing an earlier press's callback.
		ShadowLog.clear();
	}
}
