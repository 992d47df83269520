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
import abcd.FirstSharedCommand;
import abcd.SecondSharedCommand;
import abcd.ThirdSharedCommand;
import abcd.FourthSharedCommand;
import abcd.FifthSharedCommand;
import abcd.SixthSharedCommand;
import abcd.SeventhSharedCommand;
import abcd.EighthSharedCommand;
import abcd.TenthSharedCommand;
import abcd.EleventhSharedCommand;
import abcd.TwelfthSharedCommand;
import abcd.ThirteenthSharedCommand;
import abcd.FourteenthSharedCommand;
import abcd.FifteenthSharedCommand;
import abcd.SixteenthSharedCommand;
import abcd.SeventeenthSharedCommand;
import abcd.EighteenthSharedCommand;
import abcd.NineteenthSharedCommand;
import abcd.TwentiethSharedCommand;
import abcd.TwentyFirstSharedCommand;
import abcd.TwentySecondSharedCommand;
import abcd.FirstEditorCommand;
import abcd.SecondEditorCommand;
import abcd.ThirdEditorCommand;
import abcd.FourthEditorCommand;
import abcd.FifthEditorCommand;
import abcd.SixthEditorCommand;
import abcd.SeventhEditorCommand;
import abcd.EighthEditorCommand;
import abcd.NinthEditorCommand;
import abcd.TenthEditorCommand;
import abcd.EleventhEditorCommand;
import abcd.TwelfthEditorCommand;
import abcd.ThirteenthEditorCommand;
import abcd.FourteenthEditorCommand;
import abcd.FifteenthEditorCommand;
import abcd.SixteenthEditorCommand;
import abcd.SeventeenthEditorCommand;
import abcd.EighteenthEditorCommand;
import abcd.NineteenthEditorCommand;
import abcd.TwentiethEditorCommand;
import abcd.TwentyFirstEditorCommand;
import abcd.TwentySecondEditorCommand;
import abcd.TwentyThirdEditorCommand;
import abcd.TwentyFourthEditorCommand;
import abcd.TwentyFifthEditorCommand;
import abcd.FirstPanelCommand;
import abcd.SecondPanelCommand;
import abcd.ThirdPanelCommand;
import abcd.FourthPanelCommand;
import abcd.FifthPanelCommand;
import abcd.SixthPanelCommand;
import abcd.SeventhPanelCommand;
import abcd.EighthPanelCommand;
import abcd.NinthPanelCommand;
import abcd.FirstFileCommand;
import abcd.SecondFileCommand;
import abcd.ThirdFileCommand;
import abcd.FourthFileCommand;
import abcd.FifthFileCommand;
import abcd.SixthFileCommand;
import abcd.SeventhFileCommand;
import abcd.EighthFileCommand;
import abcd.FirstViewCommand;
import abcd.SecondViewCommand;
import abcd.ThirdViewCommand;
import abcd.FourthViewCommand;
import abcd.FifthViewCommand;
import abcd.SixthViewCommand;
import abcd.SeventhViewCommand;
import abcd.EighthViewCommand;
import abcd.NinthViewCommand;
import abcd.TenthViewCommand;
import abcd.EleventhViewCommand;
import abcd.TwelfthViewCommand;
import abcd.ThirteenthViewCommand;
import abcd.FourteenthViewCommand;
import abcd.FifteenthViewCommand;
import abcd.SixteenthViewCommand;
import abcd.SeventeenthViewCommand;
import abcd.EighteenthViewCommand;
import abcd.NineteenthViewCommand;
import abcd.TwentiethViewCommand;
import abcd.TwentyFirstViewCommand;
import abcd.TwentySecondViewCommand;
import abcd.TwentyThirdViewCommand;
import abcd.TwentyFifthViewCommand;
import abcd.TwentySixthViewCommand;
import abcd.TwentySeventhViewCommand;
import abcd.TwentyEighthViewCommand;
import abcd.TwentyNinthViewCommand;
import abcd.ThirtiethViewCommand;
import abcd.ThirtyFirstViewCommand;
import abcd.ThirtySecondViewCommand;
import abcd.ThirtyThirdViewCommand;
import abcd.ThirtyFourthViewCommand;
import abcd.ThirtySixthViewCommand;
import abcd.ThirtySeventhViewCommand;
import abcd.ThirtyEighthViewCommand;
import abcd.ThirtyNinthViewCommand;
import abcd.FortiethViewCommand;
import abcd.FortyFirstViewCommand;
import abcd.FortySecondViewCommand;
import abcd.FortyThirdViewCommand;
import abcd.FortyFourthViewCommand;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Static registry of every UI command, built once when the class is first initialized. All groups,
 * lists and the class set are filled in the static block below and never reassigned, so every
 * getter returns the same list object for the life of the class.
 */
