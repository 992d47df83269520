/*
 * Text field that captures a single key stroke instead of typed text. Key events and the
 * input-method connection go through a KeyStrokeDetector, which reports each recognised stroke to
 * an inner StrokeHandler. That handler stores the stroke on the field and shows its string form as
 * the text. Every constructor creates the handler and then the detector, so both exist before the
 * key and input-connection callbacks use them. Each method body appears twice: the branch taken
 * when errorTraceEnabled is set reports any Throwable to abcd.Tracer.traceError and rethrows it,
 * and both branches report entry through traceEnter when traceEnabled is set.
 */
package com.bravirex.common;

import abcd.ClassMeta;
import abcd.FieldMeta;
import abcd.TraceFlag;
import abcd.ErrorFlag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

@ClassMeta(clazz = -2670818707938442347L, container = -2670818707938442347L, user = true)
public class KeyStrokeEditText extends EditText
{
	/**
	 * Static switches read by every method: traceEnabled turns on entry reports, and
	 * errorTraceEnabled selects the branch that reports and rethrows failures; this class never
	 * assigns them.
	 */
	@TraceFlag
	private static boolean traceEnabled;
	@ErrorFlag
	private static boolean errorTraceEnabled;
	/**
	 * Callback handed to the detector on every key and input-connection call; it is how detected
	 * strokes reach setKeyStroke.
	 */
	@FieldMeta(field = 388758416480593952L)
	private KeyStrokeDetector.KeyStrokeHandler strokeHandler;
	@FieldMeta(field = 6443564963460235156L)
	private KeyStrokeDetector keyStrokeDetector;
	/**
	 * Last stroke stored through setKeyStroke; null until the first one arrives, so getKeyStroke
	 * can return null.
	 */
	@FieldMeta(field = -3199900292018766867L)
	private KeyStroke keyStroke;

	static
	{
		abcd.Tracer.registerClass(KeyStrokeEditText.class);
	}

	/**
	 * Inner, non-static class, so each handler is bound to one enclosing field, and owner keeps
	 * that same reference as an explicit field.
	 */
	@ClassMeta(clazz = 620407520647363400L, container = -2670818707938442347L, user = true)
	public class StrokeHandler implements KeyStrokeDetector.KeyStrokeHandler
	{
		@TraceFlag
		private static boolean traceEnabled;
		@ErrorFlag
		private static boolean errorTraceEnabled;
		@FieldMeta(field = -3059822176404737172L)
		@abcd.ContainerRef
		final KeyStrokeEditText owner;

		static
		{
			abcd.Tracer.registerClass(StrokeHandler.class);
		}
		
		@abcd.MethodMeta(method = -113154546464496161L)
		StrokeHandler()
		{
			this.owner = KeyStrokeEditText.this;
		}

		/**
		 * Forwards the detected stroke to the owning field and always returns true, telling the
		 * detector it was handled; anything setKeyStroke throws propagates back to the detector.
		 */
		@Override
		@abcd.MethodMeta(method = -2734340384647146825L)
		public boolean handleKeyStroke(KeyStroke keyStroke_)
		{
			if(errorTraceEnabled)try{
				if(traceEnabled){
					abcd.Tracer.traceEnter(2255394380938386479L, this, keyStroke_);
				}
				this.owner.setKeyStroke(keyStroke_);
				return true;
			}catch(Throwable throwable_){
				abcd.Tracer.traceError(throwable_, 2255394380938386479L, this, keyStroke_);
				throw throwable_;
			}
			else{
				if(traceEnabled){
					abcd.Tracer.traceEnter(2255394380938386479L, this, keyStroke_);
				}
				this.owner.setKeyStroke(keyStroke_);
				return true;
			}
		}

	}

	/**
	 * Used when the view is built in code; after EditText is set up, it creates the handler and
	 * then the detector.
	 */
	@abcd.MethodMeta(method = -135711436020604675L)
	public KeyStrokeEditText(Context context)
	{
		super(context);
		if(errorTraceEnabled)try{
			if(traceEnabled){
				abcd.Tracer.traceEnter(1525777556603888544L, null, context);
			}
			// The handler must exist before any key callback passes it to the detector.
			this.strokeHandler = new StrokeHandler();
			this.initDetector();
			return;
		}catch(Throwable throwable_){
			abcd.Tracer.traceError(throwable_, 1525777556603888544L, null, context);
			throw throwable_;
		}
		else{
			if(traceEnabled){
				abcd.Tracer.traceEnter(1525777556603888544L, null, context);
			}
			this.strokeHandler = new StrokeHandler();
			this.initDetector();
			return;
		}
	}

