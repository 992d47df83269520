/*
 * Shows an AlertDialog with a list of actions; each PropertyItem supplies an HTML label, optional
 * help text, an icon, an action and a visibility test. The constructor keeps only the visible
 * items, and createDialog wraps them in a ListView whose EntryAdapter inflates one row per item.
 * Tapping a row dismisses the dialog and then runs that item; a row's help button passes the help
 * text to XmlLayoutDesignActivity.showHelp. The static show builds the items for a designer node
 * (one per attribute, then source and delete) and hands the dialog to showDialog with the node's
 * path as title.
 */
package com.bravirex.common;

import abcd.ClassMeta;
import abcd.ContainerRef;
import abcd.ErrorFlag;
import abcd.FieldMeta;
import abcd.MethodMeta;
import abcd.TraceFlag;
import abcd.Tracer;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bravirex.ui.LayoutIds;
import com.bravirex.ui.ViewIds;
import com.bravirex.ui.R;
import com.bravirex.uidesigner.AttributeEntry;
import com.bravirex.uidesigner.DesignNodeBorder;
import com.bravirex.uidesigner.XmlLayoutDesignActivity;

import java.util.ArrayList;
import java.util.List;

@ClassMeta(clazz=-5728075795338140784L,container=-5728075795338140784L,user=true)
public class PropertiesDialog extends MessageBox {
    @TraceFlag
    private static boolean traceEnabled;
    @ErrorFlag
    private static boolean errorTraceEnabled;
    /**
     * Only the visible items, in the order given. Rows and click positions index this same list,
     * because the adapter is built over it.
     */
    @FieldMeta(field=-4474188977449737717L)
    private List<PropertyItem> entries;
    @FieldMeta(field=-3015550881795457128L)
    private String title;

    static {
        Tracer.registerClass(PropertiesDialog.class);
    }

    /**
     * getName must return HTML, since the adapter renders it with Html.fromHtml. A null
     * getHelpText hides the row's help button, and isVisible is checked only once, when the dialog
     * is constructed.
     */
    @ClassMeta(clazz=-1448932935986201964L,container=-1448932935986201964L,user=true)
    public interface PropertyItem {
        @MethodMeta(method=-2139997759310076780L)
        String getName();

        @MethodMeta(method=3889285502009545339L)
        String getHelpText();

        @MethodMeta(method=947081825212865095L)
        int getIconResId();

        @MethodMeta(method=816893964651158856L)
        void run();

        @MethodMeta(method=-2887701943396898080L)
        boolean isVisible();
    }

    /**
     * The designer's list for a view: its attributes (a tap edits the value; an empty value removes
     * it), where it is in the source, and Delete for all but the root.
     */
    public static void show(Activity activity, DesignNodeBorder node) {
        // Items go in a fixed order: attributes first, then source, then delete. The constructor
        // drops the hidden ones.
        List<PropertyItem> items = new ArrayList<PropertyItem>();
        for (AttributeEntry attribute : node.getAttributes()) {
            items.add(new AttributeItem(activity, node, attribute));
        }
        items.add(new SourceItem(activity, node));
        items.add(new DeleteItem(node));
        showDialog(activity, new PropertiesDialog(node.getPath(), items));
    }

    /**
     * It also implements ValueRunnable so that it can be the callback for showInput: run() opens
     * the input, and the entered text comes back through run(String).
     */
    private static class AttributeItem implements PropertyItem, ValueRunnable<String> {
        private final Activity activity;
        private final DesignNodeBorder node;
        private final AttributeEntry attribute;

        AttributeItem(Activity activity, DesignNodeBorder node, AttributeEntry attribute) {
            this.activity = activity;
            this.node = node;
            this.attribute = attribute;
        }

        public String getName() {
            // Key and value are both escaped, so markup characters show literally. For example,
            // key id and value a<b give <b>id</b> a&lt;b, which displays as a bold id followed by
            // a<b.
            return "<b>" + Html.escapeHtml(attribute.key) + "</b> " + Html.escapeHtml(attribute.value);
        }

        public String getHelpText() {
            return null;
        }

        public int getIconResId() {
            return R.drawable.objects;
        }

        public void run() {
            // Passes the attribute key and its current value to the input box, with this item as
            // the callback for the result.
            MessageBox.showInput(activity, attribute.key, null, attribute.value, this);
        }

        public void run(String value) {
            // Writes the entered text back to the node through setAttributeValue.
            node.setAttributeValue(attribute, value);
        }

        public boolean isVisible() {
            return true;
        }
    }

