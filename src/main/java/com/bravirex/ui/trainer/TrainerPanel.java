/*
 * Builds the trainer's sample list inside a LinearLayout. populate clears the panel, splits the
 * samples into recommended and other groups, and then adds headers, logo entries and buttons in
 * order. Each entry is inflated from a list layout and appended to the end of the container, so
 * the order of calls sets the order on screen. Each clickable view gets one of six small listener
 * classes, which holds the callback and sometimes a sample. Every method wraps its body in a try
 * that traces entry and errors through Tracer when its class's static flags are true, then
 * rethrows.
 */
package com.bravirex.ui.trainer;

import abcd.ClassMeta;
import abcd.ErrorFlag;
import abcd.FieldMeta;
import abcd.MethodMeta;
import abcd.TraceFlag;
import abcd.Tracer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravirex.common.AndroidHelper;
import com.bravirex.common.TrainerLogo;
import com.bravirex.common.ValueRunnable;
import com.bravirex.ui.App;
import com.bravirex.ui.trainer.SampleCatalog.SampleInfo;

import java.util.ArrayList;
import java.util.List;
import com.bravirex.ui.R;

@ClassMeta(user = true, clazz = 570594214568858707L, container = 570594214568858707L)
public class TrainerPanel {

  /**
   * These static tracing switches start false. Entry traces happen only when logCalls is true, and
   * error traces only when logErrors is true; neither switch changes the control flow.
   */
  @TraceFlag
  private static boolean logCalls;
  @ErrorFlag
  private static boolean logErrors;

  static {
    // Registering during class initialization means Tracer knows the class before any of its
    // traced methods can run.
    Tracer.registerClass(TrainerPanel.class);
  }

  /**
   * Adds a logo entry whose two text lines come from one string resource, and returns that entry's
   * button view so the caller can attach a listener.
   */
  @MethodMeta(method = 3640171327209122744L)
  private static View addButton(LinearLayout container, int iconId, int textId) {
    try {
      if (logCalls) {
        // Arguments are boxed only inside the tracing branch, so no objects are allocated when
        // tracing is off.
        Tracer.enterThreeArgs(4697310258949714032L, null, container, new Integer(iconId),
            new Integer(textId));
      }
      // The text holds the two logo lines separated by a space
      String str = container.getResources().getString(textId);
      // The string must contain a space, or index 1 throws ArrayIndexOutOfBoundsException. Words
      // after the second are dropped, so "All samples here" gives the lines "All" and "samples".
      // The string is split twice, with the same result each time.
      return addLogoItem(container, iconId, str.split(" ")[0], str.split(" ")[1]);
    }
    catch (Throwable th) {
      if (logErrors) {
        Tracer.errorThreeArgs(th, 4697310258949714032L, null, container, new Integer(iconId),
            new Integer(textId));
      }
      // The original throwable is rethrown unchanged, and the trace call only records it, so
      // callers see the same exception whether or not tracing is on.
      throw th;
    }
  }

  /**
   * Appends one section header row showing the given string resource and returns the inflated row.
   */
  @MethodMeta(method = 809190981797718296L)
  private static View addHeader(LinearLayout container, int stringId) {
    try {
      if (logCalls) {
        Tracer.enterTwoArgs(4550296627197016628L, null, container, new Integer(stringId));
      }
      LayoutInflater inflater = LayoutInflater.from(container.getContext());
      // The row is inflated with no parent and then added below, so it becomes the container's
      // last child.
      View headerView = inflater.inflate(R.layout.trainer_course_list_header, null);
      ((TextView) headerView.findViewById(R.id.trainer_header_text)).setText(stringId);
      container.addView(headerView);
      return headerView;
    }
    catch (Throwable th) {
      if (logErrors) {
        Tracer.errorTwoArgs(th, 4550296627197016628L, null, container, new Integer(stringId));
      }
      throw th;
    }
  }

