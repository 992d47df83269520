/*
 * A fragment that shows one wizard page as an editable layout. newInstance stores the page's
 * title, layout name and id in the arguments bundle. onCreateView reads the layout name and id
 * back, asks the hosting AppWizardDesignActivity for paths, the undo manager and preview settings,
 * and builds a SectionDesigner over the inflated container. The inner SectionDesigner, a
 * LayoutEditor, turns editor callbacks into fragment actions: persisting writes its toXml output
 * to a file, an add request opens a dialog whose AddItemCallback inserts the chosen change, and an
 * edit request opens a properties dialog. The fragment must be attached to an
 * AppWizardDesignActivity, because getDesignActivity casts the host activity to that type.
 */
package com.bravirex.appwizard;

import abcd.ClassMeta;
import abcd.ContainerRef;
import abcd.ErrorFlag;
import abcd.FieldMeta;
import abcd.MethodMeta;
import abcd.TraceFlag;
import abcd.Tracer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.bravirex.appwizard.runtime.AppWizardModel;
import com.bravirex.common.MessageBox;
import com.bravirex.common.UndoManager;
import com.bravirex.common.ValueRunnable;
import com.bravirex.ui.LayoutIds;
import com.bravirex.ui.ViewIds;
import com.bravirex.uidesigner.AddViewDialog;
import com.bravirex.uidesigner.DesignNodeBorder;
import com.bravirex.uidesigner.LayoutChange;
import com.bravirex.uidesigner.LayoutEditor;
import com.bravirex.common.PropertiesDialog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

@ClassMeta(clazz=3221156459542216220L, container=3221156459542216220L, user=true)
public class SectionFragment extends Fragment {
  @TraceFlag
  private static boolean traceEnabled;
  @ErrorFlag
  private static boolean errorTraceEnabled;
  /**
   * Holds the designer for the current view. It is replaced each time onCreateView runs, and it is
   * detached from the undo manager before each replacement and in onDestroy.
   */
  @FieldMeta(field=-1838167978046037212L)
  private LayoutEditor sectionDesigner;

  static {
    Tracer.register(SectionFragment.class);
  }

  @MethodMeta(method=-2328313437546071964L)
  public SectionFragment() {
    try {
      if (traceEnabled)
        Tracer.traceEnter(6069127176368825400L, null);
    } catch (Throwable e) {
      if (errorTraceEnabled)
        Tracer.traceError(e, 6069127176368825400L, null);
      throw e;
    }
  }
  
  @MethodMeta(method=-5140245462404003635L)
  private UndoManager getUndoManager() {
    try {
      if (traceEnabled)
        Tracer.traceEnter(-1582183934968433225L, this);
      return getDesignActivity().getUndoManager();
    } catch (Throwable e) {
      if (errorTraceEnabled)
        Tracer.traceError(e, -1582183934968433225L, this);
      throw e;
    }
  }
  
  /**
   * The cast is unchecked, so any other host activity throws ClassCastException here. Before the
   * fragment is attached, getActivity returns null, and callers that dereference the result throw
   * NullPointerException.
   */
  @MethodMeta(method=-1660372041111928359L)
  private AppWizardDesignActivity getDesignActivity() {
    try {
      if (traceEnabled)
        Tracer.traceEnter(-3116302275194977077L, this);
      return (AppWizardDesignActivity)getActivity();
    } catch (Throwable e) {
      if (errorTraceEnabled)
        Tracer.traceError(e, -3116302275194977077L, this);
      throw e;
    }
  }
  
  /**
   * The three keys must match the ones onCreateView reads. Arguments are kept when the fragment is
   * recreated, so the page is rebuilt from these values and not from the model object.
   */
  @MethodMeta(method=27678770709770817L)
  public static SectionFragment newInstance(AppWizardModel.WizardPage section) {
    try {
      if (traceEnabled)
        Tracer.traceEnterArg(-2955474563407001185L, null, section);
      SectionFragment fragment = new SectionFragment();
      Bundle args = new Bundle();
      args.putString("ARG_SECTION_TITLE", section.getTitle());
      args.putString("ARG_SECTION_LAYOUT", section.getLayout());
      args.putInt("ARG_SECTION_ID", section.getId());
      fragment.setArguments(args);
      return fragment;
    } catch (Throwable e) {
      if (errorTraceEnabled)
        Tracer.traceErrorArg(e, -2955474563407001185L, null, section);
      throw e;
    }
  }
  
