/*
 * Shows the results held by the app's SearchService as a list and lets the user jump from a result
 * to its place in a file. Both constructors build keyHandler and then call setupLayout, which
 * inflates the layout, registers this view with the search service and calls updateResults.
 * updateResults turns the service's FindResults into ResultItems, adding file header rows when the
 * results cover more than one file, and binds them through ResultAdapter. When the service calls
 * onFinished, the list is rebuilt. Row clicks go to MainActivity.navigateTo with the item's
 * FileSpan, and key events on the list go to the activity's KeyStrokeDetector together with
 * keyHandler.
 */
package com.bravirex.ui.browsers;

import abcd.ClassMeta;
import abcd.ErrorFlag;
import abcd.FieldMeta;
import abcd.MethodMeta;
import abcd.TraceFlag;
import abcd.Tracer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;

import com.bravirex.common.AndroidHelper;
import com.bravirex.common.KeyStrokeDetector;
import com.bravirex.engine.FindResult;
import com.bravirex.ui.App;
import com.bravirex.ui.AppCommands;
import com.bravirex.ui.AppFileIcons;
import com.bravirex.ui.GlobalKeyCommand;
import com.bravirex.ui.MainActivity;
import com.bravirex.ui.R;
import com.bravirex.ui.services.SearchService;
import com.bravirex.ui.util.FileSpan;
import com.bravirex.ui.util.FileSystem;
import com.bravirex.ui.views.CustomKeysListView;

import java.util.ArrayList;
import java.util.List;

//##############################################################################

@ClassMeta(clazz = 7056444447129579811L, container = 7056444447129579811L, user = true)
public class SearchBrowser extends LinearLayout implements Browsable, SearchService.SearchCallback {
	
	/**
	 * Each method traces its entry when traceEntry is set, and its catch block reports the
	 * throwable when traceErrors is set before rethrowing it unchanged, so tracing never swallows
	 * an error. The static block registers the class with Tracer, and every nested class repeats
	 * this pattern.
	 */
	@TraceFlag private static boolean traceEntry;
	@ErrorFlag private static boolean traceErrors;
	static {
      Tracer.registerClass(SearchBrowser.class);
  }
	
	/**
	 * Built from AppCommands.getPluginCommands() in both constructors and passed on every key
	 * event by KeyListener, so it must be set before the list can receive keys.
	 */
	@FieldMeta(field = 3253790165379481728L)
	private KeyStrokeDetector.KeyStrokeHandler keyHandler;
	
	//##########################################################################
	
	@ClassMeta(clazz = -2121678864194200299L, container = -2121678864194200299L, user = true)
	private class ResultItem {
		
		@TraceFlag private static boolean traceEntry;
		@ErrorFlag private static boolean traceErrors;
		static {
	      Tracer.registerClass(ResultItem.class);
	  }
		
		/**
		 * Set only for header rows: the last part of the file path as returned by
		 * FileSystem.getName, used as the row label and to choose its icon.
		 */
		@FieldMeta(field = 1067682927484392995L)
    public String name;
		
		/**
		 * The location passed to navigateTo when the row is clicked, for match rows and header
		 * rows alike.
		 */
		@FieldMeta(field = 1078706748794217480L)
    public FileSpan span;
		
		/**
		 * Set only for match rows, and null for header rows, which getView never asks for it.
		 */
		@FieldMeta(field = -652211990250050396L)
		public FindResult result;
		
		@FieldMeta(field = -808964688152386500L)
    public boolean isHeader;
		
		/**
		 * Builds a match row whose span starts at the result's file, line and column.
		 */
		@MethodMeta(method = -4903878499151717181L) public ResultItem(FindResult result) {
		
			try { if (traceEntry) { Tracer.enterTwoArgs(-1009275565215038420L, null, SearchBrowser.this, result); }
			this.result = result; 
			  
			span = new FileSpan(result.fileName, result.line, result.column, result.line, result.length); }
	
			catch (Throwable $1) {
					
					if (traceErrors) { Tracer.errorTwoArgs($1, -1009275565215038420L, null, SearchBrowser.this, result); }
					throw $1; }
		}
		
		@MethodMeta(method = 94174370371684473L) public ResultItem(String name) {
		
			try { if (traceEntry) { Tracer.enterTwoArgs(5312621452430580652L, null, SearchBrowser.this, name); }
			this.isHeader = true; 
			  
			this.name = FileSystem.getName(name); 
			  
			span = new FileSpan(name, 1, 1, 1, 1); }
	
			catch (Throwable $1) {
					
					if (traceErrors) { Tracer.errorTwoArgs($1, 5312621452430580652L, null, SearchBrowser.this, name); }
					throw $1; }
		}
		
	}
	
	//##########################################################################
	
