/*
 * Builds, once when the class loads, five fixed arrays of command objects and files them into five
 * marker lists (global, edit, tool, plugin and panel) plus allItems, which holds each command
 * class once. The static block creates every command, then the lists, then calls registerCommands
 * group by group. That method adds each ActionMarker to the target list and adds a command to
 * allItems only the first time its class is seen. The getters hand out those same list objects,
 * while findAction, findModeAction and getActionEnablers scan allItems in order. Every method
 * reports a Throwable through AppRuntime when errorLogging is set and then rethrows it.
 */
package com.bravirex.ui;

import abcd.Action;
import abcd.ActionEnabler;
import abcd.ActionMarker;
import abcd.AppRuntime;
import abcd.ChooseColorAction;
import abcd.ClassMeta;
import abcd.Command;
import abcd.ErrorFlag;
import abcd.ExtractMethodAction;
import abcd.FieldMeta;
import abcd.MethodMeta;
import abcd.ModeAction;
import abcd.RunAction;
import abcd.TraceFlag;
import abcd.NavigateModeAction;
import abcd.DesignToolPlugin;
import abcd.RedoAction;
import abcd.UndoAction;
import abcd.DebugAction;
import abcd.DebugRunAction;
import abcd.LogCatFilterAction;
import abcd.NavigateBackAction;
import abcd.NavigateForwardAction;
import abcd.LogCatPriorityFilterAction;
import abcd.LogCatTagFilterAction;
import abcd.LogCatProcessFilterAction;
import abcd.LogCatClearFilterAction;
import abcd.LogCatClearAction;
import abcd.LogCatPauseAction;
import abcd.LogCatResumeAction;
import abcd.ProjectHomeAction;
import abcd.CopyPathAction;
import abcd.DeleteFileAction;
import abcd.NewFileAction;
import abcd.FileInfoAction;
import abcd.SelectAndroidJarAction;
import abcd.DropboxDownloadAction;
import abcd.GitCloneHereAction;
import abcd.GitCommitAction;
import abcd.GitPullAction;
import abcd.OpenContextMenuCommand;
import abcd.OpenFileAction;
import abcd.FileSpanCommand;
import abcd.CutAction;
import abcd.OrganizeImportsAction;
import abcd.OpenProjectAction;
import abcd.SyncProjectAction;
import abcd.PasteAction;
import abcd.FormatAction;
import abcd.CommentAction;
import abcd.UncommentAction;
import abcd.GoToDefinitionAction;
import abcd.GotoClassAction;
import abcd.GotoFileAction;
import abcd.FindUsagesAction;
import abcd.RenameAction;
import abcd.ReplaceAction;
import abcd.ExtractVariableAction;
import abcd.InlineVariableAction;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

@ClassMeta(
        clazz = 1596129427360440365L,
        container = 1596129427360440365L,
        user = true
)
public class AppCommands {
    