@ClassMeta(
        clazz = 1596129427360440365L,
        container = 1596129427360440365L,
        user = true
)
public class AppCommands {
    
    @FieldMeta(field = 875041220380363432L)
    private static Command[] editorCommandGroup;
    @FieldMeta(field = -4952116516849549612L)
    private static List<ActionMarker> globalCommands;
    @FieldMeta(field = -1049829900927015000L)
    private static Command[] panelCommandGroup;
    @FieldMeta(field = -129485291539987800L)
    private static Command[] pluginCommandGroup;
    @FieldMeta(field = -806765538588184933L)
    private static List<ActionMarker> pluginCommands;
    @FieldMeta(field = 957100796313287301L)
    private static List<ActionMarker> panelCommands;
    /**
     * Neither flag is assigned in this class, so both start false and every trace or error call
     * below is skipped unless something else sets them.
     */
    @ErrorFlag
    private static boolean errorLogging;
    @FieldMeta(field = -4682588833738261775L)
    private static Command[] viewCommandGroup;
    @TraceFlag
    private static boolean tracing;
    @FieldMeta(field = 605851129696718257L)
    private static Command[] fileCommandGroup;
    /**
     * Records the classes already placed in allItems, so membership in allItems is decided by
     * class, not by instance.
     */
    @FieldMeta(field = -2233588632780784840L)
    private static HashSet<Class<?>> registeredClasses;
    @FieldMeta(field = -5335935043822505975L)
    private static Command[] sharedCommandGroup;
    @FieldMeta(field = -6663974349413414243L)
    private static List<ActionMarker> editCommands;
    /**
     * One instance per command class, in first-registration order. Every lookup in this class
     * scans this list.
     */
    @FieldMeta(field = 3715229056261426473L)
    private static List<Command> allItems;
    @FieldMeta(field = -8723160251228686848L)
    private static Command[] secondaryCommandGroup;
    @FieldMeta(field = -546078542927888467L)
    private static List<ActionMarker> toolCommands;
    
