/*
 * Collects monitoring choices through chained setters and, in start, turns them into a Tencent
 * Matrix instance: it builds trace options, adds each plugin whose flag is set, sets the lifecycle
 * config, initialises Matrix and starts all plugins. Setters write into the MatrixOptions object
 * obtained in the constructor, so they take effect only when called before start. After the
 * plugins run, start may launch a separate battery monitor and log uploads.
 */
package com.ixnevex.smf.monitor;

import com.ixnevex.smf.monitor.utils.UploadManager;
import com.tencent.matrix.Matrix;
import com.tencent.matrix.memory.canary.MemoryCanaryPlugin;

import smf.monitor.BatteryMonitor;
import smf.monitor.MatrixPlugins;
import smf.monitor.TraceOptions;
import smf.monitor.PluginListener;
import smf.monitor.MatrixOptions;
import smf.monitor.HeapDumpConfig;

public class MatrixCreator {
    public BatteryMonitor batteryMonitor;
    public FcMatrixManager manager;
    public MatrixPlugins plugins;
    /**
     * Obtained from MatrixOptions.getInstance rather than created here; every setter mutates it in
     * place.
     */
    public MatrixOptions options;


    public MatrixCreator(FcMatrixManager manager, boolean open) {
        this.manager = manager;
        plugins = new MatrixPlugins(manager.getApplication());
        options = MatrixOptions.getInstance();
        // Overwrites any trace value already held by the options object.
        options.trace = open;
    }

    public final void upload() {
        UploadManager uploadManager = UploadManager.INSTANCE;
        // Public, so it can be invoked without start; start calls it last, only when uploadLogs is
        // set.
        uploadManager.onUpload(manager.getApplication());
        uploadManager.onUploadCache(manager.getApplication());
    }


    public MatrixCreator addBatterySpace(int batterySpace) {
        options.batterySpace = batterySpace;
        return this;
    }

    public MatrixCreator addSplash(String splash) {
        options.splash = splash;
        return this;
    }

    public MatrixCreator isDebug(boolean debug) {
        options.debug = debug;
        return this;
    }


    public MatrixCreator isUploadLogs(boolean uploadLogs) {
        options.uploadLogs = uploadLogs;
        return this;
    }

    /**
     * Monitor the battery.
     */
    public MatrixCreator openBatteryMonitorPlugin(boolean openBatteryMonitorPlugin) {
        options.batteryMonitorPlugin = openBatteryMonitorPlugin;
        return this;
    }

    public MatrixCreator openFps(boolean openFps) {
        options.fps = openFps;
        return this;
    }

    /**
     * Whether to add the memory canary plugin.
     */
    public MatrixCreator openMemoryCanary(boolean openMemoryCanary) {
        options.memoryCanary = openMemoryCanary;
        return this;
    }

    /**
     * Whether to add the resource plugin.
     */
    public MatrixCreator openResourcePlugin(boolean openResourcePlugin) {
        options.resourcePlugin = openResourcePlugin;
        return this;
    }

    /**
     * whether the signal anr trace is turned on.
     */
    public MatrixCreator openSignalAnrTrace(boolean openSignalAnr) {
        options.signalAnrTrace = openSignalAnr;
        return this;
    }

    /**
     * Builds and starts Matrix with the selected plugins.
     */
    public void start() {
        // One TraceOptions instance is shared by the trace and resource plugins.
        TraceOptions traceOptions = new TraceOptions();
        traceOptions.setTraceEnable(options.trace);
        traceOptions.setFpsEnable(options.fps);
        traceOptions.setSignalAnrTraceEnable(options.signalAnrTrace);

        Matrix.Builder builder = new Matrix.Builder(manager.getApplication());
        builder.pluginListener(new PluginListener(manager.getApplication()));
        if (options.memoryCanary) {
            builder.plugin(new MemoryCanaryPlugin(HeapDumpConfig.create(manager.getApplication())));
        }

        if (options.trace) {
            // Only the trace plugin receives the splash value and the debug flag.
            builder.plugin(plugins.createTracePlugin(traceOptions, options.splash, options.debug));
        }
        if (options.resourcePlugin) {
            builder.plugin(plugins.createResourcePlugin(traceOptions));
        }
        if (options.batteryMonitorPlugin) {
            builder.plugin(plugins.createBatteryMonitorPlugin(manager.getApplication()));
        }

        builder.matrixLifecycleConfig(plugins.createLifecycleConfig());
        // Matrix.with is used only after init; startAllPlugins starts the plugins added to the
        // builder above.
        Matrix.init(builder.build());
        Matrix.with().startAllPlugins();
        // The battery flag is read twice: once to register the Matrix plugin before init, and
        // again here to start a standalone BatteryMonitor after all plugins are running.
        if (options.batteryMonitorPlugin) {
            batteryMonitor = new BatteryMonitor(manager.getApplication());
            batteryMonitor.start();
        }
        if (options.uploadLogs) {
            upload();
        }
    }

}
