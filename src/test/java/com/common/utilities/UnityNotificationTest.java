/*
 * Checks the UnityNotification plug-in's public calls under Robolectric, reading the results from
 * shadows rather than from a device. Scheduling is checked through the shadow AlarmManager and the
 * default SharedPreferences record under key "Notification". Delivery is checked by sending the
 * alarm's PendingIntent, and boot handling by writing records and broadcasting BOOT_COMPLETED.
 * Dialog tests press buttons and read the log that the stub UnityPlayer writes under tag "Unity".
 * Each test gets a fresh activity and sets it on UnityPlayer first.
 */
package com.common.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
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
import android.text.TextUtils;
import android.view.View;

import com.google.android.gms.ads.impl.R;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UnityNotificationTest {

	/**
	 * Class name passed as the activity to open; the notification's content intent must target it.
	 */
	private static final String ACTIVITY = Activity.class.getName();

	private Activity activity;

	@Before
	public void startGame() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		UnityPlayer.currentActivity = activity;
	}

	private List<ScheduledAlarm> alarms() {
		return shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
	}

	/**
	 * Gives an empty string when nothing is stored, so a missing record and an empty one compare
	 * the same.
	 */
	private String stored() {
		return PreferenceManager.getDefaultSharedPreferences(activity).getString("Notification", "");
	}

	/**
	 * Stands in for a restart. commit writes synchronously so the receiver sees the records, and
	 * idling the main looper runs the receiver before the asserts. Alarms are not cleared, so
	 * callers start with none scheduled.
	 */
	private void reboot(String records) {
		PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("Notification", records).commit();
		activity.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private AlertDialog latestDialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * Idling after the click lets posted handlers run, so the Unity log is filled before it is
	 * read.
	 */
	private void press(int button) {
		latestDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void scheduleSetsAWakeUpAlarmAndStoresTheRecord() {
		long before = System.currentTimeMillis();
		UnityNotification.SetNotification(3, 60000, "Title", "Text", "ic_stat_ic_notification", "app_icon", ACTIVITY);

		ScheduledAlarm alarm = alarms().get(0);
		assertEquals(1, alarms().size());
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		// The trigger must be the wall clock at call time plus the 60000 ms delay; the window
		// allows for time passing during the call.
		assertTrue(alarm.getTriggerAtMs() >= before + 60000 && alarm.getTriggerAtMs() <= System.currentTimeMillis() + 60000);
		Intent sent = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(UnityNotification.class.getName(), sent.getComponent().getClassName());
		assertEquals("Title", sent.getStringExtra("title"));
		assertEquals(3, sent.getIntExtra("id", -1));
		// The id has no bar before it, so the first "|digits|" is the trigger time. For example,
		// "3|12345|Title|..." becomes "3|T|Title|...", and the comparison ignores the clock.
		assertEquals("3|T|Title|Text|ic_stat_ic_notification|app_icon|" + ACTIVITY + "::", stored().replaceFirst("\\|\\d+\\|", "|T|"));
	}

	@Test
	public void dueAlarmPostsTheNotification() throws Exception {
		UnityNotification.SetNotification(5, 1000, "Title", "Text", "ic_stat_ic_notification", "app_icon", ACTIVITY);
		// Sending the PendingIntent stands in for the alarm going off. The broadcast is handled
		// only once the looper is idled.
		alarms().get(0).operation.send();
		shadowOf(Looper.getMainLooper()).idle();

		Notification posted = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
		assertEquals("Title", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("Text", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// The small icon name passed to SetNotification must resolve to this drawable's resource
		// id.
		assertEquals(R.drawable.ic_stat_ic_notification, posted.getSmallIcon().getResId());
		assertNotNull(posted.getLargeIcon());
		assertTrue((posted.flags & Notification.FLAG_AUTO_CANCEL) != 0);
		assertEquals(ACTIVITY, shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void bootReschedulesAStoredRecordThatIsAhead() {
		long trigger = System.currentTimeMillis() + 60000;
		// The stored trigger is reused as the exact alarm time, not recomputed from a delay.
		reboot("7|" + trigger + "|Title|Text|ic_stat_ic_notification|app_icon|" + ACTIVITY + "::");

		assertEquals(1, alarms().size());
		assertEquals(trigger, alarms().get(0).getTriggerAtMs());
		assertEquals("Text", shadowOf(alarms().get(0).operation).getSavedIntent().getStringExtra("message"));
	}

	@Test
	public void bootSkipsBlankShortNonNumericAndPastRecordsAndKeepsGoing() {
		long ahead = System.currentTimeMillis() + 60000;
		// A blank record, a record whose last field is empty, a non-numeric id, a past trigger, then a good one.
		reboot(" ::1|" + ahead + "|t|m|s|l|::x|" + ahead + "|t|m|s|l|a::2|1000|t|m|s|l|a::3|" + ahead + "|Good|m|s|l|a::");

		// Only record 3 is complete, has a numeric id and lies in the future; 1000 ms after the
		// epoch is past. One alarm titled Good therefore shows the loop carries on past each bad
		// record.
		assertEquals(1, alarms().size());
		assertEquals("Good", shadowOf(alarms().get(0).operation).getSavedIntent().getStringExtra("title"));
	}

	@Test
	public void cancelRemovesTheAlarmAndOnlyThatIdsRecord() {
		UnityNotification.SetNotification(4, 60000, "Title", "Text", "ic_stat_ic_notification", "app_icon", ACTIVITY);
		// Id 44 begins with 4, so cancelling 4 must match whole ids, not prefixes in the stored
		// record.
		UnityNotification.SetNotification(44, 60000, "Other", "Text", "ic_stat_ic_notification", "app_icon", ACTIVITY);
		UnityNotification.CancelNotification(4);

		assertEquals(1, alarms().size());
		assertEquals(44, shadowOf(alarms().get(0).operation).getSavedIntent().getIntExtra("id", -1));
		assertEquals("44|T|Other|Text|ic_stat_ic_notification|app_icon|" + ACTIVITY + "::", stored().replaceFirst("\\|\\d+\\|", "|T|"));
	}

	@Test
	public void settingAnIdAgainReplacesItsAlarm() {
		UnityNotification.SetNotification(6, 60000, "First", "Text", "ic_stat_ic_notification", "app_icon", ACTIVITY);
		// Setting the same id twice must leave one alarm carrying the second call's extras.
		UnityNotification.SetNotification(6, 120000, "Second", "Text", "ic_stat_ic_notification", "app_icon", ACTIVITY);

		assertEquals(1, alarms().size());
		assertEquals("Second", shadowOf(alarms().get(0).operation).getSavedIntent().getStringExtra("title"));
	}

	@Test
	public void alertOkCallsBackIntoTheGame() {
		UnityNotification.ShowAlert("Title", "Text", "OK", "Game", "OnOk", "data");
		// The message check confirms that the dialog found is the one just shown.
		assertEquals("Text", shadowOf(latestDialog()).getMessage().toString());
		press(AlertDialog.BUTTON_POSITIVE);

		// Matches the exact text the stub UnityPlayer logs: object, method and data.
		assertEquals("UnitySendMessage Game.OnOk(data)", ShadowLog.getLogsForTag("Unity").get(0).msg);
	}

	@Test
	public void confirmOkCallsBackIntoTheGame() {
		UnityNotification.ShowConfirm("Title", "Text", "Cancel", "OK", "Game", "OnConfirm", "yes");
		press(AlertDialog.BUTTON_POSITIVE);

		assertEquals("UnitySendMessage Game.OnConfirm(yes)", ShadowLog.getLogsForTag("Unity").get(0).msg);
	}

	@Test
	public void popupOkCallsBackIntoTheGame() {
		UnityNotification.PopupAlert("Title", "Text", "Cancel", "OK", "Game", "OnPopup", "yes");
		press(AlertDialog.BUTTON_POSITIVE);

		assertEquals("UnitySendMessage Game.OnPopup(yes)", ShadowLog.getLogsForTag("Unity").get(0).msg);
	}

	@Test
	public void cancelOnlyClosesTheDialog() {
		UnityNotification.ShowConfirm("Title", "Text", "Cancel", "OK", "Game", "OnConfirm", "yes");
		press(AlertDialog.BUTTON_NEGATIVE);
		// Negative buttons dismiss the dialog; the final check shows they send no callback.
		assertFalse(latestDialog().isShowing());
		UnityNotification.PopupAlert("Title", "Text", "Cancel", "OK", "Game", "OnPopup", "yes");
		press(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(latestDialog().isShowing());

		assertTrue(ShadowLog.getLogsForTag("Unity").isEmpty());
	}

	private void assertTitleAndMessageLeftOff() {
		assertTrue(TextUtils.isEmpty(shadowOf(latestDialog()).getTitle()));
		// Empty text must hide the message view, not show an empty one.
		assertEquals(View.GONE, latestDialog().findViewById(android.R.id.message).getVisibility());
	}

	@Test
	public void emptyTitleAndMessageAreLeftOff() {
		UnityNotification.ShowAlert("", "", "OK", "Game", "OnOk", "data");
		assertTitleAndMessageLeftOff();
		UnityNotification.ShowConfirm("", "", "Cancel", "OK", "Game", "OnConfirm", "yes");
		assertTitleAndMessageLeftOff();
		// A null title is expected to behave like an empty one.
		UnityNotification.PopupAlert(null, "", "Cancel", "OK", "Game", "OnPopup", "yes");
		assertTitleAndMessageLeftOff();
	}
}
