/*
 * A dialog lists project templates in collapsible groups and either opens project creation for an
 * available template, starts a sample course, or shows an upgrade page. The outer class holds the
 * origin, a logging switch and a cancelled flag. createDialog wires a SampleAdapter and two
 * listeners into an ExpandableListView. The listeners reach back into the outer instance through
 * static accessors to change the flag and log how the dialog closed. Each group's inner list must
 * hold at least one TemplateGroup, because the adapter reads the group's course id, category and
 * sample image from its first element.
 */
package abcd;

import com.bravirex.ui.R;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravirex.common.MessageBox;
import com.bravirex.ui.App;
import com.bravirex.ui.activities.TrainerCourseActivity;
import com.bravirex.ui.firebase.FireBaseLogEvent;
import com.bravirex.ui.services.TemplateService.TemplateGroup;
import com.bravirex.ui.trainer.course.SampleInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ClassMeta(clazz = -465475316197143384L, container = -465475316197143384L, user = true)
public class NewUserDialog extends MessageBox {
    /**
     * When set, exceptions passing through this class's methods are reported to Tracer before
     * being rethrown.
     */
    @ErrorFlag
    private static boolean traceExceptions;
    /**
     * When set, entry to each traced method is reported to Tracer with its arguments.
     */
    @TraceFlag
    private static boolean traceCalls;
    /**
     * Passed unchanged to NewProjectDialog when an available template is chosen.
     */
    @FieldMeta(field = -1303651809497087244L)
    private String origin;
    /**
     * When false, logDismissal does nothing, so no analytics event is sent for this dialog.
     */
    @FieldMeta(field = 905728849216926512L)
    private boolean logEvent;
    /**
     * Chooses the exit value logDismissal sends: true gives "cancelled", false gives
     * "createContinued".
     */
    @FieldMeta(field = -3729163413621129048L)
    private boolean cancelled;

    static {
        Tracer.registerClass(NewUserDialog.class);
    }

    /**
     * Starts with cancelled set to true, so a close that no successful click has marked otherwise
     * is logged as a cancellation.
     */
    @MethodMeta(method = -3463103516677419783L)
    public NewUserDialog(String origin, boolean logEvent) {
        try {
            if (traceCalls) {
                Tracer.traceEnterTwoArgs(-347134879684751796L, null, origin, Boolean.valueOf(logEvent));
            }
            cancelled = true;
            this.origin = origin;
            this.logEvent = logEvent;
        } catch (Throwable e) {
            if (traceExceptions) {
                Tracer.traceErrorTwoArgs(e, -347134879684751796L, null, origin, Boolean.valueOf(logEvent));
            }
            throw e;
        }
    }

    /**
     * Sends one "New user experience" event whose "exit" parameter reflects the cancelled flag at
     * call time, so callers must set the flag before calling.
     */
    @MethodMeta(method = 2974001686858122248L)
    private void logDismissal() {
        try {
            if (traceCalls) {
                Tracer.traceEnterNoArgs(-719671444291015088L, this);
            }
            if (logEvent) {
                Map<String, String> params = new HashMap<String, String>();
                params.put("exit", cancelled ? "cancelled" : "createContinued");
                FireBaseLogEvent.logEventWithParams("New user experience", params);
            }
        } catch (Throwable e) {
            if (traceExceptions) {
                Tracer.traceErrorNoArgs(e, -719671444291015088L, this);
            }
            throw e;
        }
    }

    /**
     * Returns the value it stored, which lets a caller set and test the flag in one expression.
     */
    @MethodMeta(method = -160571080863221904L)
    public static boolean setCancelled(NewUserDialog variable, boolean value) {
        variable.cancelled = value;
        return value;
    }

    /**
     * Gives the inner listeners a single entry point to the private logging method.
     */
    @MethodMeta(method = -587260983015363780L)
    public static void runLogDismissal(NewUserDialog variable) {
        variable.logDismissal();
    }

    @MethodMeta(method = 1245920435375181408L)
    public static String getOrigin(NewUserDialog variable) {
        return variable.origin;
    }

