/*
 * Abstract base for services that start downloads through the shared DownloadManager. Constructing
 * one makes it the manager's listener and replaces any earlier service.
 */
package com.welmevo.library.model.web.downloads;

import java.util.ArrayList;
import java.util.List;

public abstract class DownloadService implements OnDownloadListener {
    protected List<DownloadTask> tasks;
    protected DownloadManager manager;

    protected DownloadService() {
        tasks = new ArrayList<>();
        manager = DownloadManager.getManager();
        manager.setListener(this);
    }

    public void startDownloadTask(DownloadTask task) {
        manager.downloadFile(task);
    }

    /**
     * Adds the task only if no equal task (by equals) is listed yet, and returns whether it was
     * added.
     */
    private boolean addDownloadTask(DownloadTask target) {
        boolean result = true;
        for (DownloadTask task : tasks) {
            if (target.equals(task)) {
                result = false;
                break;
            }
        }
        if (result)
            tasks.add(target);
        return result;
    }

    public int getTasksCount() {
        return this.tasks.size();
    }
}