    static {
        // Any failure here is logged and rethrown, so the class fails to initialize and each later
        // use of it fails too. No partial registry is left to fall back on.
        try {
            AppRuntime.registerClass(AppCommands.class);

            if (tracing) 
                AppRuntime.traceEnter(-968577816650857029L, null);

            // Array order becomes list order. The shared commands appear in every marker list in
            // exactly this sequence, with RunAction in the ninth slot (index 8).
            Command firstSharedCommand = new FirstSharedCommand();
            Command secondSharedCommand = new SecondSharedCommand();
            Command thirdSharedCommand = new ThirdSharedCommand();
            Command fourthSharedCommand = new FourthSharedCommand();
            Command fifthSharedCommand = new FifthSharedCommand();
            Command sixthSharedCommand = new SixthSharedCommand();
            Command seventhSharedCommand = new SeventhSharedCommand();
            Command eighthSharedCommand = new EighthSharedCommand();
            Command runAction = new RunAction();
            Command tenthSharedCommand = new TenthSharedCommand();
            Command eleventhSharedCommand = new EleventhSharedCommand();
            Command twelfthSharedCommand = new TwelfthSharedCommand();
            Command thirteenthSharedCommand = new ThirteenthSharedCommand();
            Command fourteenthSharedCommand = new FourteenthSharedCommand();
            Command fifteenthSharedCommand = new FifteenthSharedCommand();
            Command sixteenthSharedCommand = new SixteenthSharedCommand();
            Command seventeenthSharedCommand = new SeventeenthSharedCommand();
            Command eighteenthSharedCommand = new EighteenthSharedCommand();
            Command nineteenthSharedCommand = new NineteenthSharedCommand();
            Command twentiethSharedCommand = new TwentiethSharedCommand();
            Command twentyFirstSharedCommand = new TwentyFirstSharedCommand();
            Command twentySecondSharedCommand = new TwentySecondSharedCommand();
            sharedCommandGroup = new Command[] {
                    firstSharedCommand, secondSharedCommand, thirdSharedCommand, fourthSharedCommand,
                    fifthSharedCommand, sixthSharedCommand, seventhSharedCommand, eighthSharedCommand, runAction,
                    tenthSharedCommand, eleventhSharedCommand, twelfthSharedCommand, thirteenthSharedCommand,
                    fourteenthSharedCommand, fifteenthSharedCommand, sixteenthSharedCommand,
                    seventeenthSharedCommand, eighteenthSharedCommand, nineteenthSharedCommand,
                    twentiethSharedCommand, twentyFirstSharedCommand, twentySecondSharedCommand};
            Command firstEditorCommand = new FirstEditorCommand();
            Command secondEditorCommand = new SecondEditorCommand();
            Command thirdEditorCommand = new ThirdEditorCommand();
            Command fourthEditorCommand = new FourthEditorCommand();
            Command fifthEditorCommand = new FifthEditorCommand();
            Command sixthEditorCommand = new SixthEditorCommand();
            Command seventhEditorCommand = new SeventhEditorCommand();
            Command eighthEditorCommand = new EighthEditorCommand();
            Command ninthEditorCommand = new NinthEditorCommand();
            Command tenthEditorCommand = new TenthEditorCommand();
            Command eleventhEditorCommand = new EleventhEditorCommand();
            Command twelfthEditorCommand = new TwelfthEditorCommand();
            Command thirteenthEditorCommand = new ThirteenthEditorCommand();
            Command fourteenthEditorCommand = new FourteenthEditorCommand();
            Command fifteenthEditorCommand = new FifteenthEditorCommand();
            Command sixteenthEditorCommand = new SixteenthEditorCommand();
            Command seventeenthEditorCommand = new SeventeenthEditorCommand();
            Command eighteenthEditorCommand = new EighteenthEditorCommand();
            Command nineteenthEditorCommand = new NineteenthEditorCommand();
            Command twentiethEditorCommand = new TwentiethEditorCommand();
            Command twentyFirstEditorCommand = new TwentyFirstEditorCommand();
            Command twentySecondEditorCommand = new TwentySecondEditorCommand();
            Command twentyThirdEditorCommand = new TwentyThirdEditorCommand();
            Command twentyFourthEditorCommand = new TwentyFourthEditorCommand();
            Command twentyFifthEditorCommand = new TwentyFifthEditorCommand();
            // The trailing comma is legal in an array initializer and adds no element, so this
            // group has 25 commands.
            editorCommandGroup = new Command[] {
                    firstEditorCommand, secondEditorCommand, thirdEditorCommand, fourthEditorCommand,
                    fifthEditorCommand, sixthEditorCommand, seventhEditorCommand, eighthEditorCommand,
                    ninthEditorCommand, tenthEditorCommand, eleventhEditorCommand, twelfthEditorCommand,
                    thirteenthEditorCommand, fourteenthEditorCommand, fifteenthEditorCommand,
                    sixteenthEditorCommand, seventeenthEditorCommand, eighteenthEditorCommand,
                    nineteenthEditorCommand, twentiethEditorCommand, twentyFirstEditorCommand,
                    twentySecondEditorCommand, twentyThirdEditorCommand, twentyFourthEditorCommand,
                    twentyFifthEditorCommand,};
            Command firstPanelCommand = new FirstPanelCommand();
            Command secondPanelCommand = new SecondPanelCommand();
            Command thirdPanelCommand = new ThirdPanelCommand();
            Command fourthPanelCommand = new FourthPanelCommand();
            Command fifthPanelCommand = new FifthPanelCommand();
            Command sixthPanelCommand = new SixthPanelCommand();
            Command seventhPanelCommand = new SeventhPanelCommand();
            Command eighthPanelCommand = new EighthPanelCommand();
            Command ninthPanelCommand = new NinthPanelCommand();
            panelCommandGroup = new Command[] {
                    firstPanelCommand, secondPanelCommand, thirdPanelCommand, fourthPanelCommand,
                    fifthPanelCommand, sixthPanelCommand, seventhPanelCommand, eighthPanelCommand,
                    ninthPanelCommand};
            // Both groups are empty, so toolCommands and pluginCommands end up holding only the
            // shared markers. toolCommands is fed from pluginCommandGroup, and pluginCommands from
            // secondaryCommandGroup.
            pluginCommandGroup = new Command[0];
            secondaryCommandGroup = new Command[0];
            Command firstFileCommand = new FirstFileCommand();
            Command secondFileCommand = new SecondFileCommand();
            Command thirdFileCommand = new ThirdFileCommand();
            Command fourthFileCommand = new FourthFileCommand();
            Command fifthFileCommand = new FifthFileCommand();
            Command sixthFileCommand = new SixthFileCommand();
            Command seventhFileCommand = new SeventhFileCommand();
            Command eighthFileCommand = new EighthFileCommand();
            fileCommandGroup = new Command[] {
                    firstFileCommand, secondFileCommand, thirdFileCommand, fourthFileCommand,
                    fifthFileCommand, sixthFileCommand, seventhFileCommand, eighthFileCommand};
            Command firstViewCommand = new FirstViewCommand();
            Command secondViewCommand = new SecondViewCommand();
            Command thirdViewCommand = new ThirdViewCommand();
            Command fourthViewCommand = new FourthViewCommand();
            Command fifthViewCommand = new FifthViewCommand();
            Command sixthViewCommand = new SixthViewCommand();
            Command seventhViewCommand = new SeventhViewCommand();
            Command eighthViewCommand = new EighthViewCommand();
            Command ninthViewCommand = new NinthViewCommand();
            Command tenthViewCommand = new TenthViewCommand();
            Command eleventhViewCommand = new EleventhViewCommand();
            Command twelfthViewCommand = new TwelfthViewCommand();
            Command thirteenthViewCommand = new ThirteenthViewCommand();
            Command fourteenthViewCommand = new FourteenthViewCommand();
            Command fifteenthViewCommand = new FifteenthViewCommand();
            Command sixteenthViewCommand = new SixteenthViewCommand();
            Command seventeenthViewCommand = new SeventeenthViewCommand();
            Command eighteenthViewCommand = new EighteenthViewCommand();
            Command nineteenthViewCommand = new NineteenthViewCommand();
            Command twentiethViewCommand = new TwentiethViewCommand();
            Command twentyFirstViewCommand = new TwentyFirstViewCommand();
            Command twentySecondViewCommand = new TwentySecondViewCommand();
            Command twentyThirdViewCommand = new TwentyThirdViewCommand();
            // ChooseColorAction sits at index 23 of the view group and ExtractMethodAction at
            // index 34. Moving either changes where it appears in the lists built from this group.
            Command chooseColorAction = new ChooseColorAction();
            Command twentyFifthViewCommand = new TwentyFifthViewCommand();
            Command twentySixthViewCommand = new TwentySixthViewCommand();
            Command twentySeventhViewCommand = new TwentySeventhViewCommand();
            Command twentyEighthViewCommand = new TwentyEighthViewCommand();
            Command twentyNinthViewCommand = new TwentyNinthViewCommand();
            Command thirtiethViewCommand = new ThirtiethViewCommand();
            Command thirtyFirstViewCommand = new ThirtyFirstViewCommand();
            Command thirtySecondViewCommand = new ThirtySecondViewCommand();
            Command thirtyThirdViewCommand = new ThirtyThirdViewCommand();
            Command thirtyFourthViewCommand = new ThirtyFourthViewCommand();
            Command extractMethodAction = new ExtractMethodAction();
            Command thirtySixthViewCommand = new ThirtySixthViewCommand();
            Command thirtySeventhViewCommand = new ThirtySeventhViewCommand();
            Command thirtyEighthViewCommand = new ThirtyEighthViewCommand();
            Command thirtyNinthViewCommand = new ThirtyNinthViewCommand();
            Command fortiethViewCommand = new FortiethViewCommand();
            Command fortyFirstViewCommand = new FortyFirstViewCommand();
            Command fortySecondViewCommand = new FortySecondViewCommand();
            Command fortyThirdViewCommand = new FortyThirdViewCommand();
            Command fortyFourthViewCommand = new FortyFourthViewCommand();
            // The view group holds 44 commands, the largest group.
            viewCommandGroup = new Command[] {
                    firstViewCommand, secondViewCommand, thirdViewCommand, fourthViewCommand, fifthViewCommand,
                    sixthViewCommand, seventhViewCommand, eighthViewCommand, ninthViewCommand, tenthViewCommand,
                    eleventhViewCommand, twelfthViewCommand, thirteenthViewCommand, fourteenthViewCommand,
                    fifteenthViewCommand, sixteenthViewCommand, seventeenthViewCommand, eighteenthViewCommand,
                    nineteenthViewCommand, twentiethViewCommand, twentyFirstViewCommand, twentySecondViewCommand,
                    twentyThirdViewCommand, chooseColorAction, twentyFifthViewCommand, twentySixthViewCommand,
                    twentySeventhViewCommand, twentyEighthViewCommand, twentyNinthViewCommand,
                    thirtiethViewCommand, thirtyFirstViewCommand, thirtySecondViewCommand,
                    thirtyThirdViewCommand, thirtyFourthViewCommand, extractMethodAction, thirtySixthViewCommand,
                    thirtySeventhViewCommand, thirtyEighthViewCommand, thirtyNinthViewCommand,
                    fortiethViewCommand, fortyFirstViewCommand, fortySecondViewCommand, fortyThirdViewCommand,
                    fortyFourthViewCommand};

            // These collections must exist before the first registerCommands call, which writes
            // into registeredClasses and allItems on every pass.
            registeredClasses = new HashSet<>();
            allItems = new ArrayList<>();
            editCommands = new ArrayList<>();
            globalCommands = new ArrayList<>();
            toolCommands = new ArrayList<>();
            pluginCommands = new ArrayList<>();
            panelCommands = new ArrayList<>();

            // The order of these calls fixes the order of allItems: file (8), view (44), shared
            // (22), editor (25), then panel (9). That gives 108 entries when all classes differ.
            // The repeated shared calls add nothing more to allItems because their classes are
            // already recorded.
            registerCommands(fileCommandGroup, globalCommands);
            registerCommands(viewCommandGroup, globalCommands);
            registerCommands(sharedCommandGroup, globalCommands);
            registerCommands(editorCommandGroup, editCommands);
            // Each marker list receives its own group first and the shared markers after it, so
            // shared commands appear in all five lists.
            registerCommands(sharedCommandGroup, editCommands);
            registerCommands(pluginCommandGroup, toolCommands);
            registerCommands(sharedCommandGroup, toolCommands);
            registerCommands(secondaryCommandGroup, pluginCommands);
            registerCommands(sharedCommandGroup, pluginCommands);
            registerCommands(panelCommandGroup, panelCommands);
            registerCommands(sharedCommandGroup, panelCommands);
        } catch (final Throwable ex) {
            if (errorLogging)
                AppRuntime.traceError(ex, -968577816650857029L, null);
            // Rethrowing makes class initialization fail with the original error instead of
            // leaving the static fields half filled.
            throw ex;
        }
    }