    /**
     * Builds the dialog around an ExpandableListView fed by the template service's groups, one
     * inner list per category.
     */
    @MethodMeta(method = 2888281673854544549L)
    @Override
    public Dialog createDialog(final Activity activity) {
        try {
            if (traceCalls) {
                Tracer.traceEnterOneArg(2218568292298826557L, this, activity);
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            // The same list object is shared by the adapter and the click listener, so group and
            // child positions mean the same thing in both.
            final List<List<TemplateGroup>> allProjects = App.getTemplateService().getTemplateGroups();
            ExpandableListView list = new ExpandableListView(activity);
            // A cache colour hint of 0 stops the list from painting a solid colour while
            // scrolling, so the dialog background stays visible.
            list.setCacheColorHint(0);
            final SampleAdapter adapter = new SampleAdapter(activity, allProjects);
            list.setAdapter(adapter);
            builder.setTitle(R.string.new_project_title).setView(list);
            // Back-press or outside-touch cancellation logs the exit through CancelListener; plain
            // dismiss() calls in the click handler do not reach this listener.
            builder.setOnCancelListener(new CancelListener());
            final AlertDialog dialog = builder.create();
            // The click listener is attached after create() because it needs the finished
            // AlertDialog to dismiss it.
            list.setOnChildClickListener(new ChildClickListener(adapter, dialog, activity, allProjects));
            // Opens the first category so its templates show at once; this assumes at least one
            // group exists.
            list.expandGroup(0);
            return dialog;
        } catch (Throwable e) {
            if (traceExceptions) {
                Tracer.traceErrorOneArg(e, 2218568292298826557L, this, activity);
            }
            throw e;
        } 
    }

    /**
     * Logs the dialog's exit when the user cancels it rather than picking a row.
     */
    @ClassMeta(clazz = 1201128321250378793L, container = -465475316197143384L, user = true)
    public class CancelListener implements OnCancelListener {
        @ErrorFlag
        private static boolean traceExceptions;
        @TraceFlag
        private static boolean traceCalls;
        @FieldMeta(field = 2705003032411050561L)
        @ContainerRef
        final NewUserDialog owner;

        static {
            Tracer.registerClass(NewUserDialog.CancelListener.class);
        }

        @MethodMeta(method = -112520333886557856L)
        public CancelListener() {
            this.owner = NewUserDialog.this;
        }

        /**
         * No click path runs before this with the flag changed, because every click that sets
         * cancelled to false also dismisses the dialog.
         */
        @MethodMeta(method = 868672808753753157L)
        @Override
        public void onCancel(DialogInterface d) {
            try {
                if (traceCalls) {
                    Tracer.traceEnterOneArg(-8030713740123151297L, this, d);
                }
                runLogDismissal(owner);
            } catch (Throwable e) {
                if (traceExceptions) {
                    Tracer.traceErrorOneArg(e, -8030713740123151297L, this, d);
                }
                throw e;
            } 
        }
    }

    /**
     * Handles a row tap by telling the sample row apart from template rows and routing to the
     * course, project creation or an upgrade page.
     */
    @ClassMeta(clazz = 1201187187511469312L, container = -465475316197143384L, user = true)
    public class ChildClickListener implements OnChildClickListener {
        @TraceFlag
        private static boolean traceCalls;
        @ErrorFlag
        private static boolean traceExceptions;
        @FieldMeta(field = -644825606711946855L)
        @ContainerRef
        final NewUserDialog owner;
        @FieldMeta(field = 4054363042112017223L)
        final SampleAdapter adapter;
        @FieldMeta(field = -370488773710608388L)
        final AlertDialog dialog;
        @FieldMeta(field = -935105939362172071L)
        final Activity activity;
        @FieldMeta(field = -591846444748987405L)
        final List<List<TemplateGroup>> allProjects;

        static {
            Tracer.registerClass(NewUserDialog.ChildClickListener.class);
        }

        @MethodMeta(method = -1405293526012801908L)
        public ChildClickListener(SampleAdapter sampleAdapter, AlertDialog dialog, Activity activity, List<List<TemplateGroup>> allProjects) {
            this.owner = NewUserDialog.this;
            this.adapter = sampleAdapter;
            this.dialog = dialog;
            this.activity = activity;
            this.allProjects = allProjects;
        }

        /**
         * Always returns true, marking every child click as handled so the list applies no default
         * behaviour.
         */
        @MethodMeta(method = 1762722508293826605L)
        public boolean onChildClick(ExpandableListView parent, View v, final int groupPosition, final int childPosition, long id) {
            try {
                if (traceCalls) {
                    Tracer.traceEnterFiveArgs(649956900491740611L, this, parent, v, groupPosition, childPosition, id);
                }
                // The sample row sits at index equal to the group's template count, so it must be
                // tested before indexing allProjects, where that index would be out of range.
                if (adapter.isSampleRow(groupPosition, childPosition)) {
                    FireBaseLogEvent.logEvent("Samples click");
                    // The flag is cleared before logging so the event reports "createContinued";
                    // dismiss() does not fire the cancel listener, which is why the log call
                    // follows explicitly.
                    setCancelled(owner, false);
                    dialog.dismiss();
                    runLogDismissal(owner);
                    final String sampleName = adapter.getTemplateName(groupPosition);
                    // isSampleRow returned true only because getSampleInfo gave a non-null result
                    // for this name, so isFree() here is called on an existing object; non-premium
                    // users reach the buy page for any non-free sample.
                    final boolean showBuyPage = !App.isPremium() 
                        && !App.getTrainerService().getSampleInfo(sampleName).isFree();
                    if (showBuyPage) {
                        App.getLicenseService().showCourseUpgrade(App.getMainActivity(), sampleName, "show_samples");
                    } else {
                        TrainerCourseActivity.startCourse(activity, sampleName);
                    }
                } else {
                    // Reached only for template rows, so childPosition is below the inner list's
                    // size.
                    TemplateGroup projectInfo = allProjects.get(groupPosition).get(childPosition);
                    // For an unavailable template the dialog stays open, the flag stays true and
                    // nothing is logged; only the upgrade page is shown, keyed by the template's
                    // purchaseKey.
                    if (projectInfo.template.available) {
                        setCancelled(owner, false);
                        dialog.dismiss();
                        runLogDismissal(owner);
                        // Passing null as the third argument and the stored origin lets the
                        // project dialog take over once this one is closed.
                        NewProjectDialog npd = new NewProjectDialog(getOrigin(owner), projectInfo, null);
                        MessageBox.showDialog(activity, npd);
                    } else {
                        App.getLicenseService().showUpgrade(App.getMainActivity(), projectInfo.template.purchaseKey, "create_project");
                    }
                }
                return true;
            } catch (Throwable e) {
                if (traceExceptions) {
                    Tracer.traceErrorFiveArgs(e, 649956900491740611L, this, parent, v, groupPosition, childPosition, id);
                }
                throw e;
            } 
        }
    }

    /**
     * Presents each group's templates as child rows and, when that course has samples, one extra
     * "try sample" row after them.
     */
    @ClassMeta(clazz = 2026413306719904496L, container = 2026413306719904496L, user = true)
    private static class SampleAdapter extends BaseExpandableListAdapter {
        @TraceFlag
        private static boolean traceCalls;
        @ErrorFlag
        private static boolean traceExceptions;
        /**
         * Outer index is the group position and inner index the template's child position; every
         * inner list is expected to be non-empty.
         */
        @FieldMeta(field = 1323341255948861380L)
        private List<List<TemplateGroup>> groups;
        @FieldMeta(field = -388402737878013984L)
        private Context context;

        static {
            Tracer.registerClass(NewUserDialog.SampleAdapter.class);
        }

        @MethodMeta(method = 20211823486828795L)
        public SampleAdapter(Context context, List<List<TemplateGroup>> groups) {
            try {
                if (traceCalls) {
                    Tracer.traceEnterTwoArgs(-232176595782541683L, null, context, groups);
                }
                this.context = context;
                this.groups = groups;
            } catch (Throwable e) {
                if (traceExceptions) {
                    Tracer.traceErrorTwoArgs(e, -232176595782541683L, null, context, groups);
                }
                throw e;
            }
        }

        /**
         * Looks up sample info by the group's course id; a null result or a sample count of 0 both
         * mean no sample row.
         */
        @MethodMeta(method = 105767470024301760L)
        private boolean hasSamples(int groupPosition) {
            try {
                if (traceCalls) {
                    Tracer.traceEnterIntArg(-1796781481611885296L, this, groupPosition);
                }
                final String courseId = getTemplateName(groupPosition);
                SampleInfo sf = App.getTrainerService().getSampleInfo(courseId);
                if (sf == null) return false;
                final int size = sf.getSampleCount();
                return size > 0;
            } catch (Throwable e) {
                if (traceExceptions) {
                    Tracer.traceErrorOneArg(e, -1796781481611885296L, this, groupPosition);
                }
                throw e;
            } 
        }

        /**
         * Example: a group of 3 templates with samples has child positions 0 to 2 for templates
         * and 3 for the sample row; without samples no position returns true.
         */
        @MethodMeta(method = 4718231339956844395L)
        public boolean isSampleRow(int groupPosition, int childPosition) {
            try {
                if (traceCalls) {
                    Tracer.traceEnterTwoArgs(1312911586431383235L, this, groupPosition, childPosition);
                }
                if (!hasSamples(groupPosition)) return false;
                // The sample row is appended after the group's templates.
                int childrenSize = groups.get(groupPosition).size();
                return childPosition == childrenSize;
            } catch (Throwable e) {
                if (traceExceptions) {
                    Tracer.traceErrorTwoArgs(e, 1312911586431383235L, this, groupPosition, childPosition);
                }
                throw e;
            } 
        }

        /**
         * Indexes the inner list directly, so asking for the sample row's position would overrun
         * it; getChildView avoids this by fetching element 0 for that row.
         */
        @MethodMeta(method = 794793089487503848L)
        @Override
        public Object getChild(int groupPosition, int childPosition) {
            try {
                if (traceCalls) {
                    Tracer.traceEnterTwoArgs(368494523357027872L, this, groupPosition, childPosition);
                }
                return groups.get(groupPosition).get(childPosition);
            } catch (Throwable e) {
                if (traceExceptions) {
                    Tracer.traceErrorTwoArgs(e, 368494523357027872L, this, groupPosition, childPosition);
                }
                throw e;
            } 
        }

        /**
         * Ids are just positions within the group, so they stay the same only while the group's
         * template order does not change.
         */
        @MethodMeta(method = 701830187821444539L)
        @Override
        public long getChildId(int groupPosition, int childPosition) {
            try {
                if (traceCalls) {
                    Tracer.traceEnterTwoArgs(-1408382048191777725L, this, groupPosition, childPosition);
                }
                return childPosition;
            } catch (Throwable e) {
                if (traceExceptions) {
                    Tracer.traceErrorTwoArgs(e, -1408382048191777725L, this, groupPosition, childPosition);
                }
                throw e;
            } 
        }

        /**
         * Reuses convertView when given and inflates the course-template row layout otherwise,
         * then fills it for either the sample row or a template row.
         */
        @MethodMeta(method = 6364351508466026088L)
        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            try {
                if (traceCalls) {
                    Tracer.traceEnterFiveArgs(-488028546869095920L, this, groupPosition, childPosition, isLastChild, convertView, parent);
                }
                View itemView = convertView;
                if (itemView == null) {
                    itemView = LayoutInflater.from(context).inflate(R.layout.expandable_list_item_coursetemplate, parent, false);
                }
                TextView mainTitle = (TextView) itemView.findViewById(R.id.expandable_list_item_title_text);
                TextView subTitle = (TextView) itemView.findViewById(R.id.expandable_list_item_subtitle_text);
                ImageView image = (ImageView) itemView.findViewById(R.id.expandable_list_item_image);
                if (isSampleRow(groupPosition, childPosition)) {
                    // The sample row has no TemplateGroup of its own, so it borrows the first
                    // template's image and availability.
                    final TemplateGroup projectInfo = (TemplateGroup) getChild(groupPosition, 0);
                    mainTitle.setText(R.string.try_sample_text);
                    subTitle.setVisibility(View.GONE);
                    image.setImageResource(projectInfo.imageResource);
                    // Unavailable templates are drawn at half opacity on all three views; every
                    // branch sets alpha and subtitle visibility because a recycled view may carry
                    // the other row's state.
                    float alphaValue = projectInfo.template.available ? 1f : 0.5f;
                    image.setAlpha(alphaValue);
                    mainTitle.setAlpha(alphaValue);
                    subTitle.setAlpha(alphaValue);
                } else {
                    final TemplateGroup projectInfo = (TemplateGroup) getChild(groupPosition, childPosition);
                    // The template name is inserted into a formatted label string rather than
                    // shown raw.
                    mainTitle.setText(context.getResources().getString(R.string.coursetemplate_item_label, projectInfo.name));
                    subTitle.setVisibility(View.VISIBLE);
                    subTitle.setText(projectInfo.template.description);
                    image.setImageResource(projectInfo.imageResource);
                    float alphaValue = projectInfo.template.available ? 1f : 0.5f;
                    image.setAlpha(alphaValue);
                    mainTitle.setAlpha(alphaValue);
                    subTitle.setAlpha(alphaValue);
                }
                return itemView;
            } catch (Throwable e) {
                if (traceExceptions) {
                    Tracer.traceErrorFiveArgs(e, -488028546869095920L, this, groupPosition, childPosition, isLastChild, convertView, parent);
                }
                throw e;
            } 
        }

        /**
         * Adds one to the template count when the course has samples, e.g. 3 templates with
         * samples give 4 children, keeping this count in step with isSampleRow.
         */
        @MethodMeta(method = 1000857738434594715L)
        @Override
        public int getChildrenCount(int groupPosition) {
            try {
                if (traceCalls) {
                    Tracer.traceEnterIntArg(-4019972520800585109L, this, groupPosition);
                }
                // hasSamples queries the trainer service on every call, so each count and
                // sample-row check repeats the lookup.
                int childrenSize = groups.get(groupPosition).size();
                boolean hasSampleRow = hasSamples(groupPosition);
                return childrenSize + (hasSampleRow ? 1 : 0);
            } catch (Throwable e) {
                if (traceExceptions) {
                    Tracer.traceErrorOneArg(e, -4019972520800585109L, this, groupPosition);
                }
                throw e;
            } 
        }

        @MethodMeta(method = 1677372005865966600L)
        @Override
        public Object getGroup(int groupPosition) {
            try {
                if (traceCalls) {
                    Tracer.traceEnterIntArg(253952695918904880L, this, groupPosition);
                }
                return groups.get(groupPosition);
            } catch (Throwable e) {
                if (traceExceptions) {
                    Tracer.traceErrorOneArg(e, 253952695918904880L, this, groupPosition);
                }
                throw e;
            } 
        }

        @MethodMeta(method = -191806811955904288L)
        @Override
        public int getGroupCount() {
            try {
                if (traceCalls) {
                    Tracer.traceEnterNoArgs(-3784194374910977664L, this);
                }
                return groups.size();
            } catch (Throwable e) {
                if (traceExceptions) {
                    Tracer.traceErrorNoArgs(e, -3784194374910977664L, this);
                }
                throw e;
            } 
        }

        @MethodMeta(method = -1809210473980745155L)
        @Override
        public long getGroupId(int groupPosition) {
            try {
                if (traceCalls) {
                    Tracer.traceEnterIntArg(828266266863184149L, this, groupPosition);
                }
                return groupPosition;
            } catch (Throwable e) {
                if (traceExceptions) {
                    Tracer.traceErrorOneArg(e, 828266266863184149L, this, groupPosition);
                }
                throw e;
            } 
        }

        /**
         * Reuses or inflates the group header and labels it with the category taken from the
         * group's first template.
         */
        @MethodMeta(method = 3385462561184511360L)
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            try {
                if (traceCalls) {
                    Tracer.traceEnterFourArgs(-65666186829364800L, this, groupPosition, isExpanded, convertView, parent);
                }
                View groupView = convertView;
                if (groupView == null) {
                    groupView = LayoutInflater.from(context).inflate(R.layout.expandable_list_group_coursetemplate, parent, false);
                }
                TemplateGroup projectInfo = (TemplateGroup) getChild(groupPosition, 0);
                TextView mainTitle = (TextView) groupView.findViewById(R.id.expandable_list_course_group_label);
                mainTitle.setText(projectInfo.template.category);
                return groupView;
            } catch (Throwable e) {
                if (traceExceptions) {
                    Tracer.traceErrorFourArgs(e, -65666186829364800L, this, groupPosition, isExpanded, convertView, parent);
                }
                throw e;
            } 
        }

