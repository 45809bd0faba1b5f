/*
 * Adapts java.util.Observer so that every notification from an Observable, whatever its data
 * argument, just calls the subclass's ontifyDownloadDataChange().
 */
package com.valmelia.download.service;

import java.util.Observable;
import java.util.Observer;

public abstract class Watcher implements Observer {

    public abstract void ontifyDownloadDataChange();


    @Override
    public void update(Observable observable, Object data) {
        ontifyDownloadDataChange();
    }
}
