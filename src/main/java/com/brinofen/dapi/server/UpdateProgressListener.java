/*
 * Declares callbacks for a task's start, progress updates, success and failure.
 */
package com.brinofen.dapi.server;

public interface UpdateProgressListener {
    public void start();

    public void update(int progress);

    public void success();

    public void error();
}
