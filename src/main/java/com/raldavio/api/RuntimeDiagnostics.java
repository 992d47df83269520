package com.raldavio.api;

import androidx.annotation.Keep;

/**
 * What the runtime keeps about itself while it runs, as handed out by Api.getRuntimeDiagnostics.
 */
@Keep
public class RuntimeDiagnostics {
}