  /**
   * Appends a list entry whose image is a TrainerLogo built from the icon id and the two text
   * lines. It returns the entry's button child, not the whole entry, so listeners set by callers
   * act on that button.
   */
  @MethodMeta(method = -5634598635738865407L)
  private static View addLogoItem(LinearLayout container, int logo, String line1, String line2) {
    try {
      if (logCalls) {
        Tracer.enterFourArgs(3804521334987044463L, null, container, new Integer(logo), line1, line2);
      }
      LayoutInflater inflater = LayoutInflater.from(container.getContext());
      View view = inflater.inflate(R.layout.trainer_course_list_entry, null);
      ImageView logoView = (ImageView) view.findViewById(R.id.trainer_entry_logo);
      logoView.setImageDrawable(
          new TrainerLogo(container.getContext(), logo, new String[]{line1, line2}));
      container.addView(view);
      // The lookup runs on the new entry view, so it finds the button inside this entry even when
      // earlier entries use the same id.
      return view.findViewById(R.id.trainer_entry_button);
    }
    catch (Throwable th) {
      if (logErrors) {
        Tracer.errorFourArgs(th, 3804521334987044463L, null, container, new Integer(logo), line1,
            line2);
      }
      throw th;
    }
  }

  /**
   * Instances hold no state, and all building is done by the static populate, so this constructor
   * only traces.
   */
  @MethodMeta(method = 577273827916841475L)
  public TrainerPanel() {
    try {
      if (logCalls) {
        Tracer.enterNoArgs(-4173775362375382995L, null);
      }
    }
    catch (Throwable th) {
      if (logErrors) {
        Tracer.errorNoArgs(th, -4173775362375382995L, null);
      }
      throw th;
    }
  }

  /**
   * Rebuilds the panel from scratch. For example, with filterByWidget true and five recommended
   * samples, two entries and a "more" button appear and the others are not shown. With
   * filterByWidget false and expanded false, every recommended sample is listed, then a single
   * show-all button if any others exist and onShowAll is non-null.
   */
  @MethodMeta(method = -155091064259161971L)
  public static void populate(LinearLayout panel, List<SampleInfo> samples, boolean filterByWidget,
      boolean expanded, ValueRunnable<SampleInfo> onSampleSelected, Runnable onMore,
      Runnable onShowAll, Runnable onSettings, Runnable onHelp) {
    try {
      if (logCalls) {
        // Boxed copies of the two flags exist only for the trace argument array.
        Boolean boxedFilter = new Boolean(filterByWidget);
        Boolean boxedExpanded = new Boolean(expanded);
        Tracer.enterArgArray(29950609376509199L, null,
            new Object[]{panel, samples, boxedFilter, boxedExpanded, onSampleSelected, onMore,
                onShowAll, onSettings, onHelp});
      }
      // Clearing first makes repeated calls replace the list instead of appending to it.
      panel.removeAllViews();
      List<SampleInfo> recommended = new ArrayList();
      List<SampleInfo> others = new ArrayList();
      // Splitting into two groups keeps the input order within each group; an empty samples list
      // leaves both groups empty, so only the header and the trailing sections are added.
      for (SampleInfo sample : samples) {
        if (sample.isRecommended()) {
          recommended.add(sample);
        } else {
          others.add(sample);
        }
      }
      addHeader(panel, R.string.trainer_samples_header);
      int count = 0;
      for (final SampleInfo sample2 : recommended) {
        // getLogoLines must return at least two elements; only the first two are shown.
        View item = addLogoItem(panel, sample2.getIconId(), sample2.getLogoLines()[0],
            sample2.getLogoLines()[1]);
        // Each listener holds its own sample, so tapping an entry passes that entry's sample to
        // onSampleSelected.
        item.setOnClickListener(new ReadyItemClick(onSampleSelected, sample2));
        // When limited, at most two items are listed
        if (filterByWidget) {
          count++;
          // With the filter on, the first entry makes count 1 and the second makes count 2 and
          // ends the loop, so a third entry is never added.
          if (count >= 2) {
            break;
          }
        }
      }
      // This branch and the others branch exclude each other. With more than two recommended
      // samples under the filter, the others are not shown at all. With exactly two, the filter
      // hid nothing and the others branch is still tried.
      if (filterByWidget && recommended.size() > 2) {
        addButton(panel, R.drawable.ic_menu_moreoverflow_normal_holo_light, R.string.trainer_more_samples).setOnClickListener(new MoreClick(onMore));
      } else if (onShowAll != null && others.size() > 0) {
        // When not expanded, a single button is added instead of the others. When expanded, every
        // other sample is listed with no limit.
        if (!expanded) {
          addButton(panel, R.drawable.ic_menu_moreoverflow_normal_holo_light, R.string.trainer_all_samples)
              .setOnClickListener(new ShowAllClick(onShowAll));
        } else {
          // Expanded mode gives these entries OtherItemClick listeners; they report the sample the
          // same way recommended entries do.
          for (final SampleInfo other : others) {
            View item2 = addLogoItem(panel, other.getIconId(), other.getLogoLines()[0],
                other.getLogoLines()[1]);
            item2.setOnClickListener(new OtherItemClick(onSampleSelected, other));
          }
        }
      }
      // The help section appears only when a help callback is given and AndroidHelper does not
      // judge the device to be a tablet.
      if (onHelp != null && !AndroidHelper.isTablet(panel.getContext())) {
        addHeader(panel, R.string.trainer_help_header);
        addButton(panel, R.drawable.community_discourse, R.string.trainer_help_button).setOnClickListener(new HelpClick(onHelp));
      }
      // The premium section depends only on App.isPremium, not on the arguments, and its button
      // runs onSettings.
      if (!App.isPremium()) {
        addHeader(panel, R.string.trainer_premium_header);
        addButton(panel, R.drawable.ic_launcher, R.string.trainer_premium_button).setOnClickListener(new SettingsClick(onSettings));
      }
    }
    catch (Throwable th) {
      if (logErrors) {
        Tracer.errorArgArray(th, 29950609376509199L, null,
            new Object[]{panel, samples, new Boolean(filterByWidget), new Boolean(expanded),
                onSampleSelected, onMore, onShowAll, onSettings, onHelp});
      }
      throw th;
    }
  }