  @MethodMeta(method=543424208139730016L)
  private void saveLayoutFile(String path) {
    try {
      if (traceEnabled)
        Tracer.traceEnterArg(388761785571931472L, this, path);
      try {
        File f = new File(path);
        // The path must have a parent directory, or getParentFile returns null here. An
        // IOException is shown, as the layout designer shows its own.
        f.getParentFile().mkdirs();
        FileWriter fw = new FileWriter(path);
        try {
          // Writes the designer's full XML and replaces any existing content, because FileWriter
          // opens the file for overwrite. The finally closes the writer even when toXml or write
          // fails.
          fw.write(this.sectionDesigner.toXml());
        } finally {
          fw.close();
        }
      } catch (IOException iOException) {
        MessageBox.showError(getDesignActivity(), "Save Layout", iOException);
      }
    } catch (Throwable e) {
      if (errorTraceEnabled)
        Tracer.traceErrorArg(e, 388761785571931472L, this, path);
      throw e;
    }
  }
  
  @MethodMeta(method=-67829163727794165L)
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    try {
      if (traceEnabled)
        Tracer.traceEnterArgs3(-116450732158166131L, this, inflater, container, savedInstanceState);
      // attachToRoot is false because the fragment framework adds the returned view to the
      // container itself.
      ViewGroup inflatedView = (ViewGroup)inflater.inflate(LayoutIds.appwizard_section, container, false);
      ViewGroup nodeContainer = (ViewGroup)inflatedView.findViewById(ViewIds.appwizardSectionContainer);
      inflatedView.setClipChildren(false);
      int sectionId = getArguments().getInt("ARG_SECTION_ID");
      String layoutDir = getDesignActivity().getLayoutDir();
      String layoutPath = getDesignActivity().getLayoutPath(getArguments().getString("ARG_SECTION_LAYOUT"));
      // onCreateView can run again on the same fragment instance when its view is rebuilt, so the
      // previous designer is removed as an undo listener before a new one replaces it.
      if (getUndoManager() != null && this.sectionDesigner != null)
        getUndoManager().removeListener(this.sectionDesigner); 
      this.sectionDesigner = new SectionDesigner(nodeContainer, layoutPath, layoutDir, 
          getUndoManager(), sectionId);
      this.sectionDesigner.init();
      // Cleared right after init, so the freshly loaded layout starts as unmodified.
      this.sectionDesigner.setModified(false);
      // Reads sectionDesigner, so it must follow the assignment above; calling refreshDesigner
      // before any onCreateView throws NullPointerException.
      refreshDesigner();
      return inflatedView;
    } catch (Throwable e) {
      if (errorTraceEnabled)
        Tracer.traceErrorArgs3(e, -116450732158166131L, this, inflater, container, savedInstanceState);
      throw e;
    }
  }
  
  @MethodMeta(method=4676131816385424228L)
  public void refreshDesigner() {
    try {
      if (traceEnabled)
        Tracer.traceEnter(2222484243774142968L, this);
      this.sectionDesigner.applyPreviewSettings(getDesignActivity().getPreviewSettings());
    } catch (Throwable e) {
      if (errorTraceEnabled)
        Tracer.traceError(e, 2222484243774142968L, this);
      throw e;
    }
  }
  
  @Override
  @MethodMeta(method=2756440027304867761L)
  public void onDestroy() {
    try {
      if (traceEnabled)
        Tracer.traceEnter(-1601302373712659197L, this);
      super.onDestroy();
      // Detaches the designer so the undo manager, which is obtained from the activity, no longer
      // refers to it after this fragment is gone.
      if (getUndoManager() != null && this.sectionDesigner != null)
        getUndoManager().removeListener(this.sectionDesigner); 
    } catch (Throwable e) {
      if (errorTraceEnabled)
        Tracer.traceError(e, -1601302373712659197L, this);
      throw e;
    }
  }
  
  /**
   * An inner class, so each instance is bound to the fragment that created it; his holds that same
   * fragment as an explicit field.
   */
  @ClassMeta(clazz=407057041246795255L, container=3221156459542216220L, user=true)
  public class SectionDesigner extends LayoutEditor {
    @TraceFlag
    private static boolean traceEnabled;
    @ErrorFlag
    private static boolean errorTraceEnabled;

    @ContainerRef
    @FieldMeta(field=1148264694692933280L)
    final SectionFragment his;
    
    @FieldMeta(field=5300932512817578745L)
    final int sectionId;

    static {
      Tracer.register(SectionDesigner.class);
    }
    
    @MethodMeta(method=-7407411391796022767L)
    SectionDesigner(ViewGroup parent, String layoutPath, String layoutDir, UndoManager undoManager, int sectionId) {
      super(parent, layoutPath, layoutDir, undoManager);
      this.his = SectionFragment.this;
      this.sectionId = sectionId;
    }
    
    @Override
    @MethodMeta(method=-2889963370817112711L)
    protected void onPersist(boolean force) {
      try {
        if (traceEnabled)
          Tracer.traceEnterBool(-3078734283356545248L, this, force);
        // With no file path yet, the activity supplies one from the section id, and it is stored
        // so later saves reuse it. The lookup goes through his.sectionDesigner rather than this;
        // the two are the same object only while this designer is the fragment's current one.
        if (this.his.sectionDesigner.getFilePath() == null)
          this.his.sectionDesigner.setFilePath(this.his.getDesignActivity().getSectionLayoutPath(this.sectionId)); 
        this.his.saveLayoutFile(this.his.sectionDesigner.getFilePath());
      } catch (Throwable e) {
        if (errorTraceEnabled)
          Tracer.traceErrorArg(e, -3078734283356545248L, this, new Boolean(force));
        throw e;
      }
    }
    
    @Override
    @MethodMeta(method=352359166391011659L)
    protected void onPreview() {
      try {
        if (traceEnabled)
          Tracer.traceEnter(25234295093263616L, this);
      } catch (Throwable e) {
        if (errorTraceEnabled)
          Tracer.traceError(e, 25234295093263616L, this);
        throw e;
      }
    }
    
    @Override
    @MethodMeta(method=-7805295888161308280L)
    protected void onAddRequested() {
      try {
        if (traceEnabled)
          Tracer.traceEnter(5996066495496705947L, this);
        // A new callback is created for each request and bound to this designer, and whatever the
        // dialog passes to its run is inserted into the layout.
        AddViewDialog.show(this.his.getActivity(), "Add...", new AddItemCallback());
      } catch (Throwable e) {
        if (errorTraceEnabled)
          Tracer.traceError(e, 5996066495496705947L, this);
        throw e;
      }
    }
    
    @ClassMeta(clazz=188198108943539952L, container=3221156459542216220L, user=true)
    public class AddItemCallback implements ValueRunnable<LayoutChange> {
      @TraceFlag
      private static boolean traceEnabled;
      @ErrorFlag
      private static boolean errorTraceEnabled;

      @FieldMeta(field=-441119277009544540L)
      final SectionFragment.SectionDesigner owner;

      static {
        Tracer.register(AddItemCallback.class);
      }
      
      @MethodMeta(method=-112682530099466200L)
      AddItemCallback() {
        this.owner = SectionDesigner.this;
      }
      
      @Override
      @MethodMeta(method=162926870932330029L)
      public void run(LayoutChange item) {
        try {
          if (traceEnabled)
            Tracer.traceEnterArg(-3757586843069772515L, this, item);
          // Inserts into the fragment's current designer, reached through owner and his. If the
          // view was rebuilt after the dialog opened, that designer may not be owner itself.
          this.owner.his.sectionDesigner.insertItem(item);
        } catch (Throwable e) {
          if (errorTraceEnabled)
            Tracer.traceErrorArg(e, -3757586843069772515L, this, item);
          throw e;
        }
      }
    }
    
    @Override
    @MethodMeta(method=1170908639001024147L)
    protected void onItemEdit(DesignNodeBorder node) {
      try {
        if (traceEnabled)
          Tracer.traceEnterArg(-369730888616683920L, this, node);
        // Passes the node being edited to the properties dialog, hosted by the fragment's
        // activity.
        PropertiesDialog.show(this.his.getActivity(), node);
      } catch (Throwable e) {
        if (errorTraceEnabled)
          Tracer.traceErrorArg(e, -369730888616683920L, this, node);
        throw e;
      }
    }
  }
}
