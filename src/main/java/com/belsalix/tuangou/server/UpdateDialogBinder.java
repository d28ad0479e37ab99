/*
 * Binder handed to bound clients, holding the UpdateDialogService instance that created it.
 */
package com.belsalix.tuangou.server;

import android.os.Binder;

public final class UpdateDialogBinder extends Binder {
    
	final UpdateDialogService service;

    public UpdateDialogBinder(UpdateDialogService service) {
        this.service = service;
    }

}