	@ClassMeta(clazz = -4485796029203018988L, container = -4485796029203018988L, user = true)
	private class ResultAdapter extends ArrayAdapter<ResultItem> {
	
		@TraceFlag private static boolean traceEntry;
		@ErrorFlag private static boolean traceErrors;
		static {
	      Tracer.registerClass(ResultAdapter.class);
	  }
		
		@MethodMeta(method = 1514717673117332199L) public ResultAdapter(Context context, List<ResultItem> resultItems) {
		
			// The super call has to be the first statement in a constructor, so it sits outside
			// the tracing try block.
			super(context, R.layout.searchbrowser_entry, resultItems);
			try { if (traceEntry) { Tracer.enterThreeArgs(-1660303539601770616L, null, SearchBrowser.this, context, resultItems); } }
	
			catch (Throwable $1) {
					
					if (traceErrors) { Tracer.errorThreeArgs($1, -1660303539601770616L, null, SearchBrowser.this, context, resultItems); }
					throw $1; }
		}
    
    /**
     * Rows are recycled, so one view may show a header now and a match later.
     */
    @MethodMeta(method = -1563564573896834496L) public View getView(int position, View convertView, ViewGroup parent) {
			
				
				try { if (traceEntry) { Tracer.enterThreeArgs(-643008321036208052L, this, new Integer(position), convertView, parent); }
				
      	LayoutInflater inflater;
      	View view;
      	
      	// A fresh row is inflated and its text view set up once. A recycled convertView was
      	// already set up when it was first inflated, so the setup is not repeated.
      	if (convertView == null) {
      		
          inflater = LayoutInflater.from(getContext());
          view = inflater.inflate(R.layout.searchbrowser_entry, parent, false);
          FindResultTextView textView = (FindResultTextView)view.findViewById(R.id.textView);
          AndroidHelper.setupTextView(textView); }
        else view = convertView;
        
        ResultItem item = getItem(position);
        
        // Both branches set the visibility of both sections, because a recycled view may still
        // show the other kind of row.
        if (item.isHeader) {
        	
        	view.findViewById(R.id.fileHeader).setVisibility(View.VISIBLE);
        	view.findViewById(R.id.matchLine).setVisibility(View.GONE);
        	int icon = AppFileIcons.getFileIcon(item.name);
        	((ImageView)view.findViewById(R.id.iconView)).setImageResource(icon);
        	((TextView)view.findViewById(R.id.fileName)).setText(item.name); }
        else {
        	
        	view.findViewById(R.id.fileHeader).setVisibility(View.GONE);
        	view.findViewById(R.id.matchLine).setVisibility(View.VISIBLE);
        	FindResultTextView textView = (FindResultTextView) view.findViewById(R.id.textView);
        	textView.setContent(item.result); }
        
        return view; }
 
				catch (Throwable $1) {
						
						if (traceErrors) { Tracer.errorThreeArgs($1, -643008321036208052L, this, new Integer(position), convertView, parent); }
						throw $1; }
      }
	}
	
	//##########################################################################
	
	@ClassMeta(clazz = -38005517536923325L, container = 7056444447129579811L, user = true)
	public class ItemClickListener implements OnItemClickListener {
	
		@TraceFlag private static boolean traceEntry;
		@ErrorFlag private static boolean traceErrors;
		static {
	      Tracer.registerClass(ItemClickListener.class);
	  }
		
		@FieldMeta(field = 3283953730220239505L)
		final CustomKeysListView listView;
		
		@MethodMeta(method = 3242141329793900121L) ItemClickListener(CustomKeysListView listView) {
		
			this.listView = listView; 
			  }
    
    @MethodMeta(method = 5001466677253110855L) @Override public void onItemClick(AdapterView<?> list, View view, int position, long id) {
        
        try { if (traceEntry) { Tracer.enterFourArgs(-2129241448782473487L, this, list, view, new Integer(position), new Long(id)); }
        // The position counts the extra-space header view added in setupLayout, which carries null
        // data. getItemAtPosition handles that offset, and a position on that header yields null,
        // which is ignored.
        ResultItem item = (ResultItem)listView.getItemAtPosition(position);
        if (item == null) return;
        // getActivity casts the context to MainActivity, so this fails if the view is hosted
        // elsewhere.
        getActivity().navigateTo(item.span);
        SearchBrowser.this.invalidate(); }
 
        catch (Throwable $1) {
            
            if (traceErrors) { Tracer.errorFourArgs($1, -2129241448782473487L, this, list, view, new Integer(position), new Long(id)); }
            throw $1; }
     }
	}
	
	//##########################################################################
	
	@ClassMeta(clazz = -37988254780322812L, container = 7056444447129579811L, user = true)
	public class KeyListener implements CustomKeysListView.OnKeyEventListener {
		
