/*
 * Yes-button handler of the update prompt: passes the AppVersion found by the check to the
 * UpdateAppUtil created with it and starts the download. Both are captured when the prompt is
 * built, so the download matches the version shown.
 */
package com.belsalix.tuangou;

import android.content.DialogInterface;

import com.belsalix.tuangou.server.object.AppVersion;
import com.belsalix.tuangou.server.util.UpdateAppUtil;

final class UpdateConfirmListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        updateUtil.startDownload(version);
    }

    UpdateConfirmListener(VersionCheckTask task, UpdateAppUtil updateUtil,
                          AppVersion version) {
        this.task = task;
        this.updateUtil = updateUtil;
        this.version = version;
    }

    final VersionCheckTask task;
    private final UpdateAppUtil updateUtil;
    private final AppVersion version;
}