        @MethodMeta(method = 894621544398910285L)
        @Override
        public boolean hasStableIds() {
            try {
                if (traceCalls) {
                    Tracer.traceEnterNoArgs(2459711750389013565L, this);
                }
                return true;
            } catch (Throwable e) {
                if (traceExceptions) {
                    Tracer.traceErrorNoArgs(e, 2459711750389013565L, this);
                }
                throw e;
            } 
        }

        /**
         * Every row, including the sample row and unavailable templates, accepts clicks so the
         * click handler can offer an upgrade.
         */
        @MethodMeta(method = 1008571414591972456L)
        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            try {
                if (traceCalls) {
                    Tracer.traceEnterTwoArgs(-380257288707059008L, this, groupPosition, childPosition);
                }
                return true;
            } catch (Throwable e) {
                if (traceExceptions) {
                    Tracer.traceErrorTwoArgs(e, -380257288707059008L, this, groupPosition, childPosition);
                }
                throw e;
            } 
        }

        /**
         * Uses the first template's courseId as the name for the whole group, both for sample
         * lookup and for starting or selling the course.
         */
        @MethodMeta(method = 327129985347280115L)
        public String getTemplateName(int groupPosition) {
            try {
                if (traceCalls) {
                    Tracer.traceEnterIntArg(-3273323525592575765L, this, groupPosition);
                }
                return groups.get(groupPosition).get(0).template.courseId;
            } catch (Throwable e) {
                if (traceExceptions) {
                    Tracer.traceErrorOneArg(e, -3273323525592575765L, this, groupPosition);
                }
                throw e;
            } 
        }
    }
}