		@TraceFlag private static boolean traceEntry;
		@ErrorFlag private static boolean traceErrors;
		static {
	      Tracer.registerClass(KeyListener.class);
	  }
		
		@MethodMeta(method = 5348812592242016256L) KeyListener() {
		
			}
		
		/**
		 * Forwards the key to the main activity's shared KeyStrokeDetector with this browser's
		 * keyHandler. The returned boolean tells the list whether the key was consumed.
		 */
		@MethodMeta(method = -1145743959054499344L) @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
		
			try { if (traceEntry) { Tracer.enterTwoArgs(7280889970857275944L, this, new Integer(keyCode), event); }
			return App.getMainActivity().getKeyStrokeDetector().handleKeyDown(keyCode, event, keyHandler); }
	
			catch (Throwable $1) {
					
					if (traceErrors) { Tracer.errorTwoArgs($1, 7280889970857275944L, this, new Integer(keyCode), event); }
					throw $1; }
		}
    
    @MethodMeta(method = 5239326490030020549L) 
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
    	
    	try { if (traceEntry) { Tracer.enterTwoArgs(-4656102942729338855L, this, new Integer(keyCode), event); }
      	
	    	// The detector is looked up on each call rather than cached, so each call uses
	    	// whatever detector the main activity returns at that moment.
	    	KeyStrokeDetector detector = App.getMainActivity().getKeyStrokeDetector();
	    	
	      return detector.handleKeyUp(keyCode, event, keyHandler); }
	