    /**
     * Ten commands that are registered only into editCommands, where the shared markers follow
     * them.
     */
    @FieldMeta(field = 875041220380363432L)
    private static Command[] editorCommandGroup;
    /**
     * Markers from the file, view and shared groups, in that order; at most 30 entries, since only
     * ActionMarker instances are added.
     */
    @FieldMeta(field = -4952116516849549612L)
    private static List<ActionMarker> globalCommands;
    /**
     * The eight LogCat commands, registered only into panelCommands.
     */
    @FieldMeta(field = -1049829900927015000L)
    private static Command[] panelCommandGroup;
    /**
     * Empty, so toolCommands ends up holding only the shared markers.
     */
    @FieldMeta(field = -129485291539987800L)
    private static Command[] pluginCommandGroup;
    /**
     * Holds only the shared markers, because secondaryCommandGroup is empty.
     */
    @FieldMeta(field = -806765538588184933L)
    private static List<ActionMarker> pluginCommands;
    /**
     * Markers from panelCommandGroup followed by the shared markers, at most 17 entries.
     */
    @FieldMeta(field = 957100796313287301L)
    private static List<ActionMarker> panelCommands;
    /**
     * Gates the error report in every catch block; a static boolean starts false, and nothing in
     * this class assigns it.
     */
    @ErrorFlag
    private static boolean errorLogging;
    /**
     * Ten commands registered only into globalCommands, right after the file group.
     */
    @FieldMeta(field = -4682588833738261775L)
    private static Command[] viewCommandGroup;
    /**
     * Gates the entry trace at the top of each method; like errorLogging, it starts false and is
     * not assigned in this class.
     */
    @TraceFlag
    private static boolean tracing;
    /**
     * Eleven commands; this is the first group registered, so it leads both globalCommands and
     * allItems.
     */
    @FieldMeta(field = 605851129696718257L)
    private static Command[] fileCommandGroup;
    /**
     * Classes already placed in allItems; registerCommands checks this set before adding, and that
     * check is what keeps allItems free of repeats.
     */
    @FieldMeta(field = -2233588632780784840L)
    private static HashSet<Class<?>> registeredClasses;
    /**
     * Nine commands passed to registerCommands five times, once per marker list, so the very same
     * instances sit in all five lists, and any state one of them holds is seen through every list.
     */
    @FieldMeta(field = -5335935043822505975L)
    private static Command[] sharedCommandGroup;
    /**
     * Markers from editorCommandGroup, then the shared markers: at most 19 entries.
     */
    @FieldMeta(field = -6663974349413414243L)
    private static List<ActionMarker> editCommands;
    /**
     * Every distinct command in registration order (file, view, shared, editor, panel), 48 entries
     * in all because no class repeats across groups; findAction, findModeAction and
     * getActionEnablers all read it.
     */
    @FieldMeta(field = 3715229056261426473L)
    private static List<Command> allItems;
    /**
     * Empty, so the registerCommands call that uses it changes nothing.
     */
    @FieldMeta(field = -8723160251228686848L)
    private static Command[] secondaryCommandGroup;
    /**
     * Holds only the shared markers, since pluginCommandGroup is empty.
     */
    @FieldMeta(field = -546078542927888467L)
    private static List<ActionMarker> toolCommands;
    