	/**
	 * Constructor used when inflating from XML attributes; same setup as the one-argument form.
	 */
	@abcd.MethodMeta(method = -4160107581096548184L)
	public KeyStrokeEditText(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		if(errorTraceEnabled)try{
			if(traceEnabled){
				abcd.Tracer.traceEnter(8265290387827753827L, null, context, attrs);
			}
			this.strokeHandler = new StrokeHandler();
			this.initDetector();
			return;
		}catch(Throwable throwable_){
			abcd.Tracer.traceError(throwable_, 8265290387827753827L, null, context, attrs);
			throw throwable_;
		}
		else{
			if(traceEnabled){
				abcd.Tracer.traceEnter(8265290387827753827L, null, context, attrs);
			}
			this.strokeHandler = new StrokeHandler();
			this.initDetector();
			return;
		}
	}

	@abcd.MethodMeta(method = -214539586208129133L)
	public KeyStrokeEditText(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		if(errorTraceEnabled)try{
			if(traceEnabled){
				abcd.Tracer.traceEnter(-670950516412742336L, null, context, attrs, new Integer(defStyle));
			}
			this.strokeHandler = new StrokeHandler();
			this.initDetector();
			return;
		}catch(Throwable throwable_){
			abcd.Tracer.traceError(throwable_, -670950516412742336L, null, context, attrs, new Integer(defStyle));
			throw throwable_;
		}
		else{
			if(traceEnabled){
				abcd.Tracer.traceEnter(-670950516412742336L, null, context, attrs, new Integer(defStyle));
			}
			this.strokeHandler = new StrokeHandler();
			this.initDetector();
			return;
		}
	}

	/**
	 * Builds the detector from this view's Context; each constructor calls it once, so every field
	 * owns its own detector.
	 */
	@abcd.MethodMeta(method = -1341425219413963196L)
	private void initDetector()
	{
		if(errorTraceEnabled)try{
			if(traceEnabled){
				abcd.Tracer.traceEnter(1407998017524319795L, this);
			}
			this.keyStrokeDetector = new KeyStrokeDetector(this.getContext());
			return;
		}catch(Throwable throwable_){
			abcd.Tracer.traceError(throwable_, 1407998017524319795L, this);
			throw throwable_;
		}
		else{
			if(traceEnabled){
				abcd.Tracer.traceEnter(1407998017524319795L, this);
			}
			this.keyStrokeDetector = new KeyStrokeDetector(this.getContext());
			return;
		}
	}

	/**
	 * Returns the stored stroke, not a parse of the visible text, so text changed by other means
	 * does not alter it.
	 */
	@abcd.MethodMeta(method = 1248138609943424015L)
	public KeyStroke getKeyStroke()
	{
		if(errorTraceEnabled)try{
			if(traceEnabled){
				abcd.Tracer.traceEnter(-4173086052872262372L, this);
			}
			return this.keyStroke;
		}catch(Throwable throwable_){
			abcd.Tracer.traceError(throwable_, -4173086052872262372L, this);
			throw throwable_;
		}
		else{
			if(traceEnabled){
				abcd.Tracer.traceEnter(-4173086052872262372L, this);
			}
			return this.keyStroke;
		}
	}

	/**
	 * Returning true marks the view as a text editor to the Android input-method framework, so an
	 * input method can connect even though its input is routed to the detector.
	 */
	@abcd.MethodMeta(method = -6325757924967854029L)
	public boolean onCheckIsTextEditor()
	{
		if(errorTraceEnabled)try{
			if(traceEnabled){
				abcd.Tracer.traceEnter(6228503499472035280L, this);
			}
			return true;
		}catch(Throwable throwable_){
			abcd.Tracer.traceError(throwable_, 6228503499472035280L, this);
			throw throwable_;
		}
		else{
			if(traceEnabled){
				abcd.Tracer.traceEnter(6228503499472035280L, this);
			}
			return true;
		}
	}