    private static class SourceItem implements PropertyItem {
        private final Activity activity;
        private final DesignNodeBorder node;

        SourceItem(Activity activity, DesignNodeBorder node) {
            this.activity = activity;
            this.node = node;
        }

        public String getName() {
            return "Show in Source";
        }

        public String getHelpText() {
            return "Opens the layout file in the editor at line " + node.getSourceLine() + ", where this view starts.";
        }

        public int getIconResId() {
            return R.drawable.file_type_xml;
        }

        public void run() {
            // The cast depends on isVisible having hidden this item for any other activity type.
            node.showInSource((XmlLayoutDesignActivity) activity);
        }

        public boolean isVisible() {
            // Hidden unless the dialog's activity is the XML layout designer.
            return activity instanceof XmlLayoutDesignActivity;
        }
    }

    private static class DeleteItem implements PropertyItem {
        private final DesignNodeBorder node;

        DeleteItem(DesignNodeBorder node) {
            this.node = node;
        }

        public String getName() {
            return "Delete";
        }

        public String getHelpText() {
            return null;
        }

        public int getIconResId() {
            return R.drawable.red_triangle;
        }

        public void run() {
            node.removeElement();
        }

        public boolean isVisible() {
            // The root view gets no Delete row.
            return node.isNotRoot();
        }
    }

    @MethodMeta(method=-38863986944008123L)
    public PropertiesDialog(String title, List<? extends PropertyItem> entries) {
        try {
            if (traceEnabled) {
                Tracer.traceEntryTwoArgs(6861621606217403563L, null, title, entries);
            }
            this.title = title;
            // Copies into a new list, so the caller's list is not changed. Example: a root node
            // with 3 attributes shown in the designer keeps the 3 attributes plus Show in Source,
            // which is 4 rows, because Delete is dropped.
            this.entries = new ArrayList<PropertyItem>();
            // 只保留可见的条目.
            for (PropertyItem entry : entries) {
                if (entry.isVisible()) {
                    this.entries.add(entry);
                }
            }
        } catch (Throwable e) {
            if (errorTraceEnabled) {
                Tracer.traceExceptionTwoArgs(e, 6861621606217403563L, null, title, entries);
            }
            throw e;
        }
    }

    @MethodMeta(method=-732187598988876800L)
    @Override
    protected Dialog createDialog(Activity activity) {
        try {
            if (traceEnabled) {
                Tracer.traceEntryOneArg(743108399929493893L, this, activity);
            }
            ListView listView = new ListView(activity);
            listView.setAdapter(new EntryAdapter(activity, entries));

            // The back key and, from the next line, a touch outside the dialog both close it
            // without running any item.
            AlertDialog dialog = new AlertDialog.Builder(activity).setCancelable(true).setView(listView).setTitle(title)
                    .create();
            dialog.setCanceledOnTouchOutside(true);

            // The listener is attached after create() because it needs the built dialog in order
            // to dismiss it.
            listView.setOnItemClickListener(new ItemClickListener(dialog));

            return dialog;
        } catch (Throwable e) {
            if (errorTraceEnabled) {
                Tracer.traceExceptionOneArg(e, 743108399929493893L, this, activity);
            }
            throw e;
        }
    }

    @ClassMeta(clazz=3511701246127052745L,container=-5728075795338140784L,user=true)
    public class ItemClickListener implements OnItemClickListener {
        @ErrorFlag
        private static boolean errorTraceEnabled;
        @TraceFlag
        private static boolean traceEnabled;
        @FieldMeta(field=2595606017162760196L)
        final AlertDialog dialog;
        @FieldMeta(field=-2768815753155366395L)
        @ContainerRef
        final PropertiesDialog owner;

        static {
            Tracer.registerClass(ItemClickListener.class);
        }

        @MethodMeta(method=2484594322602267099L)
        ItemClickListener(AlertDialog dialog) {
            // Holds the enclosing PropertiesDialog so the click can reach its entries.
            owner = PropertiesDialog.this;
            this.dialog = dialog;
        }

