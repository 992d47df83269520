/*
 * Maps a key stroke to the first command in a given list that has a matching binding, and runs
 * that command if it is enabled. handleKeyStroke calls findCommand, which asks
 * App.getKeyBindings() for each command's strokes in list order and stops at the first match. A
 * found command consumes the key even when it is disabled.
 */
package com.bravirex.ui;

import abcd.ActionMarker;
import abcd.ClassMeta;
import abcd.ErrorFlag;
import abcd.AppRuntime;
import abcd.FieldMeta;
import abcd.MethodMeta;
import abcd.TraceFlag;

import com.bravirex.common.KeyStroke;
import com.bravirex.common.KeyStrokeDetector;
import com.bravirex.ui.firebase.FireBaseLogEvent;

import java.util.List;

@ClassMeta(
        clazz = 4587834483025367040L,
        container = 4587834483025367040L,
        user = true
)
public class GlobalKeyCommand implements KeyStrokeDetector.KeyStrokeHandler {

    @ErrorFlag
    private static boolean errorLogging;
    /**
     * Kept by reference, not copied, so later changes to the caller's list change which commands
     * can match; list order decides which of two commands bound to one stroke is found.
     */
    @FieldMeta(field = -3553203924431490528L)
    private List<ActionMarker> commands;
    @TraceFlag
    private static boolean tracing;
    
    static {
        AppRuntime.registerClass(GlobalKeyCommand.class);
    }

    @MethodMeta(method = -388519451424753495L)
    public GlobalKeyCommand(final List<ActionMarker> commands) {
        try {
            if (tracing) 
                AppRuntime.traceEnterWithArg(3618368934561872825L, null,
                        commands);

            this.commands = commands;
        } catch (final Throwable ex) {
            if (errorLogging)
                AppRuntime.traceErrorWithArg(ex, 3618368934561872825L, null,
                        commands);
            throw ex;
        }
    }
    
    // Returns the first command bound to a key stroke that matches the given one.
    @MethodMeta(method = 4647189099733832315L)
    private ActionMarker findCommand(KeyStroke keyStroke){

        try {
            if (tracing) 
                AppRuntime.traceEnterWithArg(-3704611847555669335L, this,
                        keyStroke);

            // A command whose binding list is null is skipped; a null commands list would throw
            // NullPointerException at this loop.
            for(ActionMarker command : commands){
                List<KeyStroke> keyStrokes = App.getKeyBindings().getKeyStrokes(command);
                if(keyStrokes != null){
                    for(KeyStroke keys : keyStrokes){
                        boolean equals = keys.matches(keyStroke);
                        if(equals){
                            return command;
                        }
                    }
                }
            }
            // Null means no command in the list is bound to this stroke.
            return null;
        } catch (final Throwable ex) {
            if (errorLogging)
                AppRuntime.traceErrorWithArg(ex, -3704611847555669335L, this,
                        keyStroke);
            throw ex;
        } 
    }

    @Override
    @MethodMeta(method = -2112772227188858181L)
    public boolean handleKeyStroke(KeyStroke keyStroke){

        try {
            if (tracing) 
                AppRuntime.traceEnterWithArg(546571709163775365L, this,
                        keyStroke);

            ActionMarker cmd = findCommand(keyStroke);
            if(cmd == null){
                // False reports the stroke as not handled.
                return false;
            }else{
                // A disabled command still reaches return true below, so its key is consumed
                // without running anything.
                if(cmd.isEnabled()){
                    StringBuilder builder = new StringBuilder();
                    builder.append("Global key command: ");
                    builder.append(cmd.getName());
                    // The event is logged before run is called, so the log entry exists even if
                    // run throws.
                    FireBaseLogEvent.logEvent(builder.toString());
                    cmd.run();
                }
                return true;
            }
        } catch (final Throwable ex) {
            if (errorLogging)
                AppRuntime.traceErrorWithArg(ex, 546571709163775365L, this,
                        keyStroke);
            throw ex;
        }
    }
}