    static {
        try {
            AppRuntime.registerClass(AppCommands.class);

            if (tracing) 
                AppRuntime.traceEnter(-968577816650857029L, null);

            // Array order becomes list order. The shared commands appear in every marker list in
            // exactly this sequence. Each group keeps the slot order of the first commit's named
            // slots (RunAction was the ninth of 22); slots with no class in the tree are left out.
            Command navigateModeAction = new NavigateModeAction();
            Command navigateBackAction = new NavigateBackAction();
            Command navigateForwardAction = new NavigateForwardAction();
            Command designToolPlugin = new DesignToolPlugin();
            Command undoAction = new UndoAction();
            Command redoAction = new RedoAction();
            Command runAction = new RunAction();
            Command debugRunAction = new DebugRunAction();
            Command debugAction = new DebugAction();
            sharedCommandGroup = new Command[] {navigateModeAction, navigateBackAction, navigateForwardAction, designToolPlugin, undoAction, redoAction, runAction, debugRunAction, debugAction};
            // No editor command class was in the tree; these are written for the editor's
            // operations, in slots 1-10 of the group's 25.
            Command pasteAction = new PasteAction();
            Command formatAction = new FormatAction();
            Command commentAction = new CommentAction();
            Command uncommentAction = new UncommentAction();
            Command goToDefinitionAction = new GoToDefinitionAction();
            Command findUsagesAction = new FindUsagesAction();
            Command renameAction = new RenameAction();
            Command replaceAction = new ReplaceAction();
            Command extractVariableAction = new ExtractVariableAction();
            Command inlineVariableAction = new InlineVariableAction();
            editorCommandGroup = new Command[] {pasteAction, formatAction, commentAction, uncommentAction, goToDefinitionAction, findUsagesAction, renameAction, replaceAction, extractVariableAction, inlineVariableAction};
            Command logCatFilterAction = new LogCatFilterAction();
            // The LogCat panel's menu: filters, clear, pause and resume (slots 2-8).
            Command logCatPriorityFilterAction = new LogCatPriorityFilterAction();
            Command logCatTagFilterAction = new LogCatTagFilterAction();
            Command logCatProcessFilterAction = new LogCatProcessFilterAction();
            Command logCatClearFilterAction = new LogCatClearFilterAction();
            Command logCatClearAction = new LogCatClearAction();
            Command logCatPauseAction = new LogCatPauseAction();
            Command logCatResumeAction = new LogCatResumeAction();
            panelCommandGroup = new Command[] {logCatFilterAction, logCatPriorityFilterAction, logCatTagFilterAction, logCatProcessFilterAction, logCatClearFilterAction, logCatClearAction, logCatPauseAction, logCatResumeAction};
            // These are empty arrays rather than null, so registerCommands can loop over them
            // without failing; the tool and plugin lists then receive only the shared markers.
            pluginCommandGroup = new Command[0];
            secondaryCommandGroup = new Command[0];
            Command projectHomeAction = new ProjectHomeAction();
            Command copyPathAction = new CopyPathAction();
            Command deleteFileAction = new DeleteFileAction();
            Command newFileAction = new NewFileAction();
            Command fileInfoAction = new FileInfoAction();
            Command selectAndroidJarAction = new SelectAndroidJarAction();
            Command dropboxDownloadAction = new DropboxDownloadAction();
            Command openContextMenuCommand = new OpenContextMenuCommand();
            // The git_context_menu commands, on the file browser's folder and selection.
            Command gitCloneHereAction = new GitCloneHereAction();
            Command gitCommitAction = new GitCommitAction();
            Command gitPullAction = new GitPullAction();
            // Eleven file commands; as the first group registered, they take allItems positions 0
            // to 10.
            fileCommandGroup = new Command[] {projectHomeAction, copyPathAction, deleteFileAction, newFileAction, fileInfoAction, selectAndroidJarAction, dropboxDownloadAction, openContextMenuCommand, gitCloneHereAction, gitCommitAction, gitPullAction};
            Command openFileAction = new OpenFileAction();
            // Written for the engine's symbol search, in free slots 2 and 3.
            Command gotoFileAction = new GotoFileAction();
            Command gotoClassAction = new GotoClassAction();
            // ChooseColorAction held slot 24 of the view group and ExtractMethodAction slot 35.
            // Moving either changes where it appears in the lists built from this group.
            Command chooseColorAction = new ChooseColorAction();
            Command fileSpanCommand = new FileSpanCommand();
            Command cutAction = new CutAction();
            Command extractMethodAction = new ExtractMethodAction();
            Command organizeImportsAction = new OrganizeImportsAction();
            Command openProjectAction = new OpenProjectAction();
            Command syncProjectAction = new SyncProjectAction();
            // The view group is the largest group.
            viewCommandGroup = new Command[] {openFileAction, gotoFileAction, gotoClassAction, chooseColorAction, fileSpanCommand, cutAction, extractMethodAction, organizeImportsAction, openProjectAction, syncProjectAction};

            // The set and the lists must exist before the first registerCommands call, which
            // writes into them; the command arrays above do not depend on them.
            registeredClasses = new HashSet<>();
            allItems = new ArrayList<>();
            editCommands = new ArrayList<>();
            globalCommands = new ArrayList<>();
            toolCommands = new ArrayList<>();
            pluginCommands = new ArrayList<>();
            panelCommands = new ArrayList<>();

            // The order of these calls fixes the order of allItems: file, view, shared, editor,
            // then panel.
            // The repeated shared calls add nothing more to allItems because their classes are
            // already recorded.
            registerCommands(fileCommandGroup, globalCommands);
            registerCommands(viewCommandGroup, globalCommands);
            registerCommands(sharedCommandGroup, globalCommands);
            registerCommands(editorCommandGroup, editCommands);
            registerCommands(sharedCommandGroup, editCommands);
            registerCommands(pluginCommandGroup, toolCommands);
            registerCommands(sharedCommandGroup, toolCommands);
            registerCommands(secondaryCommandGroup, pluginCommands);
            registerCommands(sharedCommandGroup, pluginCommands);
            registerCommands(panelCommandGroup, panelCommands);
            registerCommands(sharedCommandGroup, panelCommands);
        } catch (final Throwable ex) {
            // A rethrown exception from the static block surfaces as ExceptionInInitializerError,
            // and the class cannot be used afterwards.
            if (errorLogging)
                AppRuntime.traceError(ex, -968577816650857029L, null);
            throw ex;
        }
    }

