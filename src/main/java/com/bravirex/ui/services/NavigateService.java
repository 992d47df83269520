package com.bravirex.ui.services;

import abcd.ClassMeta;
import abcd.FieldMeta;
import abcd.MethodMeta;
import abcd.TraceFlag;
import abcd.ErrorFlag;
import abcd.Tracer;

import com.bravirex.ui.util.FileSpan;
import com.bravirex.ui.util.FileSystem;

import java.util.Stack;

@ClassMeta(clazz = -2568124978831063665L, 
  container = -2568124978831063665L, 
  user = true)
public class NavigateService {
  @FieldMeta(field = 3534759705357691235L)
  private Stack<FileSpan> forwardStack;
  @FieldMeta(field = -2325963860177649055L)
  private boolean historyEnabled;
  @FieldMeta(field = -1236040073591652185L)
  private Stack<FileSpan> backStack;
  @TraceFlag
  private static boolean traceCalls;
  @ErrorFlag
  private static boolean traceErrors;

  @MethodMeta(method = -3223920124234446161L)
  public NavigateService() {
    try {
      if (traceCalls) {
        Tracer.enter(4401915393407250160L, null);
      }
      backStack = new Stack<FileSpan>();
      forwardStack = new Stack<FileSpan>();
      historyEnabled = true;
      return;
    } catch (Throwable error) {
      if (traceErrors) {
        Tracer.error(error, 4401915393407250160L, null);
      }
      throw error;
    }
  }

  @MethodMeta(method = 812235824490859288L)
  public boolean canGoBack() {
    try {
      if (traceCalls) {
        Tracer.enter(-2611220453372752936L, this);
      }
      // The top of the back stack is the current location, so going back needs one more entry
      // below it.
      return backStack.size() >= 2;
    } catch (Throwable error) {
      if (traceErrors) {
        Tracer.error(error, -2611220453372752936L, this);
      }
      throw error;
    }
  }

  @MethodMeta(method = -4856180909657779008L)
  public boolean canGoForward() {
    try {
      if (traceCalls) {
        Tracer.enter(-3097916653371787260L, this);
      }
      return !forwardStack.isEmpty();
    } catch (Throwable error) {
      if (traceErrors) {
        Tracer.error(error, -3097916653371787260L, this);
      }
      throw error;
    }
  }

  @MethodMeta(method = 1100979830155358600L)
  public void clearHistory() {
    try {
      if (traceCalls) {
        Tracer.enter(1800355439682497736L, this);
      }
      // Does not change whether history is enabled.
      backStack.clear();
      forwardStack.clear();
      return;
    } catch (Throwable error) {
      if (traceErrors) {
        Tracer.error(error, 1800355439682497736L, this);
      }
      throw error;
    }
  }

  @MethodMeta(method = 1724569832312728344L)
  public void visit(FileSpan fileSpan) {
    try {
      if (traceCalls) {
        Tracer.enterWithArg(1231903758917089272L, this, fileSpan);
      }
      recordSpan(fileSpan, false);
      return;
    } catch (Throwable error) {
      if (traceErrors) {
        Tracer.errorWithArg(error, 1231903758917089272L, this, fileSpan);
      }
      throw error;
    }
  }

  @MethodMeta(method = 152984282874171503L)
  public boolean isHistoryEnabled() {
    try {
      if (traceCalls) {
        Tracer.enter(169832627728397583L, this);
      }
      return this.historyEnabled;
    } catch (Throwable error) {
      if (traceErrors) {
        Tracer.error(error, 169832627728397583L, this);
      }
      throw error;
    }
  }

  @MethodMeta(method = -1621333239241484187L)
  public void recordSpan(FileSpan fileSpan, boolean increasing) {
    try {
      if (traceCalls) {
        Tracer.enterWithTwoArgs(-671066657445355075L, this, fileSpan, new Boolean(increasing));
      }
      // Spans without a file name, and all spans while history is disabled, leave both stacks
      // unchanged.
      if (historyEnabled && fileSpan.fileName != null) {
        // A span near the current top replaces it instead of adding a new entry
        if (!increasing && !backStack.empty() && backStack.peek().isNear(fileSpan)) {
          // Replacing the top keeps the forward stack, so small moves near the current place don't
          // end forward navigation.
          backStack.pop();
        } else {
          // Any new entry starts a new branch, so the forward entries no longer apply.
          forwardStack.clear();
        }
        backStack.add(fileSpan);
      }
      return;
    } catch (Throwable error) {
      if (traceErrors) {
        Tracer.errorWithTwoArgs(
          error, -671066657445355075L, this, fileSpan, new Boolean(increasing));
      }
      throw error;
    }
  }

  @MethodMeta(method = 2205378577469573480L)
  public FileSpan goBack() {
    try {
      if (traceCalls) {
        Tracer.enter(393906118658419184L, this);
      }
      // Skips entries whose files no longer exist
      while (backStack.size() >= 2) {
        // The popped entry is kept only when the one below it exists. Otherwise it is dropped, and
        // the missing entry is popped on the next pass, so skipped entries leave both stacks.
        FileSpan visited = backStack.pop();
        FileSpan back = backStack.peek();
        if (FileSystem.exists(back.fileName)) {
          forwardStack.push(visited);
          return back;
        }
      }
      // Reached once at most one entry is left. That entry stays as the current location.
      return null;
    } catch (Throwable error) {
      if (traceErrors) {
        Tracer.error(error, 393906118658419184L, this);
      }
      throw error;
    }
  }

  @MethodMeta(method = 1797374370304190496L)
  public void setHistoryEnabled(boolean historyEnabled) {
    try {
      if (traceCalls) {
        Tracer.enterWithFlag(-59908897401973256L, this, historyEnabled);
      }
      // Disabling only stops recording. The stacks stay as they are, and back and forward still
      // work.
      this.historyEnabled = historyEnabled;
      return;
    } catch (Throwable error) {
      if (traceErrors) {
        Tracer.errorWithArg(error, -59908897401973256L, this, new Boolean(historyEnabled));
      }
      throw error;
    }
  }

  @MethodMeta(method = 566814052308371040L)
  public FileSpan goForward() {
    try {
      if (traceCalls) {
        Tracer.enter(157743917670144492L, this);
      }
      // Skips entries whose files no longer exist
      while (!forwardStack.isEmpty()) {
        // Entries whose file is missing are popped and discarded.
        FileSpan forward = forwardStack.pop();
        if (FileSystem.exists(forward.fileName)) {
          // The returned span becomes the new top, and so the current location.
          backStack.add(forward);
          return forward;
        }
      }
      return null;
    } catch (Throwable error) {
      if (traceErrors) {
        Tracer.error(error, 157743917670144492L, this);
      }
      throw error;
    }
  }

  static {
    Tracer.register(NavigateService.class);
  }
}
