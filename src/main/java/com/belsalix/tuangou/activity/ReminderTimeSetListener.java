/*
 * Time picker callback: the activity's fields are set before showReminderTime so the label reads
 * the new values, and then the time is persisted.
 */
package com.belsalix.tuangou.activity;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

/**
 * Shows and saves the picked daily reminder time.
 */
final class ReminderTimeSetListener implements TimePickerDialog.OnTimeSetListener {
	final SettingActivity activity;

	ReminderTimeSetListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		activity.reminderHour = hourOfDay;
		activity.reminderMinute = minute;
		activity.showReminderTime();
		activity.saveRemindTime(hourOfDay, minute);
	}
}
