/*
 * Holds the Application and runs MatrixSetup initialization as soon as it is built, directly or
 * through with; openTrace then starts a MatrixCreator configuration with the given trace flag.
 */
package com.ixnevex.smf.monitor;

import android.app.Application;

import smf.monitor.MatrixSetup;

public class FcMatrixManager {

    public Application application;


    public FcMatrixManager(Application application) {
        this.application = application;
        MatrixSetup.getInstance().init(application);

    }

    public static FcMatrixManager with(Application application) {
        return new FcMatrixManager(application);
    }

    public MatrixCreator openTrace(boolean open) {
        return new MatrixCreator(this, open);
    }

    public Application getApplication() {
        return application;
    }
}