				catch (Throwable $1) {
						
						if (traceErrors) { Tracer.errorTwoArgs($1, -4656102942729338855L, this, new Integer(keyCode), event); }
						throw $1; }
		}
	}
	
	//##########################################################################
	
	@MethodMeta(method = -2244770548639915L) public SearchBrowser(Context context) {
	
		// The super call must come first, so it stays outside the try block. keyHandler is then
		// set before setupLayout, because setupLayout ends in updateResults, which installs the
		// KeyListener that reads keyHandler.
		super(context);
		try { if (traceEntry) { Tracer.enterOneArg(-88089215933175055L, null, context); }
		
    keyHandler = new GlobalKeyCommand(AppCommands.getPluginCommands());
    setupLayout(); }

		catch (Throwable $1) {
				
				if (traceErrors) { Tracer.errorOneArg($1, -88089215933175055L, null, context); } 
				throw $1; }
  }
	
	//##########################################################################
  
  @MethodMeta(method = 1174803720017840L) public SearchBrowser(Context context, AttributeSet attrs) {
		
		super(context, attrs);
		try { if (traceEntry) { Tracer.enterTwoArgs(-3807435117804746712L, null, context, attrs); }
		
    // Same order as the one-argument constructor: keyHandler first, then setupLayout.
    keyHandler = new GlobalKeyCommand(AppCommands.getPluginCommands());
    setupLayout(); }

		catch (Throwable $1) {
				
				if (traceErrors) { Tracer.errorTwoArgs($1, -3807435117804746712L, null, context, attrs); }
				throw $1; }
  }
	
  //##########################################################################
	
	@MethodMeta(method = -1829209070600157024L) private void setupLayout() {
	
		try { if (traceEntry) { Tracer.enterNoArgs(786451878847058772L, this); }
    this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 
    																			LayoutParams.MATCH_PARENT));
    
    LayoutInflater inflater = LayoutInflater.from(getContext());
    
    // removeAllViews makes sure the inflated layout is this view's only child, even if children
    // were added before.
    View root = inflater.inflate(R.layout.searchbrowser, null);
    removeAllViews();
    addView(root);
    
    View header = inflater.inflate(R.layout.extra_space, null);
    // The spacer is added as a header that cannot be selected and carries null data. It is added
    // here, before updateResults first calls setAdapter, because on older Android versions
    // ListView only accepts header views before an adapter is set.
    getListView().addHeaderView(header, null, false);
    
    // Registers this view for onFinished callbacks, then fills the list with whatever results the
    // service already holds.
    App.getSearchService().setListener(this);
    updateResults(); }

		catch (Throwable $1) {
				
				if (traceErrors) { Tracer.errorNoArgs($1, 786451878847058772L, this); }
				throw $1; }
	}
	
	//##########################################################################
	
	@MethodMeta(method = 1065915074338029825L) private MainActivity getActivity() {
	
		try { if (traceEntry) { Tracer.enterNoArgs(2337883170627670017L, this); }
		// Relies on the context being a MainActivity; any other context throws ClassCastException.
		return (MainActivity)getContext(); }

		catch (Throwable $1) {
				
				if (traceErrors) { Tracer.errorNoArgs($1, 2337883170627670017L, this); }
				throw $1; }
	}
	
	//##########################################################################
	
	@MethodMeta(method = -2325796464395595985L) private CustomKeysListView getListView() {
	
		try { if (traceEntry) { Tracer.enterNoArgs(-596856524298071349L, this); }
		
    return (CustomKeysListView)findViewById(R.id.listView); }

		catch (Throwable $1) {
				
				if (traceErrors) { Tracer.errorNoArgs($1, -596856524298071349L, this); }
				throw $1; }
	}

	//##########################################################################
	
	@MethodMeta(method = -2434129128067318920L) @Override public void focusBrowser() {
	
		try { if (traceEntry) { Tracer.enterNoArgs(-681255671560730864L, this); }
		
    requestFocus(); }

		catch (Throwable $1) {
				
				if (traceErrors) { Tracer.errorNoArgs($1, -681255671560730864L, this); }
				throw $1; }
	}
	
	//##########################################################################
	
	@MethodMeta(method = 4624732783692933456L) 
	@Override
	public void onHide() {
		
		try { if (traceEntry) { Tracer.enterNoArgs(2308476046075936572L, this); }
		
		}

		catch (Throwable $1) {
				
				if (traceErrors) { Tracer.errorNoArgs($1, 2308476046075936572L, this); }
				throw $1; }
	}
	
	//##########################################################################
	
	@MethodMeta(method = -2622727343871895164L) public void updateResults() {
		
		try { if (traceEntry) { Tracer.enterNoArgs(-4072646605578913152L, this); }
		
		// While a search runs, only the searching panel is shown and the list is left as it was;
		// the list is rebuilt on a later call when isSearching is false.
		boolean isSearching = App.getSearchService().isSearching();
		
		if (!isSearching) {
			
			CustomKeysListView listView = getListView();
			
			findViewById(R.id.searching).setVisibility(View.GONE);
			findViewById(R.id.main).setVisibility(View.VISIBLE);
			
			// These header views are looked up through the list view rather than this view.
			ImageView iconView = (ImageView)listView.findViewById(R.id.headerIcon);
			ImageView failedIcon = (ImageView)listView.findViewById(R.id.failedIcon);
			TextView text = (TextView)listView.findViewById(R.id.headerText);
			failedIcon.setVisibility(View.GONE);
			iconView.setImageResource(R.drawable.search);
			text.setText(R.string.edSearched);
			
			List<FindResult> resultList = App.getSearchService().getResults();
			
			List<ResultItem> items = new ArrayList<ResultItem>();
			
			// File headers are only shown when the results span more than one file
			boolean complex = false;
			// The first pass stops at the first file name that differs from the first result's.
			// For example, results in a.java, a.java and b.java set complex to true, while three
			// results all in a.java leave it false. An empty list also leaves it false and
			// produces no rows.
			String commonFile = null;
			
			for (FindResult result : resultList) {
				
				if (commonFile == null) commonFile = result.fileName;
				else if (!commonFile.equals(result.fileName)) {
					
					complex = true;
					break; }}
			
			// Reset so the second pass emits a header before the first result. A header is added
			// whenever the file name changes from the previous result, so for a.java, b.java,
			// a.java the rows are header a, match, header b, match, header a, match.
			commonFile = null;
			
			for (FindResult result : resultList) {
				
				if (complex && !result.fileName.equals(commonFile)) {
					
					commonFile = result.fileName;
					items.add(new ResultItem(commonFile)); }
				
				items.add(new ResultItem(result)); }
			
			// A new key listener, adapter and click listener replace the old ones on each update.
			// The adapter wraps a freshly built items list, so earlier rows are dropped.
			listView.setOnKeyEventListener(new KeyListener());
			listView.setAdapter(new ResultAdapter(getContext(), items));
			listView.setOnItemClickListener(new ItemClickListener(listView)); }
		else {
			
			findViewById(R.id.searching).setVisibility(View.VISIBLE);
			findViewById(R.id.main).setVisibility(View.GONE); }}

		catch (Throwable $1) {
				
				if (traceErrors) { Tracer.errorNoArgs($1, -4072646605578913152L, this); }
				throw $1; }
	}

	//##########################################################################
	
	@MethodMeta(method = -5552342535355766136L) @Override public void onFinished() {
	
		try { if (traceEntry) { Tracer.enterNoArgs(5394805134780743136L, this); }
		
		updateResults();
		// Focus is requested only when no search is running by the time the refresh ends, which is
		// also the case in which updateResults rebuilt the list.
		if (!App.getSearchService().isSearching()) requestFocus(); }

		catch (Throwable $1) {
				
				if (traceErrors) { Tracer.errorNoArgs($1, 5394805134780743136L, this); }
				throw $1; }
	}
}

//##############################################################################