  /**
   * Click listener for a recommended entry; each click passes its stored sample to the selection
   * callback.
   */
  @ClassMeta(user = true, clazz = -1175094988323168544L, container = 570594214568858707L)
  public static final class ReadyItemClick implements OnClickListener {

    @TraceFlag
    private static boolean logCalls;
    @ErrorFlag
    private static boolean logErrors;
    /**
     * Declared with the raw ValueRunnable type, so run receives the sample as a plain argument
     * without generic checking.
     */
    @FieldMeta(field = 618936239676994327L)
    final ValueRunnable callback;
    @FieldMeta(field = -3316477497311549928L)
    final SampleInfo item;

    static {
      Tracer.registerClass(ReadyItemClick.class);
    }

    @MethodMeta(method = 4175265829573099505L)
    ReadyItemClick(ValueRunnable onSelect, SampleInfo item) {
      this.callback = onSelect;
      this.item = item;
    }

    @Override
    @MethodMeta(method = 47781758105842233L)
    public void onClick(View v) {
      try {
        if (logCalls) {
          Tracer.enterOneArg(588739095509461479L, this, v);
        }
        // The callback runs inside the click dispatch, so any exception it throws is traced if
        // enabled and then propagates out of onClick.
        this.callback.run(this.item);
      }
      catch (Throwable th) {
        if (logErrors) {
          Tracer.errorOneArg(th, 588739095509461479L, this, v);
        }
        throw th;
      }
    }
  }

  /**
   * Click listener for the "more samples" button; each click runs the stored onMore action.
   */
  @ClassMeta(user = true, clazz = -1175182649162758485L, container = 570594214568858707L)
  public static final class MoreClick implements OnClickListener {

    @TraceFlag
    private static boolean logCalls;
    @ErrorFlag
    private static boolean logErrors;
    @FieldMeta(field = -2556257532002697497L)
    final Runnable action;

    static {
      Tracer.registerClass(MoreClick.class);
    }

    @MethodMeta(method = -94284663587045104L)
    MoreClick(Runnable onMore) {
      this.action = onMore;
    }

    @Override
    @MethodMeta(method = 152281594197672605L)
    public void onClick(View v) {
      try {
        if (logCalls) {
          Tracer.enterOneArg(-539198099954736712L, this, v);
        }
        this.action.run();
      }
      catch (Throwable th) {
        if (logErrors) {
          Tracer.errorOneArg(th, -539198099954736712L, this, v);
        }
        throw th;
      }
    }
  }

  /**
   * Click listener for the show-all button; populate attaches it only when onShowAll is non-null
   * and other samples exist.
   */
  @ClassMeta(user = true, clazz = -1175270309998285132L, container = 570594214568858707L)
  public static final class ShowAllClick implements OnClickListener {

