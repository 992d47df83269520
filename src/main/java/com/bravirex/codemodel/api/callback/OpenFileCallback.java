package com.bravirex.codemodel.api.callback;

/**
 * Lets the model pull the state of the files open in editors before it reads files.
 */
public interface OpenFileCallback {
    public abstract void syncOpenFiles();
}