        @MethodMeta(method=3029969737543561421L)
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            try {
                if (traceEnabled) {
                    Tracer.traceEntryFourArgs(3696185828202684321L, this, parent, v, new Integer(position), new Long(id));
                }
                // The list closes before the action runs, so an action that opens its own dialog,
                // such as the attribute input, appears on its own.
                dialog.dismiss();
                // The clicked position indexes entries directly, because the adapter shows that
                // same list unchanged.
                owner.entries.get(position).run();
            } catch (Throwable e) {
                if (errorTraceEnabled) {
                    Tracer.traceExceptionFourArgs(e, 3696185828202684321L, this, parent, v, new Integer(position), new Long(id));
                }
                throw e;
            }
        }
    }

    @ClassMeta(clazz=-2051543434084569271L,container=-2051543434084569271L,user=true)
    private static class EntryAdapter extends ArrayAdapter<PropertyItem> {
        @ErrorFlag
        private static boolean errorTraceEnabled;
        @TraceFlag
        private static boolean traceEnabled;

        static {
            Tracer.registerClass(EntryAdapter.class);
        }

        @MethodMeta(method=-8452035402067150608L)
        public EntryAdapter(Context context, List<PropertyItem> entries) {
            // Passes the row layout to ArrayAdapter, but getView below fills every row itself, so
            // the default text binding is not used.
            super(context, LayoutIds.propertydialog_entry, entries);
            try {
                if (traceEnabled) {
                    Tracer.traceEntryTwoArgs(-552356801102747168L, null, context, entries);
                }
            } catch (Throwable e) {
                if (errorTraceEnabled) {
                    Tracer.traceExceptionTwoArgs(e, -552356801102747168L, null, context, entries);
                }
                throw e;
            }
        }

        @MethodMeta(method=-1281641125723598655L)
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            try {
                if (traceEnabled) {
                    Tracer.traceEntryThreeArgs(902087801372589832L, this, new Integer(position), convertView, parent);
                }
                View view;
                // A recycled row is reused as is; otherwise a new row is inflated without
                // attaching it to the parent.
                if (convertView == null) {
                    LayoutInflater inflater = LayoutInflater.from(getContext());
                    view = inflater.inflate(LayoutIds.propertydialog_entry, parent, false);
                } else {
                    view = convertView;
                }

                PropertyItem item = getItem(position);

                TextView title = (TextView) view.findViewById(ViewIds.widgetmenuEntryName);
                // fromHtml turns the bold markup from AttributeItem into styled text.
                title.setText(Html.fromHtml(item.getName()));

                ImageView icon = (ImageView) view.findViewById(ViewIds.widgetmenuEntryImage);
                // The item's icon id goes through AndroidHelper.resolveImageResource with the
                // adapter's context before it is set.
                icon.setImageResource(AndroidHelper.resolveImageResource(getContext(), item.getIconResId()));

                // 只有带帮助文本的条目才显示帮助按钮.
                String helpText = item.getHelpText();
                View helpButton = view.findViewById(ViewIds.widgetmenuHelpButton);
                // Visibility is set on every bind because rows are recycled. A reused row that had
                // help must hide the button again, and any old listener stays on the hidden button
                // without effect.
                helpButton.setVisibility(helpText != null ? View.VISIBLE : View.GONE);
                if (helpText != null) {
                    helpButton.setOnClickListener(new HelpClickListener(helpText));
                }

                return view;
            } catch (Throwable e) {
                if (errorTraceEnabled) {
                    Tracer.traceExceptionThreeArgs(e, 902087801372589832L, this, new Integer(position), convertView, parent);
                }
                throw e;
            }
        }

        @ClassMeta(clazz=222824875113239592L,container=-2051543434084569271L,user=true)
        public class HelpClickListener implements OnClickListener {
            @ErrorFlag
            private static boolean errorTraceEnabled;
            @TraceFlag
            private static boolean traceEnabled;
            @FieldMeta(field=-2078165897983147713L)
            @ContainerRef
            final EntryAdapter adapter;
            @FieldMeta(field=-1036046461643069968L)
            final String helpText;

            static {
                Tracer.registerClass(HelpClickListener.class);
            }

            @MethodMeta(method=674246250142777521L)
            HelpClickListener(String helpText) {
                // Captures the adapter so the click can reach its context.
                adapter = EntryAdapter.this;
                this.helpText = helpText;
            }

            @MethodMeta(method=630976205589365376L)
            @Override
            public void onClick(View v) {
                // The adapter's context is cast to XmlLayoutDesignActivity. Among the items built
                // in this class, only SourceItem has help text, and it is shown only in that
                // activity.
                try {
                    if (traceEnabled) {
                        Tracer.traceEntryOneArg(-4408689612193054751L, this, v);
                    }
                    ((XmlLayoutDesignActivity) adapter.getContext()).showHelp(helpText);
                } catch (Throwable e) {
                    if (errorTraceEnabled) {
                        Tracer.traceExceptionOneArg(e, -4408689612193054751L, this, v);
                    }
                    throw e;
                }
            }
        }

    }

}