    @TraceFlag
    private static boolean logCalls;
    @ErrorFlag
    private static boolean logErrors;
    @FieldMeta(field = -3910377587337738704L)
    final Runnable action;

    static {
      Tracer.registerClass(ShowAllClick.class);
    }

    @MethodMeta(method = 13000300966753560L)
    ShowAllClick(Runnable onShowAll) {
      this.action = onShowAll;
    }

    @Override
    @MethodMeta(method = 16521227574251549L)
    public void onClick(View v) {
      try {
        if (logCalls) {
          Tracer.enterOneArg(-78260368499471349L, this, v);
        }
        this.action.run();
      }
      catch (Throwable th) {
        if (logErrors) {
          Tracer.errorOneArg(th, -78260368499471349L, this, v);
        }
        throw th;
      }
    }
  }

  /**
   * Behaves like ReadyItemClick but is attached only to entries from the non-recommended group,
   * which keeps the two kinds of entry on separate listener types.
   */
  @ClassMeta(user = true, clazz = -1175357970829748485L, container = 570594214568858707L)
  public static final class OtherItemClick implements OnClickListener {

    @TraceFlag
    private static boolean logCalls;
    @ErrorFlag
    private static boolean logErrors;
    @FieldMeta(field = -5683195219867779361L)
    final ValueRunnable callback;
    @FieldMeta(field = 3478323026236387784L)
    final SampleInfo item;

    static {
      Tracer.registerClass(OtherItemClick.class);
    }

    @MethodMeta(method = 8411896283337192685L)
    OtherItemClick(ValueRunnable onSelect, SampleInfo item) {
      this.callback = onSelect;
      this.item = item;
    }

    @Override
    @MethodMeta(method = -97026262837568459L)
    public void onClick(View v) {
      try {
        if (logCalls) {
          Tracer.enterOneArg(386266748386502880L, this, v);
        }
        // Each click passes the same stored sample, however many times the entry is tapped.
        this.callback.run(this.item);
      }
      catch (Throwable th) {
        if (logErrors) {
          Tracer.errorOneArg(th, 386266748386502880L, this, v);
        }
        throw th;
      }
    }
  }

  /**
   * Click listener for the help button; runs the help callback given to populate.
   */
  @ClassMeta(user = true, clazz = -1175445631657148544L, container = 570594214568858707L)
  public static final class HelpClick implements OnClickListener {

    @TraceFlag
    private static boolean logCalls;
    @ErrorFlag
    private static boolean logErrors;
    @FieldMeta(field = 3271485880758312945L)
    final Runnable action;

    static {
      Tracer.registerClass(HelpClick.class);
    }

    @MethodMeta(method = 30583545242828688L)
    HelpClick(Runnable onHelp) {
      this.action = onHelp;
    }

    @Override
    @MethodMeta(method = -129641993707097123L)
    public void onClick(View v) {
      try {
        if (logCalls) {
          Tracer.enterOneArg(-755672105915975625L, this, v);
        }
        this.action.run();
      }
      catch (Throwable th) {
        if (logErrors) {
          Tracer.errorOneArg(th, -755672105915975625L, this, v);
        }
        throw th;
      }
    }
  }

  /**
   * Click listener for the premium button; runs the settings callback passed to populate.
   */
  @ClassMeta(user = true, clazz = -1175533292480485309L, container = 570594214568858707L)
  public static final class SettingsClick implements OnClickListener {

    @TraceFlag
    private static boolean logCalls;
    @ErrorFlag
    private static boolean logErrors;
    @FieldMeta(field = -5592859443883344377L)
    final Runnable action;

    static {
      Tracer.registerClass(SettingsClick.class);
    }

    @MethodMeta(method = 91735015026048000L)
    SettingsClick(Runnable onSettings) {
      this.action = onSettings;
    }

    @Override
    @MethodMeta(method = -78397579374058689L)
    public void onClick(View v) {
      try {
        if (logCalls) {
          Tracer.enterOneArg(-290158671951185392L, this, v);
        }
        // Whatever the settings callback throws is traced if enabled and then rethrown to the
        // click dispatcher.
        this.action.run();
      }
      catch (Throwable th) {
        if (logErrors) {
          Tracer.errorOneArg(th, -290158671951185392L, this, v);
        }
        throw th;
      }
    }
  }
}