    /**
     * Does no setup: all state is static and is filled in by the static block, so instances carry
     * nothing.
     */
    @MethodMeta(method = -2804179280832549129L)
    public AppCommands() {
        try {
            if (tracing) 
                AppRuntime.traceEnter(176680551369894992L, null);
        } catch (final Throwable ex) {
            if (errorLogging)
                AppRuntime.traceError(ex, 176680551369894992L, null);
            throw ex;
        }
    }

    /**
     * Linear scan of allItems for the first ModeAction whose getMode equals mode, returning null
     * when none does; if two commands reported the same mode, the one earlier in allItems would
     * win, such as a view command over a shared one.
     */
    @MethodMeta(method = 2238628352369780448L)
    public static ModeAction findModeAction(final int mode) {
        try {
            if (tracing) 
                AppRuntime.traceEnterInt(-157153469695427968L, null,
                        mode);

            for (final Command command : getAllItems()) {
                if (command instanceof ModeAction && mode == ((ModeAction) command).getMode()) {
                    return (ModeAction) command;
                }
            }
        } catch (final Throwable ex) {
            if (errorLogging)
                AppRuntime.traceErrorWithArg(ex, -157153469695427968L, null, new Integer(mode));
            throw ex;
        }
        // Reached only when the loop ends without a match; an exception leaves through the catch
        // block instead.
        return null;
    }

    /**
     * Builds a new list on each call, in allItems order, with each command that implements
     * ActionEnabler appearing once; when there are no enablers it returns an empty list, never
     * null, and changing the result does not touch allItems.
     */
    @MethodMeta(method = -4461444390614041049L)
    public static List<ActionEnabler> getActionEnablers() {
        try {
            if (tracing) 
                AppRuntime.traceEnter(5814472135365475623L, null);

            List<ActionEnabler> commands = new ArrayList<>();

            for (final Command command : getAllItems()) {
                if (command instanceof ActionEnabler) {
                    commands.add((ActionEnabler) command);
                }
            }
            return commands;
        } catch (final Throwable ex) {
            if (errorLogging)
                AppRuntime.traceError(ex, 5814472135365475623L, null);
            throw ex;
        }
    }

    /**
     * Returns the field itself, not a copy, so a caller that adds or removes entries changes what
     * the find methods and getActionEnablers see.
     */
    @MethodMeta(method = -2659066517157801289L)
    public static List<Command> getAllItems() {
        try {
            if (tracing) 
                AppRuntime.traceEnter(-3642493707493315753L, null);
            return allItems;
        } catch (final Throwable ex) {
            if (errorLogging)
                AppRuntime.traceError(ex, -3642493707493315753L, null);
            throw ex;
        }
    }

    /**
     * Returns the live edit list: editor markers first, then shared markers.
     */
    @MethodMeta(method = -143461317360349504L)
    public static List<ActionMarker> getEditCommands() {
        try {
            if (tracing) 
                AppRuntime.traceEnter(-772565953117839648L, null);
            return editCommands;
        } catch (final Throwable ex) {
            if (errorLogging)
                AppRuntime.traceError(ex, -772565953117839648L, null);
            throw ex;
        }
    }