    @MethodMeta(method = -2804179280832549129L)
    public AppCommands() {
        // The constructor only traces. Instances carry no state, since everything lives in static
        // fields.
        try {
            if (tracing) 
                AppRuntime.traceEnter(176680551369894992L, null);
        } catch (final Throwable ex) {
            if (errorLogging)
                AppRuntime.traceError(ex, 176680551369894992L, null);
            throw ex;
        }
    }

    @MethodMeta(method = 2238628352369780448L)
    public static ModeAction findModeAction(final int mode) {
        try {
            if (tracing) 
                AppRuntime.traceEnterInt(-157153469695427968L, null,
                        mode);

            // Returns the first ModeAction in allItems order whose mode equals the argument. If
            // several share a mode, the one from the earlier-registered group wins.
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
        // Reached only when the scan finds nothing, so callers must handle null.
        return null;
    }

    @MethodMeta(method = -4461444390614041049L)
    public static List<ActionEnabler> getActionEnablers() {
        try {
            if (tracing) 
                AppRuntime.traceEnter(5814472135365475623L, null);

            // A fresh list is built on every call, so callers may modify it without touching the
            // registry. It is empty, not null, when no command is an ActionEnabler.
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

    @MethodMeta(method = -2659066517157801289L)
    public static List<Command> getAllItems() {
        try {
            if (tracing) 
                AppRuntime.traceEnter(-3642493707493315753L, null);
            // Returns the live internal list rather than a copy. Adding or removing entries
            // through it changes what findAction, findModeAction and getActionEnablers see.
            return allItems;
        } catch (final Throwable ex) {
            if (errorLogging)
                AppRuntime.traceError(ex, -3642493707493315753L, null);
            throw ex;
        }
    }

    @MethodMeta(method = -143461317360349504L)
    public static List<ActionMarker> getEditCommands() {
        try {
            if (tracing) 
                AppRuntime.traceEnter(-772565953117839648L, null);
            // The same list object filled at registration time. Changes made by one caller are
            // visible to every other caller.
            return editCommands;
        } catch (final Throwable ex) {
            if (errorLogging)
                AppRuntime.traceError(ex, -772565953117839648L, null);
            throw ex;
        }
    }

    @MethodMeta(method = 1213715477721529728L)
    public static List<ActionMarker> getToolCommands() {
        try {
            if (tracing) 
                AppRuntime.traceEnter(-1238204611833780416L, null);
            // Holds only the shared markers, because the group registered ahead of them is empty.
            return toolCommands;
        } catch (final Throwable ex) {
            if (errorLogging)
                AppRuntime.traceError(ex, -1238204611833780416L, null);
            throw ex;
        }
    }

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
        // Precondition: registeredClasses and allItems already exist and commands holds no null
        // element, since command.getClass() is called on each one.
        try {
            if (tracing) 
                AppRuntime.traceEnterWithTwoArgs(1673249826336616239L, null,
                        commands, markers);

            for (final Command command : commands) {
                // Marker lists are not deduplicated. A command present in two groups passed to the
                // same list would be added twice, while allItems still keeps it once.
                if (command instanceof ActionMarker) {
                    markers.add((ActionMarker) command);
                }
                // Two different instances of the same class count as one. Only the first one
                // registered reaches allItems, so lookups never return the others even if they sit
                // in marker lists.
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

    @MethodMeta(method = 2578673376091896512L)
    public static List<ActionMarker> getPluginCommands() {
        try {
            if (tracing) 
                AppRuntime.traceEnter(-423029342695175040L, null);
            // Holds only the shared markers, because secondaryCommandGroup is empty.
            return pluginCommands;
        } catch (final Throwable ex) {
            if (errorLogging)
                AppRuntime.traceError(ex, -423029342695175040L, null);
            throw ex;
        }
    }

    @MethodMeta(method = -3858089024017217472L)
    public static Action findAction(final int buttonName) {
        try {
            if (tracing) 
                AppRuntime.traceEnterInt(-3467797775670328672L, null,
                        buttonName);

            // The first match in allItems order wins. For a duplicated id, a file or view command
            // shadows a shared one, and a shared one shadows an editor or panel one.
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
        // null when no registered Action has this id.
        return null;
    }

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
