package com.bravirex.codemodel.api.callback;

import com.bravirex.codemodel.api.FileEntry;

/**
 * Receives code metrics per file, per directory and for the whole selection, in that order, then
 * onMetricsFinished.
 */
public interface CodeMetricsCallback {
    public abstract void onFileMetrics(FileEntry file, long bytes, int codeLines, int maxLine, int distinctLines, int commentCount, int classCount, int methodCount);

    public abstract void onDirectoryMetrics(FileEntry directory, long bytes, int codeLines, int maxLine, int distinctLines, int commentCount, int classCount, int methodCount);

    public abstract void onTotalMetrics(long bytes, int codeLines, int maxLine, int distinctLines, int commentCount, int classCount, int methodCount);

    public abstract void onMetricsFinished();
}