	/**
	 * Does not call EditText's own version: it fills in the editor attributes and hands the input
	 * method a connection built by the detector, which feeds strokes to strokeHandler.
	 */
	@abcd.MethodMeta(method = 1867325680275700020L)
	public InputConnection onCreateInputConnection(EditorInfo outAttrs)
	{
		if(errorTraceEnabled)try{
			if(traceEnabled){
				abcd.Tracer.traceEnter(1329573529808750779L, this, outAttrs);
			}
			// imeOptions gets the same value on both branches; inputType is overwritten only when
			// AndroidHelper.needsTextInputType is true for this Context, otherwise the incoming
			// inputType is kept.
			if(com.bravirex.common.AndroidHelper.needsTextInputType(this.getContext())){
				outAttrs.imeOptions = 1073741825;
				outAttrs.inputType = 131217;
			}
			else{
				outAttrs.imeOptions = 1073741825;
			}
			return this.keyStrokeDetector.createInputConnection(this, this.strokeHandler);
		}catch(Throwable throwable_){
			abcd.Tracer.traceError(throwable_, 1329573529808750779L, this, outAttrs);
			throw throwable_;
		}
		else{
			if(traceEnabled){
				abcd.Tracer.traceEnter(1329573529808750779L, this, outAttrs);
			}
			if(com.bravirex.common.AndroidHelper.needsTextInputType(this.getContext())){
				outAttrs.imeOptions = 1073741825;
				outAttrs.inputType = 131217;
			}
			else{
				outAttrs.imeOptions = 1073741825;
			}
			return this.keyStrokeDetector.createInputConnection(this, this.strokeHandler);
		}
	}

	/**
	 * Key presses go to the detector first; if it reports the event consumed, EditText never sees
	 * it, otherwise the default EditText handling runs.
	 */
	@Override
	@abcd.MethodMeta(method = -1659102924283500488L)
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if(errorTraceEnabled)try{
			if(traceEnabled){
				abcd.Tracer.traceEnter(356467929665310813L, this, new Integer(keyCode), event);
			}
			if(this.keyStrokeDetector.handleKeyDown(keyCode, event, this.strokeHandler)){
				return true;
			}
			return super.onKeyDown(keyCode, event);
		}catch(Throwable throwable_){
			abcd.Tracer.traceError(throwable_, 356467929665310813L, this, new Integer(keyCode), event);
			throw throwable_;
		}
		else{
			if(traceEnabled){
				abcd.Tracer.traceEnter(356467929665310813L, this, new Integer(keyCode), event);
			}
			if(this.keyStrokeDetector.handleKeyDown(keyCode, event, this.strokeHandler)){
				return true;
			}
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Mirrors onKeyDown for key releases, so the detector sees both halves of each key.
	 */
	@Override
	@abcd.MethodMeta(method = -216717610606979097L)
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		if(errorTraceEnabled)try{
			if(traceEnabled){
				abcd.Tracer.traceEnter(-1245967393128813824L, this, new Integer(keyCode), event);
			}
			if(this.keyStrokeDetector.handleKeyUp(keyCode, event, this.strokeHandler)){
				return true;
			}
			return super.onKeyUp(keyCode, event);
		}catch(Throwable throwable_){
			abcd.Tracer.traceError(throwable_, -1245967393128813824L, this, new Integer(keyCode), event);
			throw throwable_;
		}
		else{
			if(traceEnabled){
				abcd.Tracer.traceEnter(-1245967393128813824L, this, new Integer(keyCode), event);
			}
			if(this.keyStrokeDetector.handleKeyUp(keyCode, event, this.strokeHandler)){
				return true;
			}
			return super.onKeyUp(keyCode, event);
		}
	}

	/**
	 * Stores the stroke, then replaces the whole visible text with its toString form. Because the
	 * field is set before setText, text-change listeners already see the new stroke through
	 * getKeyStroke. A null argument throws NullPointerException after the field has been set to
	 * null.
	 */
	@abcd.MethodMeta(method = 637746508449704115L)
	public void setKeyStroke(KeyStroke keyStroke)
	{
		if(errorTraceEnabled)try{
			if(traceEnabled){
				abcd.Tracer.traceEnter(1349775928786849280L, this, keyStroke);
			}
			this.keyStroke = keyStroke;
			this.setText(keyStroke.toString());
			return;
		}catch(Throwable throwable_){
			abcd.Tracer.traceError(throwable_, 1349775928786849280L, this, keyStroke);
			throw throwable_;
		}
		else{
			if(traceEnabled){
				abcd.Tracer.traceEnter(1349775928786849280L, this, keyStroke);
			}
			this.keyStroke = keyStroke;
			this.setText(keyStroke.toString());
			return;
		}
	}

}
