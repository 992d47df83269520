/*
 * Shows the debugger's state as an Android panel: a header row with an icon and message, and a
 * list of variables, stack frames, breakpoints or a status line, all read from App.getDebugger().
 * The constructors inflate the layout and attach the header and DebugAdapter once. After that,
 * each refresh() call rebuilds the header and the item list from the debugger's current state.
 * DebugAdapter draws each DebugItem by checking which of its fields is set. A tap calls select()
 * on the item's target, and a long press copies the row's text to the clipboard.
 */
package com.bravirex.ui.debugger;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bravirex.common.ListAdapterBase;
import com.bravirex.ui.App;
import com.bravirex.ui.R;
import com.bravirex.ui.util.FileSystem;

import java.util.ArrayList;
import java.util.List;

public class DebugView extends LinearLayout
{    private DebugAdapter adapter;
    /**
     * Holds the selected variable name seen at the previous refresh, so the list jumps back to the
     * top only when that selection changes, including changes to or from null.
     */
    private String lastFrameName;
    
    public DebugView(Context c)
    {
        super(c);
        initViews();
    }
    
    public DebugView(Context c, AttributeSet attrs)
    {
        super(c, attrs);
        initViews();
    }
    
    private void initViews()
    {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated without a parent, so the root's XML layout params are ignored. It is then added
        // as this view's only child, and removeAllViews() drops any children inflated from XML
        // attributes.
        View root = inflater.inflate(R.layout.debugger_view, null);

        removeAllViews();
        addView(root);

        // Setup ListView
        ListView listView = getListView();
        // The header holds the header_message, header_icon and header_breakpoint views that
        // refresh() later looks up through the ListView.
        View headerView = inflater.inflate(R.layout.debug_message, null);
        
        // Passing false makes the header unselectable, and the ListView wraps the adapter so item
        // positions count the header as position 0.
        listView.addHeaderView(headerView, null, false);
        adapter = new DebugAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ItemClickListener(listView));
        listView.setOnItemLongClickListener(new ItemLongClickListener());
    }
    
    /**
     * The TextView must hold its text as a Spannable, set with BufferType.SPANNABLE, or the cast
     * fails. Callers colour the tail of the text, from end of the plain prefix to the end of the
     * string.
     */
    private static void highlightRange(TextView textView, int start, int end, int color)
    {
        Spannable spannable = (Spannable)textView.getText();
        
        spannable.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    
    private ListView getListView()
    {
        return (ListView)findViewById(R.id.list);
    }
    
    public void refresh()
    {
        ListView listView = getListView();
        // The header was added to the list, so its views are searched for from the ListView.
        TextView messageTextView = (TextView)listView.findViewById(R.id.header_message);
        ImageView messageIconView = (ImageView)listView.findViewById(R.id.header_icon);
        ImageView breakpointIconView = (ImageView)listView.findViewById(R.id.header_breakpoint);
        
        if (App.getDebugger().isSuspended())
        {
            if (App.getDebugger().getSelectedVariableName() != null)
            {
                // A selected name ending in "()" is treated as a method and gets the method icon.
                if (App.getDebugger().getSelectedVariableName().endsWith("()"))
                {
                    messageIconView.setImageResource(R.drawable.green_method);
                }
                else
                {
                    messageIconView.setImageResource(R.drawable.green);
                }
                
                messageTextView.setText(App.getDebugger().getSelectedVariableName());
                breakpointIconView.setVisibility(GONE);
            }
            else
            {
                messageIconView.setImageResource(R.drawable.broken_link);

                String suspendedAt = "at " + FileSystem.getName(App.getDebugger().getSuspendedFile());
                String message = suspendedAt + ":" + App.getDebugger().getSuspendedLine();
                
                messageTextView.setText(message, TextView.BufferType.SPANNABLE);
                highlightRange(messageTextView, suspendedAt.length(), message.length(), getResources().getColor(R.color.xml_tag));
                breakpointIconView.setVisibility(GONE);
            }
        }
        else if (App.getDebugger().isTerminated())
        {
            messageIconView.setImageResource(R.drawable.red_triangle);
            messageTextView.setText(R.string.debugger_vm_terminated);
            breakpointIconView.setVisibility(GONE);
        }
        else if (App.getDebugger().isDisconnected())
        {
            messageIconView.setImageResource(R.drawable.yellow_triangle);
            messageTextView.setText(R.string.debugger_vm_disconnected);
            breakpointIconView.setVisibility(GONE);
        }
        else
        {
            messageIconView.setImageResource(R.drawable.yellow_triangle);
            messageTextView.setText(R.string.debugger_not_suspended);
            breakpointIconView.setVisibility(GONE);
        }
        
        List<DebugItem> items = new ArrayList<DebugItem>();

        // While a variable is selected, the list shows it (tapped again, it leads back) and its
        // children. Otherwise the order is the current frame, its variables, the remaining frames,
        // then the breakpoints.
        if (App.getDebugger().isSuspended() && App.getDebugger().getSelectedVariableName() != null)
        {
            items.add(new DebugItem(App.getDebugger().getSelectedVariable()));
            for (Debugger.Variable variable : App.getDebugger().getChildVariables())
            {
                items.add(new DebugItem(variable));
            }
        }
        else
        {
            // Current frame
            List<Debugger.StackFrame> stackFrames = App.getDebugger().getStackFrames();
            
            // Frame 0 is the current frame, shown before the variables. The loop below starts at 1
            // so it is not listed twice.
            if (stackFrames.size() > 0)
            {
                items.add(new DebugItem(stackFrames.get(0))); 
            }
            
            // Current variables
            for (Debugger.Variable variable : App.getDebugger().getVariables())
            {
                items.add(new DebugItem(variable));
            }
            
            // Remaining stack frames
            for (int i = 1; i < stackFrames.size(); i ++)
            {
                items.add(new DebugItem(stackFrames.get(i)));
            }
            
            // Breakpoints
            for (Debugger.BreakLocation location : App.getDebugger().getBreakpoints())
            {
                items.add(new DebugItem(location));
            }
            
            // Debugger status when there is nothing else to show
            if (items.size() == 0 && !App.getDebugger().isTerminated())
            {
                items.add(new DebugItem(getContext().getResources().getString(R.string.debugger_status)));
            }
        }
        
        adapter.setItems(items);
        
        // This is true only when the selected name differs from the last one, with null counted as
        // a value. Drilling into or out of a variable scrolls back to the top, but a plain refresh
        // keeps the scroll position.
        if ((lastFrameName != null && !lastFrameName.equals(App.getDebugger().getSelectedVariableName())) || 
            (lastFrameName == null && App.getDebugger().getSelectedVariableName() != null))
        {
            lastFrameName = App.getDebugger().getSelectedVariableName();
            listView.setSelection(0);
        }
    }
    
    /**
     * Each constructor sets exactly one field. The adapter and click listener tell the kinds apart
     * by testing which field is non-null.
     */
    private static class DebugItem
    {
        public Debugger.Variable variable;
        public Debugger.StackFrame frame;
        public Debugger.BreakLocation location;
        public String text;
        
        public DebugItem(Debugger.Variable variable)
        {
            this.variable = variable;
        }

        public DebugItem(Debugger.StackFrame stackFrame)
        {
            this.frame = stackFrame;
        }

        public DebugItem(Debugger.BreakLocation location)
        {
            this.location = location;
        }

        public DebugItem(String text)
        {
            this.text = text;
        }
    }
    
    private class DebugAdapter extends ListAdapterBase<DebugItem>
    {
        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            View v = convertView;
            
            if (v == null)
            {
                // A new row is inflated only when the ListView offers no recycled view. Passing
                // the parent with false applies its layout params without attaching the row.
                v = LayoutInflater.from(getContext()).inflate(R.layout.debugger_view_entry, parent, false);
            }
            
            DebugItem item = getItemAt(position);
            
            TextView textView = (TextView)v.findViewById(R.id.message);
            ImageView iconView = (ImageView)v.findViewById(R.id.icon);
            
            if (item.variable != null)
            {
                String prefix = item.variable.name;
                String string = prefix;
                
                // An empty value shows just the name, for example "count". Otherwise the row reads
                // "count = 3".
                if (item.variable.value.length() > 0)
                {
                    string = prefix + " = " + item.variable.value;
                }
                
                // Each space becomes one non-breaking space, so the length is unchanged and
                // prefix.length() still marks where the highlight starts.
                string = string.replace(" ", "\u00a0"); // Avoid line breaks within tokens
                
                textView.setText(string, TextView.BufferType.SPANNABLE);
                // With an empty value, start equals end and the span covers nothing.
                highlightRange(textView, prefix.length(), string.length(), getResources().getColor (R.color.xml_tag));
                
                if (item.variable.isMethod())
                {
                    iconView.setImageResource(R.drawable.green_method);
                }
                else if (item.variable.isObject())
                {
                    iconView.setImageResource(R.drawable.green_circle);
                }
                else if (item.variable.isArray())
                {
                    iconView.setImageResource(R.drawable.green_box);
                }
                else 
                {
                    iconView.setImageResource(R.drawable.green);
                }
            }
            else if (item.frame != null)
            {
                String string = item.frame.title;
                
                string = string.replace(" ", "\u00a0"); // Avoid line breaks within tokens

                textView.setText(string, TextView.BufferType.SPANNABLE);
                // The highlight starts after the first ')'. If the title has none, indexOf gives
                // -1, so the start is 0 and the whole title is coloured.
                highlightRange(textView, string.indexOf(')') + 1, string.length(), getResources().getColor (R.color.xml_tag));
                
                if (item.frame.isCurrent())
                {
                    iconView.setImageResource(R.drawable.green_play);
                }
                else
                {
                    iconView.setImageResource(R.drawable.blue_play);
                }
            }
            else if (item.location != null)
            {
                String prefix = item.location.fileName;
                String string = prefix + ":" + item.location.line;
                
                string = string.replace(" ", "\u00a0"); // Avoid line breaks within tokens
                
                textView.setText(string, TextView.BufferType.SPANNABLE);
                highlightRange(textView, prefix.length(), string.length(), getResources().getColor (R.color.xml_tag));
                
                iconView.setImageResource(R.drawable.broken_and_disconnected);
            }
            else if (item.text != null)
            {
                textView.setText(item.text, TextView.BufferType.SPANNABLE);
                // Status text is coloured in full.
                highlightRange(textView, 0, item.text.length(), getResources().getColor (R.color.xml_tag));

                iconView.setImageResource(R.drawable.broken_and_disconnected);
            }
            
            return v;
        }        
    }
    
    /**
     * Checks the location first, then the variable, then the frame. A status-text item has none of
     * these, so tapping it does nothing.
     */
    public class ItemClickListener implements AdapterView.OnItemClickListener
    {
        final ListView listView;
        
        ItemClickListener(ListView listView)
        {
            this.listView = listView;
        }
        
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            // This uses the ListView's adapter, not DebugAdapter, because that adapter wraps the
            // header and maps the clicked position, header included, to the right item.
            DebugItem item = (DebugItem)listView.getAdapter().getItem(position);
            
            if (item.location != null)
            {
                item.location.select();
            }
            else if (item.variable != null)
            {
                item.variable.select();
            }
            else if (item.frame != null)
            {
                item.frame.select();
            }
        }
    }
    
    public class ItemLongClickListener implements AdapterView.OnItemLongClickListener
    {
        ItemLongClickListener()
        {
        }

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) 
        {
            // Copies exactly what the row shows, such as "count = 3", not the underlying debugger
            // object.
            ClipboardManager clipboardMgr = (ClipboardManager)getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            
            // Text in TextView contains non-breaking spaces ("\u00a0") to
            // avoid line breaks within tokens, so replace them first.
            
            TextView textView = (TextView)view.findViewById(R.id.message);
            String string = textView.getText().toString();
            
            // Turns the non-breaking spaces added by the adapter back into ordinary spaces, so the
            // copied text matches the original.
            string = string.replace("\u00a0", " ");
            clipboardMgr.setText(string);
            Toast.makeText(getContext(), R.string.debugger_copied, Toast.LENGTH_SHORT).show();
            // Returning true consumes the long press, so no item click follows it.
            return true;
        }
    }
}
