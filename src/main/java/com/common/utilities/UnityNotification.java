/*
 * Schedules local notifications for a Unity game through AlarmManager and shows native dialogs on
 * the Unity activity. SetNotification sets a wake-up alarm that broadcasts back to this receiver
 * and appends a pipe-separated record to the "Notification" default shared preference, with
 * records joined by "::"; CancelNotification cancels the alarm and removes that id's records.
 * onReceive either re-sets alarms from those records after boot or, for an alarm broadcast, builds
 * and posts the notification from the intent extras. The dialog helpers report a positive-button
 * press back to Unity through UnitySendMessage.
 */
package com.common.utilities;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

public class UnityNotification extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		
		if (intent != null) {
			if (intent.getAction() != null && intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
				
				// Records have the form id|trigger|title|message|s_icon|l_icon|activity, written
				// by SetNotification with trigger as absolute epoch milliseconds.
				String stored_notification = PreferenceManager.getDefaultSharedPreferences(context).getString("Notification", "");
				
				String[] all_notifications = stored_notification.split("::");
				
				for (int i = 0; i < all_notifications.length; i++) {
					
					// An empty preference splits into one empty string, so it is skipped here
					// rather than parsed.
					if (all_notifications[i].trim().isEmpty()) continue;
					
					Log.d(context.getPackageName(), all_notifications[i] + " " + System.currentTimeMillis());
					
					String[] val = all_notifications[i].split("\\|");
					
					// The field indexes below read up to val[6], so records with fewer than seven
					// fields are skipped.
					if (val.length < 7) continue;
					
					Log.d(context.getPackageName(), "id: " + val[0]);
					
					int id = 0;
					long trigger = 0;
					
					try {
						id = Integer.parseInt(val[0]);
						trigger = Long.parseLong(val[1]);				    	
					} catch(NumberFormatException e) {
						System.out.println("Could not parse " + e);
						
						continue;
				    }
					
					// Triggers already in the past are not re-set, though their records stay in
					// the preference.
					if (System.currentTimeMillis() > trigger) continue;
									
					Log.d(context.getPackageName(), "" + trigger);
					
					// The extras mirror SetNotification's keys so the alarm branch below reads
					// them the same way.
					Intent notification = new Intent(context, UnityNotification.class);
					AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
					
					notification.putExtra("message", val[3]);
					notification.putExtra("title", val[2]);
					notification.putExtra("id", id);
					notification.putExtra("s_icon", val[4]);
					notification.putExtra("l_icon", val[5]);
					notification.putExtra("activity", val[6]);

					// Using the id as request code with FLAG_UPDATE_CURRENT means a later record
					// with the same id replaces the earlier one's extras instead of adding a
					// second alarm.
					PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, notification, PendingIntent.FLAG_UPDATE_CURRENT);
					
					am.set(AlarmManager.RTC_WAKEUP, trigger, pendingIntent);			
				}
			} else {
				NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
								
				// A missing id extra falls back to 0, which is also the request code used for the
				// content intent.
				int id = intent.getIntExtra("id", 0);
				String title = intent.getStringExtra("title");
				String message = intent.getStringExtra("message");
				String s_icon = intent.getStringExtra("s_icon");
				String l_icon = intent.getStringExtra("l_icon");
				String activity_name = intent.getStringExtra("activity");
				
				Class<?> activity = null;
				
				try {
					activity = Class.forName(activity_name);
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}		
	
			    // An activity name that does not resolve leaves the notification without a target.
			    Intent notification_intent = activity == null ? new Intent() : new Intent(context, activity);
				PendingIntent contentIntent = PendingIntent.getActivity(context, id, notification_intent, PendingIntent.FLAG_UPDATE_CURRENT);
				
				Resources res = context.getResources();
				
				NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
				
				// From Lollipop on, s_icon is the small icon and l_icon is decoded as the large
				// bitmap; older versions use l_icon as the small icon. getIdentifier returns 0
				// when no drawable has that name.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					builder.setSmallIcon(res.getIdentifier(s_icon, "drawable", context.getPackageName()))
						   .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), res.getIdentifier(l_icon, "drawable", context.getPackageName())))
					       .setContentIntent(contentIntent)
					       .setContentTitle(title)
					       .setContentText(message)
					       .setWhen(System.currentTimeMillis())
					       .setAutoCancel(true);					
				} else {
					builder.setSmallIcon(res.getIdentifier(l_icon, "drawable", context.getPackageName()))
				       .setContentIntent(contentIntent)
				       .setContentTitle(title)
				       .setContentText(message)
				       .setWhen(System.currentTimeMillis())
				       .setAutoCancel(true);
				}
				
				Notification notification = builder.build();
				
				// Every notification is posted with id 0, so each one replaces whichever one is
				// currently shown.
				notificationManager.notify(0, notification);
			}
		}
	}
	
	static Context _context = null;
	
	/**
	 * Android instantiates a manifest receiver through its public no-argument constructor.
	 */
	public UnityNotification () {
		super ();
	}
	
	public UnityNotification (Context c) {
		super ();
		
		_context = c;
	}

	/**
	 * delay is in milliseconds from now; for example id 3 with delay 60000 fires one minute later
	 * and stores "3|<now+60000>|title|message|s_icon|l_icon|activity::".
	 */
	public static void SetNotification (int id, long delay, String title, String message, String s_icon, String l_icon, String activity_name) {
		Activity a = UnityPlayer.currentActivity;
		
		AlarmManager am = (AlarmManager) a.getSystemService(Context.ALARM_SERVICE);
		Intent i = new Intent(a, UnityNotification.class);
		
		i.putExtra("message", message);
		i.putExtra("title", title);
		i.putExtra("id", id);
		i.putExtra("s_icon", s_icon);
		i.putExtra("l_icon", l_icon);
		i.putExtra("activity", activity_name);

		PendingIntent pi = PendingIntent.getBroadcast(a, id, i, PendingIntent.FLAG_UPDATE_CURRENT);
		
		// RTC_WAKEUP takes wall-clock time and wakes the device when it fires.
		am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delay, pi);

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(a);
		SharedPreferences.Editor editor = prefs.edit();
		
		String stored_notification = prefs.getString("Notification", "");
		
		// The new record is appended, so an earlier record with the same id stays until
		// CancelNotification removes it; on boot the later record wins because of
		// FLAG_UPDATE_CURRENT.
		editor.putString("Notification", stored_notification + String.valueOf(id) + "|" + String.valueOf(System.currentTimeMillis() + delay) + "|" + title + "|" + message + "|" + s_icon + "|"  + l_icon + "|" + activity_name + "::");
		editor.commit();		
	}
	
	public static void CancelNotification (int id) {
		Activity a = UnityPlayer.currentActivity;
				
		Intent i = new Intent(a, UnityNotification.class);
		AlarmManager am = (AlarmManager) a.getSystemService(Context.ALARM_SERVICE);
		
		// The intent carries no extras, but PendingIntent matching ignores extras, so the same
		// class and request code id find the alarm set by SetNotification.
		PendingIntent sender = PendingIntent.getBroadcast(a, id, i, PendingIntent.FLAG_UPDATE_CURRENT);
		
		am.cancel(sender);
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(a);
		SharedPreferences.Editor editor = prefs.edit();
		
		// Only this id's records are removed, so the other pending notifications are still
		// rescheduled after the next boot.
		String kept_notification = "";
		
		for (String record : prefs.getString("Notification", "").split("::")) {
			// Records whose first field equals the id are dropped; for example cancelling 3 turns
			// "3|...::5|...::" into "5|...::".
			if (!record.trim().isEmpty() && !record.split("\\|")[0].equals(String.valueOf(id))) kept_notification += record + "::";
		}
		
		editor.putString("Notification", kept_notification);
		editor.commit();
	}
	
	/**
	 * Shows a one-button dialog; pressing ok sends data to the named callback on the named Unity
	 * GameObject.
	 */
	public static void ShowAlert (String title, String message, String ok, final String gameobject, final String callback, final String data) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(UnityPlayer.currentActivity)
			.setPositiveButton(ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					UnityPlayer.UnitySendMessage(gameobject, callback, data);
				}
			});
		
		// A null or empty title or message leaves that part of the dialog unset.
		if(!TextUtils.isEmpty(title)) {
			builder.setTitle(title);
		}
		
		if(!TextUtils.isEmpty(message)) {
			builder.setMessage(message);
		}
		
		// The builder is created on the calling thread, but show() is posted to the activity's UI
		// thread, where dialogs must be shown.
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run()
			{
				builder.show();
			}
		});
	}
	
	/**
	 * Same as ShowAlert with an added cancel button that only dismisses the dialog, so Unity hears
	 * nothing on cancel.
	 */
	public static void ShowConfirm (String title, String message, String cancel, String ok, final String gameobject, final String callback, final String data) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(UnityPlayer.currentActivity)
			.setPositiveButton(ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					UnityPlayer.UnitySendMessage(gameobject, callback, data);
				}
			})
			.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {

				}
			});
		
		if(!TextUtils.isEmpty(title)) {
			builder.setTitle(title);
		}
		
		if(!TextUtils.isEmpty(message)) {
			builder.setMessage(message);
		}
		
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run()
			{
				builder.show();
			}
		});
	}
	
	/**
	 * Behaves the same as ShowConfirm: ok sends data to the Unity callback and cancel only closes
	 * the dialog.
	 */
	public static void PopupAlert (String title, String message, String cancel, String ok, final String gameobject, final String callback, final String data) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(UnityPlayer.currentActivity)
			.setPositiveButton(ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					UnityPlayer.UnitySendMessage(gameobject, callback, data);
				}
			})
			.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Nothing
				}
			});
		
		if(!TextUtils.isEmpty(title)) {
			builder.setTitle(title);
		}
		
		if(!TextUtils.isEmpty(message)) {
			builder.setMessage(message);
		}
		
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run()
			{
				builder.show();
			}
		});
	}
}