    /**
     * Returns the live tool list, which holds only shared markers.
     */
    @MethodMeta(method = 1213715477721529728L)
    public static List<ActionMarker> getToolCommands() {
        try {
            if (tracing) 
                AppRuntime.traceEnter(-1238204611833780416L, null);
            return toolCommands;
        } catch (final Throwable ex) {
            if (errorLogging)
                AppRuntime.traceError(ex, -1238204611833780416L, null);
            throw ex;
        }
    }

    /**
     * Returns the live panel list: the LogCat markers, then the shared ones.
     */
    @MethodMeta(method = -2459871601040172088L)
    public static List<ActionMarker> getPanelCommands() {
        try {
            if (tracing) 
                AppRuntime.traceEnter(-284697679339997720L, null);
            return panelCommands;
        } catch (final Throwable ex) {
            if (errorLogging)
                AppRuntime.traceError(ex, -284697679339997720L, null);
            throw ex;
        }
    }

    // Adds the markers among the commands to the list; each command class is kept only once in allItems.
    @MethodMeta(method = 2475501044308167087L)
    private static void registerCommands(final Command[] commands, final List<ActionMarker> markers) {
        try {
            if (tracing) 
                AppRuntime.traceEnterWithTwoArgs(1673249826336616239L, null,
                        commands, markers);

            // Order matters in two ways: markers keep array order in the target list, and a class
            // seen for the first time takes the next allItems position.
            for (final Command command : commands) {
                if (command instanceof ActionMarker) {
                    markers.add((ActionMarker) command);
                }
                // The check is keyed on the runtime class, not the instance, so a second object of
                // a class already seen still reaches markers but never allItems; a null element
                // fails the instanceof test and then throws NullPointerException at getClass.
                if (!registeredClasses.contains(command.getClass())) {
                    registeredClasses.add(command.getClass());
                    allItems.add(command);
                }
            }
        } catch (final Throwable ex) {
            if (errorLogging)
                AppRuntime.traceErrorWithTwoArgs(ex, 1673249826336616239L, null,
                        commands, markers);
            throw ex;
        }
    }

    /**
     * Returns the live plugin list, which holds only shared markers.
     */
    @MethodMeta(method = 2578673376091896512L)
    public static List<ActionMarker> getPluginCommands() {
        try {
            if (tracing) 
                AppRuntime.traceEnter(-423029342695175040L, null);
            return pluginCommands;
        } catch (final Throwable ex) {
            if (errorLogging)
                AppRuntime.traceError(ex, -423029342695175040L, null);
            throw ex;
        }
    }

    /**
     * Uses the same scan as findModeAction, matching Action.getId against buttonName; returns the
     * first hit in allItems order, or null.
     */
    @MethodMeta(method = -3858089024017217472L)
    public static Action findAction(final int buttonName) {
        try {
            if (tracing) 
                AppRuntime.traceEnterInt(-3467797775670328672L, null,
                        buttonName);

            for (final Command command : getAllItems()) {
                if (command instanceof Action && buttonName == ((Action) command).getId()) {
                    return (Action) command;
                }
            }
        } catch (final Throwable ex) {
            if (errorLogging)
                AppRuntime.traceErrorWithArg(ex, -3467797775670328672L, null,
                        new Integer(buttonName));
            throw ex;
        }
        return null;
    }

    /**
     * Returns the live global list: file markers, then view markers, then shared markers.
     */
    @MethodMeta(method = 71799658447886265L)
    public static List<ActionMarker> getGlobalCommands() {
        try {
            if (tracing) 
                AppRuntime.traceEnter(2948843378091989529L, null);
            return globalCommands;
        } catch (final Throwable ex) {
            if (errorLogging)
                AppRuntime.traceError(ex, 2948843378091989529L, null);
            throw ex;
        }
    }
}
